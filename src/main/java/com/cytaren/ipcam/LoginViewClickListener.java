/*
 * Click handler for the login screen that routes by view id. The login button starts the login,
 * sign-up opens RegisterActivity, and forgot-password shows its dialog; any other id is only
 * logged.
 */
package com.cytaren.ipcam;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.abilitycorp.cloudcam.R;

class LoginViewClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    LoginViewClickListener(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    public void onClick(View view) {
        String s = activity.tag;
        String s1 = "ClickListener Start";
        Log.i(s, s1);
        switch (view.getId()) {
            default:
                s = activity.tag;
                s1 = "ClickListener---switch default";
                Log.i(s, s1);
                break;
            case R.id.btn_login:
                activity.startLogin();
                break;
            case R.id.txt_signup:
                Intent intent = new Intent(activity.context, RegisterActivity.class);
                int i = 0;
                // Request code 0 is the code the activity receives back when the registration
                // screen returns.
                activity.startActivityForResult(intent, i);
                break;
            case R.id.txt_forgotpassword:
                activity.showForgotPasswordDialog();
                break;
        }
    }
}
