/*
 * Handles the two buttons of the snapshot popup. Cancel dismisses the popup held in the activity's
 * calendarWindow field. Share opens a photo share dialog holding the bitmap read back from the
 * file path given at construction. Any other view id falls through and does nothing.
 */
package com.cytaren.ipcam.watchingpage;

import android.view.View;

import com.cytaren.ipcam.share.ShareAction;
import com.cytaren.ipcam.share.SharePopupDialog;
import com.abilitycorp.cloudcam.R;

class SnapshotClickListener
        implements android.view.View.OnClickListener
{

    private final String path;
    final SnapshotTask task;

    public void onClick(View view)
    {
        int id = view.getId();
        switch (id) {
            case R.id.snapshot_cancel:
                task.watchActivity.calendarWindow.dismiss();
                return;

            case R.id.snapshot_share_bt:
                SharePopupDialog sharePopup = new SharePopupDialog(task.watchActivity, task.watchActivity.getString(R.string.share_snapshot), task.watchActivity.cameraSettings, ShareAction.ACTION_PHOTO, false);
                sharePopup.setPhoto(task.watchActivity.loadBitmap(path));
                sharePopup.show();
                return;
        }
    }

    SnapshotClickListener(SnapshotTask snapshotTask, String string)
    {
        super();
        task = snapshotTask;
        path = string;
    }
}
