/*
 * Back-button handler for the camera settings screen. It starts the camera intent for the stored
 * device id when one can be built, logs whether it was null, and finishes the activity in both
 * cases.
 */
package com.cytaren.ipcam.setting;

import android.content.Intent;
import android.view.View;

import com.cytaren.ipcam.event.EventManager;
import com.cytaren.ipcam.util.Logger;

class LoginRedirectClickListener implements View.OnClickListener {
    final SettingClickListeners parent;

    LoginRedirectClickListener(SettingClickListeners parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = EventManager.createCameraIntent(parent.fragment.getActivity(), parent.fragment.settingsHolder.getDeviceId());
        if (intent != null) {
            parent.fragment.startActivity(intent);
        }
        Logger.debug(parent.fragment.getLogTag(), "intent == null" + (intent == null) + "devId" + parent.fragment.settingsHolder.getDeviceId());
        parent.fragment.getActivity().finish();
    }
}
