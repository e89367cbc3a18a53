/*
 * Handles the done and back buttons of the ChangePassword screen.
 */
package com.cytaren.ipcam.accountinfo;

import android.view.View;

import com.cytaren.ipcam.util.AppUtils;
import com.abilitycorp.cloudcam.R;

class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePassword password;

    ChangePasswordClickListener(ChangePassword password) {
        this.password = password;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.account_done:
                // Submission is tried only when a network is available; otherwise the no-internet
                // dialog appears and the fields are not checked.
                if (AppUtils.isNetworkAvailable(password.activity)) {
                    password.validateAndSubmit();
                } else {
                    password.showNoInternetDialog();
                }
                break;
            case R.id.account_back:
                // Leaving through back clears the shared static flag before the screen closes.
                ChangePassword.passwordChanged = false;
                password.finish();
                break;
        }
    }
}
