/*
 * Edits one day's recording schedule as one pager page. The schedule is a text of '0'/'1' slots
 * kept in a schedules array that the other pages share. Loading scans the text for runs of '1',
 * turns them into TimeSpan objects and places one edit bar per run in the edit area, where each
 * slot is hourWidthEdit/4 dp tall. Committing zeroes the text, writes each bar's span back as
 * '1's, stores the result in the shared array at this page's index and notifies the callback.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class SchedulePageFragment extends Fragment {
   RelativeLayout editArea;
   private String[] schedules;
   private String scheduleText;
   /**
    * Runs of '1' found by the last scan, cleared and refilled on each reload.
    */
   ArrayList spans;
   /**
    * Last touch Y in edit-area pixels, written by TouchYTracker and read on long press.
    */
   int touchY;
   private int pageIndex;
   private ScheduleCallback callback;
   private Context appContext;
   /**
    * One listener object per page, so the same instance can later be unregistered from the bus.
    */
   private EditActionListener editListener;

   public SchedulePageFragment() {
      this.scheduleText = "";
      this.spans = new ArrayList();
      this.touchY = 0;
      this.pageIndex = 0;
      this.callback = null;
      this.appContext = null;
      this.editListener = new PageEditListener(this);
   }

   /**
    * Callers remove the existing bars first, because this only adds bars.
    */
   final void reloadSchedule() {
      this.spans.clear();
      this.scanRuns(this.scheduleText, 0);
      this.addEditBarsFromSpans();
   }

   /**
    * Positions the bar from the touchY field, measured below the label offset and snapped to the
    * nearest slot.
    */
   void addEditBarAtTouch(float y) {
	   Logger.debug(this.tag(), "mActivity = null?  "
			      + (this.appContext == null));
      ScheduleEditLayout e = new ScheduleEditLayout(this.appContext);
      // A new bar is hourWidthEdit dp tall, which is four slots, plus the top margin, converted to
      // pixels.
      RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int)AppUtils.dpToPx(
    		  ChartDimensions.editMaxHeight, this.appContext),
              (int)AppUtils.dpToPx((float) ((ChartDimensions.hourWidthEdit) + ChartDimensions.hourTopMargin), this.appContext));

      p.addRule(RelativeLayout.CENTER_HORIZONTAL);
      int labelTopPx = (int)AppUtils.dpToPx(ChartDimensions.labelTop, this.appContext);
      Logger.error("Alex", "new editBar y = " + (touchY - labelTopPx));
      int usableTouchY = touchY - labelTopPx;
      // Touches above the label clamp to slot 0.
      if(usableTouchY < 0) {
    	  usableTouchY = 0;
      }

      // For example, with 10 px slots and usableTouchY 26, 26/10 = 2.6 rounds to slot 3.
      int base = indexForY(usableTouchY);
      // The result is in dp: the slot height uses integer division and is multiplied by the slot
      // index, then converted to pixels below.
      int set = (ChartDimensions.hourWidthEdit / 4) * base;

      e.setBaseIndex(base);
      e.setY(AppUtils.dpToPx((float)set, this.appContext));

      e.setLayoutParams(p);
      this.editArea.addView(e);
      // These run after addView, once the bar sits in the layout with its params.
      e.syncStartIndex();
      e.updateFromParams(e.getLayoutParams());
   }

   /**
    * Writes c into len characters from start, one character per recursive call. It stops at the
    * end of the text and does nothing when len <= 0 or start is out of range. For example, text
    * "0000" with start 1 and len 5 gives "0111".
    */
   private void fillChars(int start, int len, char c) {
      if(len > 0 && start >= 0 && start < this.scheduleText.length()) {
         StringBuilder b = new StringBuilder(this.scheduleText);
         b.setCharAt(start, c);
         this.scheduleText = b.toString();
         this.fillChars(start + 1, len - 1, c);
      }
   }

   /**
    * Puts every direct ScheduleEditLayout child of v into SAVE mode; an argument that is not a
    * ViewGroup changes nothing.
    */
   void saveAllBars(View v) {
      if(v instanceof ViewGroup) {
         Iterator i$ = this.editBarsIn(v).iterator();

         while(i$.hasNext()) {
            ScheduleEditLayout e = (ScheduleEditLayout)i$.next();
            e.setMode(EditAction.SAVE);
         }
      }

   }

   /**
    * Replaces a bar with a fresh one sized and placed from the span: its height is length slots
    * plus the top margin and its top is index slots down. With no context, the old bar is still
    * removed but no bar is added.
    */
   void replaceEditBar(ScheduleEditLayout oldEditBar, TimeSpan newEditBar) {
	   Logger.debug (this.tag(), "newEditBar index = " + newEditBar.index);
	   Logger.debug (this.tag(), "mActivity = null?  " + (this.appContext == null));

	   this.editArea.removeView (oldEditBar);

	   if (this.appContext != null) {
		   ScheduleEditLayout editLayout = new ScheduleEditLayout(this.appContext);
		   RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (
				   (int) AppUtils.dpToPx(ChartDimensions.editMaxHeight, this.appContext),
				   (int) AppUtils.dpToPx(newEditBar.length * (ChartDimensions.hourWidthEdit / 4) + ChartDimensions.hourTopMargin, this.appContext));

		   params.addRule (RelativeLayout.CENTER_HORIZONTAL);
		   editLayout.setLayoutParams (params);

		   float topOffset = AppUtils.dpToPx (newEditBar.index * (ChartDimensions.hourWidthEdit / 4), this.appContext);
		   editLayout.setY (topOffset);
		   this.editArea.addView (editLayout);
		   editLayout.syncStartIndex();
		   editLayout.updateFromParams(editLayout.getLayoutParams());
	   }
   }

   /**
    * Skips to the first '1' at or after index, then hands over to readRun, which resumes scanning
    * after the run. Recursion depth grows with the text length.
    */
   private void scanRuns(String s, int index) {
      if(s.length() - 1 >= index) {
         if(s.charAt(index) == '1') {
            this.readRun(s, index);
         } else {
            this.scanRuns(s, index + 1);
         }
      }

   }

   /**
    * Freshly loaded bars are switched into SAVE mode once they are all added.
    */
   private void addEditBarsFromSpans() {
      Iterator i$ = this.spans.iterator();

      while(i$.hasNext()) {
         TimeSpan span = (TimeSpan)i$.next();
         this.addEditBarFor(span);
      }

      this.saveAllBars(this.editArea);
   }

   /**
    * Sets a PageClickListener on view itself once for each direct child that is not an edit bar. A
    * container holding only bars, or no children, gets no listener.
    */
   private void attachTouchListeners(View view) {
      if(view instanceof ViewGroup) {
         for(int i = 0; i < ((ViewGroup)view).getChildCount(); ++i) {
            if(!(((ViewGroup)view).getChildAt(i) instanceof ScheduleEditLayout)) {
               view.setOnClickListener(new PageClickListener(this));
            }
         }
      }

   }

   /**
    * Counts the run of '1' starting at index and records it as TimeSpan(index, length), then scans
    * on from the run's end. For example, "0110" yields one span with index 1 and length 2.
    */
   private void readRun(String s, int index) {
      int end = index;

      int length;
      for(length = 0; s.length() - 1 >= end && s.charAt(end) == '1'; ++end) {
         ++length;
      }

      TimeSpan span = new TimeSpan(index, length);
      this.spans.add(span);
      this.scanRuns(s, end);
   }

   /**
    * Converts a pixel Y to the nearest slot by dividing it by one slot's height in pixels and
    * rounding.
    */
   private int indexForY(int y) {
	   return Math.round(((float)y / AppUtils.dpToPx((float)(ChartDimensions.hourWidthEdit / 4), this.appContext)));
   }

   /**
    * Collects only direct ScheduleEditLayout children; v must be a ViewGroup, or the cast throws.
    */
   private ArrayList editBarsIn(View v) {
      ArrayList result = new ArrayList();

      for(int i = 0; i < ((ViewGroup)v).getChildCount(); ++i) {
         if(((ViewGroup)v).getChildAt(i) instanceof ScheduleEditLayout) {
            result.add((ScheduleEditLayout)((ViewGroup)v).getChildAt(i));
         }
      }

      return result;
   }

   /**
    * Other characters are kept. Overlapping bars merge into one run, and the parts of spans past
    * the text end are dropped by fillChars.
    */
   final void applySchedule() {
      this.scheduleText = this.scheduleText.replace('1', '0');

      TimeSpan span;
      // fillChars runs in the for-update, after each body pass, so it fills the span that was just
      // read.
      for(Iterator i$ = this.editBarsIn(this.editArea).iterator(); i$.hasNext(); this.fillChars(span.index, span.length, '1')) {
         ScheduleEditLayout e = (ScheduleEditLayout)i$.next();
         span = e.getEditData();
         Logger.debug (this.tag(), "resetAAString index = " + span.index);
      }

      // The array is the one the adapter handed to every page, so other pages see this write.
      this.schedules[this.pageIndex] = this.scheduleText;
   }

   final void notifyCallback() {
      if(this.callback != null) {
         this.callback.onChanged();
      }

   }

   /**
    * Removes the bar children of v from editArea with removeViewInLayout, which skips the layout
    * request that removeView makes.
    */
   final void removeEditBars(View v) {
      if(v instanceof ViewGroup) {
         Iterator i$ = this.editBarsIn(v).iterator();

         while(i$.hasNext()) {
            ScheduleEditLayout e = (ScheduleEditLayout)i$.next();
            this.editArea.removeViewInLayout(e);
         }
      }

   }

   private String tag() {
      return this.getClass().getSimpleName();
   }

   public void setPageIndex(int pageIndex) {
      this.pageIndex = pageIndex;
   }

   public void setCallback(ScheduleCallback callback) {
      this.callback = callback;
   }

   public void setSchedules(String[] schedules) {
      this.schedules = schedules;
   }

   /**
    * The schedules array must be set and pageIndex in range, or this throws.
    */
   public void selectSchedule(int pageIndex) {
      this.scheduleText = this.schedules[pageIndex];
      this.removeEditBars(this.editArea);
      this.reloadSchedule();
   }

   /**
    * Places a bar the same way replaceEditBar does but also records its base slot, and adds
    * nothing without a context. For example, if hourWidthEdit were 40, span index 8 with length 4
    * gives a top of 80 dp and a height of 40 dp plus the margin.
    */
   private void addEditBarFor(TimeSpan timespan) {
	   Logger.debug (this.tag(), "newEditBar index = " + timespan.index);
	   Logger.debug (this.tag(), "mActivity = null?  " + (this.appContext == null));

	   if (this.appContext != null) {
		   ScheduleEditLayout editLayout = new ScheduleEditLayout(this.appContext);
		   RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
				   ((int) AppUtils.dpToPx
						   (ChartDimensions.editMaxHeight, this.appContext),
						   (int) AppUtils.dpToPx(timespan.length * (ChartDimensions.hourWidthEdit / 4) + ChartDimensions.hourTopMargin, this.appContext));

		   params.addRule (RelativeLayout.CENTER_HORIZONTAL);
		   editLayout.setLayoutParams (params);

		   int setYIndex = timespan.index * (ChartDimensions.hourWidthEdit / 4);
		   editLayout.setBaseIndex(timespan.index);
		   editLayout.setY (AppUtils.dpToPx(setYIndex, this.appContext));
		   this.editArea.addView (editLayout);
	   }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Until this runs the context is null, so addEditBarFor and replaceEditBar add no bars.
      this.appContext = activity.getApplicationContext();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      // Inflating with a null root means the layout's root params are not applied.
      View rootView = inflater.inflate(R.layout.editscheduleviewpager, (ViewGroup)null);

      this.editArea = (RelativeLayout)rootView.findViewById(R.id.rl_camera_setting_edit_area);

      // A page created without schedules finishes its host activity and returns its view without
      // any listeners.
      if(this.schedules == null) {
         this.getActivity().finish();
      } else {
         // Bars load only after editArea is found. The touch tracker records touchY before the
         // long-click listener reads it.
         this.selectSchedule(this.pageIndex);
         this.editArea.setOnTouchListener(new TouchYTracker(this));
         this.editArea.setOnLongClickListener(new PageLongClickListener(this));
         this.attachTouchListeners(this.editArea);
         // Registering here lets this view receive bus dismiss and bar-change events until
         // onDestroyView removes it.
         ScheduleEventBus.getInstance().addEditListener(this.editListener);
      }

      return rootView;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      ScheduleEventBus.getInstance().removeEditListener(this.editListener);
   }

   @Override
   public void onDetach() {
      super.onDetach();
      // A page that is gone no longer commits its bars when another bar is deleted.
      ScheduleEventBus.getInstance().removeEditListener(this.editListener);
   }
}
