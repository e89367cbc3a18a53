/*
 * Resumes only from PlaybackPause by setting the playing flag, switching to Playback and
 * restarting the video view. Other states are ignored.
 */
package com.cytaren.ipcam.watchingpage;

class ResumePlaybackTask implements Runnable {

  final WatchController controller;

  ResumePlaybackTask(final WatchController controller) {
    super();
    this.controller = controller;
  }

  @Override
  public void run() {
    if (controller.state == CameraStatus.PlaybackPause) {
      controller.setPlayingState(true);
      controller.changeState(CameraStatus.Playback);
      controller.videoView.start3();
    }
  }
}
