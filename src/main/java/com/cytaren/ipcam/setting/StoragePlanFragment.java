/*
 * Shows a camera's storage plan as four StoragePlanItem rows indexed 0 to 3, plus usage figures
 * and a save-place label. initData chooses the StoragePlanSetting and creates StorageUsageView and
 * the four items. findViews must come after initData because it assigns text views and the
 * progress bar into those objects, and it hides the scroll bar. refreshViews fills the usage, sets
 * the save-place text, highlights the item whose index equals the mode and shows the scroll bar
 * again. onActivityCreated redirects mode -1 to login and attaches inert touch and click listeners
 * throughout the view tree.
 */
package com.cytaren.ipcam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytaren.ipcam.LoginActivity;
import com.cytaren.ipcam.setting.cameraconfig.StoragePlanSetting;
import com.cytaren.ipcam.util.Timeouts;
import com.abilitycorp.cloudcam.R;

import java.util.ArrayList;
import java.util.List;

public class StoragePlanFragment extends BaseSettingFragment {

	private StoragePlanItem liveOnlyItem ;
	private StoragePlanItem dropboxItem ;
	private StoragePlanItem sevenDaysItem ;
	private StoragePlanItem thirtyDaysItem ;
	private StorageUsageView usageView = null ;
	private TextView savePlaceView ;
	private ScrollView scrollView ;
	/**
	 * Once set, this is kept, so only the first initData call chooses where the settings come
	 * from.
	 */
	private StoragePlanSetting storageSettings = null ;
	/**
	 * The four items in index order 0 to 3, stored in a raw List and cast back to
	 * List<StoragePlanItem> when read.
	 */
	private List planItems = null ;
	private void highlightItem(int p_recMode) {
		// Each item compares its own index with the mode, so mode 2 highlights only the item at
		// index 2 and resets the other three; a mode outside 0 to 3 highlights none.
		for (StoragePlanItem item : (List<StoragePlanItem>)planItems) {
			item.select(p_recMode);
		}
	}
	/**
	 * Visits the view tree depth-first; every view except ImageButtons gets the touch and click
	 * listeners, so ImageButtons keep their own handlers, and each ViewGroup also has all its
	 * children visited.
	 */
	private void attachTouchListeners(View p_view) {
		if(!(p_view instanceof ImageButton)) {
			p_view.setOnTouchListener(new StorageTouchListener(this));
			p_view.setOnClickListener(new StorageClickListener(this));
		}
		if(p_view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) p_view).getChildCount(); i++) {
	            View child = ((ViewGroup) p_view).getChildAt(i);
	            attachTouchListeners(child);
	        }
		}
		
	}
	/**
	 * Clearing first keeps exactly four entries however often this runs; the items are new objects
	 * each time, so their views are only set by a later findViews.
	 */
	private void updateCanGoBack() {
		if(planItems==null) {
			planItems = new ArrayList<StoragePlanItem>() ;
		}
		planItems.clear();
		liveOnlyItem = new StoragePlanItem(this, 0);
		dropboxItem = new StoragePlanItem(this, 1);
		sevenDaysItem = new StoragePlanItem(this, 2);
		thirtyDaysItem = new StoragePlanItem(this, 3);
		planItems.add(liveOnlyItem);
		planItems.add(dropboxItem);
		planItems.add(sevenDaysItem);
		planItems.add(thirtyDaysItem);
	}
	@Override
	protected void initData() {
		if(this.storageSettings==null) {
			// Inside CameraSettingActivity the shared holder supplies the archive settings; any
			// other host must pass arguments holding the plan string under PLAN_MODEL_KEY.
			if (this.getActivity() instanceof CameraSettingActivity) { 
				this.storageSettings = settingsHolder.getArchive();
			} else {
				String f_plan = this.getArguments().getString(StoragePlanSetting.PLAN_MODEL_KEY);
				this.storageSettings = new StoragePlanSetting(this.getActivity(),f_plan);
				this.storageSettings.setStorageInfo(0,1L,1L,1L);
			}
		}
		// Built after the settings are chosen, because it keeps a reference to them.
		usageView = new StorageUsageView(this,storageSettings);
		updateCanGoBack();
	}

	@Override
	protected void findViews() {
		savePlaceView = (TextView) this.getView().findViewById(R.id.tv_camera_setting_storage_plan_save_place);
		usageView.usageText = (TextView) this.getView().findViewById(R.id.tv_camera_setting_storage_plan_useage);
		usageView.tooMuchUsageView = (TextView) this.getView().findViewById(R.id.tv_camera_setting_storage_plan_useage_too_more);
		liveOnlyItem.descView = (TextView) this.getView().findViewById(R.id.tv_camera_setting_storage_plan_live_only_desc);
		liveOnlyItem.titleView = (TextView) this.getView().findViewById(R.id.tv_camera_setting_storage_plan_live_only_title);
		dropboxItem.descView = (TextView) this.getView().findViewById(R.id.tv_camera_setting_storage_plan_dropbox_desc);
		dropboxItem.titleView = (TextView) this.getView().findViewById(R.id.tv_camera_setting_storage_plan_dropbox_title);
		sevenDaysItem.descView = (TextView) this.getView().findViewById(R.id.tv_camera_setting_storage_plan_seven_days_desc);
		sevenDaysItem.titleView = (TextView) this.getView().findViewById(R.id.tv_camera_setting_storage_plan_seven_days_title);
		thirtyDaysItem.descView = (TextView) this.getView().findViewById(R.id.tv_camera_setting_storage_plan_thirty_days_desc);
		thirtyDaysItem.titleView = (TextView) this.getView().findViewById(R.id.tv_camera_setting_storage_plan_thirty_days_title);
		usageView.usageBar = (ProgressBar) this.getView().findViewById(R.id.pb_camera_setting_storage_percent);
		scrollView = (ScrollView) this.getView().findViewById(R.id.sv_setting_storage);
		// The scroll bar stays hidden until refreshViews calls showScrollBar.
		this.initFragment();
	}

	@Override
	protected void createListeners() {
	}

	@Override
	protected void bindListeners() {
	}

	@Override
	protected void refreshViews() {
		// Needs the usage views assigned in findViews before it runs.
		usageView.updateUsage();
		savePlaceView.setText(this.storageSettings.getStatusText());
		this.highlightItem(this.storageSettings.getMode());
		this.showScrollBar();
	}
	
	public void initFragment() {
		this.scrollView.setVerticalScrollBarEnabled(false);
	}
	
	public void showScrollBar() {
		this.scrollView.setVerticalScrollBarEnabled(true);
		// Sets how long the scroll bar stays before fading, using Timeouts.DEFAULT_TIMEOUT_MS.
		this.scrollView.setScrollBarDefaultDelayBeforeFade(Timeouts.DEFAULT_TIMEOUT_MS);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// storageSettings is read here, so initData must already have set it; mode -1 sends the
		// user to the login screen.
		if (storageSettings.getMode() == -1) {
			this.startActivity(new Intent(this.getActivity(),
					LoginActivity.class));
			this.getActivity().finish();
		}
		initBackButton();
		// getView is available here because onCreateView has already returned the inflated layout.
		this.attachTouchListeners(this.getView());
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_camera_setting_storage_plan, container,
				false);
	}

}
