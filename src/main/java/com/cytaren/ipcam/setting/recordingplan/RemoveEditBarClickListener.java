/*
 * Deletes an edit bar by detaching its container from the container's parent. It then broadcasts a
 * refresh, so every registered page commits and rebuilds its schedule.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.view.View;
import android.view.ViewGroup;

class RemoveEditBarClickListener implements View.OnClickListener {
  final ScheduleEditLayout editBar;

  RemoveEditBarClickListener(ScheduleEditLayout editLayout)
  {
    this.editBar = editLayout;
  }

  @Override
  public void onClick(View v)
  {
    ((ViewGroup) editBar.container.getParent()).removeView(editBar.container);
    ScheduleEventBus.getInstance().notifyRefresh();
  }
}
