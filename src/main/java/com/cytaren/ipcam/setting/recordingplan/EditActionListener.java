/*
 * Callback for a schedule edit bar that reports changed span data and dismissal.
 */
package com.cytaren.ipcam.setting.recordingplan;

public interface EditActionListener {
    public void onEditDataChanged(ScheduleEditLayout edit, TimeSpan data);

    public void onDismiss();
}
