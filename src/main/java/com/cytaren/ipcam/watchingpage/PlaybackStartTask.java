package com.cytaren.ipcam.watchingpage;

import com.cytaren.ipcam.event.EventItem;

class PlaybackStartTask implements Runnable {

  final WatchController controller;

  private final EventItem event;

  private final long seekTime;

  PlaybackStartTask(final WatchController controller, final EventItem event, final long seekTime) {
    super();
    this.controller = controller;
    this.event = event;
    this.seekTime = seekTime;
  }

  @Override
  public void run() {
    // Coming from live, or waiting for it, the live stream stops and the state drops to
    // PlaybackNull first.
    if ((controller.state == CameraStatus.WaitLive)
        || (controller.state == CameraStatus.P2P)
        || (controller.state == CameraStatus.Relay)) {
      controller.stopLive(CameraStatus.PlaybackNull);
    }
    // The old URL thread is cancelled before the field is overwritten, so only the latest request
    // starts playback.
    controller.cancelOta();
    controller.otaThread = new PlaybackUrlThread(
        controller, event, seekTime);
    controller.otaThread.start();
  }
}
