/*
 * Screen for choosing the camera's battery mode. initData reads the archive setting's mode and
 * copies it into the battery configuration. refreshViews then uses that same mode to pick the
 * labels for the PIR and live radio buttons, and to decide whether the full-mode button appears.
 * Selection changes go to BatteryModeListener, which is bound before refreshViews runs.
 */
package com.cytaren.ipcam.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.setting.cameraconfig.BatteryModeSetting;
import com.cytaren.ipcam.setting.cameraconfig.StoragePlanSetting;

/**
 * @description Battery Mode Configuration
 */
public class BatteryModeFragment extends BaseSettingFragment {
    BatteryModeSetting batteryConfig = null;
    /**
     * Holds the archive (storage plan) setting; only its mode is used, both to seed batteryConfig
     * and to choose labels.
     */
    private StoragePlanSetting batteryMode = null;
    private RadioGroup modeGroup;
    private RadioButton rotateRadioPir;
    private RadioButton rotateRadioLive;
    private RadioButton rotateRadioFull;
    private RadioGroup.OnCheckedChangeListener checkListener;

    @Override
    protected void initData() {
        batteryMode = settingsHolder.getArchive();
        batteryConfig = settingsHolder.getBattery();
        // This runs before the views exist, so batteryConfig already carries the archive mode when
        // refreshViews and the listener run.
        batteryConfig.setBatteryMode(batteryMode.getMode());
    }

    @Override
    protected void findViews() {
        modeGroup = (RadioGroup) getView().findViewById(R.id.rg_camera_setting_battery_mode_group);
        rotateRadioPir = (RadioButton) getView().findViewById(R.id.rb_camera_setting_battery_pir_mode);
        rotateRadioLive = (RadioButton) getView().findViewById(R.id.rb_camera_setting_battery_live_mode);
        rotateRadioFull = (RadioButton) getView().findViewById(R.id.rb_camera_setting_battery_full_mode);
    }

    @Override
    protected void createListeners() {
        checkListener = new BatteryModeListener(this);
    }

    @Override
    protected void bindListeners() {
        modeGroup.setOnCheckedChangeListener(checkListener);
    }

    @Override
    protected void refreshViews() {
        // Mode 0 uses the alert wording. Modes 1, 2 and 3 use the record wording, and 2 and 3 also
        // reveal the full-mode button. Any other value leaves the texts and visibility as the
        // layout inflated them.
        switch (batteryMode.getMode()) {
            case 0:
                rotateRadioPir.setText(batteryConfig.getAlertPirText());
                rotateRadioLive.setText(batteryConfig.getLiveAlertText());
                break;
            case 1:
                rotateRadioPir.setText(batteryConfig.getRecordPirText());
                rotateRadioLive.setText(batteryConfig.getLiveRecordText());
                break;
            case 2:
                rotateRadioPir.setText(batteryConfig.getRecordPirText());
                rotateRadioLive.setText(batteryConfig.getLiveRecordText());
                rotateRadioFull.setVisibility(View.VISIBLE);
                break;
            case 3:
                rotateRadioPir.setText(batteryConfig.getRecordPirText());
                rotateRadioLive.setText(batteryConfig.getLiveRecordText());
                rotateRadioFull.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBackButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_setting_battery_mode, container, false);
    }
}
