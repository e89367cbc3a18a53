/*
 * Applies each header frame from HeaderMarginAnimator on the handler's thread by installing the
 * message's layout params on the header view; msg.what is ignored, so every message must carry
 * params.
 */
package com.cytaren.ipcam.mainpage;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

/* package */class HeaderHandler extends Handler {

    final DragPanelController owner;

    HeaderHandler(DragPanelController owner) {

        this.owner = owner;
    }

    public void handleMessage(Message msg) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)msg.obj;
        owner.headerView.setLayoutParams(layoutParams);
        super.handleMessage(msg);
    }
}
