/*
 * Quit button of the EditPhoto error dialog; it hides the loading indicator first and then
 * finishes the screen.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.DialogInterface;

class EditPhotoErrorQuitListener implements DialogInterface.OnClickListener {
    final EditPhotoErrorDialogTask errorTask;

    EditPhotoErrorQuitListener(EditPhotoErrorDialogTask errorTask) {
        this.errorTask = errorTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        errorTask.editPhoto.dismissLoading();
        errorTask.editPhoto.finish();
    }
}
