/*
 * Supplies one schedule page fragment per PageInfo to a ViewPager. Each fragment is created by
 * class name and gets the same schedules array, with its position as its index. The adapter is
 * every page's ScheduleCallback and forwards changes to the PageChangeCallback when one is set.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class SchedulePagerAdapter extends FragmentStatePagerAdapter implements ScheduleCallback {
   private String[] schedules;
   private ArrayList pages;
   private final Context context;
   private PageChangeCallback callback;

   public SchedulePagerAdapter(FragmentActivity activity, ArrayList pages, String schedules[], PageChangeCallback pageChangeCallback) {
      super(activity.getSupportFragmentManager());
      this.pages = null;
      this.context = activity;
      this.pages = pages;
      this.schedules = schedules;
      this.callback = pageChangeCallback;
   }

   @Override
   public int getCount() {
	   // A null page list reports zero pages.
	   return this.pages == null?0:this.pages.size();
   }

   @Override
   public void onChanged() {
	   if(this.callback != null) {
		   this.callback.onSchedulesChanged();
	   }

   }

   @Override
   public Fragment getItem(int position) {
      SchedulePageFragment f;
      if(this.pages == null) {
         f = null;
      } else {
         PageInfo info = (PageInfo)this.pages.get(position);
         // Fragment.instantiate uses the no-argument constructor; the class must be a
         // SchedulePageFragment, or the cast throws.
         f = (SchedulePageFragment)Fragment.instantiate(this.context, info.fragmentClass.getName());
         f.setSchedules(this.schedules);
         f.setPageIndex(position);
         f.setCallback(this);
      }

      return f;
   }

   @Override
   public CharSequence getPageTitle(int i) {
      // A null title falls back to the base adapter's title.
      return ((PageInfo)this.pages.get(i)).title != null?((PageInfo)this.pages.get(i)).title:super.getPageTitle(i);
   }
}
