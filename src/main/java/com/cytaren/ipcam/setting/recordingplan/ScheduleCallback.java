/*
 * Callback a schedule page fires after it writes its edited schedule back.
 */
package com.cytaren.ipcam.setting.recordingplan;

public interface ScheduleCallback {
  void onChanged();
}
