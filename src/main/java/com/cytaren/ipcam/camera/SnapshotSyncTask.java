/*
 * Worker job behind startSnapshotSync: it loads images with one request per added device id,
 * deletes the cached image for each removed id, and finally calls onSyncComplete on this worker
 * thread.
 */
package com.cytaren.ipcam.camera;

import com.cytaren.ipcam.CacheFolder;
import com.cytaren.ipcam.MyApplication;

class SnapshotSyncTask implements Runnable {
    final CameraManager manager;
    private final String[] addedIds;
    private final String[] removedIds;

    SnapshotSyncTask(CameraManager cameraManager, String[] addedIds, String[] removedIds) {
        this.manager = cameraManager;
        this.addedIds = addedIds;
        this.removedIds = removedIds;
    }

    @Override
    public void run() {
        if(addedIds.length != 0) {
            for (int i = 0; i < addedIds.length; i++) {
                manager.loadImagesForDevice(addedIds[i]);
            }
        }
        if(removedIds.length != 0)
        {
            for(int i = 0; i < removedIds.length; i++)
            {
                ((MyApplication)manager.activity.getApplication()).getComponent().deleteImage(CacheFolder.Camera, removedIds[i]);
            }
        }
        // Fires even when both arrays are empty.
        manager.listener.onSyncComplete();
    }
}
