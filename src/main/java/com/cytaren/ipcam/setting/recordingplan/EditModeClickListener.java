/*
 * Handles a click on a schedule edit bar: it moves the bar from save mode into edit mode, and
 * clicks in delete or edit mode leave the mode as it is.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.view.View;

class EditModeClickListener implements View.OnClickListener {
  final ScheduleEditLayout editBar;

  EditModeClickListener(ScheduleEditLayout editLayout)
  {
    this.editBar = editLayout;
  }

  @Override
  public void onClick(View v)
  {
    switch (editBar.mode) {
      case SAVE:
        editBar.setMode(EditAction.EDIT);
        break;
      case DELETE:
        break;
      case EDIT:
        break;
      default:
        break;
    }
  }
}
