/*
 * Animates the DragPanelController's top panel on a background thread by moving its top margin 10
 * px at a time toward a target. Each step's layout params are sent to the controller's
 * topPanelHandler as message 1. A final message 2 then carries the end visibility. cancel stops
 * the loop only when the animator was created cancelable, and the end message is still sent after
 * a cancel.
 */
package com.cytaren.ipcam.mainpage;

import android.os.Message;
import android.widget.RelativeLayout;

class TopMarginAnimator2 extends Thread implements Runnable {
    int step = 10;
    /**
     * Loop flag that cancel clears.
     */
    boolean running = true;
    /**
     * True only while run is executing.
     */
    boolean animating = false;
    boolean visibleAtEnd = false;
    boolean cancelable = false;
    int targetMargin;
    final DragPanelController parent;

    public TopMarginAnimator2(DragPanelController parent, int targetMargin, boolean visibleAtEnd, boolean cancelable) {
        this.parent = parent;
        this.targetMargin = targetMargin;
        this.visibleAtEnd = visibleAtEnd;
        this.cancelable = cancelable;
    }

    public boolean cancel() {
        boolean cancelled = false;
        if (this.cancelable) {
            this.running = false;
            cancelled = true;
        }

        return cancelled;
    }

    @Override
    public void run() {
        this.animating = true;

        // The same LayoutParams object is changed here off the UI thread and sent in every
        // message, so each message refers to that one object.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.parent.topPanel.getLayoutParams();
        // Step the top margin towards the target, posting every frame to the UI handler
        while (params.topMargin != this.targetMargin && this.running) {
            // The step is clamped at the target: moving from 35 toward 0, the margin goes 25, 15,
            // 5 and then 0 rather than -5.
            if (params.topMargin > this.targetMargin) {
                params.topMargin -= this.step;
                if (params.topMargin < this.targetMargin) {
                    params.topMargin = this.targetMargin;
                }
            } else {
                params.topMargin += this.step;
                if (params.topMargin > this.targetMargin) {
                    params.topMargin = this.targetMargin;
                }
            }
            Message message = new Message();
            message.what = 1;
            message.obj = params;
            this.parent.topPanelHandler.sendMessage(message);
            try {
                sleep(1L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        Message endMessage = new Message();
        endMessage.what = 2;
        byte visibility;
        if (this.visibleAtEnd) {
            // 0 and 4 are View.VISIBLE and View.INVISIBLE, sent in arg1.
            visibility = 0;
        } else {
            visibility = 4;
        }
        endMessage.arg1 = visibility;
        this.parent.topPanelHandler.sendMessage(endMessage);

        this.animating = false;
    }
}
