/*
 * Turns a choice in the archive-rotation radio group into a rotation value in
 * ArchiveRotationFragment's settings. The stop-recording button maps to 1 and the overwrite button
 * maps to 2.
 */
package com.cytaren.ipcam.setting;

import android.widget.RadioGroup;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.util.Logger;

class ArchiveRotationCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ArchiveRotationFragment owner;

    ArchiveRotationCheckListener(ArchiveRotationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, such as -1 when the selection is cleared, matches no case and
        // leaves the settings untouched.
        switch (checkedId) {
            case R.id.rb_camera_setting_archive_rotation_stop_recording:
                Logger.debug(owner.getLogTag(), "onCheckedChanged" + "rb_camera_setting_archive_rotation_stop_recording");
                owner.settings.applyRotation(1);
                break;
            case R.id.rb_camera_setting_archive_rotation_overwrite:
                Logger.debug(owner.getLogTag(), "onCheckedChanged" + "rb_camera_setting_archive_rotation_overwrite");
                owner.settings.applyRotation(2);
                break;
        }
    }
}
