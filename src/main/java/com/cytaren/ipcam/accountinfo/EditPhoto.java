/*
 * Runs the edit-photo screen. The current avatar is read as Base64 from AccountHolder, decoded to
 * a bitmap and given to ImageZoomHelper together with the display metrics. The helper returns the
 * cropped image through onBytesReceived, which shows a loading dialog and starts the upload on a
 * new thread. Timeouts retry the upload up to three times before a no-response dialog. Both dialog
 * methods post to the UI thread, so they can be called from worker threads.
 */
package com.cytaren.ipcam.accountinfo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.widget.LoadingDialogFactory;

/**
 * Edit Photo Screens
 */
public class EditPhoto extends Activity implements ByteArrayCallback {
    private static final int MSG_UPLOAD_DONE = 1001;

    EditPhoto activity;
    private ImageView photoView;
    private RelativeLayout cropLayout;
    private ImageView backButton;
    private ImageView doneButton;
    private Dialog loadingDialog;
    private byte[] photoBytes;
    private int timeoutCount;
    private DisplayMetrics displayMetrics;
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    String logTag = getClass().getSimpleName();
    ImageZoomHelper cropper;

    private EditPhotoInternetReceiver photoReceiver = new EditPhotoInternetReceiver(
            this);

    /**
     * Main-looper handler that receives upload results posted from the worker thread.
     */
    Handler mainHandler = new PhotoUploadHandler(this, Looper.getMainLooper());

    /**
     * Get Message String
     *
     * @param messageId string resource id
     * @return String
     */
    private String getResString(int messageId) {
        return getResources().getString(messageId);
    }

    /**
     * View Bind
     */
    private void bindViews() {
        photoView = (ImageView) findViewById(R.id.account_photo);
        backButton = (ImageView) findViewById(R.id.account_back);
        doneButton = (ImageView) findViewById(R.id.account_done);
        cropLayout = (RelativeLayout) findViewById(R.id.account_photo_cut);
        // Get Image from Holder
        byte[] avatarBytes = Base64.decode(AccountHolder.getInstance()
                .getAccount(), Base64.DEFAULT);
        // The decoded bitmap is both displayed and given to the cropping helper, which also needs
        // displayMetrics, so onCreate must fill the metrics before this method runs.
        Bitmap image = BitmapFactory.decodeByteArray(avatarBytes, 0,
                avatarBytes.length);
        photoView.setImageBitmap(image);
        cropper = new ImageZoomHelper(displayMetrics, photoView, image, this,
                activity, cropLayout);

    }

    private void bindListeners() {
        EditPhotoClickListener listener = new EditPhotoClickListener(this);
        backButton.setOnClickListener(listener);
        doneButton.setOnClickListener(listener);
    }


    /**
     * Upload the cropped photo
     */
    final void uploadPhoto() {
        // The cropped bytes are re-encoded as Base64 for the request. photoBytes is set by
        // onBytesReceived before the first call, and retries reuse the same bytes.
        String avatarBase64 = Base64.encodeToString(photoBytes, Base64.DEFAULT);
        try {
            // The try covers only creating and starting the thread; exceptions thrown inside the
            // task's run are not caught here.
            ChangeNameTask task = new ChangeNameTask(this, avatarBase64);
            new Thread(task).start();

        } catch (Exception e) {
            showNoResponseDialog();
        }

    }

    /**
     * Handle Submit Timeout
     */
    final void handleTimeout() {
        // Timeouts 1 to 3 upload the same bytes again; the fourth shows the no-response dialog and
        // resets the count to 0.
        timeoutCount++;
        Log.e(logTag, "Time Out Count = " + timeoutCount);
        if (timeoutCount > 3) {
            showNoResponseDialog();
            timeoutCount = 0;
        } else {
            uploadPhoto();
        }
    }

    /**
     * AlertDialog
     */
    final void showNoResponseDialog() {
        Runnable showDialog = new EditPhotoErrorDialogTask(this);
        runOnUiThread(showDialog);

    }

    /**
     * AlertDialog
     */
    final void showNoInternetDialog() {
        Runnable showDialog = new NoInternetDialogTask(this);
        runOnUiThread(showDialog);

    }


    /**
     * Dismiss Loading Dialog
     */
    public void dismissLoading() {
        // Does nothing when no dialog exists; clearing the field makes showLoading build a new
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
        // Closes any earlier dialog first, so only one is tracked; the user cannot cancel it.
        dismissLoading();
        loadingDialog = LoadingDialogFactory.createLoadingDialog(activity, getString(R.string.loading_dialog));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /*
     * Receives the cropped image as a byte array and uploads it
     */
    @Override
    public void onBytesReceived(byte[] bytes) {
        // Called by the cropping helper with the cropped image. The bytes are stored first so
        // retries can reuse them, and the loading dialog appears before the upload starts.
        photoBytes = bytes;
        showLoading(getResString(R.string.loading_dialog));
        uploadPhoto();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.account_info_change_photo);
        // Unregistered again in onDestroy.
        registerReceiver(photoReceiver, photoReceiver.getIntentFilter());

        // Filled before bindViews, because the cropping helper is built there from these metrics.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        bindViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(photoReceiver);
    }

}
