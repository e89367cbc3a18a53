/*
 * Runs when the positive button of the delete dialog is pressed.
 */
package com.cytaren.ipcam.mainpage;

import android.content.DialogInterface;

import com.abilitycorp.cloudcam.R;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ClipListFragment fragment;

    DeleteConfirmListener(ClipListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // pendingDelete is set before the request so that onClipsLoaded can show the toast on the
        // reload. deleteSelected reads the selection before exitEditMode clears it.
        this.fragment.pendingDelete = true;
        this.fragment.showLoading(this.fragment.getString(R.string.loading_dialog));
        this.fragment.deleteSelected();
        this.fragment.exitEditMode();
    }
}
