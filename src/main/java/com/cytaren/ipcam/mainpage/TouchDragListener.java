/*
 * Touch listener on the list that drives DragPanelController: moves drag the panels, lifting the
 * finger settles them, and every event also goes to the gesture detector, whose result decides
 * whether the touch is consumed.
 */
package com.cytaren.ipcam.mainpage;

import android.view.MotionEvent;
import android.view.View;

class TouchDragListener implements View.OnTouchListener {

    final DragPanelController owner;

    TouchDragListener(DragPanelController owner) {

        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:
                owner.settle();
                break;


            case MotionEvent.ACTION_MOVE:
                owner.moveByTouch(event);
                break;
        }
        return owner.gestureDetector.onTouchEvent(event);
    }
}
