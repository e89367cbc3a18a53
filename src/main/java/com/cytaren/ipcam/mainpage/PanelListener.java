/*
 * Callbacks DragPanelController fires from settle() when it snaps a panel open.
 */
package com.cytaren.ipcam.mainpage;

public interface PanelListener {

    public void onTopPanelOpened();
    public void onBottomPanelOpened();
}
