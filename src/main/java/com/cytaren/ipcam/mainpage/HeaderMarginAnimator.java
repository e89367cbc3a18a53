/*
 * Background thread that moves the header's topMargin toward target in 10-pixel steps, clamping
 * the last step, and posts the updated params to the owner's headerHandler after each step with a
 * 1 ms pause. Unlike the panel animators it has no cancel() and sends no closing visibility
 * message; DragPanelController stops it by clearing running directly.
 */
package com.cytaren.ipcam.mainpage;

import android.os.Message;
import android.widget.RelativeLayout;

class HeaderMarginAnimator extends Thread implements Runnable {

    int step = 10;
    boolean running = true;
    boolean animating = false;
    int target;
    final DragPanelController owner;

    public HeaderMarginAnimator(DragPanelController owner, int target) {

        super();
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {

        animating = true;
        // getLayoutParams returns the view's own params object, which this loop edits and hands
        // back through the handler each step.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)owner.headerView.getLayoutParams();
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

            Message msg = new Message();
            msg.obj = layoutParams;
            owner.headerHandler.sendMessage(msg);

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
