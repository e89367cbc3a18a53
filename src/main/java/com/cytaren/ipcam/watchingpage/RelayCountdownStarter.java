/*
 * Creates and starts the relay countdown timer and stores it in the controller's timer field,
 * replacing any earlier reference.
 */
package com.cytaren.ipcam.watchingpage;

class RelayCountdownStarter implements Runnable {

  final WatchController controller;

  RelayCountdownStarter(final WatchController controller) {
    super();
    this.controller = controller;
  }

  @Override
  public void run() {
    // two-minute relay countdown, ticking every second
    controller.timer = new RelayCountDownTimer(
        this, 120000, 1000).start();
  }
}
