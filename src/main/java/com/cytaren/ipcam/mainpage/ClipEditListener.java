/*
 * Callback the host activity implements to learn when the clip list enters or leaves edit mode.
 */
package com.cytaren.ipcam.mainpage;

public interface ClipEditListener {
    void onEditModeChanged(boolean editMode);
}
