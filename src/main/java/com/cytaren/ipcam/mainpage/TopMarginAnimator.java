/*
 * Background thread that moves the topMargin of MainPageActivity's static titleBarLayout toward
 * target in 10-pixel steps, clamping the final step, and sends each updated params object to
 * MainPageActivity.layoutHandler with a 1 ms pause. Clearing running ends the loop early;
 * animating reports whether run() is in progress.
 */
package com.cytaren.ipcam.mainpage;

import android.os.Message;
import android.widget.RelativeLayout;

class TopMarginAnimator extends Thread implements Runnable {

    int step = 10;
    boolean running = true;
    boolean animating = false;
    int target;

    public TopMarginAnimator(int target) {
        this.target = target;
    }

    @Override
    public void run() {
        animating = true;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)MainPageActivity.titleBarLayout.getLayoutParams();
        while (layoutParams.topMargin != target && running) {
            if (layoutParams.topMargin > target) {
                layoutParams.topMargin -= step;

                if(layoutParams.topMargin < target)
                    layoutParams.topMargin = target;
            }
            else {
                layoutParams.topMargin += step;

                if(layoutParams.topMargin > target)
                    layoutParams.topMargin = target;
            }

            // No what code is set, so each message arrives with what 0.
            Message msg = new Message();
            msg.obj = layoutParams;
            MainPageActivity.layoutHandler.sendMessage(msg);

            try {
                Thread.sleep(1);
            }
            catch(InterruptedException e) {
                e.printStackTrace();
            }
        }
        animating = false;
    }
}
