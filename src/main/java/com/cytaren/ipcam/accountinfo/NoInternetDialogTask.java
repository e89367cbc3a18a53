/*
 * Runnable that shows EditPhoto's no-internet dialog, built from the no_internet layout. Its OK
 * view closes both the dialog and the screen.
 */
package com.cytaren.ipcam.accountinfo;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

class NoInternetDialogTask implements Runnable {
    final EditPhoto editPhoto;

    NoInternetDialogTask(EditPhoto editPhoto) {
        this.editPhoto = editPhoto;
    }

    @Override
    public void run() {
        Dialog dialog1 = new Dialog(editPhoto.activity,
                R.style.NoTitleDialog);
        View view = View.inflate(editPhoto.activity,
                R.layout.no_internet, null);

        TextView textview = (TextView) view
                .findViewById(R.id.dialog_ok);
        textview.setOnClickListener(new NoInternetDismissListener(this, dialog1));

        dialog1.setContentView(view);
        dialog1.show();
        // Touches outside the dialog do not dismiss it, so the user presses OK, which also
        // finishes EditPhoto.
        dialog1.setCanceledOnTouchOutside(false);
    }
}
