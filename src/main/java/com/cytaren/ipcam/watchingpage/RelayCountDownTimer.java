/*
 * Logs the remaining whole seconds on each tick. When time runs out, it posts RelayStop and stops
 * the starter's controller's live stream with that status.
 */
package com.cytaren.ipcam.watchingpage;

import android.os.CountDownTimer;

import com.cytaren.ipcam.util.Logger;

class RelayCountDownTimer extends CountDownTimer {

  final RelayCountdownStarter starter;

  RelayCountDownTimer(final RelayCountdownStarter starter, final long millisInFuture,
      final long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.starter = starter;
  }

  @Override
  public void onFinish() {
    starter.controller.postState(CameraStatus.RelayStop);
    starter.controller.stopLive(CameraStatus.RelayStop);
  }

  @Override
  public void onTick(final long millisUntilFinished) {
    // Integer division, so 119500 ms left logs 119.
    Logger.info("ELLA", "RelayCountDown=" + (millisUntilFinished / 1000));
  }
}
