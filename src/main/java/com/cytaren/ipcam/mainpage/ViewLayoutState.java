/*
 * Snapshots a view's RelativeLayout margins and height for DragPanelController. A null view leaves
 * zero sizes, null params and empty set to true.
 */
package com.cytaren.ipcam.mainpage;

import android.view.View;
import android.widget.RelativeLayout;

class ViewLayoutState {
    int topMargin;
    int bottomMargin;
    int height;
    boolean empty;
    RelativeLayout.LayoutParams params;
    final DragPanelController parent;

    public ViewLayoutState(DragPanelController parent, View view) {
        this.parent = parent;
        this.topMargin = 0;
        this.bottomMargin = 0;
        this.height = 0;
        this.empty = true;
        this.params = null;
        if (view != null) {
            // The view's layout params must be RelativeLayout params; otherwise this cast throws
            // ClassCastException.
            this.params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            this.topMargin = this.params.topMargin;
            // getHeight returns 0 until the view has been laid out.
            this.height = view.getHeight();
            this.bottomMargin = this.params.bottomMargin;
            this.empty = false;
        }

    }
}
