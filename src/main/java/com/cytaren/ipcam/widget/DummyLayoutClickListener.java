/*
 * Tap handler for the date popup's dismiss area. It reports selectedTime to the listener when one
 * is registered, then dismisses the popup.
 */
package com.cytaren.ipcam.widget;

import android.view.View;

class DummyLayoutClickListener implements View.OnClickListener {
    final DateTimeSelectorPopupWindow popup;
    
    DummyLayoutClickListener(DateTimeSelectorPopupWindow popup) {
        this.popup = popup;
    }
    
    @Override
    public void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onDateSelected(popup.selectedTime);
        }
        popup.dismiss();
    }
}
