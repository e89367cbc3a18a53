/*
 * Pauses the controller's video view only when it exists and is playing, clearing the playing flag
 * and moving to the given status first.
 */
package com.cytaren.ipcam.watchingpage;

class PausePlaybackTask implements Runnable {

  final WatchController controller;

  private final CameraStatus status;

  PausePlaybackTask(final WatchController controller,
      final CameraStatus status) {
    super();
    this.controller = controller;
    this.status = status;
  }

  @Override
  public void run() {
    if ((controller.videoView != null) && controller.videoView.isVideoPlaying()) {
      controller.setPlayingState(false);
      // A null status falls back to PlaybackPause.
      controller.changeState(
          status == null ? CameraStatus.PlaybackPause : status);
      controller.videoView.pause();
    }
  }
}
