/*
 * Shows the user's cameras in a grid and turns camera-manager callbacks into UI updates.
 * onActivityCreated builds a CameraManager with this fragment as its CameraListener and wraps it
 * in a SoundControlWrapper. It then wires the views and listeners and shows the loading overlay.
 * Each listener callback posts a message code to uiHandler, which runs on the main looper, so
 * loading, refresh and empty-state changes happen on the UI thread whichever thread calls back.
 * onPause and onResume save the camera list to AppCache, pause and resume the primary executor,
 * and cancel or reschedule snapshot refreshes.
 */
package com.cytaren.ipcam.mainpage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cytaren.ipcam.CacheFolder;
import com.cytaren.ipcam.MyApplication;
import com.cytaren.ipcam.camera.CameraController;
import com.cytaren.ipcam.camera.CameraInfo;
import com.cytaren.ipcam.camera.CameraListener;
import com.cytaren.ipcam.camera.CameraManager;
import com.cytaren.ipcam.camera.ExecutorManager;
import com.cytaren.ipcam.camera.SoundControlWrapper;
import com.cytaren.ipcam.data.AppCache;
import com.cytaren.ipcam.watchingpage.WatchCameraActivity;
import com.cytaren.ipcam.widget.ControlCallback;
import com.cytaren.ipcam.widget.LoadingDialogFactory;
import com.cytaren.ipcam.widget.LoadingOverlay;
import com.abilitycorp.cloudcam.R;

import java.util.ArrayList;

public class CameraListFragment extends Fragment implements CameraListener {
	/**
	 * Used as the log tag.
	 */
	String className = getClass().getSimpleName();

	GridView cameraGrid;
	CameraGridAdapter cameraAdapter;
	private LinearLayout headLayout;
	DragPanelController cameraListPresenter;
	private ValueCallback hostListener;
	/**
	 * Mirrors the grid's enabled state; setLoading keeps the two in step.
	 */
	boolean gridEnabled;
	private Dialog loadingDialog;
	/**
	 * Codes posted to uiHandler with sendEmptyMessage, so the messages carry no arguments beyond
	 * the code.
	 */
	private final int MSG_REFRESH_SNAPSHOT = 1011;
	private final int MSG_SHOW_EMPTY = 1013;
	private final int MSG_RESERVED = 1014;
	private final int MSG_STOP_REFRESH = 1007;
	private final int MSG_HIDE_LOADING = 1008;
	private CameraManager cameraController;
	/**
	 * onResume reads this after a pause: MainRefreshTask starts only while it is false.
	 */
	boolean cameraLoaded = false;
	/**
	 * True between onPause and the next onResume; while it is set, onCamerasChanged queues no
	 * snapshot refresh.
	 */
	private boolean paused;
	/**
	 * Counts TIMEOUT errors seen while the loading overlay shows; reset to zero as soon as it
	 * passes one.
	 */
	private int timeoutCount = 0;
	private boolean initialized = false;
	SoundControlWrapper cameraManager;
	private ControlCallback loadingView = null;
	private ViewGroup rootLayout = null;
	Button addCameraButton = null;
	/**
	 * Bound to the main looper, so messages sent from any thread are handled on the UI thread.
	 */
	Handler uiHandler = new MainHandler(this, Looper.getMainLooper());

	String getResourceText(int paramInt) {
		return getResources().getString(paramInt).toString();
	}

	/**
	 * Stores the camera in the CameraController singleton and closes any loading dialog before
	 * starting WatchCameraActivity; finishing the host afterwards takes the main page off the back
	 * stack.
	 */
	void openCamera(CameraInfo cameraInfo) {
		CameraController.getInstance().setCurrentCamera(cameraInfo);
		dismissLoadingDialog();
		Intent localIntent = new Intent(getActivity(), WatchCameraActivity.class);
		startActivity(localIntent);
		getActivity().finish();
	}

	/**
	 * Shows or hides the overlay and disables or enables the grid together, so cameras can't be
	 * tapped while loading; initViews must have run first, because loadingView and cameraGrid
	 * start null.
	 */
	void setLoading(boolean isLoading) {
		if (isLoading) {
			this.loadingView.onShow();
			this.gridEnabled = false;
			this.cameraGrid.setEnabled(false);
		} else {
			this.loadingView.onHide();
			this.gridEnabled = true;
			this.cameraGrid.setEnabled(true);
		}
	}

	/**
	 * Needs the fragment's view, so it can only run after onCreateView; the adapter is built from
	 * cameraController, which onActivityCreated creates first.
	 */
	private void initViews() {
		cameraAdapter = new CameraGridAdapter(getActivity(), this.cameraController);
		cameraGrid = ((GridView) getView().findViewById(R.id.list_cameras));
		emptyLayout = ((RelativeLayout) getView()
				.findViewById(R.id.empty_layout));
		addCameraButton = ((Button) getView()
				.findViewById(R.id.empty_add_camera));
		this.addCameraButton.setOnClickListener(new ZeroConfigClickListener(this));
		cameraGrid.setAdapter(cameraAdapter);
		cameraGrid.setScrollBarDefaultDelayBeforeFade(2000);
		headLayout = (LinearLayout) getView().findViewById(
				R.id.head);
		rootLayout = ((ViewGroup) getView().findViewById(R.id.rl_main));
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The overlay is inflated from the loading layout into rl_main; setLoading drives it.
		loadingView = new LoadingOverlay(layoutInflater,
				R.layout.initalize_loading, rootLayout);
		// The host must be a MainPageActivity, since its title bar layout is passed in; panel
		// events go to a MainRefreshListener that holds this fragment.
		cameraListPresenter = new DragPanelController(this.cameraGrid,
				((MainPageActivity) getActivity()).getTitleBarLayout(),
				headLayout, null);
		cameraListPresenter.setPanelListener(new MainRefreshListener(this));

	}

	private void setupCallbacks() {
		// The host activity must implement ValueCallback or this cast throws; onPendingCount
		// forwards counts to it.
		hostListener = (ValueCallback) getActivity();
		CameraClickListener cCallback = new CameraClickListener(this);
		cameraAdapter.setClickListener(cCallback);
	}

	@Override
	public void onCameraListReady() {

		Log.d(this.className, "onSetCameraList size = " + cameraGrid.getCount());
		// Loading is hidden and a snapshot refresh queued every time; the empty view is queued
		// only when the adapter holds no cameras.
		uiHandler.sendEmptyMessage(MSG_HIDE_LOADING);
		uiHandler.sendEmptyMessage(MSG_REFRESH_SNAPSHOT);
		if (cameraAdapter.getCount() == 0)
			uiHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
	}

	@Override
	public void onPendingCount(int status) {
		// In MainPageActivity this stores the count and updates the notification badge.
		hostListener.onValueChanged(status);
	}

	/**
	 * On TIMEOUT while the overlay shows, the first timeout is only counted; the second hides
	 * loading, shows the empty view and resets the count, so counts run 1, 2 (act, back to 0), 1.
	 * stopAll runs on every timeout. RESPONSE_NULL hides loading and shows the empty view without
	 * stopping anything; any other code hides loading and stops all. statusCode must not be null.
	 */
	@Override
	public void onError(String statusCode) {
		if (statusCode.equals("TIMEOUT")) {
			if (this.loadingView.isShowing()) {

				this.timeoutCount += 1;
				Log.d(this.className, "Time out count = " + this.timeoutCount);
				if (this.timeoutCount > 1) {
					uiHandler.sendEmptyMessage(MSG_HIDE_LOADING);
					this.uiHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
					this.timeoutCount = 0;
				}
			}
			this.cameraManager.stopAll();
		} else if (statusCode.equals("RESPONSE_NULL")) {
			uiHandler.sendEmptyMessage(MSG_HIDE_LOADING);
			uiHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
		} else {
			uiHandler.sendEmptyMessage(MSG_HIDE_LOADING);
			this.cameraManager.stopAll();
		}
	}

	@Override
	public void onCamerasUpdated(ArrayList cameras) {
		// Hides loading and hands the new list to the sound wrapper.
		uiHandler.sendEmptyMessage(MSG_HIDE_LOADING);
		cameraManager.playSoundList(cameras);
	}

	@Override
	public void onCamerasChanged() {
		Log.d(this.className, "onRefreshSnapshot");
		if (!paused)
			uiHandler.sendEmptyMessage(MSG_REFRESH_SNAPSHOT);
	}

	@Override
	public void onImageLoaded(final String paramString) {
		this.cameraAdapter.removeCachedKey(paramString);
	}

	@Override
	public void onSyncComplete() {
		uiHandler.sendEmptyMessage(MSG_STOP_REFRESH);
	}

	public void showLoadingDialog(String paramString) {
		// An earlier dialog is closed first, so loadingDialog only ever holds one; the user can't
		// cancel it, so dismissLoadingDialog must close it.
		dismissLoadingDialog();
		loadingDialog = LoadingDialogFactory.createLoadingDialog(getActivity(),
				getString(R.string.loading_dialog));
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	@Override
	public void onNoResponse() {
		uiHandler.sendEmptyMessage(MSG_HIDE_LOADING);
		this.uiHandler.sendEmptyMessage(MSG_SHOW_EMPTY);
	}

	/**
	 * Null-safe and repeatable: the reference is cleared after dismissing, so a second call does
	 * nothing.
	 */
	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: the manager must exist before initViews builds the adapter from it, and
		// initViews must run before setupCallbacks and setLoading, which use the adapter, grid and
		// overlay.
		cameraController = new CameraManager(this, getActivity());
		cameraManager = new SoundControlWrapper(cameraController);
		Point size = new Point();
		getActivity().getWindowManager().getDefaultDisplay().getSize(size);
		int width = size.x;
		// Passes half the screen width, e.g. 540 on a display 1080 pixels wide.
		cameraController.setSelectedIndex(width / 2);
		initViews();
		setupCallbacks();
		setLoading(true);
		// The add-camera button stays disabled while loading.
		addCameraButton.setEnabled(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.camera_list, null);
	}

	RelativeLayout emptyLayout;

	@Override
	public void onDestroy() {
		super.onDestroy();
		((MyApplication) getActivity().getApplication()).getComponent().clearFolder(
				CacheFolder.Camera);
	}

	@Override
	public void onPause() {
		super.onPause();
		this.paused = true;
		// The camera list is saved to AppCache before pausing; onResume reads its size to decide
		// whether to schedule a refresh.
		AppCache.getInstance().setAlarmList(
				this.cameraController.getCameras());
		// Drops pending snapshot refreshes so none run while paused; onResume queues a new one.
		this.uiHandler.removeMessages(MSG_REFRESH_SNAPSHOT);
		ExecutorManager.getInstance().pausePrimary();
	}

	@Override
	public void onResume() {
		super.onResume();
		setLoading(true);
		addCameraButton.setEnabled(false);
		ExecutorManager.getInstance().setPrimaryPaused(false);
		Log.d(className,
				"on resume size = "
						+ AppCache.getInstance()
								.getAlarmList().size());
		// After a real pause, MainRefreshTask reloads only if cameras have not loaded. On the
		// first resume after creation, paused is still false, so pauseSound runs instead.
		if (paused) {
			if (!cameraLoaded)
				new MainRefreshTask(this)
						.execute(new String[] { "" });
		} else {
			cameraManager.pauseSound();
		}
		// With a non-empty saved list, a snapshot refresh is queued 5000 ms later.
		if (AppCache.getInstance().getAlarmList()
				.size() != 0)
			this.uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_SNAPSHOT, 5000L);

		// Cleared last so the branch above can still see whether a pause happened.
		paused = false;
	}

	/**
	 * Becoming visible refreshes at once, and being hidden cancels pending refreshes; uiHandler is
	 * set by a field initializer, so it exists even if this runs before the view is created.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser)
			uiHandler.sendEmptyMessage(MSG_REFRESH_SNAPSHOT);
		else
			uiHandler.removeMessages(MSG_REFRESH_SNAPSHOT);
	}

}
