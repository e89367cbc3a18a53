/*
 * Puts the fragment's infoViews into EDIT mode when clicked; CameraTitleEditor binds it to both
 * the title text and the edit button.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class EditClickListener
        implements View.OnClickListener {
    final CameraTitleEditor owner;

    EditClickListener(CameraTitleEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.fragment.infoViews.setMode(EditMode.EDIT);
    }
}
