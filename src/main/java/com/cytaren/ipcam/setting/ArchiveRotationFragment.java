/*
 * Screen for picking what the camera does when archive storage fills: stop recording or overwrite.
 * BaseSettingFragment runs the hooks in this order: initData fetches the ArchiveRotationSetting,
 * findViews looks up the group and buttons, then the listener is created and bound, and
 * refreshViews shows the stored mode. Each later change in the group writes straight back to the
 * settings through ArchiveRotationCheckListener.
 */
package com.cytaren.ipcam.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.setting.cameraconfig.ArchiveRotationSetting;

/**
 * Setting Archive Rotation.
 */
public class ArchiveRotationFragment extends BaseSettingFragment {

    /**
     * Stays null until initData runs, so it is valid only after onActivityCreated.
     */
    ArchiveRotationSetting settings = null;
    private RadioButton stopRecordingButton;
    private RadioButton overwriteButton;
    private RadioGroup rotationGroup;
    private RadioGroup.OnCheckedChangeListener checkListener;

    @Override
    protected void initData() {
        settings = settingsHolder.getArchiveRotation();
    }

    @Override
    protected void findViews() {
        rotationGroup = (RadioGroup) getView().findViewById(R.id.rg_camera_setting_archive_rotation_group);
        stopRecordingButton = (RadioButton) getView().findViewById(R.id.rb_camera_setting_archive_rotation_stop_recording);
        overwriteButton = (RadioButton) getView().findViewById(R.id.rb_camera_setting_archive_rotation_overwrite);
    }

    @Override
    protected void createListeners() {
        checkListener = new ArchiveRotationCheckListener(this);
    }

    @Override
    protected void bindListeners() {
        rotationGroup.setOnCheckedChangeListener(checkListener);
    }

    @Override
    protected void refreshViews() {
        // 2 = overwrite
        if (settings.getMode() == 2) {
            overwriteButton.setChecked(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after super.onActivityCreated, so the fragment's view and data hooks are ready
        // before the back button is wired.
        initBackButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_setting_archive_rotation, container, false);
    }
}
