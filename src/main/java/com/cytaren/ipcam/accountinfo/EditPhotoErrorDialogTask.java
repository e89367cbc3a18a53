/*
 * Runnable that shows the server-no-response alert for EditPhoto. Quit dismisses the loading
 * indicator and finishes the screen, and retry calls uploadPhoto again.
 */
package com.cytaren.ipcam.accountinfo;

import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.abilitycorp.cloudcam.R;

class EditPhotoErrorDialogTask implements Runnable {
    final EditPhoto editPhoto;

    EditPhotoErrorDialogTask(EditPhoto editPhoto) {
        this.editPhoto = editPhoto;
    }

    @Override
    public void run() {
        // The dialog is built on editPhoto.activity and shown immediately, so post this to the UI
        // thread.
        CustomAlertDialogBuilder customalertdialogbuilder = new CustomAlertDialogBuilder(editPhoto.activity);
        customalertdialogbuilder.setTitleResId(R.string.error_title);
        customalertdialogbuilder.setMessageResId(R.string.server_norespond);
        customalertdialogbuilder.setNegativeButton(R.string.no_network_quit, new EditPhotoErrorQuitListener(this));
        customalertdialogbuilder.setPositiveButton(R.string.no_network_retry, new EditPhotoErrorRetryListener(this)).show();
    }
}
