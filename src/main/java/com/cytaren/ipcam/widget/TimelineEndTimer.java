/*
 * Counts down a delay, logging the remaining whole seconds on each tick. When it finishes it sets
 * the scroll view's endCallbackEnabled flag back to true, so whatever that flag controls stays off
 * until the timer completes.
 */
package com.cytaren.ipcam.widget;

import android.os.CountDownTimer;

import com.cytaren.ipcam.util.Logger;

class TimelineEndTimer extends CountDownTimer {

    final IndicatorScrollView scrollView;

    TimelineEndTimer(IndicatorScrollView scrollView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.scrollView = scrollView;
    }

    @Override
    public void onFinish() {
        Logger.debug("IndicatorScrollView", "mEndCallbackTimer = finish");
        scrollView.endCallbackEnabled = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Logger.debug("IndicatorScrollView", "mEndCallbackTimer = "
                + millisUntilFinished / 1000);
    }
};
