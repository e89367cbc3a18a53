/*
 * Callbacks for list results, image loads, sync completion and errors; some of them are invoked
 * from worker threads rather than the UI thread.
 */
package com.cytaren.ipcam.camera;

import java.util.ArrayList;

public interface CameraListener {
    void onCamerasUpdated(ArrayList arraylist);
    void onCameraListReady();
    void onCamerasChanged();
    void onSyncComplete();
    void onPendingCount(int count);
    void onImageLoaded(String devid);
    void onError(final String errorNamespace);
    void onNoResponse();
}
