/*
 * Callbacks from the SD card tasks for format outcome and for loading start and end.
 */
package com.cytaren.ipcam.setting.cameraconfig;

public interface SdCardListener {
    void onFormatStateChanged(boolean finish);
    void onLoadingStarted();
    void onLoadingFinished();
}
