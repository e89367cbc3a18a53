/*
 * Moves from the scan step to SetCameraInfoFragment, keeping the scan step on the back stack. The
 * Setup button it serves becomes enabled after a successful pair.
 */
package com.cytaren.ipcam.zeroconfig;

import android.view.View;

import com.abilitycorp.cloudcam.R;

class SetupButtonClickListener implements View.OnClickListener {
    final BleScanFragment fragment;

    SetupButtonClickListener(BleScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_setup:
                fragment.replaceFragment(new SetCameraInfoFragment(), true);
                break;
            default:
                return;
        }
    }
}
