/*
 * Runnable with the same effect as CameraListUiTask: it passes its stored camera list to the
 * listener's onCamerasUpdated through the refresh task's manager.
 */
package com.cytaren.ipcam.camera;

import java.util.ArrayList;

class NullResponseUiTask implements Runnable {
    final RefreshSnapshotTask parent;
    private final ArrayList cameras;

    NullResponseUiTask(RefreshSnapshotTask refreshSnapshotTask, ArrayList cameras) {
        this.parent = refreshSnapshotTask;
        this.cameras = cameras;
    }

    @Override
    public void run() {
        parent.manager.listener.onCamerasUpdated(cameras);
    }
}
