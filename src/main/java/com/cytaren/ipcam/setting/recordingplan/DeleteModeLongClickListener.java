/*
 * Handles a long press on one schedule edit bar. From save mode it switches the bar into delete
 * mode; from edit mode it does so only if the bar has not been saved yet.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.view.View;

class DeleteModeLongClickListener implements View.OnLongClickListener {
  final ScheduleEditLayout editBar;

  DeleteModeLongClickListener(ScheduleEditLayout editLayout)
  {
    this.editBar = editLayout;
  }

  @Override
  public boolean onLongClick(View v)
  {
    switch (editBar.mode) {
      case SAVE:
        editBar.setMode(EditAction.DELETE);
        break;
      case DELETE:
        break;
      case EDIT:
        if (!editBar.hasSaved) {
          editBar.setMode(EditAction.DELETE);
        }
        break;
    }
    // Returning false leaves the long click unconsumed.
    return false;
  }
}
