/*
 * Routes event-bus edit events to one schedule page. A dismiss commits and rebuilds all of the
 * page's bars, and a changed bar is swapped for one built from its new span.
 */
package com.cytaren.ipcam.setting.recordingplan;

class PageEditListener implements EditActionListener {
   final SchedulePageFragment page;

   PageEditListener(SchedulePageFragment page) {
	   this.page = page;
   }

   @Override
   public void onDismiss() {
	   this.page.saveAllBars(this.page.editArea);
	   this.page.applySchedule();
	   this.page.notifyCallback();
	   this.page.removeEditBars(this.page.editArea);
	   this.page.reloadSchedule();
   }

   @Override
   public void onEditDataChanged(ScheduleEditLayout e, TimeSpan s) {
	   this.page.replaceEditBar(e, s);
   }
}
