/*
 * Positive button of the format confirmation dialog: tells the owning row's SdCardSetting to
 * format the card.
 */
package com.cytaren.ipcam.setting;

import android.content.DialogInterface;

class FormatConfirmListener implements DialogInterface.OnClickListener {

    final SdCardItemView owner;

    FormatConfirmListener(SdCardItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.sdCard.formatCard();
    }
}
