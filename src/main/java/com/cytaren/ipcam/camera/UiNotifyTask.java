/*
 * Posted by CameraQueryTask to the UI thread; tells the listener the list is ready.
 */
package com.cytaren.ipcam.camera;

class UiNotifyTask implements Runnable{
    final CameraQueryTask parent;

    UiNotifyTask(CameraQueryTask cameraQueryTask) {
        parent = cameraQueryTask;
    }

    @Override
    public void run() {
        parent.manager.listener.onCameraListReady();
    }
}
