/*
 * Screen for the camera's motion detection switch and sensitivity level. initData takes the toggle
 * setting from settingsHolder.getRotation() and wraps it in a MotionAlarmSetter. refreshViews
 * copies that setting onto the switch and seek bar, and the listeners bound in bindListeners write
 * changes back into the setting and send them through the setter. The seek bar and its minus and
 * plus buttons are enabled only while the switch is on.
 */
package com.cytaren.ipcam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.cytaren.ipcam.LoginActivity;
import com.cytaren.ipcam.setting.cameraconfig.ToggleSetting;
import com.cytaren.ipcam.setting.request.MotionAlarmSetter;
import com.cytaren.ipcam.setting.seekbar.SeekBarController;
import com.cytaren.ipcam.widget.SwitchController;
import com.abilitycorp.cloudcam.R;

public class MotionDetectionFragment extends BaseSettingFragment {

    private SwitchController switchView;
    /**
     * Package-private, like the buttons and setting fields below, so the listener classes can
     * reach them.
     */
    SeekBarController seekBar;
    ImageButton decButton;
    ImageButton plusButton;

    MotionAlarmSetter motionAdapter;
    ToggleSetting motionSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_setting_motion_detect, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An empty status text sends the user to LoginActivity and finishes the activity;
        // initBackButton still runs afterwards.
        String value = motionSettings.getStatusText();
        if (value.equals("")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }

        initBackButton();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
        motionSettings = settingsHolder.getRotation();
        motionAdapter = new MotionAlarmSetter(motionSettings);
    }

    @Override
    protected void findViews() {
        switchView = (SwitchController) getView().findViewById(R.id.ab_switch_camera_setting_motion_detection_switch);

        seekBar = (SeekBarController) getView().findViewById(R.id.sk_carmera_setting_motion_detect);
        decButton = (ImageButton) getView().findViewById(R.id.camera_setting_motion_detection_seekbar_dec);
        plusButton = (ImageButton) getView().findViewById(R.id.camera_setting_motion_detection_seekbar_plus);
    }

    @Override
    protected void createListeners() {
    }

    @Override
    protected void bindListeners() {

        switchView.setOnCheckedChangeListener(new MotionSwitchListener(this));
        seekBar.setListener(new MotionLevelListener(this));
        decButton.setOnClickListener(new MotionDecListener(this));
        plusButton.setOnClickListener(new MotionPlusListener(this));
    }

    @Override
    protected void refreshViews() {
        switchView.setChecked(motionSettings.isSwitchOn(), false);
        seekBar.setLevel(motionSettings.getValue());

        // The seek bar and both buttons follow the switch state just set, so with the switch off
        // none of them takes input.
        seekBar.setSeekBarEnabled(switchView.isChecked());
        decButton.setEnabled(switchView.isChecked());
        plusButton.setEnabled(switchView.isChecked());
    }

}
