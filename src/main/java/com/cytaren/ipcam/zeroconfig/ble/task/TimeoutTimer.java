/*
 * Countdown that ends a TimedTask's wait: ticks are only logged, and on finish it marks the task
 * timed out before calling onTimeout(), so handleResult() already rejects replies during and after
 * the timeout handling.
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

import android.os.CountDownTimer;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;

class TimeoutTimer extends CountDownTimer
{
    final TimedTask task;

    public TimeoutTimer(TimedTask paramTimedTask, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.task = paramTimedTask;
    }

    @Override
    public void onFinish()
    {
        this.task.timedOut = true;
        this.task.onTimeout();
    }

    @Override
    public void onTick(long value)
    {
        BleFlowLogger.logDebug(getClass().getSimpleName(), "onTick", "mTimeOutCountDownTimer : "
                + value);
    }
}
