/*
 * Closes the date popup when its dismiss area is tapped, first passing the popup's selectedTime to
 * the registered listener if one is set.
 */
package com.cytaren.ipcam.widget;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener{
    final DateTimeSelectorPopupWindow popup;
    
    DismissPopupClickListener(DateTimeSelectorPopupWindow dateTimeSelectorPopupWindow) {
        this.popup = dateTimeSelectorPopupWindow;
    }
    
    @Override
    public void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onDateSelected(popup.selectedTime);
        }
        popup.dismiss();
    }
}
