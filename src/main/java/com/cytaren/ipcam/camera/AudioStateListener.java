/*
 * Lets AudioSessionManager notify a listener through onAudioStopped whenever its level detector
 * reports a status.
 */
package com.cytaren.ipcam.camera;

public interface AudioStateListener {

    void onAudioStopped();

}
