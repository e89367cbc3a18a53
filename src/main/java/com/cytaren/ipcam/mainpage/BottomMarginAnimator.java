/*
 * Background thread that walks the bottom panel's bottomMargin toward target in 10-pixel steps,
 * posting each updated params object to the owner's bottomPanelHandler as what 1, with a 1 ms
 * pause between steps. However the loop ends, by reaching the target or by cancel(), it posts what
 * 2 so the handler shows or hides the panel's first child. DragPanelController reads animating and
 * calls cancel() before replacing it.
 */
package com.cytaren.ipcam.mainpage;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

class BottomMarginAnimator extends Thread implements Runnable {

    int step = 10;
    boolean running = true;
    boolean animating = false;
    int target;
    boolean showWhenDone = false;
    boolean cancellable = false;
    final DragPanelController owner;

    public BottomMarginAnimator(DragPanelController owner, int target, boolean showWhenDone, boolean cancellable) {

        super();
        this.owner = owner;
        this.target = target;
        this.showWhenDone = showWhenDone;
        this.cancellable = cancellable;
    }

    /**
     * Stops the loop only when built as cancellable; returning false tells the caller to leave
     * this animation running and start none.
     */
    public boolean cancel() {

        if(cancellable) {
            running = false;
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        animating = true;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)owner.bottomPanel.getLayoutParams();
        while (layoutParams.bottomMargin != target && running) {
            if (layoutParams.bottomMargin > target) {
                layoutParams.bottomMargin -= step;

                // Clamp so an uneven distance lands exactly on target; e.g. margin 5, target 0: 5
                // - 10 = -5 is raised to 0 and the loop ends.
                if(layoutParams.bottomMargin < target)
                    layoutParams.bottomMargin = target;
            }
            else {
                layoutParams.bottomMargin += step;

                if(layoutParams.bottomMargin > target)
                    layoutParams.bottomMargin = target;
            }

            Message msg = new Message();
            msg.what = 1;
            msg.obj = layoutParams;
            owner.bottomPanelHandler.sendMessage(msg);

            try {
                Thread.sleep(1);
            }
            catch(InterruptedException e) {
                e.printStackTrace();
            }
        }

        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = showWhenDone ? View.VISIBLE : View.INVISIBLE;
        owner.bottomPanelHandler.sendMessage(msg);

        animating = false;
    }
}
