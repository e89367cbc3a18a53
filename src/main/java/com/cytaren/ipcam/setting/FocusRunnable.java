/*
 * Meant to be posted and run later. It focuses CameraTitleEditor's titleInput, then asks the input
 * method manager to show the keyboard for it.
 */
package com.cytaren.ipcam.setting;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Posted when the title row enters EDIT: focuses the title input and opens the keyboard for it.
 */
class FocusRunnable implements Runnable {
    final CameraTitleEditor editor;

    FocusRunnable(CameraTitleEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        // showSoftInput works on the focused view, so focus must be requested first.
        editor.titleInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) editor.titleInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editor.titleInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
