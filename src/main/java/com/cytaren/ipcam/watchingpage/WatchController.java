/*
 * Drives the watch screen's state machine between live view and recorded playback for the current
 * camera. Camera callbacks and timeline moves pick the next CameraStatus. changeState stores it,
 * tells the PlaybackCallback, and refreshes the seek controls. Slow work is posted as tasks to a
 * private HandlerThread whose handler exists only between startThreadOnce and onPause; while it is
 * null, every post method does nothing. A BatteryQuery built with this controller as its Stoppable
 * runs from the first live frame until stopLive.
 */
package com.cytaren.ipcam.watchingpage;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.cytaren.ipcam.camera.AudioSessionManager;
import com.cytaren.ipcam.camera.CameraController;
import com.cytaren.ipcam.camera.CameraInfo;
import com.cytaren.ipcam.camera.JniManager;
import com.cytaren.ipcam.camera.SoundManager;
import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.widget.ZoomVideoView;
import com.brisalor.ffmpeg.core.H264Decoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WatchController
        implements com.cytaren.ipcam.camera.CameraCallback, com.cytaren.ipcam.camera.AudioStateListener, Stoppable
{

    /**
     * Half-widths in milliseconds for isNearNow and isInRange: a time less than 10 s either side
     * counts as now, or as the spot already playing.
     */
    private static long liveWindow = 10000L;
    private static long playbackWindow = 10000L;
    /**
     * Changed only through setPlayingState, which also reports it to the listener as onBuffering.
     */
    private boolean playing;
    CameraController camera;
    protected HandlerThread thread;
    protected Handler handler;
    /**
     * Null until the first changeState.
     */
    CameraStatus state;
    CountDownTimer timer;
    ZoomVideoView videoView;
    private PlaybackCallback stateListener;
    private FfmpegPlayer callback;
    com.cytaren.ipcam.data.RecordingEventStore dataManager;
    Activity activity;
    com.cytaren.ipcam.event.EventItem playbackEvent;
    /**
     * Only its running and lastRun fields and its interrupt method are used here, all by
     * cancelOta.
     */
    PlaybackUrlThread otaThread;
    /**
     * The last item and position passed to playVideo. PlayVideoRunnable and both retry runnables
     * read them back.
     */
    com.cytaren.ipcam.event.EventItem playbackItem;
    int playbackPosition;
    private BatteryQuery batteryQuery = null;
    /**
     * Handed to the listener with every state change; it is true while a timeline move is
     * switching between live and playback.
     */
    boolean changing;

    /**
     * The handler stays null until startThreadOnce, so until then every post method does nothing.
     */
    public WatchController(Activity activity, FfmpegPlayer callback)
    {
        super();
        thread = null;
        handler = null;
        playing = false;
        state = null;
        timer = null;
        videoView = null;
        stateListener = null;
        dataManager = null;
        this.activity = null;
        playbackEvent = null;
        otaThread = null;
        playbackItem = null;
        playbackPosition = 0;
        changing = false;
        this.activity = activity;
        this.callback = callback;
        batteryQuery = new BatteryQuery(this);
        camera = CameraController.getInstance();
    }

    /**
     * The item and position are stored first, so even when the view is still loading and the call
     * is skipped, a later retry replays this request.
     */
    void playVideo(com.cytaren.ipcam.event.EventItem item, int level)
    {
        Log.e("Watch","mVideoViewPlay ");
        playbackItem = item;
        playbackPosition = level;
        if (videoView.isLoading() != true) {
            activity.runOnUiThread(new PlayVideoRunnable(this));
        }
    }

    /**
     * True when second lies strictly within playbackWindow of first. For example, with first at
     * 100000, 109999 is in range and 110000 is not.
     */
    private boolean isInRange(long second, long first)
    {
        return first - playbackWindow < second && second < first + playbackWindow;
    }

    void setPlayingState(boolean state)
    {
        playing = state;
        if (stateListener != null) {
            stateListener.onBuffering(state);
        }
    }

    /**
     * Asks dataManager, which setDataManager must have set, for the current camera's item at time,
     * then posts its playback from that time. Returns false when nothing is found, so the caller
     * can report PlaybackNull.
     */
    private boolean playEventAt(long time)
    {
        CameraInfo cur_camera = CameraController.getInstance().getCurrentCamera();
        String cur_deviceId = cur_camera.getDeviceId();
        com.cytaren.ipcam.event.EventItem item = dataManager.findItemAt(cur_deviceId, time);
        if (item != null) {
            postPlayback(item, time);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Acts only in WaitLive, P2P or Relay with a camera present, and otherwise changes nothing. A
     * null status becomes LiveStop, and battery queries stop together with the live view.
     */
    void stopLive(CameraStatus status)
    {
        if (camera != null && (state == CameraStatus.WaitLive || state == CameraStatus.P2P || state == CameraStatus.Relay)) {
            Log.i("ROBIN","watchController stopLive");
            setPlayingState(false);
            cancelTimer();
            SoundManager.getInstance().stopSound();
            camera.stopVideo();
            if (status == null) {
                status = CameraStatus.LiveStop;
            }
            changeState(status);
            stopQueryBattery();
        }
    }

    /**
     * Compares against now as given by convertTime. For example, a converted now of 1,000,000
     * accepts times from 990,001 to 1,009,999.
     */
    private boolean isNearNow(long time)
    {
        long time_now = convertTime(System.currentTimeMillis());
        return time_now - liveWindow < time && time < time_now + liveWindow;
    }

    /**
     * The state is stored before the listener is told, so getState already returns the new value.
     * This is called from the OTA check thread as well as from the handler thread.
     */
    final void changeState(CameraStatus status)
    {
        Logger.info("ROBIN", (new StringBuilder("changeState : ")).append(status).toString());
        state = status;
        if (stateListener != null)
        {
            stateListener.onStateChanged(status, changing);
        }
        updateControls();
    }

    /**
     * A new handler is bound on every call. stopThread leaves thread null, so the next call
     * creates a new HandlerThread.
     */
    private void startThread()
    {
        if (thread == null)
        {
            thread = new HandlerThread((new StringBuilder(String.valueOf(this.getClass().getSimpleName()))).append("nonUiThread").toString());
        }
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private void stopThread()
    {
        if (handler != null)
            handler = null;
        if (thread != null)
        {
            thread.interrupt();
            // quitSafely runs messages that are already due but drops delayed ones, such as a
            // pending one-second retry from the error or prepare listener.
            thread.quitSafely();
            thread = null;
        }
    }

    /**
     * Seek controls are enabled only in P2P, Relay and Playback.
     */
    private void updateControls()
    {
        if (stateListener != null)
        {
            if (state == CameraStatus.P2P || state == CameraStatus.Relay || state == CameraStatus.Playback)
            {
                stateListener.onSeeking(true);
            } else
            {
                stateListener.onSeeking(false);
            }
        }
    }

    private void postRelay()
    {
        if (handler != null)
        {
            handler.post(new RelayCountdownStarter(this));
        }
    }

    final void cancelTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Acts only in WaitPlayback or Playback. It restarts playbackEvent from time 0, or reports
     * PlaybackNull when no event is held. It runs after a clip ends and after an error on the same
     * URL.
     */
    final void resumePlayback()
    {
        if (state == CameraStatus.WaitPlayback || state == CameraStatus.Playback)
        {
            if (playbackEvent != null)
            {
                postPlayback(playbackEvent, 0L);
            } else
            {
                changeState(CameraStatus.PlaybackNull);
            }
        }
    }

    /**
     * Stops the thread only if it is running: lastRun is cleared before the interrupt, and the
     * reference is dropped so a repeat call does nothing.
     */
    final void cancelOta()
    {
        if (otaThread != null && otaThread.running)
        {
            otaThread.lastRun = false;
            otaThread.interrupt();
            otaThread = null;
        }
    }

    /**
     * Runs OtaCheckRunnable on a new thread of its own rather than on the handler thread.
     */
    private void startOta()
    {
        new Thread(new OtaCheckRunnable(this)).start();
    }

    // Re-reads the time as shown in the camera's time zone, as if it were local time
    public long convertTime(long timeMillis){
        String date = "";
        SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        CameraInfo cur_camera = CameraController.getInstance().getCurrentCamera();
        // The channel is used as a whole-hour offset: 8 gives GMT+8, while -5 gives GMT-5 because
        // the minus sign comes from the number itself.
        if (cur_camera.getChannel() >= 0){
            simpleDataFormat.setTimeZone(TimeZone.getTimeZone("GMT+"+cur_camera.getChannel()));
        }else{
            simpleDataFormat.setTimeZone(TimeZone.getTimeZone("GMT"+cur_camera.getChannel()));
        }
        date = simpleDataFormat.format(new Date(timeMillis));
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        Date date2 = null;
        try {
            // Parsing without a set zone uses the device default. With channel 8 on a UTC device,
            // time 0 formats as 1970/01/01 08:00:00 and comes back as 28,800,000.
            date2 = sdf2.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2.getTime();
    }

    /**
     * Reports RelayStop only while playing, and the change runs later on the handler thread.
     */
    public void onVideoEnd()
    {
        if (playing) {
            postState(CameraStatus.RelayStop);
        }
    }

    public void setVideoPosition(int msec)
    {
        videoView.seekTo(msec);
    }

    /**
     * Called when the timeline settles on a time. A time near now keeps or restores the live view;
     * any other time seeks within, or switches to, recorded playback. Any running OTA thread is
     * cancelled first.
     */
    public void onTimeAndScale(long time, Timeline timeline)
    {
        cancelOta();
        CameraStatus old = state;
        if (isNearNow(time))
        {
            // Already live: nothing restarts, and the controls just stay enabled.
            if (old == CameraStatus.WaitLive || old == CameraStatus.P2P || old == CameraStatus.Relay)
            {
                Logger.info("Watch", "onTimelineDetermineChanges Live");
                stateListener.onSeeking(true);
            } else
            if (old != CameraStatus.LiveFail && old != CameraStatus.RelayStop && old != CameraStatus.OTAing)
            {
                changing = true;
                startOta();
            }
        } else
        {
            long playbackTime;
            if (old == CameraStatus.Playback)
            {
                playbackTime = videoView.getCurrentEventTime();
                // 0 means the view has no current event, so seeking is skipped and a fresh lookup
                // follows.
                if (playbackTime != 0L)
                {
                    if (isInRange(time,playbackTime))
                    {
                        stateListener.onSeeking(true);
                        return;
                    }
                    int pts = videoView.seekToEventTime(time);
                    // -1 means the seek within the loaded event failed, so the event at that time
                    // is looked up instead.
                    if (pts != -1)
                    {
                        Logger.info("Watch", "onTimelineDetermineChanges playback seekto");
                        stateListener.onSeeking(true);
                        return;
                    }
                }
                if (!playEventAt(time))
                {
                    postPausePlayback(CameraStatus.PlaybackNull);
                }
            } else
            {
                // While leaving live, changing is true when stopLive reports LiveStop. It is reset
                // once the lookup returns, before the posted playback task runs.
                changing = true;
                stopLive(null);
                if (!playEventAt(time))
                {
                    changeState(CameraStatus.PlaybackNull);
                }
            }
            changing = false;
        }
    }

    /**
     * isTalkActive reads the session's active flag, so only a change from the current
     * state acts. Repeated calls do nothing.
     */
    public void setAudioSession(Context context, boolean active)
    {
        if (!active && isTalkActive()) {
            AudioSessionManager.getInstance().stopSession();
            AudioSessionManager.getInstance().setStateListener(null);
            callback.notifyStopped();
        } else if (active && !isTalkActive()) {
            AudioSessionManager.getInstance().startSession(context);
            // Registering this object lets onAudioStopped pass the audio level on; the stop branch
            // unregisters it first.
            AudioSessionManager.getInstance().setStateListener(this);
            callback.notifyStopped();
        }
    }

    public void setDataManager(com.cytaren.ipcam.data.RecordingEventStore recordingeventstore)
    {
        dataManager = recordingeventstore;
    }

    public void postPlayback(com.cytaren.ipcam.event.EventItem eventitem, long time)
    {
        if (handler != null)
            handler.post(new PlaybackStartTask(this, eventitem, time));
    }

    public void setStateListener(PlaybackCallback playbackCallback)
    {
        stateListener = playbackCallback;
    }

    public void postPausePlayback(CameraStatus status)
    {
        if (handler != null) {
            handler.post(new PausePlaybackTask(this, status));
        }
    }

    /**
     * Must be called before any playback, because the completion, error and prepare listeners
     * installed here drive the retries and state changes.
     */
    public void setVideoView(ZoomVideoView zoomvideoview)
    {
        videoView = zoomvideoview;
        videoView.setOnCompletionListener(new PlayerCompletionListener(this));
        videoView.setOnErrorListener(new PlayerErrorListener(this));
        videoView.setPathChecker(new PreparedListener(this));
    }

    /**
     * Only a failure while playing does anything. A camera status of 0 is reported as LiveFail and
     * any other value as RelayStop, through the handler thread.
     */
    public void onVideoResult(boolean flag)
    {
        Logger.info("ROBIN", "onConnectVideo isSuccess:" + flag + " isPlayVideo:" + playing);
        if (playing && !flag)
        {
            CameraInfo cameraInfo = CameraController.getInstance().getCurrentCamera();
            boolean flag1;
            CameraStatus status;
            if (cameraInfo.getCameraStatus().intValue() == 0)
                flag1 = true;
            else
                flag1 = false;
            if (flag1)
                status = CameraStatus.LiveFail;
            else
                status = CameraStatus.RelayStop;
            postState(status);
        }
    }

    /**
     * Frames are decoded only in live states. In WaitLive, the first frame that decodeFrame
     * accepts sets the mode (Relay when videoUrl is 1, P2P otherwise) and starts battery queries.
     * Later frames are only decoded, because the state has left WaitLive.
     */
    public void onVideoData(byte bytes[], int colorFormat, int width, int height, int videoUrl)
    {
        if (state == CameraStatus.WaitLive || state == CameraStatus.P2P || state == CameraStatus.Relay)
        {
            boolean flag = callback.decodeFrame(bytes, colorFormat, width, height);
            if (state == CameraStatus.WaitLive && flag)
            {
                if (videoUrl == 1)
                {
                    changeState(CameraStatus.Relay);
                    postRelay();
                } else
                {
                    changeState(CameraStatus.P2P);
                }
                startQueryBattery();
            }
        }
    }

    public void onAudioStopped()
    {
        if (callback != null) {
            int level = AudioSessionManager.getInstance().getAudioLevel();
            callback.notifyProgress(level);
        }
    }

    public void postState(CameraStatus status)
    {
        if (handler != null) {
            handler.post(new SetStateTask(this, status));
        }
    }

    /**
     * Stoppable hook reached from BatteryQuery's notifyListenerClose; it passes the end on to the
     * callback as notifyFinished.
     */
    public void stop()
    {
        if (callback != null) {
            callback.notifyFinished();
        }
    }

    public void startDecoder()
    {
        H264Decoder.getInstance().start();
    }

    public void startThreadOnce()
    {
        startThread();
    }

    /**
     * The live stop or playback pause is posted before stopThread, and quitSafely still runs it
     * because it is already due. Afterwards the handler is null, so posts do nothing until
     * startThreadOnce.
     */
    public void onPause()
    {
        if (state == CameraStatus.P2P || state == CameraStatus.Relay || state == CameraStatus.WaitLive)
        {
            postState(CameraStatus.LiveOnPauseStop);
        } else
        if (state == CameraStatus.Playback || state == CameraStatus.WaitPlayback)
        {
            postPausePlayback(null);
        }
        if (AudioSessionManager.getInstance().isActive)
        {
            setAudioSession(activity, false);
        }
        stopThread();
        cancelOta();
    }

    public void onDestroy()
    {
        H264Decoder.getInstance().stop();
        JniManager.getInstance().setCameraCallback(null);
    }

    /**
     * Live states return now via convertTime, Playback returns the view's current event time, and
     * every other state returns 0.
     */
    public long getPlaybackPosition()
    {
        long l = 0L;
        if (state == CameraStatus.P2P || state == CameraStatus.Relay) {
            l = convertTime(System.currentTimeMillis());
        } else if (state == CameraStatus.Playback) {
            l = videoView.getCurrentEventTime();
        }
        return l;
    }

    public void onResume()
    {
        if (handler != null) {
            handler.post(new ResumePlaybackTask(this));
        }
    }

    /**
     * Posts StartLiveTask; OtaCheckRunnable calls this when the progress query returns -1.
     */
    public void onStop()
    {
        if (handler != null) {
            handler.post(new StartLiveTask(this));
        }
    }

    public boolean isPlaying()
    {
        return playing;
    }

    public CameraStatus getState()
    {
        return state;
    }

    public boolean isTalkActive()
    {
        return AudioSessionManager.getInstance().isActive;
    }

    public void startQueryBattery()
    {
        Logger.debug("MILO", "startQueryBattery");
        batteryQuery.startQuery();
    }

    public void stopQueryBattery()
    {
        Logger.debug("MILO", "stopQueryBattery");
        batteryQuery.closeQuery();
    }

}
