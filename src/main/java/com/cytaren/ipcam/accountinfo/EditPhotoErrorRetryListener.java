/*
 * Retry button of the EditPhoto error dialog; it reaches EditPhoto through the dialog task and
 * starts uploadPhoto again without closing the screen.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.DialogInterface;

class EditPhotoErrorRetryListener implements DialogInterface.OnClickListener {
    final EditPhotoErrorDialogTask errorTask;

    EditPhotoErrorRetryListener(EditPhotoErrorDialogTask errorTask) {
        this.errorTask = errorTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        errorTask.editPhoto.uploadPhoto();
    }
}
