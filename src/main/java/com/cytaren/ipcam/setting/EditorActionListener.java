/*
 * Ends title editing when the keyboard's done action fires (IME_ACTION_DONE, value 6) by logging
 * and switching to SHOW mode, which saves the name. Returning false still lets the default action
 * handling run.
 */
package com.cytaren.ipcam.setting;

import android.view.KeyEvent;
import android.widget.TextView;

import com.cytaren.ipcam.util.Logger;

class EditorActionListener
        implements TextView.OnEditorActionListener {
    final CameraTitleEditor owner;

    EditorActionListener(CameraTitleEditor owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 6) {
            Logger.debug(this.owner.fragment.getLogTag(), " TextView  : " + v.getText() + "  actionId : " + actionId);
            this.owner.setMode(EditMode.SHOW);
        }
        return false;
    }
}
