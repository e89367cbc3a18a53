/*
 * Receives the unbind outcome. On success, with the fragment still attached, it shows a toast
 * naming the camera, opens MainPageActivity as a fresh task and finishes the settings activity. A
 * failed result, or a fragment no longer attached to an activity, does nothing.
 */
package com.cytaren.ipcam.setting;

import android.content.Intent;

import com.cytaren.ipcam.mainpage.MainPageActivity;
import com.cytaren.ipcam.widget.CustomToast;
import com.abilitycorp.cloudcam.R;

class UnbindResultListener implements UnbindCallback {

    final UnbindConfirmListener parent;

    UnbindResultListener(UnbindConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(boolean success) {
        // The getActivity() check stops a result that arrives after the fragment has detached from
        // working on a null activity.
        if (success && parent.parent.parent.fragment.getActivity() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(parent.parent.parent.fragment.getString(R.string.camera_setting_unbind_dialog_after_msg_before));
            builder.append(" \"");
            builder.append(parent.parent.parent.fragment.settingsHolder.getData().getCameraName());
            builder.append("\" ");
            builder.append(parent.parent.parent.fragment.getString(R.string.camera_setting_unbind_dialog_after_msg_after));

            CustomToast toast = new CustomToast(parent.parent.parent.fragment.getActivity().getApplicationContext(), builder.toString());
            toast.show();

            // NEW_TASK together with CLEAR_TASK removes the existing activities in the task, so
            // back does not return to the unbound camera's screens.
            Intent i = new Intent(parent.parent.parent.fragment.getActivity(), MainPageActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (i != null)
                parent.parent.parent.fragment.startActivity(i);
            parent.parent.parent.fragment.getActivity().finish();
        }
    }
}
