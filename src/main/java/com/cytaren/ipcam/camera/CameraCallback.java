/*
 * Receives video frames, the result of a start-video request and the end of a video stream from
 * JniManager.
 */
package com.cytaren.ipcam.camera;

public interface CameraCallback {

    void onVideoData(byte[] videodata, int nVideoFrameNum, int nErr, int nVideoSize, int nWidth);

    void onVideoResult(boolean bResult);

    void onVideoEnd();

}
