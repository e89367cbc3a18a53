/*
 * Callback contract with two parameterless event hooks for an edit bar.
 */
package com.cytaren.ipcam.setting.recordingplan;

public interface EditBarCallback {
  void onFirstEvent();

  void onSecondEvent();
}
