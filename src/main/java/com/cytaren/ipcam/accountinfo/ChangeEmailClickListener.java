/*
 * Routes taps on the change-email screen's back, done and code buttons to the owning ChangeEmail.
 * The done and code buttons act only when AppUtils reports a network; otherwise they show the
 * no-internet dialog.
 */
package com.cytaren.ipcam.accountinfo;

import android.view.View;

import com.cytaren.ipcam.util.AppUtils;
import com.abilitycorp.cloudcam.R;

class ChangeEmailClickListener implements View.OnClickListener {

    final ChangeEmail owner;

    ChangeEmailClickListener(final ChangeEmail owner) {

        this.owner = owner;

    }

    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.account_back:
                owner.finish();
                break;

            case R.id.account_done:
                // The network check comes before the loading dialog, so no loading dialog appears
                // while offline. Once online, the loading dialog is shown before verifyCode is
                // called.
                if (!AppUtils.isNetworkAvailable(owner.activity)) {
                    owner.showNoInternetDialog();
                } else {
                    owner.showLoading(owner.getResString(R.string.loading_dialog));
                    owner.verifyCode();
                    break;
                }
                break;

            case R.id.account_code_btn:
                // Unlike done, the code button shows no loading dialog before it calls
                // sendVerificationCode.
                if (!AppUtils.isNetworkAvailable(owner.activity)) {
                    owner.showNoInternetDialog();
                } else {
                    owner.sendVerificationCode();
                    break;
                }
                break;

            default:
                break;
        }
    }

}
