/*
 * Runs on the given looper and applies numeric message codes to RegisterActivity. The codes cover
 * the duplicate-email dialog, the switch to step 3, finishing, error handling, toasts and the
 * loading indicator. Codes not listed here are ignored.
 */
package com.cytaren.ipcam;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytaren.ipcam.widget.CustomToast;
import com.abilitycorp.cloudcam.R;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity registeractivity, Looper looper) {
        super(looper);
        activity = registeractivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1000:
                activity.dismissLoading();
                // Closes the loading indicator and shows the duplicate-email error, with a button
                // that only dismisses it.
                AlertDialog.Builder dialog = activity.createDialog(R.string.error_title, R.string.register_error_same_email);
                int i = R.string.register_error_btn;
                dialog.setNegativeButton(i, null).show();
                break;
            case 1001:
                activity.dismissLoading();
                // Step 3 replaces whatever the pager holds. The old views are removed, the step-3
                // layout is inflated, the step image and text are updated, and the view is added
                // before initStartView runs.
                activity.pagerLayout.removeAllViews();
                LayoutInflater layoutinflater = activity.inflater;
                int j = R.layout.register_step3;
                ViewGroup stepGroup = (ViewGroup) activity.findViewById(R.id.step3);
                // With a non-null step3 root, inflate attaches the layout to that root and returns
                // the root itself; with a null root it returns the newly inflated layout.
                View view = layoutinflater.inflate(j, stepGroup);
                activity.startView = view;
                ImageView imageview = activity.stepImage;
                Resources resources = activity.getResources();
                int k = R.drawable.step_3;
                Drawable drawable = resources.getDrawable(k);
                imageview.setBackground(drawable);
                TextView textview = activity.stepText;
                int l = R.string.register_step3;
                textview.setText(l);
                ViewGroup relativelayout1 = activity.pagerLayout;
                View view1 = activity.startView;
                relativelayout1.addView(view1);
                activity.initStartView();
                break;
            case 1002:
                activity.finishRegistration();
                break;
            case 1003:
                // Loading is dismissed only when a dialog holder exists; the error title comes
                // from login_title.
                if (activity.dialogHolder != null) {
                    activity.dismissLoading();
                }
                String titleStr = message.getData().getString("login_title");
                activity.handleRegisterError(titleStr);
                break;
            case 1014:
                String message1 = message.getData().getString("toast_string");
                CustomToast customtoast = new CustomToast(activity.context, message1);
                customtoast.show();
                break;
            case 1015:
                // Loading text is read from show_loading in the message data.
                String titleStr1 = message.getData().getString("show_loading");
                activity.showLoading(titleStr1);
                break;
        }
    }
}
