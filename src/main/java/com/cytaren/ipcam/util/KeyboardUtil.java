/*
 * Stateless static helper around the system InputMethodManager.
 */
package com.cytaren.ipcam.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyboardUtil {

    /**
     * Closes the soft keyboard that is open for the window the view belongs to.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies its window token, and flag 0 adds no hide conditions. A view not
        // yet attached gives a null token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
