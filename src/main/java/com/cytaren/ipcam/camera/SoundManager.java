/*
 * Process-wide holder that starts and stops audio for the current camera through PlaySoundTask and
 * StopSoundTask, both built with this instance and run on one HandlerThread. startSound and
 * stopSound run on the caller's thread. Each removes any queued play and stop tasks, sleeps 100
 * ms, then posts one task only if playState allows it. waitUntilIdle blocks the caller until
 * playState is Non.
 */
package com.cytaren.ipcam.camera;

import android.os.Handler;
import android.os.HandlerThread;

import com.cytaren.ipcam.util.Logger;

import java.io.Serializable;

/**
 * Singleton
 */
public class SoundManager implements Serializable {
    private static final long serialVersionUID = 1L;
    static final String TAG = SoundManager.class.getSimpleName();
    /**
     * Built eagerly at class load. releaseInstance nulls it and nothing recreates it, so
     * getInstance returns null afterwards.
     */
    private static SoundManager instance = new SoundManager();
    JniManager jniManager = JniManager.getInstance();
    CameraInfo streamer = null;
    AacAudioPlayer sessionHandler = null;
    protected HandlerThread handlerThread = null;
    protected Handler handler = null;
    PlayState playState = PlayState.Non;
    private Runnable playTask = new PlaySoundTask(this);
    private Runnable stopTask = new StopSoundTask(this);

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        return instance;
    }

    public static void releaseInstance() {
        instance = null;
    }

    /**
     * Only startSound calls this, and only while handlerThread is null, so start runs once on a
     * fresh thread. getLooper waits until that thread has its looper.
     */
    private void initHandlerThread() {
        if (handlerThread == null)
            handlerThread = new HandlerThread("SoundHandlerThread");

        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Polls every 100 ms on the calling thread and only prints interrupts, so it returns only once
     * another thread sets playState to Non.
     */
    public void waitUntilIdle() {
        while (playState != PlayState.Non) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    public boolean startSound() {

        if (handlerThread == null)
            initHandlerThread();
        // The camera is read on every start, so each call plays whichever camera is current at
        // that moment.
        streamer = CameraController.getInstance().getCurrentCamera();

        if (null != handler) {
            handler.removeCallbacks(stopTask);
            handler.removeCallbacks(playTask);
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            Logger.info(TAG, "playAudio " + playState.name());
            // Play is posted only from Non or WaitStop. In WaitPlay or Play nothing is posted, yet
            // the method still returns true.
            if (playState == PlayState.Non ||
                    playState == PlayState.WaitStop)
                handler.post(playTask);
        }

        Logger.info(TAG, "----------------soundOn--------4.6");
        return true;
    }

    /**
     * Before startSound has ever run, handler is null and this does nothing. A stop is posted only
     * from WaitPlay or Play.
     */
    public boolean stopSound() {
        if (null != handler) {
            handler.removeCallbacks(playTask);
            handler.removeCallbacks(stopTask);
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            Logger.info(TAG, "stopAudio " + playState.name());
            if (playState == PlayState.WaitPlay || playState == PlayState.Play) {
                handler.post(stopTask);
            }
        }
        return true;
    }

}
