/*
 * Runs on its own thread after the timeline returns to now. It first posts a playback pause, then
 * asks for the current camera's OTA progress and acts on the answer.
 */
package com.cytaren.ipcam.watchingpage;

class OtaCheckRunnable
        implements Runnable
{

    final WatchController controller;

    public void run()
    {
        controller.postPausePlayback(null);
        int progress = com.cytaren.ipcam.setting.cameraconfig.OtaProgressQuery.fetchProgress(com.cytaren.ipcam.camera.CameraController.getInstance().getCurrentCamera().getDeviceId()).intValue();
        // Any value other than -1 means an update is in progress: the state becomes OTAing and
        // changing is cleared. -1 makes onStop post a live start.
        if (progress != -1)
        {
            controller.changeState(CameraStatus.OTAing);
            controller.changing = false;
        } else
        {
            controller.onStop();
        }
    }

    OtaCheckRunnable(WatchController controller)
    {
        super();
        this.controller = controller;
    }

}
