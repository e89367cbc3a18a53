/*
 * Handles EditPhoto's done and back buttons. Done asks the cropper to cut out the framed image,
 * and back closes the screen without cropping or uploading.
 */
package com.cytaren.ipcam.accountinfo;

import android.view.View;

import com.abilitycorp.cloudcam.R;

class EditPhotoClickListener implements View.OnClickListener {
    final EditPhoto editPhoto;

    EditPhotoClickListener(EditPhoto editPhoto) {
        this.editPhoto = editPhoto;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.account_done:
                editPhoto.cropper.cropImage();
                break;
            case R.id.account_back:
                editPhoto.finish();
                break;
        }
    }
}
