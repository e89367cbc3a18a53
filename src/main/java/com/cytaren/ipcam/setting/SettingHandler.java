/*
 * Main-looper handler that carries out CameraSettingFragment's four message codes on the UI
 * thread, using the fragment's package-private popup and title fields.
 */
package com.cytaren.ipcam.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cytaren.ipcam.widget.NoInternetPopup;

class SettingHandler extends Handler {

    final CameraSettingFragment fragment;

    SettingHandler(CameraSettingFragment fragment, Looper mainLooper) {
        super(mainLooper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case CameraSettingFragment.MSG_UPDATE:
                // Redraws first, then re-enables the rows and dismisses any popup left over from a
                // failed load; loading is hidden by queuing MSG_RESET rather than directly.
                fragment.goBack();
                fragment.setControlsEnabled(true);

                if(fragment.popupWindow != null){
                    if(fragment.popupWindow.isShowing()){
                        fragment.popupWindow.dismiss();
                    }
                }
                fragment.handler.sendEmptyMessage(CameraSettingFragment.MSG_RESET);
                break;
            case CameraSettingFragment.MSG_LOAD:
                fragment.showLoading();
                break;
            case CameraSettingFragment.MSG_RESET:
                fragment.hideLoading();
                break;
            case CameraSettingFragment.MSG_SHOW_POPUP:
                fragment.setControlsEnabled(false);

                // The popup is created once and reused on later failures, anchored below the title
                // bar.
                if (fragment.popupWindow == null)
                    fragment.popupWindow = new NoInternetPopup(fragment.getActivity());

                fragment.popupWindow.showAsDropDown(fragment.titleLayout);


                break;
        }
    }
}
