/*
 * Runs the change-password screen. The current, new and confirm fields share one watcher that
 * controls the initially disabled done button. validateAndSubmit checks the input locally and then
 * starts ChangePasswordTask on a new thread. Outcomes return as messages to mainHandler or as
 * calls to handleTimeout, which retries up to three times before showing a dialog. A successful
 * change sets the public static passwordChanged flag.
 */
package com.cytaren.ipcam.accountinfo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.data.UserSettings;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.cytaren.ipcam.widget.LoadingDialogFactory;

import org.ksoap2.serialization.SoapObject;

/**
 * Change Password Screens
 */
public class ChangePassword extends Activity {
    /**
     * Error kinds for showErrorDialog; PasswordChangeHandler passes the literal 3, which matches
     * ERROR_CURRENT_PWD.
     */
    private static final int ERROR_PWD_TOO_SHORT = 1;
    private static final int ERROR_PWD_MISMATCH = 2;
    private static final int ERROR_CURRENT_PWD = 3;
    /**
     * Message codes that PasswordChangeHandler switches on: 1001 for success, 1002 for a refused
     * change, 1003 for no response.
     */
    private static final int MSG_CHANGE_SUCCESS = 1001;
    private static final int MSG_CHANGE_FAILED = 1002;
    private static final int MSG_NO_RESPONSE = 1003;

    /**
     * Static, so the value outlives this activity; PasswordChangeHandler sets it to true after a
     * successful change.
     */
    public static boolean passwordChanged = false;

    Button doneButton;
    private Dialog loadingDialog;
    ChangePassword activity;
    private ImageView backButton;

    EditText currentPwdEdit;
    EditText newPwdEdit;
    EditText confirmPwdEdit;

    private int timeoutCount; // Timeout
    String logTag = "ChangePassword";
    private InternetStatusReceiver passwordReceiver = new InternetStatusReceiver(
            this);

    /**
     * Bound to the main looper so result messages from the worker thread are handled on the UI
     * thread.
     */
    Handler mainHandler = new PasswordChangeHandler(this, Looper.getMainLooper());

    private TextWatcher textWatcher = new PasswordTextWatcher(this);

    /**
     * Extract text
     */
    String readText(EditText edit) {
        return edit.getText().toString();
    }

    /**
     * Alert Dialog
     *
     * @param msgId error type
     */
    void showErrorDialog(int msgId) {

        StringBuffer msg = new StringBuffer();

        // An id outside the three cases leaves the message empty.
        switch (msgId) {

            case ERROR_PWD_TOO_SHORT:
                msg.append(getString(R.string.account_new_pwd_less));
                break;

            case ERROR_PWD_MISMATCH:
                msg.append(getString(R.string.account_new_pwd_error));
                break;

            case ERROR_CURRENT_PWD:
                msg.append(getString(R.string.account_current_pwd_error));
        }

        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
        builder.setTitleResId(R.string.error_title);
        builder.setMessageText(msg.toString());
        builder.setNegativeButton(R.string.register_error_btn, null)
                .show();
    }

    /**
     * Handle Change Response
     */
    void handleChangeResponse(SoapObject obj) {

        // Only the exact string "false" counts as failure; any other result value, "true"
        // included, is treated as success.
        if (obj.getPropertyAsString("result").equals("false"))
            mainHandler.sendEmptyMessage(MSG_CHANGE_FAILED);
        else mainHandler.sendEmptyMessage(MSG_CHANGE_SUCCESS);

    }

    /**
     * Get Message String
     *
     * @param messageId string resource id
     * @return String
     */
    private String getResString(int messageId) {
        return getResources().getString(messageId).toString();
    }


    /**
     * View binding
     */
    private void bindViews() {
        currentPwdEdit = (EditText) findViewById(R.id.account_current_pwd_edit);
        currentPwdEdit.addTextChangedListener(textWatcher);
        currentPwdEdit.requestFocus();
        newPwdEdit = (EditText) findViewById(R.id.account_new_pwd_edit);
        newPwdEdit.addTextChangedListener(textWatcher);
        confirmPwdEdit = (EditText) findViewById(R.id.account_confirm_pwd_edit);
        confirmPwdEdit.addTextChangedListener(textWatcher);
        doneButton = (Button) findViewById(R.id.account_done);
        backButton = (ImageView) findViewById(R.id.account_back);
        doneButton.setEnabled(false);
    }

    private void bindListeners() {
        ChangePasswordClickListener listener = new ChangePasswordClickListener(this);
        backButton.setOnClickListener(listener);
        doneButton.setOnClickListener(listener);
    }

    /**
     * Check Password Matched locally
     */
    final void validateAndSubmit() {

        // The typed current password is compared with the label of the stored account record,
        // which PasswordChangeHandler overwrites after a successful change.
        String currentPwd = UserSettings.getInstance().getAccount().getLabel();

        if (currentPwdEdit.getText().toString().equals(currentPwd)) {

            // Checks run in order (current password, then length, then match), and only the first
            // failure is shown. The new password needs more than five characters: "abc12" (5)
            // fails and "abc123" (6) passes.
            if (readText(newPwdEdit).length() > 5) {
                if (readText(newPwdEdit).equals(readText(confirmPwdEdit))) {
                    // The loading dialog goes up before the request starts; PasswordChangeHandler
                    // closes it on both success and failure.
                    showLoading(getResString(R.string.loading_dialog));
                    sendChangeRequest();
                } else {
                    showErrorDialog(ERROR_PWD_MISMATCH);
                }
            } else {
                showErrorDialog(ERROR_PWD_TOO_SHORT);
            }
        } else {
            showErrorDialog(ERROR_CURRENT_PWD);
            return;
        }

    }

    /**
     * Send Submit Request
     */
    final void sendChangeRequest() {
        // Used both for the first submit and for every retry from handleTimeout; each call starts
        // a new thread.
        ChangePasswordTask task = new ChangePasswordTask(this);
        new Thread(task).start();

    }

    /**
     * Submit Timeout Process
     */
    final void handleTimeout() {
        // Timeouts 1 to 3 resend the request. The fourth shows the dialog and resets the count, so
        // a later submit gets three retries again.
        timeoutCount++;
        Log.e(logTag, "Time Out Count = " + timeoutCount);
        if (timeoutCount > 3) {
            showTimeoutDialog();
            timeoutCount = 0;
        } else {
            sendChangeRequest();
        }
    }

    /**
     * Alert Dialog
     */
    private void showTimeoutDialog() {
        // handleTimeout can run off the UI thread, so the dialog task is posted with
        // runOnUiThread.
        Runnable task = new ChangePasswordErrorDialogTask(this);
        runOnUiThread(task);
    }

    /**
     * AlertDialog
     */
    final void showNoResponseDialog() {
        // Reached on the main thread through message 1003. Quit goes to ConfirmClickListener and
        // retry goes to RetryChangeListener.
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(
                activity);
        builder.setTitleResId(R.string.error_title);
        builder.setMessageResId(R.string.server_norespond);
        builder.setNegativeButton(R.string.no_network_quit, new ConfirmClickListener(this));
        builder.setPositiveButton(R.string.no_network_retry, new RetryChangeListener(this)).show();
    }

    /**
     * AlertDialog
     */
    final void showNoInternetDialog() {
        // The OK button closes the dialog and finishes the screen through
        // DismissAndFinishListener; taps outside do not close it.
        Dialog dialog = new Dialog(activity, R.style.NoTitleDialog);
        View view = View.inflate(activity, R.layout.no_internet, null);
        TextView ok = (TextView) view.findViewById(R.id.dialog_ok);

        ok.setOnClickListener(new DismissAndFinishListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Dismiss Loading Dialog
     */
    public void dismissLoading() {
        // Does nothing when no dialog exists. Clearing the field lets showLoading create a new
        // one.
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
        // Closes any earlier dialog first so that only one is tracked; the new dialog cannot be
        // cancelled by the user.
        dismissLoading();
        loadingDialog = LoadingDialogFactory.createLoadingDialog(activity, getString(R.string.loading_dialog));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_info_change_password);

        activity = this;
        // Registered before the device-id check so onDestroy always has a registration to undo,
        // even when the screen finishes immediately.
        registerReceiver(passwordReceiver, passwordReceiver.getIntentFilter());

        // Without a session device id, the screen closes without binding views or listeners.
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
        unregisterReceiver(passwordReceiver);
    }
}
