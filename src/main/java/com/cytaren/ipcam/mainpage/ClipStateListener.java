/*
 * Forwards every change from ClipSelectionHub to exitEditMode, ignoring the changed flag, so any
 * such event leaves edit mode.
 */
package com.cytaren.ipcam.mainpage;

import com.cytaren.ipcam.clip.SelectionListener;

class ClipStateListener implements SelectionListener {
    final ClipListFragment fragment;

    ClipStateListener(ClipListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(boolean changed) {
        this.fragment.exitEditMode();
    }
}
