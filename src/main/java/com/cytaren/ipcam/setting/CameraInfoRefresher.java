/*
 * Refills the fragment's title view from the camera settings' second value after a successful
 * result.
 */
package com.cytaren.ipcam.setting;

class CameraInfoRefresher implements ResultCallback {

    final CameraInfoFragment parent;

    CameraInfoRefresher(CameraInfoFragment cameraInfoFragment) {
        parent = cameraInfoFragment;
    }

    @Override
    public void onResult(boolean flag) {
        // A false result leaves the title view showing its previous text.
        if (flag) {
            parent.infoViews.titleView.setText(parent.settingsData.getValue2());
        }
    }

}
