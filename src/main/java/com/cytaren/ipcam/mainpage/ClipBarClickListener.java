/*
 * Routes clicks from the clip edit bar's two buttons: back leaves edit mode, and delete asks for
 * confirmation.
 */
package com.cytaren.ipcam.mainpage;

import android.view.View;

import com.abilitycorp.cloudcam.R;

class ClipBarClickListener implements View.OnClickListener {
    final ClipListFragment fragment;

    ClipBarClickListener(ClipListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clip_back:
                this.fragment.exitEditMode();
            // The back case falls into this default and breaks, so it never reaches the delete
            // branch.
            default:
                break;
            case R.id.clip_del:
                // Delete is ignored while the refreshing flag is set; ClipRefreshTask raises that
                // flag and onRequestResult clears it.
                if (!this.fragment.refreshing) {
                    this.fragment.confirmDelete();
                }
        }

    }
}
