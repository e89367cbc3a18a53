/*
 * Reacts to the recording mode radio buttons. Continuous sets schedule type 3 and scheduled sets
 * type 4 on the fragment's SchedulePresenter, and both then record the action time. Any other
 * checked id, including -1 when the group is cleared, is ignored.
 */
package com.cytaren.ipcam.setting;

import android.widget.RadioGroup;

import com.cytaren.ipcam.util.Logger;
import com.abilitycorp.cloudcam.R;

class RecordingModeListener implements RadioGroup.OnCheckedChangeListener {
	final RecordingPlanFragment owner ;
	RecordingModeListener(RecordingPlanFragment p_owner) {
		super();
		owner = p_owner;
	}
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId) {
		case R.id.rb_camera_camera_setting_recording_continuous:
			Logger.debug(owner.getLogTag(),"onCheckedChanged" + "rb_camera_setting_recording_plan_countinuous" );
			owner.controller.setScheduleType(3);
			owner.recordActionTime();
			break;
		case R.id.rb_camera_setting_recording_scheduled:
			Logger.debug(owner.getLogTag(),"onCheckedChanged" + "rb_camera_setting_recording_plan_scheduled" );
			owner.controller.setScheduleType(4);
			owner.recordActionTime();
			break ;
		default:
			break;
		}
	}
}
