/*
 * Pull-to-refresh for the camera list: opening the top panel starts a MainRefreshTask unless
 * cameraLoaded shows one is already running, and the bottom panel does nothing.
 */
package com.cytaren.ipcam.mainpage;

class MainRefreshListener implements PanelListener {
    final CameraListFragment fragment;

    MainRefreshListener(CameraListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTopPanelOpened() {
        if (!this.fragment.cameraLoaded) {
            (new MainRefreshTask(this.fragment)).execute(new String[]{""});
        }

    }

    @Override
    public void onBottomPanelOpened() {
    }
}
