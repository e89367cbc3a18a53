/*
 * Counts down a fling delay, logging the remaining whole seconds on each tick. When the countdown
 * ends it tells the scroll view's callback to start updating the timeline, so the scroll view must
 * have a callback set by then.
 */
package com.cytaren.ipcam.widget;

import android.os.CountDownTimer;

import com.cytaren.ipcam.util.Logger;

class FlingTimer extends CountDownTimer {

    final IndicatorScrollView scrollView;

    FlingTimer(IndicatorScrollView scrollView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.scrollView = scrollView;
    }

    @Override
    public void onFinish() {
        Logger.debug("IndicatorScrollView", "mConfirmTimer = finish");
        scrollView.callback.onStartUpdateTimeline();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Logger.debug("IndicatorScrollView", "mConfirmTimer = "
                + millisUntilFinished / 1000);
    }
};
