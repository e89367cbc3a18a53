/*
 * Runs the change-email screen: the user types a new address, asks for a verification code, then
 * enters that code to commit the change. Both text fields feed one watcher, and the code and done
 * buttons stay disabled until the watcher enables them. The code request and the final submit run
 * on new threads, and their results reach the UI through mainHandler, handleTimeout or dialogs
 * posted with runOnUiThread. expectedCode links the two steps: it is set only when the server
 * confirms a code, and verifyCode compares the typed code against it.
 */
package com.cytaren.ipcam.accountinfo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.util.SoapClient2;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.cytaren.ipcam.widget.LoadingDialogFactory;

import org.ksoap2.serialization.SoapObject;

/**
 * Change Email Address
 */
public class ChangeEmail extends Activity {

    private static final int MSG_CHANGE_SUCCESS = 1001;

    /**
     * REQUEST_SUBMIT and REQUEST_SEND_CODE pick error texts in showErrorDialog and also serve as
     * request types for showNoResponseDialog, where RetryClickListener maps 1 to verifyCode and 2
     * to sendVerificationCode.
     */
    private static final int REQUEST_SUBMIT = 1;

    private static final int REQUEST_SEND_CODE = 2;

    private static final int ERROR_EMAIL_FORMAT = 3;

    private static final int MSG_SHOW_TOAST = 1014;

    String logTag = "ChangeEmail";
    private NetworkStateReceiver networkReceiver = new NetworkStateReceiver(
            this);
    private TextView currentEmailView;
    EditText emailEdit;
    Button codeButton;
    EditText codeEdit;
    private String expectedCode;
    private ImageView backButton;
    Button doneButton;
    private Dialog loadingDialog;
    ChangeEmail activity;

    private static final int MSG_TIMEOUT_RETRY = 1015;
    private int timeoutCount; // Submit info timeout count
    /**
     * These choose which step handleTimeout re-runs; EmailChangeTask passes the literal 1, which
     * matches TIMEOUT_SUBMIT.
     */
    private static final int TIMEOUT_SUBMIT = 1;
    private static final int TIMEOUT_SEND_CODE = 2;
    private static final int MSG_DIALOG_SHOW = 1003;
    private static final int MSG_ALREADY_SENT = 1004;

    /**
     * Bound to the main looper so worker threads can post UI work; EmailChangeTask sends 1001 here
     * when the change succeeds.
     */
    Handler mainHandler = new EmailChangeHandler(this, Looper.getMainLooper());


    /**
     * A single watcher instance is attached to both the email field and the code field.
     */
    private TextWatcher textWatcher = new EmailFieldWatcher(this);

    /**
     * Extract text
     */
    String readText(EditText edit) {
        return edit.getText().toString();
    }

    /**
     * Submit request timeout, handle retry or show error dialog
     */
    void handleTimeout(int timeoutType) {
        // One counter serves both request types and is reset only when the dialog appears.
        // Timeouts 1 to 3 re-run the failed step, and the fourth (count 4, which is > 3) shows the
        // dialog and starts the count again at 0.
        timeoutCount++;
        Log.e(logTag, "Time Out Count = " + timeoutCount);
        if (timeoutCount > 3) {
            showTimeoutDialog(timeoutType);
            timeoutCount = 0;
        } else {
            switch (timeoutType) {
                case TIMEOUT_SUBMIT:
                    verifyCode();
                    break;
                case TIMEOUT_SEND_CODE:
                    sendVerificationCode();
                    break;
            }
        }
    }

    /**
     * Handle the email check result and request a verification code
     */
    void handleSendCodeResponse(SoapObject obj) {
        // A "data" value of "1" posts MSG_ALREADY_SENT and stops there. Any other value first
        // tells the user a mail is on its way and then requests the code.
        String err = obj.getPropertyAsString("data");

        if (err.equals("1")) {
            mainHandler.sendEmptyMessage(MSG_ALREADY_SENT);
        } else {

            // The toast text is built here and handed to mainHandler in the message bundle under
            // "toast_string", rather than shown directly from this method.
            String sent = String.format(getString(R.string.register_send_email), emailEdit.getText().toString());

            Message msg = mainHandler.obtainMessage();
            msg.what = MSG_SHOW_TOAST;
            Bundle data = msg.getData();
            data.putString("toast_string", sent);
            msg.setData(data);
            msg.sendToTarget();

            // The send-code request carries the app language code, the typed address and the
            // session device id as userId.
            SoapObject server_obj = new SoapObject("http://soap.service.example", "sendChangeEmailVerCode");
            server_obj.addProperty("languageId", AppUtils.getLanguageCode(activity));
            server_obj.addProperty("email", emailEdit.getText().toString());
            server_obj.addProperty("userId", UserSession.getInstance().getDeviceId());

            // The call returns the response directly, so this method waits on the network. Its
            // "return" object goes to handleVerifyResponse, which stores the code.
            SoapObject val = SoapClient2.callSoapService("sendChangeEmailVerCode", server_obj);

            obj = (SoapObject) val.getProperty("return");
            this.handleVerifyResponse(obj);

        }

    }

    /**
     * View binding
     */
    private void bindViews() {
        currentEmailView = (TextView) findViewById(R.id.account_current_email);
        emailEdit = (EditText) findViewById(R.id.account_email_edit);
        codeButton = (Button) findViewById(R.id.account_code_btn);
        codeEdit = (EditText) findViewById(R.id.account_code_edit);
        doneButton = (Button) findViewById(R.id.account_done);
        backButton = (ImageView) findViewById(R.id.account_back);
        currentEmailView.setText(UserSession.getInstance().getEmail());
        // Both buttons start disabled. The shared watcher is attached only after every view is
        // bound, so it never sees an unbound field.
        codeButton.setEnabled(false);
        doneButton.setEnabled(false);
        emailEdit.requestFocus();
        emailEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Show Timeout Dialog
     */
    private void showTimeoutDialog(int timeoutType) {
        // handleTimeout can be reached from worker threads, so the dialog task is posted to the UI
        // thread.
        ServerErrorDialogTask showDialogTask = new ServerErrorDialogTask(this);
        this.runOnUiThread(showDialogTask);
    }

    /**
     * Store the verification code returned by the server
     */
    private void handleVerifyResponse(SoapObject obj) {
        // Only a reply with result "true" and an empty errorCode sets expectedCode. Any other
        // reply leaves the field as it was, so a null value later tells verifyCode that no code
        // was confirmed.
        if (obj.getPropertySafelyAsString("result").equals("true") && TextUtils.isEmpty(obj.getPropertySafelyAsString("errorCode"))) {
            expectedCode = obj.getPropertySafelyAsString("data");
            Logger.debug(logTag, "data=" + expectedCode);
        }
    }

    private void bindListeners() {
        ChangeEmailClickListener listener = new ChangeEmailClickListener(this);
        codeButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
        doneButton.setOnClickListener(listener);
    }

    /**
     * AlertDialog
     *
     * @param msgId error type
     */
    private void showErrorDialog(int msgId) {
        // Two switches fill the message: the first covers the request types and the second covers
        // ERROR_EMAIL_FORMAT. An id matching neither leaves the message empty.
        StringBuffer msg = new StringBuffer();
        switch (msgId) {
            case REQUEST_SUBMIT:
                msg.append(getString(R.string.register_error_format_email));
                break;

            case REQUEST_SEND_CODE:
                msg.append(getString(R.string.register_error_code));
                break;

        }
        switch (msgId) {

            case ERROR_EMAIL_FORMAT:
                msg.append(getString(R.string.register_error_format_email));
                break;

        }

        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
        builder.setTitleResId(R.string.error_title);
        builder.setMessageText(msg.toString());
        builder.setNegativeButton(R.string.register_error_btn, null)
                .show();
    }

    /**
     * Validate the email and start requesting a verification code
     */
    final void sendVerificationCode() {

        String email = emailEdit.getText().toString();
        String format = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z]+$";

        if (email.matches(format)) {
            // The check runs on a new thread so the UI thread is not held during the network round
            // trip.
            EmailExistChecker thread = new EmailExistChecker(this);
            new Thread(thread).start();

        } else {
            showErrorDialog(REQUEST_SUBMIT);

        }
    }

    /**
     * Show the server no-response dialog on the UI thread
     */
    final void showNoResponseDialog(int reqType) {

        // reqType is passed on to the retry button: 1 repeats verifyCode and 2 repeats
        // sendVerificationCode.
        Runnable showDialog = new ShowNetworkErrorRunnable(this, reqType);
        runOnUiThread(showDialog);

    }

    /**
     * Get Message String
     *
     * @param messageId string resource id
     * @return String
     */
    final String getResString(int messageId) {
        return getResources().getString(messageId).toString();
    }

    final void verifyCode() {

        // A null expectedCode means no code was ever confirmed. The else branch then uses the
        // address pattern only to decide whether to blame the address or the code step.
        if (expectedCode != null) {
            // On a match, EmailChangeTask starts on a new thread; on a mismatch, the loading
            // dialog closes and the code error is shown.
            if (codeEdit.getText().toString().matches(expectedCode)) {

                EmailChangeTask thread = new EmailChangeTask(this);
                new Thread(thread).start();

            } else {
                dismissLoading();
                showErrorDialog(REQUEST_SEND_CODE);
            }

        } else {
            String format = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z]+$";
            if (emailEdit.getText().toString().matches(format)) {
                dismissLoading();
                showErrorDialog(REQUEST_SEND_CODE);
            } else {
                dismissLoading();
                showErrorDialog(ERROR_EMAIL_FORMAT);
            }
        }

    }

    /**
     * AlertDialog
     */
    final void showNoInternetDialog() {
        // Opened when NetworkStateReceiver gets "no.internet". Its OK button cancels the dialog
        // and finishes the screen through CloseAndFinishListener.
        Dialog dialog = new Dialog(activity,
                R.style.NoTitleDialog);
        View view = View.inflate(activity, R.layout.no_internet,
                null);
        TextView ok = (TextView) view
                .findViewById(R.id.dialog_ok);

        ok.setOnClickListener(new CloseAndFinishListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Dismiss Loading Dialog
     */
    public void dismissLoading() {
        // Calling this with no dialog does nothing. Clearing the field makes the next showLoading
        // build a new dialog.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Show Loading Dialog
     *
     * @param msg
     */
    public void showLoading(String msg) {
        // Any earlier dialog is closed first, so only one loading dialog is tracked, and the user
        // cannot cancel it.
        dismissLoading();
        loadingDialog = LoadingDialogFactory.createLoadingDialog(activity, getString(R.string.loading_dialog));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_info_change_email);

        // Dialogs are built with this field, so it is assigned before anything can show one.
        activity = this;

        // The receiver is registered before the device-id check, so onDestroy's unregister has a
        // matching registration even when the screen finishes at once.
        registerReceiver(networkReceiver, networkReceiver.getIntentFilter());

        // Requests use the session device id as userId, so without it the screen closes before any
        // views are bound.
        if (UserSession.getInstance().getDeviceId() == null) {
            finish();

        } else {
            bindViews();
            bindListeners();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }
}
