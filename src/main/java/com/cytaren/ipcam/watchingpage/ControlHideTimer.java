/*
 * Counts down the auto-hide delay of the video toolbar. Each tick only logs the seconds left. When
 * the timer finishes, it hides the toolbar, but only if the toolbar is still shown and the stream
 * is in a playing state.
 */
package com.cytaren.ipcam.watchingpage;

import android.os.CountDownTimer;
import android.view.View;

import com.cytaren.ipcam.util.Logger;

class ControlHideTimer
        extends CountDownTimer {

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates the value; 4500 ms left logs as 4.
        Logger.debug(this.activity.logTag, "time = " + millisUntilFinished / 1000L);
    }

    ControlHideTimer(WatchCameraActivity watchCameraActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = watchCameraActivity;
    }

    @Override
    public void onFinish() {
        Logger.debug(this.activity.logTag, "time = finish");
        // The visible pause image stands for a visible toolbar. If it is already hidden, nothing
        // is done.
        if (this.activity.pauseImage.getVisibility() == View.VISIBLE) {
            CameraStatus cs = this.activity.playbackController.getState();

            // The toolbar is hidden only in the P2P, Relay and Playback states. In paused, stopped
            // or loading states it stays on screen.
            if ((cs == CameraStatus.P2P) || (cs == CameraStatus.Relay) || (cs == CameraStatus.Playback)
                    ) {
                this.activity.showOrHideVideoTool(View.INVISIBLE);
            }
        }
    }

    final WatchCameraActivity activity;
}
