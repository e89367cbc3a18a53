/*
 * Runs on the given looper and turns numeric message codes from the login tasks into LoginActivity
 * actions, so dialogs, toasts and page changes happen on the handler's thread. LoginRequestTask
 * sends 1003 and 1019, and CameraListRequestTask sends 1016 and 1018. Codes not listed here are
 * ignored.
 */
package com.cytaren.ipcam;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cytaren.ipcam.camera.CameraInfo;
import com.cytaren.ipcam.widget.CustomToast;
import com.abilitycorp.cloudcam.R;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity loginactivity, Looper looper) {
        super(looper);
        activity = loginactivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1002:
                activity.startListActivity();
                break;
            case 1003:
                if (activity.loadingBar != null) {
                    activity.dismissLoadingDialog();
                }
                // Expects the dialog title under login_title in the message data; the loading
                // dialog is closed first only when a loading bar exists.
                activity.handleLoginError(message.getData().getString("login_title"));
                break;
            case 1011:
                activity.startLogin();
                break;
            case 1012:
                // 4 is View.INVISIBLE, so the bar keeps its space in the layout.
                activity.loadingBar.setVisibility(4);
                break;
            case 1013:
                activity.dismissLoadingDialog();
                int i = R.string.forgot_email_exist;
                AlertDialog.Builder dialog = activity.buildDialog(R.string.error_title, i);
                i = R.string.register_error_btn;
                dialog.setNegativeButton(i, null).show();
                break;
            case 1014:
                // Toast text is read from toast_string in the message data.
                CustomToast customtoast = new CustomToast(activity.context, message.getData().getString("toast_string"));
                customtoast.show();
                break;
            case 1015:
                activity.showProgressDialog(activity.getResourceString(R.string.loading_dialog));
                break;
            case 1016:
                // message.obj holds the camera-list reply, and each child object is passed with
                // the new list to addCameraFromSoap. Example: three children give three calls,
                // then a CameraInfo of type 2 is appended and connectCameras runs; with no
                // children, only openTargetPage runs.
                SoapObject soapobject2 = (SoapObject) message.obj;
                int k = soapobject2.getPropertyCount();
                ArrayList arraylist = new ArrayList();
                for (int l = 0; l < k; l++) {
                    SoapObject soapobject3 = (SoapObject) soapobject2.getProperty(l);
                    activity.addCameraFromSoap(soapobject3, arraylist);
                }

                if (k > 0) {
                    CameraInfo camerainfo = new CameraInfo();
                    camerainfo.setType(2);
                    arraylist.add(camerainfo);
                }
                if (k != 0) {
                    activity.connectCameras();
                }
                activity.openTargetPage();
                break;
            case 1017:
                activity.openTargetPage();
                break;
            case 1018:
                activity.showNetworkErrorDialog();
                break;
            case 1019:
                activity.showServerErrorDialog();
                break;
        }
    }
}
