package com.cytaren.ipcam.watchingpage;

import com.cytaren.ipcam.camera.JniManager;
import com.cytaren.ipcam.camera.SoundManager;
import com.cytaren.ipcam.util.Logger;

class StartLiveTask implements Runnable {

  final WatchController controller;

  StartLiveTask(final WatchController controller) {
    super();
    this.controller = controller;
  }

  @Override
  public void run() {
    // The state switches to WaitLive before the camera check, so it changes even when camera is
    // null.
    controller.changeState(CameraStatus.WaitLive);
    if (controller.camera != null) {
      if ((controller.currentState == CameraStatus.Playback)
          || (controller.currentState == CameraStatus.PlaybackPause)) {
        Logger.info("Watch", "WatchController.startLiveVideo() stopPlayback state=" + controller.currentState);
        controller.player.stopPlayback();
      }
      Logger.info("Watch", "WatchController.startLiveVideo() startlive");
      // The callback is registered before startLive so that the controller receives camera events
      // from the start.
      JniManager.getInstance().setCameraCallback(controller);
      controller.setPlayingState(true);
      controller.camera.startLive();
      SoundManager.getInstance().startSound();
      // liveStopped is cleared only after live and sound have both started.
      controller.liveStopped = false;
    }
  }
}
