/*
 * Callback the pager adapter invokes when any page reports its schedule changed.
 */
package com.cytaren.ipcam.setting.recordingplan;

public interface PageChangeCallback {
  void onSchedulesChanged();
}
