/*
 * Called by ClipSelectionHub with the new selection flag whenever it notifies.
 */
package com.cytaren.ipcam.clip;

public interface SelectionListener {

    public void onSelectionChanged(boolean selected);

}
