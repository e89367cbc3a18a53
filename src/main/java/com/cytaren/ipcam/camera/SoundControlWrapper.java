/*
 * Thin adapter over CameraManager: pauseSound calls startCameraQuery, playSoundList passes the raw
 * list to updateCameras, resumeSound calls queryCameraList and stopAll calls startSnapshotRefresh.
 */
package com.cytaren.ipcam.camera;

import java.util.ArrayList;

public class SoundControlWrapper {

    private CameraManager cameraManager;

    public SoundControlWrapper(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void pauseSound() {
        cameraManager.startCameraQuery();
    }

    public void playSoundList(ArrayList cameraList) {
        cameraManager.updateCameras(cameraList);
    }

    public void resumeSound() {
        cameraManager.queryCameraList();
    }

    public void stopAll() {
        cameraManager.startSnapshotRefresh();
    }

}
