/*
 * Process-wide event bus, created on first use, that links edit bars to schedule pages. It keeps
 * two lists: scroll-state listeners and edit-action listeners. Each notification walks its list in
 * registration order and skips null entries. Refresh and edit-bar-changed events both go to the
 * edit listeners.
 */
package com.cytaren.ipcam.setting.recordingplan;

import java.util.ArrayList;
import java.util.Iterator;

public class ScheduleEventBus
{
   private ArrayList stateListeners;
   private ArrayList editListeners;
   private static ScheduleEventBus instance = null;

   private ScheduleEventBus() {
   }

   public static ScheduleEventBus getInstance() {
      if(instance == null) {
         instance = new ScheduleEventBus();
         // The lists are filled right after construction, so callers of getInstance never see them
         // null.
         instance.initLists();
      }

      return instance;
   }

   private void initLists() {
      this.stateListeners = new ArrayList();
      this.editListeners = new ArrayList();
   }

   public void addStateListener(ScrollEnabledListener l) {
      // Duplicates are allowed; a listener added twice is notified twice.
      this.stateListeners.add(l);
   }

   public void addEditListener(EditActionListener l) {
      this.editListeners.add(l);
   }

   public void notifyEditBarChanged(ScheduleEditLayout e, TimeSpan s) {
      Iterator i$ = this.editListeners.iterator();

      while(i$.hasNext()) {
         EditActionListener l = (EditActionListener)i$.next();
         if(l != null) {
            l.onEditDataChanged(e, s);
         }
      }

   }

   public void notifyStateChanged(boolean flag) {
      Iterator i$ = this.stateListeners.iterator();

      while(i$.hasNext()) {
         ScrollEnabledListener l = (ScrollEnabledListener)i$.next();
         if(l != null) {
            l.setScrollEnabled(flag);
         }
      }

   }

   public void notifyRefresh() {
      Iterator i$ = this.editListeners.iterator();

      while(i$.hasNext()) {
         EditActionListener l = (EditActionListener)i$.next();
         if(l != null) {
            l.onDismiss();
         }
      }

   }

   public void removeStateListener(ScrollEnabledListener s) {
      // ArrayList.remove drops only the first matching entry and ignores an absent listener.
      this.stateListeners.remove(s);
   }

   public void removeEditListener(EditActionListener s) {
      this.editListeners.remove(s);
   }
}
