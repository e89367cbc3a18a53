/*
 * Click handler for the SD card format button; it opens the owning row's format confirmation
 * dialog.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class FormatClickListener implements View.OnClickListener {

    final SdCardItemView owner;

    FormatClickListener(SdCardItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showFormatDialog();
    }
}
