/*
 * Handles a long press on a schedule page by adding a new edit bar at the touch Y that the page's
 * touch tracker recorded last.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.view.View;

class PageLongClickListener implements View.OnLongClickListener {
  final SchedulePageFragment page;

  PageLongClickListener(SchedulePageFragment page)
  {
    this.page = page;
  }

  @Override
  public boolean onLongClick(View v)
  {
    this.page.addEditBarAtTouch(this.page.touchY);
    return false;
  }
}
