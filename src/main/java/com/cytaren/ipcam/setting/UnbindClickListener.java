/*
 * Handles the unbind button by showing a confirmation dialog that names the camera; its positive
 * button is an UnbindConfirmListener, which starts the unbind.
 */
package com.cytaren.ipcam.setting;

import android.app.AlertDialog;
import android.view.View;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;

class UnbindClickListener implements View.OnClickListener {

    final SettingClickListeners parent;

    UnbindClickListener(SettingClickListeners parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {

        CustomAlertDialogBuilder engine = new CustomAlertDialogBuilder(parent.fragment.getActivity());
        engine.setTitleText(parent.fragment.getString(R.string.camera_setting_unbind_dialog_header));

        // The message is built as the tips text, a space, the quoted camera name, the "after"
        // text, a question mark, a blank line and then the description. For a camera named Porch
        // it reads: tips "Porch"after?, a blank line, then the description.
        StringBuilder builder = new StringBuilder();
        builder.append(parent.fragment.getString(R.string.camera_setting_unbind_dialog_sharetips));
        builder.append(" \"");
        builder.append(parent.fragment.settingsHolder.getData().getCameraName());
        builder.append("\"");
        builder.append(parent.fragment.getString(R.string.camera_setting_unbind_dialog_sharetips_after));
        builder.append("?\n\n" + parent.fragment.getString(R.string.camera_setting_unbind_dialog_sharetips_desc));

        engine.setMessageText(builder.toString());
        engine.setPositiveButton(parent.fragment.getString(R.string.camera_setting_unbind_accept),
                new UnbindConfirmListener(this));
        engine.setNegativeButton(parent.fragment.getString(R.string.camera_setting_unbind_cancel),
                null);

        final AlertDialog dialog = engine.create();
        // Back and touches outside close the dialog without unbinding.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }
}
