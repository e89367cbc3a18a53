/*
 * Runnable that, when run, hands its stored camera list to onCamerasUpdated on the listener
 * reached through the owning refresh task's manager.
 */
package com.cytaren.ipcam.camera;

import java.util.ArrayList;

class CameraListUiTask implements Runnable{
    final RefreshSnapshotTask parent;
    private final ArrayList cameras;

    CameraListUiTask(RefreshSnapshotTask refreshSnapshotTask, ArrayList cameras) {
        this.parent = refreshSnapshotTask;
        this.cameras = cameras;
    }

    @Override
    public void run() {
        parent.manager.listener.onCamerasUpdated(cameras);
    }
}
