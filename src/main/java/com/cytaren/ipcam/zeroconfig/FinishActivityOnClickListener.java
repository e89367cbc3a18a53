/*
 * Ends the setup activity whenever its dialog button is clicked, whatever the button index passed
 * in.
 */
package com.cytaren.ipcam.zeroconfig;

import android.content.DialogInterface;

class FinishActivityOnClickListener implements DialogInterface.OnClickListener {
    final ZeroConfigActivityNew activity;

    FinishActivityOnClickListener(ZeroConfigActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
