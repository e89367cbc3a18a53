/*
 * Mirrors BottomPanelHandler for the top panel: what 1 installs the carried layout params on it,
 * what 2 sets its first child's visibility from arg1, and other codes are ignored. Unlike the
 * bottom handler it does not relayout the list.
 */
package com.cytaren.ipcam.mainpage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

class TopPanelHandler extends Handler {

    final DragPanelController owner;

    TopPanelHandler(DragPanelController owner) {

        this.owner = owner;
    }

    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 1: {

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msg.obj;
                owner.topPanel.setLayoutParams(layoutParams);
            }
            break;

            case 2: {

                View vEvent = owner.topPanel.getChildAt(0);
                if (vEvent != null)
                    vEvent.setVisibility(msg.arg1);
            }
            break;
        }

        super.handleMessage(msg);
    }


}
