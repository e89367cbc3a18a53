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
    // null. The state before the switch decides whether playback is stopped.
    final CameraStatus previous = controller.state;
    controller.changeState(CameraStatus.WaitLive);
    if (controller.camera != null) {
      if ((previous == CameraStatus.Playback)
          || (previous == CameraStatus.PlaybackPause)) {
        Logger.info("Watch", "WatchController.startLiveVideo() stopPlayback state=" + previous);
        controller.videoView.stop();
      }
      Logger.info("Watch", "WatchController.startLiveVideo() startlive");
      // The callback is registered before startVideo so that the controller receives camera events
      // from the start.
      JniManager.getInstance().setCameraCallback(controller);
      controller.setPlayingState(true);
      controller.camera.startVideo();
      SoundManager.getInstance().startSound();
      // changing is cleared only after live and sound have both started.
      controller.changing = false;
    }
  }
}
