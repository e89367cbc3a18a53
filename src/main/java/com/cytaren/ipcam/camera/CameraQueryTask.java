/*
 * Background job behind startCameraQuery: it fetches the list, publishes it as both the manager's
 * cameras and the cache's alarm list, loads images, pushes the cached cameras to native code, then
 * posts UiNotifyTask to the UI thread on success.
 */
package com.cytaren.ipcam.camera;

import java.util.ArrayList;

class CameraQueryTask implements Runnable{
    final CameraManager manager;

    CameraQueryTask(CameraManager cameraManager) {
        this.manager = cameraManager;
    }

    @Override
    public void run() {
        ArrayList toReturn = new ArrayList();
        boolean fetched = manager.fetchCameraList(toReturn);
        manager.cameras = toReturn;
        manager.cameraStore.setAlarmList(manager.cameras);
        manager.loadImagesForDevice(null);

        if (manager.cameraStore.getCameraMap().size() != 0) {
            manager.pushCamerasToServer();
        }
        if (fetched) {
            manager.activity.runOnUiThread(new UiNotifyTask(this));
        }
    }
}
