/*
 * One pager page that previews and plays a single clip in a VideoView with a title, play button,
 * seek bar and time labels. onActivityCreated fetches the clip from ClipViewerActivity by
 * position, then binds views, fills them and attaches listeners. startPlayback either resumes a
 * prepared video or runs ClipVideoLoadTask, after which VideoPreparedListener starts a one-second
 * progress timer and calls resumePlayback. Refreshes go through uiHandler messages 1 to 3, and a
 * 60-second timeout guards the loading dialog. Landscape sets isFullScreen and overlays controls
 * that fade after 3 seconds.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.widget.CustomToast;
import com.cytaren.ipcam.widget.LoadingDialogFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimeZone;

public class VideoItemFragment extends Fragment implements View.OnClickListener {

	TextView nowTimeText;
	TextView totalTimeText;
	SeekBar timeBar;
	ImageView previewImage;

	/**
	 * Message codes that VideoItemHandler understands: 1 refreshes progress, 2 the play/pause
	 * icon, 3 the video size.
	 */
	private static final int MSG_UPDATE_PROGRESS = 1;

	private static final int MSG_UPDATE_PLAY_STATE = 2;

	private static final int MSG_UPDATE_LAYOUT = 3;

	/**
	 * Delay before controls fade out during playback. VideoSeekBarListener repeats the same value
	 * as 3000L.
	 */
	private static final int CONTROL_HIDE_DELAY_MS = 3000;

	private static String POSITION_KEY = "position";

	static String TAG = "VideoItemFragment";

	private TextView titleNamePortrait;

	private TextView titleNameLandscape;

	private ImageView titleIcon;

	VideoView videoView;

	ImageView pauseButton;

	private ImageView fullscreenButton;

	private RelativeLayout titleBar;

	private RelativeLayout controlBar;

	private RelativeLayout body;

	ClipViewerInfo clipInfo;

	/**
	 * Created by VideoPreparedListener only when null, and cancelled and nulled in onPause. A
	 * preparation after a pause therefore starts a new timer.
	 */
	Timer progressTimer;

	private ClipVideoLoadTask videoLoadTask = null;

	/**
	 * Set only in onConfigurationChanged: true for landscape, false for portrait. It decides the
	 * video size, where the control bar sits and which controls fade.
	 */
	boolean isFullScreen = false;

	/**
	 * Video length in ms taken in onPrepared. It stays 0 until then, so formatTime uses mm:ss
	 * before that point.
	 */
	long duration = 0;

	private boolean autoPlay = false;

	String videoUrl = null;

	Dialog loadingDialog = null;

	private CountDownTimer loadingTimeout = null;

	/**
	 * Becomes true once onActivityCreated finds the clip. Until then, onPause skips view work and
	 * setUserVisibleHint only records visibility.
	 */
	private boolean dataLoaded = false;

	private boolean wasVisibleBeforeLoad = false;

	private int position;

	/**
	 * Set in onPrepared and cleared in onPause, where the video URI is dropped. When it is false,
	 * startPlayback loads the video again.
	 */
	boolean prepared = false;

	private boolean wasPlayingOnPause = false;

	/**
	 * Normal-layout video width, computed in bindViews from 28/30 of the shorter screen edge and
	 * paired with a 16:9 height.
	 */
	private int portraitWidth;

	private int portraitHeight;

	/**
	 * Built during field initialisation, so it handles messages on the thread that constructs the
	 * fragment.
	 */
	Handler uiHandler = new VideoItemHandler(this);

	private MediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);

	private MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(
			this);

	private MediaPlayer.OnCompletionListener completionListener = new VideoCompletionListener(
			this);

	private SeekBar.OnSeekBarChangeListener seekBarListener = new VideoSeekBarListener(
			this);

	Runnable hideControlsTask = new HideControlsTask(this);

	Runnable showControlsTask = new ShowControlsTask(this);

	/**
	 * Empty constructor for framework recreation. onActivityCreated then takes position from the
	 * saved state.
	 */
	public VideoItemFragment() {
	}

	public VideoItemFragment(int position, Boolean autoPlay) {
		this.position = position;
		this.autoPlay = autoPlay;
	}

	/**
	 * The pattern follows the field duration, not ms. Below 3600000 it is mm:ss, so 125000 formats
	 * as 02:05. UTC keeps any local zone offset out of the result.
	 */
	String formatTime(long ms) {
		String pattern = (duration < 3600000L) ? "mm:ss" : "HH:mm:ss";
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(ms));
	}

	/**
	 * Applies the full-screen layout. The portrait title bar goes away, padding and frame colour
	 * are dropped, and the landscape title, control bar and pause button take the given
	 * visibility. While playing, the auto-hide is restarted so controls fade 3 seconds later.
	 */
	private void setControlsVisibility(int visibility) {
		titleBar.setVisibility(View.GONE);
		body.setPadding(0, 0, 0, 0);
		body.setBackgroundColor(Color.BLACK);
		titleNameLandscape.setVisibility(visibility);
		controlBar.setVisibility(visibility);
		pauseButton.setVisibility(visibility);

		updateVideoSize();
		updateControlBarLayout();

		fullscreenButton
				.setImageResource(R.drawable.camera_video_play_collapse_selector);
		if (isVideoPlaying()) {
			uiHandler.removeCallbacks(hideControlsTask);
			uiHandler.postDelayed(hideControlsTask, CONTROL_HIDE_DELAY_MS);
		}
	}

	final void showToast(int resId) {
		CustomToast toast = new CustomToast(getActivity(), getString(resId));
		toast.show();
	}

	/**
	 * Must run after onCreateView, since every lookup goes through getView(). Division runs before
	 * multiplication, so a 1080 edge gives a title bar of 1080/10*8 = 864, portraitWidth
	 * 1080/30*28 = 1008 and portraitHeight 1008/16*9 = 567.
	 */
	private void bindViews() {
		titleNamePortrait = (TextView) getView().findViewById(
				R.id.video_item_title_name_por);
		titleNameLandscape = (TextView) getView().findViewById(
				R.id.video_item_title_name_lan);
		titleIcon = (ImageView) getView().findViewById(
				R.id.video_item_title_icon_por);
		pauseButton = (ImageView) getView().findViewById(
				R.id.video_item_pause);
		previewImage = (ImageView) getView().findViewById(
				R.id.video_itme_preview);
		videoView = (VideoView) getView().findViewById(
				R.id.video_item_videoview);
		timeBar = (SeekBar) getView().findViewById(R.id.video_item_time_bar);
		nowTimeText = (TextView) getView().findViewById(
				R.id.video_item_now_time);
		totalTimeText = (TextView) getView().findViewById(
				R.id.video_item_totle_time);
		fullscreenButton = (ImageView) getView().findViewById(
				R.id.video_item_fullscreen);
		titleBar = (RelativeLayout) getView().findViewById(
				R.id.video_item_title_bar_por);
		controlBar = (RelativeLayout) getView().findViewById(
				R.id.video_item_control_bar);
		body = (RelativeLayout) getView().findViewById(R.id.video_item_body);

		Point point = new Point();

		getActivity().getWindowManager().getDefaultDisplay().getSize(point);
		int minEdge = (point.x < point.y) ? point.x : point.y;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar
				.getLayoutParams();
		params.width = minEdge / 10 * 8;

		titleBar.setLayoutParams(params);

		portraitWidth = minEdge / 30 * 28;
		portraitHeight = portraitWidth / 16 * 9;
	}

	/**
	 * An iconResId of -1 means no icon, so the icon view is removed. The layout follows the
	 * activity's current full-screen state. The total time uses clipInfo.durationMs until
	 * onPrepared replaces it with the player's duration.
	 */
	private void populateData() {
		titleNamePortrait.setText(clipInfo.title);
		titleNameLandscape.setText(String.valueOf(clipInfo.cameraName) + " - "
				+ clipInfo.title);
		titleNameLandscape.setVisibility(View.INVISIBLE);

		if (clipInfo.iconResId != -1)
			titleIcon.setImageResource(clipInfo.iconResId);
		else
			titleIcon.setVisibility(View.GONE);

		new ThumbnailLoadTask(this).execute(new Void[0]);

		if (((ClipViewerActivity) getActivity()).isFullscreen()) {
			setControlsVisibility(pauseButton.getVisibility());
		} else {
			showNormalLayout();
		}

		totalTimeText.setText(formatTime(clipInfo.durationMs));
		nowTimeText.setText(formatTime(0));
	}

	private void bindListeners() {
		pauseButton.setOnClickListener(this);
		fullscreenButton.setOnClickListener(this);
		videoView.setOnErrorListener(errorListener);
		videoView.setOnPreparedListener(preparedListener);
		videoView.setOnCompletionListener(completionListener);
		body.setOnClickListener(this);
		timeBar.setOnSeekBarChangeListener(seekBarListener);
	}

	private void togglePlayback() {
		if (isVideoPlaying()) {
			pausePlayback();
		} else {
			startPlayback();
		}
	}

	/**
	 * Starts the loading timeout before either path, so a quick resume and a fresh load are both
	 * covered. A prepared video resumes at once; otherwise playback continues from onPrepared
	 * after ClipVideoLoadTask.
	 */
	private void startPlayback() {
		videoView.setVisibility(View.VISIBLE);

		startLoadingTimeout();

		if (prepared) {
			resumePlayback();
		} else {
			videoLoadTask = new ClipVideoLoadTask(this);
			videoLoadTask.execute(new Void[0]);
		}
	}

	/**
	 * Cancels the pending auto-hide so the controls stay up while paused.
	 */
	private void pausePlayback() {
		uiHandler.removeCallbacks(hideControlsTask);

		videoView.pause();
		uiHandler.sendEmptyMessage(MSG_UPDATE_PLAY_STATE);
	}

	/**
	 * Shows the loading dialog, which PlaybackTimerTask closes on the first tick that finds the
	 * video playing. It then hides the preview and schedules the controls to fade after 3 seconds.
	 */
	final void resumePlayback() {
		showLoadingDialog();
		videoView.start();
		previewImage.setVisibility(View.GONE);
		uiHandler.sendEmptyMessage(MSG_UPDATE_PLAY_STATE);
		uiHandler.removeCallbacks(hideControlsTask);
		uiHandler.postDelayed(hideControlsTask, CONTROL_HIDE_DELAY_MS);
	}

	final void updatePlayButtonIcon() {
		if (isVideoPlaying()) {
			pauseButton.setImageResource(R.drawable.pause);
		} else {
			pauseButton.setImageResource(R.drawable.play);
		}
	}

	/**
	 * Maps the position onto the 0-100 scale that VideoSeekBarListener maps back. For example,
	 * 30000 ms into a 120000 ms clip gives 30000*100/120000 = 25. A position of 0 or less resets
	 * the clock and bar.
	 */
	final void updateProgress() {
		if (videoView.getCurrentPosition() > 0) {
			this.nowTimeText.setText(formatTime((long) videoView
					.getCurrentPosition()));
			int progress = (videoView.getCurrentPosition() * 100)
					/ videoView.getDuration();
			timeBar.setProgress(progress);
		} else {
			this.nowTimeText.setText(formatTime(0));
			timeBar.setProgress(0);
		}
	}

	/**
	 * Closes any earlier dialog first, so only one is tracked. Touches outside do not cancel it.
	 * An exception from show() is ignored, and loadingDialog stays set.
	 */
	final void showLoadingDialog() {
		dismissLoadingDialog();
		loadingDialog = LoadingDialogFactory.createLoadingDialog(getActivity(),
				getString(R.string.loading_dialog));
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnKeyListener(new LoadingKeyListener(this));

		try {
			loadingDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Does nothing when no dialog is held; otherwise it dismisses a showing dialog and clears the
	 * reference.
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
	}

	/**
	 * Restores the framed portrait layout with the title bar and control bar fixed in place, so
	 * the pending auto-hide is cancelled. The pause button is removed and comes back only when the
	 * video is not playing; 0 is View.VISIBLE.
	 */
	private void showNormalLayout() {
		uiHandler.removeCallbacks(hideControlsTask);

		titleBar.setVisibility(View.VISIBLE);
		controlBar.setVisibility(View.VISIBLE);
		body.setPadding(1, 1, 1, 1);
		body.setBackgroundColor(Color.rgb(181, 171, 142));
		titleNameLandscape.setVisibility(View.GONE);
		pauseButton.setVisibility(View.GONE);

		updateVideoSize();
		updateControlBarLayout();

		fullscreenButton
				.setImageResource(R.drawable.camera_video_play_expand_selector);

		if (!isVideoPlaying()) {
			this.pauseButton.setVisibility(0);
		}
	}

	/**
	 * Gives the body and the VideoView the same size, either the 16:9 portrait size or the full
	 * display, and fixes the surface buffer to match. VideoItemHandler ignores the returned
	 * height.
	 */
	final int updateVideoSize() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) body
				.getLayoutParams();
		if (!isFullScreen) {
			params.width = portraitWidth;
			params.height = portraitHeight;
		} else {
			Display display = getActivity().getWindowManager()
					.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			params.width = size.x;
			params.height = size.y;
		}

		body.setLayoutParams(params);

		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) videoView
				.getLayoutParams();
		params2.width = params.width;
		params2.height = params.height;

		videoView.setLayoutParams(params2);
		videoView.getHolder().setFixedSize(params.width, params.height);

		return params.height;
	}

	/**
	 * In full screen the bar is pinned to the parent's bottom over the video. Otherwise that rule
	 * is removed and the bar sits below the body.
	 */
	private void updateControlBarLayout() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) controlBar
				.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				isFullScreen ? RelativeLayout.TRUE : 0);
		params.addRule(RelativeLayout.BELOW, isFullScreen ? -1 : R.id.video_item_body);
		controlBar.setLayoutParams(params);
	}

	/**
	 * The pause button's visibility is the switch. When visible, everything fades out over 500 ms;
	 * otherwise everything is shown. The title and control bar follow only in full screen.
	 */
	final void toggleControlsVisibility() {
		if (this.pauseButton.getVisibility() == View.VISIBLE) {
			pauseButton.clearAnimation();
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(500);
			pauseButton.setAnimation(animation);
			if (isFullScreen) {
				titleNameLandscape.setAnimation(animation);
				controlBar.setAnimation(animation);
			}
			animation.start();
			pauseButton.setVisibility(View.INVISIBLE);
			if (isFullScreen) {
				titleNameLandscape.setVisibility(View.INVISIBLE);
				controlBar.setVisibility(View.INVISIBLE);
			}
		} else {
			pauseButton.setVisibility(View.VISIBLE);
			if (isFullScreen) {
				titleNameLandscape.setVisibility(View.VISIBLE);
				controlBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Cancelling before toggling makes a tap restart the 3-second countdown. A new countdown is
	 * posted only while playing.
	 */
	private void onBodyTapped() {
		uiHandler.removeCallbacks(hideControlsTask);
		toggleControlsVisibility();
		if (isVideoPlaying()) {
			uiHandler.postDelayed(hideControlsTask, CONTROL_HIDE_DELAY_MS);
		}
	}

	// Gives up on loading if playback has not started within a minute
	private void startLoadingTimeout() {
		// Cancelling first means a restart never leaves two countdowns running.
		cancelLoadingTimeout();
		loadingTimeout = new LoadingTimeoutTimer(this, 60000L, 1000L).start();
	}

	final void cancelLoadingTimeout() {
		if (loadingTimeout != null) {
			loadingTimeout.cancel();
			loadingTimeout = null;
		}
	}

	/**
	 * Reports false instead of throwing when the player's state does not allow isPlaying.
	 */
	public boolean isVideoPlaying() {
		boolean result = false;
		try {
			result = this.videoView.isPlaying();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Restores position from saved state, since the empty constructor leaves it at 0. Setup runs
	 * as views, data, listeners, size, because each step uses views that bindViews set. A size
	 * refresh is repeated after 500 ms. Auto-play starts here only if setUserVisibleHint recorded
	 * the page as visible before loading.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt(POSITION_KEY);
		}

		clipInfo = ((ClipViewerActivity) getActivity()).getClipInfo(position);
		if (clipInfo != null) {
			dataLoaded = true;

			bindViews();
			populateData();
			bindListeners();
			updateVideoSize();

			uiHandler.sendEmptyMessageDelayed(MSG_UPDATE_LAYOUT, 500L);

			if (wasVisibleBeforeLoad) {
				if (autoPlay) {
					startPlayback();
				}
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_item_pause:
			togglePlayback();
			break;
		case R.id.video_item_fullscreen:
			((ClipViewerActivity) getActivity()).toggleFullscreen();
			break;
		case R.id.video_item_body:
			onBodyTapped();
			break;
		}
	}

	/**
	 * Portrait restores the normal layout. Landscape switches to full screen, and all overlay
	 * controls take the pause button's current visibility.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			isFullScreen = false;
			showNormalLayout();
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isFullScreen = true;
			boolean controlVisiable = this.controlBar.getVisibility() == View.VISIBLE;
			setControlsVisibility(pauseButton.getVisibility());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.video_item, null);
	}

	/**
	 * Stops everything that could outlive the fragment: the progress timer, a running load task,
	 * the dialog and the countdown.
	 */
	@Override
	public void onDestroy() {
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		if (videoLoadTask != null
				&& videoLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			videoLoadTask.cancel(true);
		}
		dismissLoadingDialog();
		cancelLoadingTimeout();

		super.onDestroy();
	}

	/**
	 * Clearing the URI drops the video and resetting prepared makes the next startPlayback load it
	 * again. The playing state is kept for onResume. Before data is loaded, only the super call
	 * runs.
	 */
	@Override
	public void onPause() {
		if (!dataLoaded) {
			super.onPause();
			return;
		}
		wasPlayingOnPause = isVideoPlaying();
		prepared = false;
		videoView.setVideoURI(null);

		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}

		previewImage.setVisibility(View.VISIBLE);

		dismissLoadingDialog();
		cancelLoadingTimeout();
		super.onPause();
	}

	/**
	 * Restarts only a video that was playing at the last pause; on the first resume the flag is
	 * false.
	 */
	@Override
	public void onResume() {
		if (wasPlayingOnPause) {
			startPlayback();
		}
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(POSITION_KEY, position);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Before data is loaded, the flag is only stored for onActivityCreated. Afterwards, becoming
	 * visible auto-plays if enabled. Leaving the page pauses a playing video, keeps the play
	 * button visible and shows the preview again.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (!dataLoaded) {
			wasVisibleBeforeLoad = isVisibleToUser;
		} else {
			if (isVisibleToUser) {
				if (autoPlay) {
					startPlayback();
				}
			} else {
				if (videoView != null && isVideoPlaying()) {
					pausePlayback();
					pauseButton.setVisibility(View.VISIBLE);
				}
				previewImage.setVisibility(View.VISIBLE);
				videoView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
