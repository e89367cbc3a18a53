/*
 * Empties the title input of the owning CameraTitleEditor when its clear button is clicked,
 * without changing the edit mode.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class ClearClickListener
        implements View.OnClickListener {
    final CameraTitleEditor owner;

    ClearClickListener(CameraTitleEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.titleInput.getText().clear();
    }
}
