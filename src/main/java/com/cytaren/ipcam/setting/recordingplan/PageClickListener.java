/*
 * Handles a tap on a schedule page. It commits every bar and rewrites the day's schedule text from
 * them, then notifies listeners and rebuilds the bars from the new text.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.view.View;

class PageClickListener implements View.OnClickListener {
  final SchedulePageFragment page;

  PageClickListener(SchedulePageFragment page)
  {
    this.page = page;
  }

  @Override
  public void onClick(View v)
  {
    this.page.saveAllBars(this.page.editArea);
    this.page.applySchedule();
    this.page.notifyCallback();
    // Old bars must go before the reload, or the rebuilt bars are added on top of them.
    this.page.removeEditBars(this.page.editArea);
    this.page.reloadSchedule();
  }
}
