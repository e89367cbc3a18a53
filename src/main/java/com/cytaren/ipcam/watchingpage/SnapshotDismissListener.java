/*
 * Clears the activity's muteEnabled flag when the snapshot popup closes; SnapshotTask set that
 * flag before the capture began.
 */
package com.cytaren.ipcam.watchingpage;

class SnapshotDismissListener
        implements android.widget.PopupWindow.OnDismissListener
{

    final SnapshotTask task;

    public void onDismiss()
    {
        task.watchActivity.muteEnabled = false;
    }

    SnapshotDismissListener(SnapshotTask snapshotTask)
    {
        super();
        task = snapshotTask;
    }
}
