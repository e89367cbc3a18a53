/*
 * Runs one camera's watch screen, switching between a live decoded stream drawn on a surface view
 * and recorded playback shown in a zoomable video view, with a timeline strip for picking recorded
 * times. onCreate reads the current camera and builds an FfmpegPlayer, a WatchController that owns
 * the CameraStatus, and a TimelineController that shares its data manager with that controller,
 * then binds views and listeners and shows the loading overlay. Decoder and timeline callbacks
 * mostly turn into Messages posted to uiHandler, whose handler class calls back into the
 * package-private update methods here. Those methods read the controller's status and talk flag to
 * decide which controls are enabled, which video view is visible and whether the overlay tools
 * show. Orientation changes resize the views from sizes computed once from the display.
 */
package com.cytaren.ipcam.watchingpage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.EventDispatcher;
import com.cytaren.ipcam.camera.CameraController;
import com.cytaren.ipcam.camera.CameraInfo;
import com.cytaren.ipcam.data.CameraStore;
import com.cytaren.ipcam.data.ListCache;
import com.cytaren.ipcam.data.LoginManager;
import com.cytaren.ipcam.event.EventItem;
import com.cytaren.ipcam.mainpage.MainPageActivity;
import com.cytaren.ipcam.share.FacebookShareHelper;
import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.widget.CalendarListener;
import com.cytaren.ipcam.widget.DateTimeSelectorPopupWindow;
import com.cytaren.ipcam.widget.IndicatorScrollView;
import com.cytaren.ipcam.widget.WatchSurfaceView;
import com.cytaren.ipcam.widget.ZoomChangeListener;
import com.cytaren.ipcam.widget.ZoomVideoView;
import com.cytaren.ipcam.widget.clipviewer.ClipViewerIntents;
import com.brisalor.ffmpeg.core.ThreadSafeBitmap;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The activity is both the decoder's listener and the timeline's callback, so frames, playback
 * times, progress values, stop and battery reports from those components all enter through the
 * overriding methods further down.
 */
public class WatchCameraActivity extends FragmentActivity implements DecoderListener, TimelineCallback {
	String logTag = getClass().getSimpleName();
	WatchController playbackController;
	ZoomVideoView zoomVideoView;
	private FfmpegPlayer videoPlayer;
	TimelineController timelineController;
	PopupWindow popupWindow;
	private TextView tipsText, titleNameText, fullscreenNameText;
	TextView dateText;
	private ImageView liveSignImage, backButton, settingButton,
	batteryIcon;
	ImageView pauseImage, dateArrowImage;
	WatchSurfaceView surfaceView;
	private IndicatorScrollView timelineScrollView;
	private LinearLayout timelineContainer;
	private RelativeLayout headerLayout, dateLayout, surfaceLayout, cameraLayout, storageLayout,
	timelineLayout, statusBarLayout, offlineImageLayout;
	RelativeLayout loadingLayout;
	private LinearLayout functionLayout, fullscreenTitleLayout, batteryStatusLayout;
	private Button learnMoreButton;
	private ImageView micButton, snapshotButton, fullscreenButton, exitFullscreenButton;
	private View back30View, timelineSelectView;
	private View goLiveButton;
	/**
	 * Read from CameraController in onCreate; formatDate and formatTimestamp use its channel value
	 * as the UTC hour offset shown beside times.
	 */
	CameraInfo camera;
	/**
	 * Holds this activity for the dialogs, popups and intents built inside helper methods;
	 * assigned in onCreate before any of them can run.
	 */
	WatchCameraActivity activity;
	private OrientationEventListener orientationListener;
	/**
	 * Set by enterFullscreen and exitFullscreen before the orientation request, so
	 * showOrHideVideoTool, which runs again in onConfigurationChanged, already sees the new mode.
	 */
	boolean isLandscape = false;
	boolean exitOnBack = false;
	private final int statusLive = 2;
	/**
	 * Passed to setRequestedOrientation, which Android reads as 6 for sensor landscape and 7 for
	 * sensor portrait, so exitFullscreen returns to a portrait orientation that follows the
	 * sensor.
	 */
	private final int orientationLandscape = 6;
	private final int orientationReverseLandscape = 7;
	/**
	 * Message codes for uiHandler; of these, this class itself sends only msgTimeUpdate,
	 * msgVolumeUpdate and msgBatteryUpdate.
	 */
	private final int msgPlaybackStart = 10;
	private final int msgSeekDone = 11;
	private final int msgBufferUpdate = 12;
	private final int msgStreamError = 13;
	private final int msgTimeUpdate = 14;
	private final int msgVolumeUpdate = 15;
	private final int msgBatteryUpdate = 25;
	/**
	 * Static, so computeVideoSize writes them once per onCreate and every instance reads the same
	 * values in bindViews and resizeVideoViews.
	 */
	private static int landscapeVideoWidth, landscapeVideoHeight, portraitVideoWidth,
			portraitVideoHeight;
	private final String zoomTag = "zoom";
	private TextView zoomText, batteryText;
	/**
	 * The last zoom factor shown; setZoomScale only touches the label when a new value differs
	 * from it.
	 */
	private double zoomScale = 1.0;
	/**
	 * isLiveOnly is true when the camera's storage plan is 0; it hides the date arrow and pause
	 * button, forces the video tools hidden, shows the live-only storage panel and puts the
	 * timeline in manual mode.
	 */
	boolean muteEnabled = false, isLiveOnly = true, timelineEnabled = false;
	private ImageView micIcon = null;

	
	private NetworkReceiver networkReceiver = new NetworkReceiver(this);
	/**
	 * A status message whose arg1 equals this value makes handleStatusMessage ask for the video
	 * tools to be shown; any other arg1 hides them.
	 */
	static int playbackOkArg = 630;
	PopupWindow calendarWindow = null;
	/**
	 * Assigned once by startLoadTask and never cleared in this class, so it also blocks a second
	 * transition from starting.
	 */
	private SwitchActivityTask loadTask = null;
	/**
	 * Set true by toggleVideoState just before it resumes the video.
	 */
	boolean playRequested = false;
	FacebookShareHelper cameraSettings;

	/**
	 * Callbacks below post Messages here rather than changing views themselves; the handler
	 * receives this activity and calls its update methods.
	 */
	Handler uiHandler = new WatchMessageHandler(this);
	CalendarView.OnDateChangeListener dateChangeListener = new CalendarDateListener(this);

	ReentrantLock renderLock = new ReentrantLock();
	int seekCount = 0;

	/**
	 * The date row stays disabled for as long as two-way talk is active; showLoading and
	 * dismissLoading also toggle the same row.
	 */
	private void updateDateEnabled() {
		if(playbackController.isTalkActive()) {
			dateLayout.setEnabled(false);
		}
		else {
			dateLayout.setEnabled(true);
		}
	}

	/**
	 * Timeline scrolling by touch is blocked during talk, matching the date row rule above.
	 */
	private void updateTimelineEnabled () {
		if(playbackController.isTalkActive()) {
			timelineScrollView.setTouchEnabled(false);
		}
		else {
			timelineScrollView.setTouchEnabled(true);
		}
	}

	/**
	 * The jump-back button is enabled in the playback-side states Playback, PlaybackPause,
	 * WaitPlayback and PlaybackNull, and also in LiveStop; every other state, including a running
	 * live stream, disables it.
	 */
	private void updatePlaybackButtonState() {
		if(playbackController.getState() == CameraStatus.Playback 
		|| playbackController.getState() == CameraStatus.PlaybackPause
		|| playbackController.getState() == CameraStatus.LiveStop 
		|| playbackController.getState() == CameraStatus.WaitPlayback 	
		|| playbackController.getState() == CameraStatus.PlaybackNull) {
			back30View.setEnabled(true);
		}
		else {
			back30View.setEnabled(false);
		}
	}

	/**
	 * Go-live is refused while a live link is being made or already up (WaitLive, P2P, Relay),
	 * after LiveFail or RelayStop, during OTAing and while talking; in any other state the user
	 * can go back to live.
	 */
	private void updateGoLiveState() {
		if(playbackController.getState() == CameraStatus.WaitLive 
		|| playbackController.getState() == CameraStatus.P2P 
		|| playbackController.getState() == CameraStatus.Relay
		|| playbackController.getState() == CameraStatus.LiveFail 
		|| playbackController.getState() == CameraStatus.RelayStop
		|| playbackController.getState() == CameraStatus.OTAing
		|| playbackController.isTalkActive()) {
			goLiveButton.setEnabled(false);
		}
		else {
			goLiveButton.setEnabled(true);
		}
	}
			
	/**
	 * The mic button works only while a live stream is up, over either P2P or relay.
	 */
	private void updateMicEnabled() {
		if(playbackController.getState() == CameraStatus.P2P || playbackController.getState() == CameraStatus.Relay) {
			micButton.setEnabled(true);
		}
		else {
			micButton.setEnabled(false);
		}
	}

	/**
	 * Snapshots are allowed on a live stream, and also whenever talk is active, whatever the
	 * status is then.
	 */
	private void updateSnapshotEnabled() {
		if(playbackController.getState() == CameraStatus.P2P 
		|| playbackController.getState() == CameraStatus.Relay
		|| playbackController.isTalkActive()) {
			snapshotButton.setEnabled(true);
		}
		else {
			snapshotButton.setEnabled(false);
		}
	}

	/**
	 * Fullscreen needs live or playback video to be present, and talk blocks it even in those
	 * states.
	 */
	private void updateFullscreenEnabled() {
		CameraStatus status = playbackController.getState();
		final boolean fullscreenCondition = (status == CameraStatus.P2P 
		|| status == CameraStatus.Relay 
		|| status == CameraStatus.WaitPlayback 
		|| status == CameraStatus.Playback 
		|| status == CameraStatus.PlaybackPause 
		|| status == CameraStatus.LiveStop)
		&& !playbackController.isTalkActive();
		
		if(fullscreenCondition) {
			fullscreenButton.setEnabled(true);
		}
		else {
			fullscreenButton.setEnabled(false);
		}
		
	}
			
	/**
	 * Only live states show the status bar with a badge, P2P picking live_sign and Relay picking
	 * relay_sign; any other status hides both the bar and the badge.
	 */
	final void updateLiveSign() {
		if (playbackController.getState() == CameraStatus.P2P || playbackController.getState() == CameraStatus.Relay) {
			statusBarLayout.setVisibility(View.VISIBLE);
			liveSignImage.setVisibility(View.VISIBLE);
			liveSignImage.setImageResource(playbackController.getState() == CameraStatus.P2P ? R.drawable.live_sign
					: R.drawable.relay_sign);
		} else {
			statusBarLayout.setVisibility(View.INVISIBLE);
			liveSignImage.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * RelayStop, LiveFail and OTAing each get their own hint string; every other state clears the
	 * text.
	 */
	final void updateTipsText() {
		if (playbackController.getState() == CameraStatus.RelayStop) {
			tipsText.setText(getString(R.string.watch_relay_tips));
		} else if(playbackController.getState() == CameraStatus.LiveFail) {
			tipsText.setText(getString(R.string.watch_livefail_tips));
		} else if(playbackController.getState() == CameraStatus.OTAing) {
			tipsText.setText(getString(R.string.watch_fw_tips));
		} else {
			tipsText.setText("");
		}
	}
	
	/**
	 * Tapping outside does not dismiss this dialog; the OK view is wired to a DialogCancelListener
	 * that receives the dialog.
	 */
	final void showNoInternetDialog() {
		final Dialog d = new Dialog(activity, R.style.NoTitleDialog);
		View confirmDialogView = View.inflate(activity, R.layout.no_internet, null);
		TextView ok = (TextView) confirmDialogView.findViewById(R.id.dialog_ok);
		ok.setOnClickListener(new DialogCancelListener(this, d));
		d.setContentView(confirmDialogView);
		d.show();
		d.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Returns null when the file does not exist, and also when BitmapFactory cannot decode it.
	 */
	Bitmap loadBitmap(String path) {
		Bitmap bitmap = null;
		File f = new File(path);
		if(f.exists()) {
			bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());

		}
		
		return bitmap;
		
	}
	
	/**
	 * Builds a CalendarView of width by height with Sunday as first day and no week numbers, wraps
	 * it in a focusable popup of the same size that ignores outside touches, and shows it below
	 * anchor shifted down by yOffset with no horizontal shift.
	 */
	private PopupWindow createCalendarWindow(Context ccontext,
			int width, int height, int xOffset, int yOffset, 
			View anchor,
			CalendarView.OnDateChangeListener dateChangeListener) {
		CalendarView calendar = new CalendarView(ccontext);
		calendar.setOnDateChangeListener(dateChangeListener);
		calendar.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		calendar.setShowWeekNumber(false);
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		calendar.setWeekNumberColor(Color.DKGRAY);
		calendar.setUnfocusedMonthDateColor(Color.WHITE);
		calendar.setFocusedMonthDateColor(Color.DKGRAY);
		calendar.setSelectedWeekBackgroundColor(Color.WHITE);
		calendar.setWeekSeparatorLineColor(Color.LTGRAY);
		calendar.setVerticalScrollBarEnabled(false);
		calendar.requestLayout();
		
		PopupWindow window = new PopupWindow(calendar, width, height, true);
		// set background drawable
		window.setBackgroundDrawable(ccontext.getResources().getDrawable(R.drawable.list_bg_n));
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(false);
		window.showAsDropDown(anchor,0,yOffset);
		Log.d(logTag,String.format("xOffset %d, yOffset %d",xOffset,yOffset) );
		
		return window;
	}
	
	/**
	 * Opens the date-time selector below the anchor, starting from the timeline's current time or,
	 * with no timeline, from the current time converted by parseTimestamp; the converted current
	 * time is also passed as a later argument. Chosen dates go to calendarListener.
	 */
	PopupWindow showCalendarWindow2(View anchor,CalendarView.OnDateChangeListener dateChangeListener) {
		Display display = this.getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		int xSize = outSize.x;
		int ySize = outSize.y;
		long timeStamp;

		if(timelineController != null) {
			timeStamp = timelineController.getStampTime();
		}else
		{
			timeStamp = parseTimestamp(System.currentTimeMillis());
		}
	
		Log.i(logTag, "showCalendarWindow() " + xSize + "x" + ySize);
		Logger.debug(logTag, "showCalendarWindow with arg with TimeStamp :  " + timeStamp + " DevId : " + camera.getDeviceId());
		DateTimeSelectorPopupWindow selectorWindow = new DateTimeSelectorPopupWindow(activity,camera.getDeviceId(), timeStamp, 0,parseTimestamp(System.currentTimeMillis()));
		// Unlike the calendar popup, this one does not take focus and does let outside touches
		// through.
		selectorWindow.setFocusable(false);
		selectorWindow.setTouchable(true);
		selectorWindow.setOutsideTouchable(true);
		selectorWindow.showAsDropDown(anchor,0,0);
		selectorWindow.setOnDateSelectedListener(this.calendarListener);
		return selectorWindow;
	}

	/**
	 * Declared after showCalendarWindow2 but, being a field initializer, it is assigned during
	 * construction, before any method can read it.
	 */
	private CalendarListener calendarListener = new TimelineChangeListener(this);
	

	/**
	 * Changes the label only when scale differs: 2.5 shows "2.5 X"; returning to 1 briefly sets
	 * "1.0 X", starts a 300 ms fade and hides the label. The work is locked on zoomText.
	 */
	void setZoomScale(double scale) {
		if (zoomScale != scale) {
			synchronized (zoomText) {
				zoomScale = scale;
				if(zoomText.getVisibility() == View.INVISIBLE) {
					zoomText.setVisibility(View.VISIBLE);
				}
				zoomText.setText(new StringBuilder(String.valueOf(String.valueOf(scale))).append(" X").toString());
				if (scale == 1) {
					AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
					fadeOut.setDuration(300);
					zoomText.setAnimation(fadeOut);
					fadeOut.start();
					zoomText.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Shows or hides all the chrome around the video at once and centres the video; colorId 0
	 * gives a black background, as onConfigurationChanged passes for landscape, and any other
	 * value gives white.
	 */
	private void setLayoutVisibility(int visibilityValue, int colorId) {
		headerLayout.setVisibility(visibilityValue);
		functionLayout.setVisibility(visibilityValue);
		storageLayout.setVisibility(visibilityValue);
		timelineLayout.setVisibility(visibilityValue);
		dateLayout.setVisibility(visibilityValue);
		RelativeLayout.LayoutParams layroutParams = (RelativeLayout.LayoutParams) surfaceLayout
				.getLayoutParams();
		// CENTER_IN_PARENT is added in both orientations and nothing in this class removes it.
		layroutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		surfaceLayout.setLayoutParams(layroutParams);
		cameraLayout.setBackgroundColor(colorId == 0 ? Color.BLACK : Color.WHITE);
	}
	
	/**
	 * Re-evaluates every status-dependent control from the controller's current state; arg1 only
	 * decides whether the tools are requested visible, and showOrHideVideoTool can still force
	 * them hidden.
	 */
	void handleStatusMessage(Message msg) {
		updateDateEnabled();
		if(msg.arg1 == playbackOkArg){
			showOrHideVideoTool(View.VISIBLE);
		}
		else{
			showOrHideVideoTool(View.INVISIBLE);
		}	
		updateTimelineEnabled();
		updatePlaybackButtonState();
		updateGoLiveState();
		updateMicEnabled();
		updateSnapshotEnabled();
		updateFullscreenEnabled();
	}


	
	/**
	 * One click listener and one zoom listener are shared by both video views; setTouchListeners
	 * gives them to whichever view is active.
	 */
	private View.OnClickListener videoClickListener = new SurfaceClickListener(this);
	private ZoomChangeListener videoTouchListener = new ZoomListener(this);

	// Routes clicks and zoom gestures to the live surface or to the playback view.
	private void setTouchListeners(boolean p2p) {
			// true is the live case: the surface view gets click and zoom and the playback view
			// gets neither; false swaps them, so only one view reacts at a time.
			surfaceView.setOnClickListener(p2p ? videoClickListener : null);
			zoomVideoView.setOnClickListener(p2p ? null : videoClickListener);
			surfaceView.setZoomListener(p2p ? videoTouchListener : null);
			zoomVideoView.setZoomListener(!p2p ? videoTouchListener : null);
	}
	
	/**
	 * Cancelled at the start of every tools change and started again only when the tools end up
	 * visible, so at most one hide countdown runs.
	 */
	CountDownTimer hideToolsTimer = new ControlHideTimer(this,4000,1000); 

	/**
	 * Applies a requested visibility to the pause button and, in landscape, to the fullscreen
	 * title. Example: a VISIBLE request during WaitLive is forced to INVISIBLE, the landscape
	 * title is hidden and the countdown is not restarted.
	 */
	void showOrHideVideoTool(int visibility){
		if (hideToolsTimer != null) {
			hideToolsTimer.cancel();
		}
		
		CameraStatus status = playbackController.getState();
		
		// The tools never show while connecting, after failure, with no playback, during firmware
		// update, during talk or for a live-only camera, whatever the caller asked.
		if(status == CameraStatus.WaitLive
		|| status == CameraStatus.LiveFail
		|| status == CameraStatus.RelayStop 
		|| status == CameraStatus.WaitPlayback 
		|| status == CameraStatus.PlaybackNull 		
		|| status == CameraStatus.OTAing 
		|| playbackController.isTalkActive()
		|| isLiveOnly
		){
			visibility = View.INVISIBLE;
		}		
		pauseImage.setVisibility(visibility);
		
		Log.i("", "showOrHideVideoTool isLand:" + isLandscape);
		if(isLandscape){
			if(visibility == View.VISIBLE){
				showFullscreenTitle();
			}else{	
				hideFullscreenTitle();
			}
		}else{
			// In portrait the landscape title and exit button are hidden and the status bar's
			// landscape margins are reset to zero, so nothing from fullscreen survives rotation.
			if (exitFullscreenButton.getVisibility() == View.VISIBLE) {
				fullscreenTitleLayout.setVisibility(View.INVISIBLE);
				exitFullscreenButton.setVisibility(View.INVISIBLE);

			}
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarLayout
					.getLayoutParams();
			if (layoutParams.rightMargin > 0) {
				layoutParams.rightMargin = 0;
				layoutParams.topMargin = 0;
				statusBarLayout.setLayoutParams(layoutParams);
			}
		}
		
		// Only a visible result starts the countdown; a hidden result leaves the timer cancelled.
		if(visibility == View.VISIBLE){
			hideToolsTimer.start();
		}
	}

	/**
	 * Applies the visibility code first, then the clamped level text and icon state.
	 */
	final void updateBatteryState(int visibility, int level) {
		setBatteryLayoutVisible(visibility);
		setBatteryLevel(level);
	}
	
	private void setMicVisible(boolean show) {
		if (micIcon != null) {
			if(show) {
				micIcon.setVisibility(View.VISIBLE);
			} else {
				micIcon.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Levels 0 to 3 pick the matching drawable; any other level leaves the current image in place.
	 */
	void setMicLevel(int level) {
		if (micIcon != null) {
			if(level == 0 ) {
				micIcon.setImageResource(R.drawable.mic_lv0);
			} else if(level == 1) {
				micIcon.setImageResource(R.drawable.mic_lv1);
			} else if(level== 2) {
				micIcon.setImageResource(R.drawable.mic_lv2);
			} else if(level== 3) {
				micIcon.setImageResource(R.drawable.mic_lv3);
			}
		}
	}
	
	/**
	 * Visibility code 0 shows the battery row, 1 hides it, and any other value leaves it
	 * unchanged; onFinished sends 1 when the camera is enabled.
	 */
	private void setBatteryLayoutVisible(int visibility){
		if (visibility == 0) {
			batteryStatusLayout.setVisibility(View.VISIBLE);
		}
		if (visibility == 1) {
			batteryStatusLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Clamps to 0 to 100 first, so 150 shows "100%" and -4 shows "0%". Above 30 the views are
	 * enabled and unselected, 6 to 30 enabled and selected, and 5 or below disabled; each branch
	 * writes only when the current state differs.
	 */
	private void setBatteryLevel(int batteryLevel) {
		int level = batteryLevel <= 100 ? batteryLevel : 100;
		level = level < 0 ? 0 : level;
		batteryText.setText(level + "%");
		if (level > 30) {			
			if(batteryText != null && (!batteryText.isEnabled() || batteryText.isSelected())) {				
				batteryText.setEnabled(true);
				batteryText.setSelected(false);
			}
			
			if(batteryIcon != null && (!batteryIcon.isEnabled() || batteryIcon.isSelected())) {
				
				batteryIcon.setEnabled(true);
				batteryIcon.setSelected(false);
			}
		} else if (level > 5 ) {
			if(batteryText != null && (!batteryText.isEnabled() || !batteryText.isSelected())) {
				batteryText.setEnabled(true);
				batteryText.setSelected(true);
			}
			
			if(batteryIcon != null &&(!batteryIcon.isEnabled() || !batteryIcon.isSelected()) ) {
				batteryIcon.setEnabled(true);
				batteryIcon.setSelected(true);
			}
		} else {
			if(batteryText != null && batteryText.isEnabled()) {
				batteryText.setEnabled(false);
			}
			
			if(batteryIcon != null && batteryIcon.isEnabled()) {
				batteryIcon.setEnabled(false);
			}
		}
	}

	/**
	 * Looks up every view and sets its first text and visibility; it must run after camera,
	 * isLiveOnly, playbackController and the static video sizes are set, since it reads all four.
	 */
	private void bindViews() {
		offlineImageLayout = (RelativeLayout) findViewById(R.id.watch_camera_offline_img);
		cameraLayout = (RelativeLayout) findViewById(R.id.watch_camera);
		headerLayout = (RelativeLayout) findViewById(R.id.watch_header_RL);
		backButton = (ImageView) findViewById(R.id.watch_back);
		titleNameText = (TextView) findViewById(R.id.watch_camera_title_name);
		titleNameText.setText(camera.getCameraName());
		settingButton = (ImageView) findViewById(R.id.watch_setting);
		dateLayout = (RelativeLayout) findViewById(R.id.watch_date_RL);
		dateText = (TextView) findViewById(R.id.watch_date_text);
		micIcon = (ImageView) findViewById(R.id.iv_mic_change_view);
		// The date row starts at the current time in the camera's zone, through formatDate.
		dateText.setText(formatDate(System.currentTimeMillis()));
		dateArrowImage = (ImageView) findViewById(R.id.watch_date_arrow);
		dateArrowImage.setVisibility(isLiveOnly ? View.INVISIBLE : View.VISIBLE);
		zoomVideoView = (ZoomVideoView) findViewById(R.id.watch_camera_zoomVideoView);	
		// Gives the playback view to the controller here, so the controller has to exist before
		// bindViews runs.
		playbackController.setVideoView(zoomVideoView);
		
		surfaceLayout = (RelativeLayout) findViewById(R.id.watch_surfaceview_RL);
		surfaceView = (WatchSurfaceView)findViewById(R.id.watch_camera_surfaceview);
		pauseImage = (ImageView) findViewById(R.id.watch_pause);
		if(isLiveOnly)
			pauseImage.setVisibility(View.INVISIBLE);
		tipsText = (TextView) findViewById(R.id.watch_tips_text);
		zoomText = (TextView) findViewById(R.id.watch_zoom_text);
		fullscreenTitleLayout = (LinearLayout) findViewById(R.id.watch_fullscreen_title);
		fullscreenNameText = (TextView) findViewById(R.id.watch_camera_fullscreen_name);
		fullscreenNameText.setText(camera.getCameraName());
		statusBarLayout = (RelativeLayout) findViewById(R.id.watch_status_bar);
		liveSignImage = (ImageView) findViewById(R.id.watch_Live);
		batteryStatusLayout = (LinearLayout) findViewById(R.id.ll_battery_status);
		batteryIcon = (ImageView) findViewById(R.id.iv_battery_status);
		batteryText = (TextView) findViewById(R.id.tv_battery_status);
		exitFullscreenButton = (ImageView) findViewById(R.id.watch_exitfullscreen);
		timelineLayout = (RelativeLayout) findViewById(R.id.watch_timeline_RL);
		timelineScrollView = (IndicatorScrollView) findViewById(R.id.timeline_scrollview);
		((RelativeLayout.LayoutParams) timelineScrollView.getLayoutParams()).width = portraitVideoWidth;
		timelineContainer = (LinearLayout) findViewById(R.id.timeline_linearlayout);
		timelineLayout.setBackgroundColor(isLiveOnly ? Color.LTGRAY : Color.WHITE);

		storageLayout = (RelativeLayout) findViewById(R.id.watch_storage_RL);
		findViewById(R.id.watch_storage_live_only_LL).setVisibility(
				isLiveOnly ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.watch_storage_pay_RL).setVisibility(
				isLiveOnly ? View.INVISIBLE : View.VISIBLE);
		learnMoreButton = (Button) findViewById(R.id.watch_learn_more);
		back30View = findViewById(R.id.watch_back30);
		timelineSelectView = findViewById(R.id.watch_timeline_select);
		goLiveButton = findViewById(R.id.watch_go_live);
		functionLayout = (LinearLayout) findViewById(R.id.watch_function_LL);
		micButton = (ImageView) findViewById(R.id.watch_mic);
		snapshotButton = (ImageView) findViewById(R.id.watch_snapshot);
		fullscreenButton = (ImageView) findViewById(R.id.watch_fullscreen);
		loadingLayout = (RelativeLayout) findViewById(R.id.watch_loading);
		
	}
	
	/**
	 * Every button shares one ControlClickListener; the video views start in live mode; the mic
	 * gets a long-click and a touch listener instead of a click listener.
	 */
	private void bindListeners() {
		ControlClickListener clickListener = new ControlClickListener(this);
		fullscreenButton.setOnClickListener(clickListener);
		exitFullscreenButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		snapshotButton.setOnClickListener(clickListener);
		pauseImage.setOnClickListener(clickListener);
		settingButton.setOnClickListener(clickListener);
		learnMoreButton.setOnClickListener(clickListener);
		back30View.setOnClickListener(clickListener);
		timelineSelectView.setOnClickListener(clickListener);
		goLiveButton.setOnClickListener(clickListener);
		dateLayout.setOnClickListener(clickListener);
		setTouchListeners(true);
		setupPlaybackListener();
		micButton.setOnLongClickListener(new SpeakLongClickListener(this));
		micButton.setOnTouchListener(new SpeakTouchListener(this));
	}

	private void setupPlaybackListener() {
		playbackController
				.setStateListener(new WatchControllerListener(this));
	}


	final void updatePauseButton()
	{		
		// Shows the pause image while playing and the play image otherwise.
		pauseImage.setImageDrawable(playbackController.isPlaying() ? 
				getResources().getDrawable(R.drawable.pause) : getResources().getDrawable(R.drawable.play));
	}

	/**
	 * Flips between pause and resume from isPlaying; with no controller nothing happens.
	 */
	final void toggleVideoState() {
		Logger.info("TINA", "setVideoState");
			if (playbackController != null) {
				if (playbackController.isPlaying()) {
					pauseVideo();
				} else {
					playRequested = true;
					resumeVideo();
				}
			}
	}


	/**
	 * The three window flags let the layout run past the system bars and hide the status bar; the
	 * requested sensor landscape orientation then triggers onConfigurationChanged.
	 */
	final void enterFullscreen() {
		isLandscape = true;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(orientationLandscape);
	}

	/**
	 * Clears the same flags enterFullscreen added and requests orientation 7, which Android treats
	 * as sensor portrait.
	 */
	final void exitFullscreen() {
		isLandscape = false;
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(orientationReverseLandscape);
	}

	/**
	 * Clears FLAG_FULLSCREEN so the system status bar returns along with the title, moves the
	 * status bar to the status_r and status_t2 margins, and slides the title (and the status bar
	 * if visible) down from above over 350 ms.
	 */
	private void showFullscreenTitle() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarLayout
				.getLayoutParams();
		layoutParams.rightMargin = getResources().getDimensionPixelSize(
				R.dimen.watch_camera_status_r);
		layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.watch_camera_status_t2);
		statusBarLayout.setLayoutParams(layoutParams);
		TranslateAnimation animation = new TranslateAnimation(0, 0,
				-getResources().getDimensionPixelSize(R.dimen.watch_camera_fullscreen_title_t), 0);
		animation.setDuration(350);
		animation.setRepeatCount(0);
		fullscreenTitleLayout.setAnimation(animation);
		if (statusBarLayout.getVisibility() == View.VISIBLE) {
			statusBarLayout.setAnimation(animation);
		}
		animation.start();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fullscreenTitleLayout
				.getLayoutParams();
		params.topMargin = getResources().getDimensionPixelSize(
				R.dimen.watch_camera_fullscreen_title_t);
		fullscreenTitleLayout.setLayoutParams(params);
		fullscreenTitleLayout.setVisibility(View.VISIBLE);
		exitFullscreenButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Restores FLAG_FULLSCREEN, hides the title and exit button and sets the status bar to the
	 * status_t top margin; in portrait it does nothing.
	 */
	private void hideFullscreenTitle() {
			if (isLandscape) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				fullscreenTitleLayout.setVisibility(View.INVISIBLE);
				exitFullscreenButton.setVisibility(View.INVISIBLE);

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarLayout
						.getLayoutParams();
				layoutParams.rightMargin = getResources().getDimensionPixelSize(
						R.dimen.watch_camera_status_r);
				layoutParams.topMargin = getResources().getDimensionPixelSize(
						R.dimen.watch_camera_status_t);
				statusBarLayout.setLayoutParams(layoutParams);
			}

	}

	/**
	 * A paused recording resumes where it stopped; any other state goes through startPlayback.
	 */
	final void resumeVideo() {
		if(playbackController != null) {
			if(playbackController.getState() == CameraStatus.PlaybackPause) {
				playbackController.onResume();
			} else {
				startPlayback();
			}
		}
	}
	
	/**
	 * Reached from resumeVideo for every state except PlaybackPause; it asks the controller to
	 * stop.
	 */
	void startPlayback() {
		playbackController.onStop();
	}
	
	/**
	 * In Playback a pause is posted with no target status; any other playing state stops the
	 * surface's rendering before asking the controller to stop live.
	 */
	private void pauseVideo() {
		if(playbackController != null && playbackController.isPlaying()) {
			if(playbackController.getState() == CameraStatus.Playback) {
				playbackController.postPausePlayback((CameraStatus)null);
			} else {
				surfaceView.stopRendering();
				playbackController.stopLive(null);
			}
		}
	}
	
	/**
	 * Portrait width is the display's shorter side and landscape width the longer; portrait height
	 * is 16:9 and landscape height is the shorter side. A 1080x1920 display gives 1080x607
	 * portrait (9720/16 rounds down) and 1920x1080 landscape.
	 */
	private void computeVideoSize() {
		Display display = this.getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		if (outSize.x < outSize.y) {
			portraitVideoWidth = outSize.x;
			landscapeVideoWidth = outSize.y;
		} else {
			portraitVideoWidth = outSize.y;
			landscapeVideoWidth = outSize.x;
		}
		portraitVideoHeight = portraitVideoWidth * 9 / 16;
		landscapeVideoHeight = portraitVideoWidth;
	}

	/**
	 * The surface, playback view and offline image all get the same size for the current mode; the
	 * tips text sits two thirds down, so a 607-pixel portrait video gives a 404-pixel top margin.
	 */
	private void resizeVideoViews() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView
				.getLayoutParams();
		params.width = isLandscape ? landscapeVideoWidth : portraitVideoWidth;
		params.height = isLandscape ? landscapeVideoHeight : portraitVideoHeight;
		surfaceView.setLayoutParams(params);
		
		params = (RelativeLayout.LayoutParams) zoomVideoView
				.getLayoutParams();
		params.width = isLandscape ? landscapeVideoWidth : portraitVideoWidth;
		params.height = isLandscape ? landscapeVideoHeight : portraitVideoHeight;
		zoomVideoView.setLayoutParams(params);
		
		params = (RelativeLayout.LayoutParams) offlineImageLayout
				.getLayoutParams();
		params.width = isLandscape ? landscapeVideoWidth : portraitVideoWidth;
		params.height = isLandscape ? landscapeVideoHeight : portraitVideoHeight;
		offlineImageLayout.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) tipsText.getLayoutParams();
		params.setMargins(0, surfaceView.getLayoutParams().height * 2 / 3, 0, 0);
		tipsText.setLayoutParams(params);
	}

	/**
	 * Picks the visible video view from the state: live states use the rendering surface with live
	 * touch handling, playback states blank and stop the surface and show the playback view, and
	 * failure or waiting states hide both and reset zoom. Any other status leaves the views as
	 * they are.
	 */
	final void switchVideoObject() {
		CameraStatus status = playbackController.getState();
		Logger.info("TINA", "switchVideoObject state=" + status);
		if(status == CameraStatus.P2P 
		|| status == CameraStatus.Relay
		|| status == CameraStatus.LiveStop) { 
			zoomVideoView.setVisibility(View.GONE);
			surfaceView.startRendering();
			surfaceView.setVisibility(View.VISIBLE);
			setTouchListeners(true);
		} else if(status == CameraStatus.Playback
		|| status == CameraStatus.WaitPlayback
		|| status == CameraStatus.PlaybackPause) { 
			surfaceView.showDisconnectedScreen();
			surfaceView.stopRendering();
			surfaceView.setVisibility(View.INVISIBLE);
			zoomVideoView.setVisibility(View.VISIBLE);
			setTouchListeners(false);
		} else if(status == CameraStatus.LiveFail
		|| status == CameraStatus.RelayStop
		|| status == CameraStatus.OTAing
		|| status == CameraStatus.PlaybackNull
		|| status == CameraStatus.WaitLive
		|| status == CameraStatus.LiveOnPauseStop) {
			zoomVideoView.setVisibility(View.GONE);
			surfaceView.stopRendering();
			surfaceView.setVisibility(View.INVISIBLE);
			resetVideoZoom();
		}
	}

	
	/**
	 * Resets both views' matrices and then reports a 1.0 zoom to the shared zoom listener.
	 */
	final void resetVideoZoom() {
		Logger.info(logTag,"resetVideoZoom");
		zoomVideoView.resetMatrices();
		surfaceView.resetMatrices();	
		videoTouchListener.onZoomChanged(1.0);
	}

	final void updateMicVisibility() {
		setMicVisible(playbackController.isTalkActive());
	}

	
	/**
	 * Blocks input on every section while the overlay is up and hides the playback view's own
	 * progress bar; dismissLoading re-enables exactly the same set of views.
	 */
	final void showLoading() {
		zoomVideoView.getProgressBar().setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		dateLayout.setEnabled(false);
		zoomVideoView.setEnabled(false);
		surfaceLayout.setEnabled(false);
		timelineLayout.setEnabled(false);
		timelineScrollView.setTouchEnabled(false);
		storageLayout.setEnabled(false);
		functionLayout.setEnabled(false);
	}
	final void dismissLoading() {
		Logger.info("TINA", "dismissLoadingDialog");
		loadingLayout.setVisibility(View.INVISIBLE);
		dateLayout.setEnabled(true);
		zoomVideoView.setEnabled(true);
		surfaceLayout.setEnabled(true);
		timelineLayout.setEnabled(true);
		timelineScrollView.setTouchEnabled(true);
		storageLayout.setEnabled(true);
		functionLayout.setEnabled(true);
	}
	
	/**
	 * Marks the current timeline scale with its tick; the three options share one
	 * TimelineSelectListener that also holds the dialog.
	 */
	final void showTimelineSelectDialog() {
		View dialogTimelineView = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.dailog_timeline_state_select, null);
		final Dialog d = new Dialog(activity, R.style.NoTitleDialog);
		d.setContentView(dialogTimelineView);
		Timeline ts = timelineController.getScale();
		View fiveMin = (View) dialogTimelineView
				.findViewById(R.id.dialog_timeline_select_5min);
		View oneHour = (View) dialogTimelineView
				.findViewById(R.id.dialog_timeline_select_1hour);
		View oneDay = (View) dialogTimelineView
				.findViewById(R.id.dialog_timeline_select_1day);
		View fiveMinSelect = (View) dialogTimelineView
				.findViewById(R.id.dialog_timeline_select_mark_5min);
		View oneHourSelect = (View) dialogTimelineView
				.findViewById(R.id.dialog_timeline_select_mark_1hour);
		View oneDaySelect = (View) dialogTimelineView
				.findViewById(R.id.dialog_timeline_select_mark_1day);

		fiveMinSelect
				.setVisibility(ts == Timeline.FiveMin ? View.VISIBLE : View.INVISIBLE);
		oneHourSelect
				.setVisibility(ts == Timeline.OneHour ? View.VISIBLE : View.INVISIBLE);
		oneDaySelect.setVisibility(ts == Timeline.OneDay ? View.VISIBLE : View.INVISIBLE);
		TimelineSelectListener listener = new TimelineSelectListener(this, d);
		fiveMin.setOnClickListener(listener);
		oneHour.setOnClickListener(listener);
		oneDay.setOnClickListener(listener);
		d.show();

	}

	
	/**
	 * OrientationHandler receives this activity twice; onPause disables it and onResume enables it
	 * again.
	 */
	private final void initOrientationListener() {
		orientationListener = new OrientationHandler(this, this);
		orientationListener.enable();
	}


	@Override
	public long getCurrentTime() {
		// Returns 0 while there is no controller.
		return playbackController != null ? playbackController.getPlaybackPosition() : 0;
	}

	@Override
	public void onProgress(int progress) {
		// The progress value travels in arg1 and arg2 is 0.
		uiHandler.sendMessage(uiHandler.obtainMessage(msgVolumeUpdate, progress, 0));	
	}

	@Override
	public void onTimeChanged(long playTimestamp) {
		// The formatted text, not the raw time, is carried in obj for the handler.
		Message msg = new Message();
		msg.obj = formatTimestamp(playTimestamp);
		msg.what = msgTimeUpdate;
		uiHandler.sendMessage(msg);
	}
	
	@Override
	public void onTimeAndScale(final long playTimestamp, final Timeline scale) {
		Logger.info(logTag, "onVideoTimeChange Time = " + playTimestamp + " TimelineState = " + scale.name());	
		if(playbackController != null) {
			playbackController.onTimeAndScale(playTimestamp, scale);
		}
	}
	
	/**
	 * Runs a SwitchActivityTask with this activity and the intent; because loadTask is never reset
	 * here, later calls, such as a second back press, do nothing.
	 */
	public void startLoadTask(Intent intent) {
		if(loadTask == null) {
			loadTask = new SwitchActivityTask(this, intent);
			loadTask.execute(new Void[0]);
		}
	}

	@Override
	public void onFrame(final ThreadSafeBitmap frame) {
		// Frames are attached in every state; outside P2P and Relay the only difference is a
		// warning log.
		if(playbackController.getState() == CameraStatus.P2P 
		|| playbackController.getState() == CameraStatus.Relay) {
			surfaceView.attachFrameSource(frame);
		} else {
			Logger.warn(logTag, "Not Live But Frame Bitmap Update");
			surfaceView.attachFrameSource(frame);
		}
	}

	
	@Override
	public void onEvents(ArrayList events, final int eventInd) {
		Logger.info(logTag, "onClick timeline EventList size= " + events.size());
		if (events.size() > 0) {
			final ArrayList clips = new ArrayList<>();
			for (int i = 0; i < events.size(); i++) {
				EventItem event = (EventItem) events.get(i);
				clips.add(ClipViewerIntents.buildClipInfo(getBaseContext(), event));
			}
			ListCache.getInstance().setItems(clips);
			final Intent intent = ClipViewerIntents.newRecordingIntent(getBaseContext(), eventInd);
			startActivity(intent);
			timelineController.suppressNextUpdate();			
			resetVideoZoom();
		}			
	}
	
	/**
	 * Formats in the device's default zone with a 12-hour clock and lowercase am/pm, then appends
	 * the camera channel as the UTC offset: channel 8 gives "(UTC+08:00)" and channel -5 gives
	 * "(UTC-05:00)", since %03d counts the sign in its width.
	 */
	public StringBuffer formatTimestamp(long timestamp) {
		final SimpleDateFormat formatLocal = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a ",
				Locale.US);
		final String localTime = formatLocal.format(new Date(timestamp));
		final StringBuffer msg = new StringBuffer();
		msg.append(localTime.toLowerCase(Locale.US));
		msg.append("(UTC");
		if (camera.getChannel() >= 0) {
			msg.append("+");
			msg.append(String.format("%02d", camera.getChannel()));
		} else {
			msg.append(String.format("%03d", camera.getChannel()));
		}
		msg.append(":00)");
		return msg;
	}
	
	/**
	 * Returns to the main page as a new task through the load task, not through a direct
	 * startActivity.
	 */
	public void backToMain() {
		startLoadTask(new Intent(activity, MainPageActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}
	
	/**
	 * Like formatTimestamp but rendered in the camera's own zone with a 24-hour clock: channel 8
	 * selects GMT+8 and appends " (UTC+08:00)", channel -5 selects GMT-5.
	 */
	public String formatDate(long timestamp) {
		final SimpleDateFormat formatLocal = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
				Locale.US);
		formatLocal.setTimeZone(camera.getChannel() >= 0 ? TimeZone
				.getTimeZone("GMT+" + camera.getChannel()) : TimeZone.getTimeZone("GMT"
				+ camera.getChannel()));
		final String localTime = formatLocal.format(new Date(timestamp));
		final StringBuffer msg = new StringBuffer();
		msg.append(localTime.toLowerCase(Locale.US));
		msg.append(" (UTC");
		if (camera.getChannel() >= 0) {
			msg.append("+");
			msg.append(String.format("%02d", camera.getChannel()));
		} else {
			msg.append(String.format("%03d", camera.getChannel()));
		}
		msg.append(":00)");
		return msg.toString();
	}

	@Override
	public void onStopped() {
		uiHandler.sendEmptyMessage(7);	
	}
	/**
	 * Shifts an instant by the gap between the current camera's zone and the device's: it prints
	 * wall-clock text in GMT plus the channel, then parses that text in the default zone. With
	 * channel 8 and a device on GMT, midnight UTC prints as 08:00 and comes back eight hours
	 * later.
	 */
	public long parseTimestamp(long timestamp) {
		final SimpleDateFormat formatCur = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
				Locale.US);
		final CameraInfo cameraCur = CameraController.getInstance().getCurrentCamera();	
		formatCur.setTimeZone(cameraCur.getChannel() >= 0 ? TimeZone.getTimeZone("GMT+"
				+ cameraCur.getChannel()) : TimeZone.getTimeZone("GMT" + cameraCur.getChannel()));
		final String localTime = formatCur.format(new Date(timestamp));
		final SimpleDateFormat formatLocal = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
				Locale.US);
		Date date = null;
		try {
			date = formatLocal.parse(localTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	@Override
	public void onFinished() {
		Logger.debug(logTag, "onBatteryStatusChagne");
		// An enabled camera gives visibility code 1, which hides the battery row; getSortOrder()
		// is sent as the level in arg2.
		int visibility = camera.isEnabled() ? 1 : 0;
		final int level = camera.getSortOrder();
		uiHandler.sendMessage(uiHandler.obtainMessage(msgBatteryUpdate, visibility, level));
	}


	@Override
	public void finish() {
		// Listeners get code 1 before the activity finishes, on every finish path including the
		// early exit in onCreate.
		EventDispatcher.getInstance().notifyListeners(1);
		super.finish();
	}

	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 // Results are handed to the share helper after the default handling.
	 super.onActivityResult(requestCode, resultCode, data);
	  cameraSettings.forwardActivityResult(requestCode, resultCode, data);
	 }
	
	
	@Override
	public void onBackPressed() {
		// Back first obeys the one-shot exitOnBack flag, then leaves fullscreen, and only
		// otherwise returns to the main page.
		if (exitOnBack) {
			exitOnBack = false;
			super.onBackPressed();
		} else if(isLandscape) {
			exitFullscreen();
		} else {
			backToMain();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Resizes for the new mode, toggles the chrome, then reapplies the pause button's current
		// visibility so the title and status bar match the new orientation.
		resizeVideoViews();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setLayoutVisibility(View.GONE, 0);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setLayoutVisibility(View.VISIBLE, 1);
		}

		if (hideToolsTimer != null) {
			hideToolsTimer.cancel();
		}
		showOrHideVideoTool(pauseImage.getVisibility());

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The share helper is set up first because it takes the saved state.
		cameraSettings = new FacebookShareHelper();
		cameraSettings.initFacebook(this, savedInstanceState);
		setContentView(R.layout.watch_camera);
		activity = this;
		// The camera's alarm callbacks are saved and broadcast only once the store has a context.
		CameraStore.getInstance().setContext(getApplicationContext());
		LoginManager.getInstance().updateNetworkState(this);
		// Keeps the screen on, clears any fullscreen flags and requests orientation 1, which
		// Android reads as portrait.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(1);
		camera = CameraController.getInstance().getCurrentCamera();
		// The receiver is registered before the null check, so onDestroy's unregisterReceiver has
		// a match even when the activity leaves early.
		registerReceiver(networkReceiver, networkReceiver.getIntentFilter());

		// With no current camera the main page is restarted as a new task and onCreate returns
		// before any controller or view exists.
		if (null == camera) {
			startActivity(new Intent(activity, MainPageActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			finish();
			return;
		}

		isLiveOnly = camera.getStoragePlan().intValue() == 0 ? true : false;
		computeVideoSize();
		
		videoPlayer = new FfmpegPlayer();
		videoPlayer.setListener(this);

		// The timeline's data manager is handed to the playback controller, so both work from the
		// same data.
		playbackController = new WatchController(this, videoPlayer);
		timelineController = TimelineController.getInstance(this, null);
		timelineController.setManualMode(isLiveOnly);
		timelineController.releaseData();
		playbackController.setDataManager(timelineController.getDataManager());
		
		// bindViews needs playbackController, bindScrollView needs the views, listeners come after
		// both; showLoading runs last and nothing in onCreate dismisses it.
		bindViews();
		timelineController.bindScrollView(timelineScrollView, timelineContainer);
		timelineController.setCallback(this);
		timelineController.refresh();
		bindListeners();
		initOrientationListener();
		showLoading();
		
	}
	

	
	@Override
	protected void onDestroy() {
		// Each controller is guarded because the early exit in onCreate finishes before either is
		// created.
		if (playbackController != null) {
			playbackController.onDestroy();
		}
		if(timelineController != null) {
			timelineController.clearInstance();
		}

		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}
	
	
	@Override
	protected void onPause() {
		// Releases the timeline, pauses the controller and stops orientation events while the
		// screen is not in the foreground.
		Logger.info(logTag, "onPause");
		if(timelineController != null) {
			timelineController.release();
		}
		if(playbackController != null) {
			playbackController.onPause();
		}
		orientationListener.disable();		
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.info(logTag, "onResume");
		// The controller's thread is started once, and the timeline is told the current status so
		// it matches the controller after a pause.
		if(playbackController != null) {
		playbackController.startThreadOnce();
		}
		if(timelineController != null) {
			timelineController.onCameraStatus(playbackController.getState());
		}
		orientationListener.enable();
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The share helper's state is saved along with the standard instance state.
		cameraSettings.saveState(savedInstanceState);
	}

	/**
	 * Views are resized on every start. The H.264 decoder is started before the activity becomes
	 * visible; WatchController.onDestroy stops it.
	 */
	@Override
	protected void onStart() {
		Logger.info(logTag, "onStart");
		
		// Views are resized before the decoder starts.
		resizeVideoViews();
		if(playbackController != null) {
			playbackController.startDecoder();
		}
		super.onStart();
	}

}
