/*
 * Settings screen for a camera's recording plan: it switches between continuous (3) and scheduled
 * (4) recording and shows the week schedule as seven day charts. initData builds a
 * SchedulePresenter around the motion settings and the main-thread RecordingPlanHandler. That
 * handler receives RequestType messages and either reapplies the mode to the radio buttons or
 * redraws the charts held by WeekChartController. Radio changes go through RecordingModeListener.
 * The edit button and long-pressed charts open EditScheduleActivity with request code 0, and
 * onActivityResult then asks the presenter for the schedule again.
 */
package com.cytaren.ipcam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytaren.ipcam.LoginActivity;
import com.cytaren.ipcam.setting.request.SchedulePresenter;
import com.cytaren.ipcam.setting.cameraconfig.RecordingPlanSetting;
import com.cytaren.ipcam.setting.recordingplan.EditDayChartView;
import com.abilitycorp.cloudcam.R;

public class RecordingPlanFragment extends BaseSettingFragment {
	private LinearLayout scheduleLayout ;
	private LinearLayout supportedLayout ;
	private LinearLayout unsupportedLayout ;
	private RadioGroup modeGroup ;
	private RadioButton continuousRadio ;
	private RadioButton scheduledRadio ;
	private Button editButton ;
	/**
	 * Created with the fragment as a back reference; its chart fields stay null until findViews
	 * assigns them.
	 */
	WeekChartController chartController = new WeekChartController(this);
	private RadioGroup.OnCheckedChangeListener modeListener ;
	/**
	 * Both settings and controller stay null until initData runs.
	 */
	RecordingPlanSetting settings = null ;
	SchedulePresenter controller = null ;
	public RecordingPlanFragment() {
		super();
		// Bound to the main looper so its messages run on the UI thread and may touch views.
		handler = new RecordingPlanHandler(this,Looper.getMainLooper());
	}
	// 3 = continuous recording, 4 = scheduled recording
	void setMode(int mod) {
		// Any mode other than 4, including 0, hides the schedule charts and checks the continuous
		// button.
		if(mod == 4){
			this.scheduleLayout.setVisibility(View.VISIBLE);
			// Once bindListeners has run, changing the checked button here also fires
			// RecordingModeListener, which sets the matching schedule type and records the action
			// time.
			this.scheduledRadio.setChecked(true);
		} else {
			this.scheduleLayout.setVisibility(View.GONE);
			this.continuousRadio.setChecked(true);
		} 
	}
	/**
	 * Exactly one of the supported and unsupported layouts is visible after each call.
	 */
	private void showSupportedLayout(boolean show) {
		if(show) {
			this.unsupportedLayout.setVisibility(View.GONE);
			this.supportedLayout.setVisibility(View.VISIBLE);
		}else {
			this.unsupportedLayout.setVisibility(View.VISIBLE);
			this.supportedLayout.setVisibility(View.GONE);
		}
	}
	@Override
	protected void initData() {
		// settingsHolder must be filled before this runs. Every later step uses settings and
		// controller.
		this.settings = settingsHolder.getMotion();
		this.controller = new SchedulePresenter(settings,handler);
		
		// fall back to continuous recording when no mode is set
		if(settings.getMode() == 0) {
			controller.setScheduleType(3);
		}
	}



	@Override
	protected void findViews() {
		this.scheduleLayout = (LinearLayout) getView().findViewById(R.id.ll_camera_setting_recording_schedule) ;
		this.supportedLayout = (LinearLayout)this.getView().findViewById(R.id.ll_camera_setting_recording_main_suported);
		this.unsupportedLayout = (LinearLayout)this.getView().findViewById(R.id.ll_camera_setting_recording_main_no_suported);
		this.modeGroup = (RadioGroup)this.getView().findViewById(R.id.rg_camera_setting_recording_mode_group);
		this.continuousRadio = (RadioButton)this.getView().findViewById(R.id.rb_camera_camera_setting_recording_continuous);
		this.scheduledRadio = (RadioButton) this.getView().findViewById(R.id.rb_camera_setting_recording_scheduled);
		this.editButton = (Button)this.getView().findViewById(R.id.btn_camera_setting_recording_edit);
		this.chartController.sunChart = (EditDayChartView)this.getView().findViewById(R.id.dcv_sun_day);
		this.chartController.monChart = (EditDayChartView)this.getView().findViewById(R.id.dcv_mon_day);
		this.chartController.tueChart = (EditDayChartView)this.getView().findViewById(R.id.dcv_tue_day);
		this.chartController.wedChart = (EditDayChartView)this.getView().findViewById(R.id.dcv_wed_day);
		this.chartController.thrChart = (EditDayChartView)this.getView().findViewById(R.id.dcv_thr_day);
		this.chartController.friChart = (EditDayChartView)this.getView().findViewById(R.id.dcv_fri_day);
		this.chartController.satChart = (EditDayChartView)this.getView().findViewById(R.id.dcv_sat_day);
	}

	@Override
	protected void createListeners() {
		this.modeListener = new RecordingModeListener(this);
	}

	@Override
	protected void bindListeners() {
		
		this.modeGroup.setOnCheckedChangeListener(this.modeListener);
		this.editButton.setOnClickListener(new ScheduleEditClickListener(this));
	}

	@Override
	protected void refreshViews() {
		// Modes 0, 3 and 4 count as supported; any other value, such as -1, shows the unsupported
		// layout and skips the schedule request. For example, mode 4 shows the schedule layout,
		// checks the scheduled button and requests the schedule.
		boolean showScheduleLayout = false ;
		int mod = settings.getMode() ;
		switch (mod) {
			case 0:
			case 3:
			case 4:
				showScheduleLayout = true ;
				break ;
			default:
				break ;
		}
		if(showScheduleLayout) {
			this.setMode(mod);
			// The charts are only redrawn when RecordingPlanHandler receives GETSCHEDULE.
			this.controller.requestSchedule();
		} 
		this.showSupportedLayout(showScheduleLayout);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// settings is read here, so initData must already have set it; mode -1 sends the user to
		// the login screen and finishes the activity.
		if (settings.getMode() == -1) {
			this.startActivity(new Intent(this.getActivity(),
					LoginActivity.class));
			this.getActivity().finish();
		}
		// This still runs after finish has been requested.
		this.initBackButton();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_camera_setting_recording_plan,
				container, false);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the one the edit button and chart long press use, and the schedule is
		// reloaded whatever resultCode the editor returned, including a cancel.
		if(requestCode == 0) {
			this.controller.requestSchedule();
		}
	}

}
