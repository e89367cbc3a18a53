package com.cytaren.ipcam.watchingpage;

/**
 * Wraps stopLive so that a state change can be queued as a Runnable.
 */
class SetStateTask implements Runnable {

  final WatchController controller;

  private final CameraStatus status;

  SetStateTask(final WatchController controller, final CameraStatus status) {
    super();
    this.controller = controller;
    this.status = status;
  }

  @Override
  public void run() {
    controller.stopLive(status);
  }
}
