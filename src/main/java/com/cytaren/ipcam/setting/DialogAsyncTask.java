/*
 * Base async task that can show a non-cancelable loading dialog while it works and hands the
 * Boolean result to an UnbindCallback. Subclasses override runTask, which receives the execute
 * arguments as a Void[]; the base version returns null. onPreExecute shows the dialog when
 * showDialog is set, and onPostExecute dismisses it before calling the callback.
 */
package com.cytaren.ipcam.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.Arrays;

import com.cytaren.ipcam.widget.LoadingDialogFactory;
import com.abilitycorp.cloudcam.R;

public class DialogAsyncTask
        extends AsyncTask {
    protected int progress;
    private Context context;
    private boolean showDialog;
    private Dialog loadingDialog;
    private UnbindCallback callback;

    public DialogAsyncTask(Context context, boolean showDialog) {
        this.showDialog = false;
        this.progress = 0;
        this.context = context;
        this.showDialog = showDialog;
    }

    private void showLoading() {
        // Any earlier dialog is dismissed first, so at most one loading dialog per task is open.
        this.dismissLoading();
        this.loadingDialog = LoadingDialogFactory.createLoadingDialog(this.context, this.context.getString(R.string.loading_dialog));
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();
    }

    private void dismissLoading() {
        if (this.loadingDialog != null) {
            if (this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
            this.loadingDialog = null;
        }
    }

    public UnbindCallback getCallback() {
        return this.callback;
    }

    protected Boolean runTask(Void... params) {
        return null;
    }

    public void setCallback(UnbindCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs on the UI thread through onPostExecute; the dialog is closed only if this task was
     * asked to show one.
     */
    protected void onResult(Boolean success) {
        if (this.showDialog) {
            this.dismissLoading();
        }
        if (this.callback != null) {
            this.callback.onSuccess(success);
        }
        super.onPostExecute(success);
    }

    /**
     * The raw execute() of the subclasses passes an Object[]; its nulls are copied into a Void[].
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return this.runTask(Arrays.copyOf(params, params.length, Void[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        this.onResult(((Boolean) result));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.showDialog) {
            this.showLoading();
        }
    }
}
