/*
 * Runs on the update-DB thread to re-fetch from the server each calendar day touched by a list of
 * {start, end} ranges. It collects the distinct days and keeps those whose saved last-sync time is
 * old enough. It orders the days so those near the stamp time sync first, and after each day whose
 * sync changed stored data it queues a timeline reload. cancel() sets a flag that is checked
 * between days, so postDateCheck can stop an older run when it queues a newer one.
 */
package com.cytaren.ipcam.watchingpage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class DateCheckTask implements Runnable {

	final TimelineController timeline;
	/**
	 * Written by cancel from another thread and read only between days, so a day sync that has
	 * already started still finishes.
	 */
	private boolean allBlock;

	public DateCheckTask(TimelineController timelineController, ArrayList dates) {
		timeline = timelineController;
		allBlock = false;
		this.dates = dates;
	}

	public void cancel() {
		allBlock = true;
	}

	private ArrayList dates = null;

	@Override
	public void run() {
		try {
			ArrayList<String> days = new ArrayList<String>();
			SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
			for (int i = 0; i < dates.size(); i++) {
				String dayStart = "", dayEnd = "";
				// Both ends are added, so a range that crosses midnight queues two days.
				long start = ((long[]) dates.get(i))[0];
				long end = ((long[]) dates.get(i))[1];
				dayStart = dateformat1.format(new Date(start));
				dayEnd = dateformat1.format(new Date(end));
				if (days.indexOf(dayStart) == -1) {
					days.add(dayStart);

				}

				if (days.indexOf(dayEnd) == -1) {
					days.add(dayEnd);
				}
			}

			long timeNow = timeline.toLocalTime(System.currentTimeMillis());
			String today = dateformat1.format(new Date(timeNow));

			long secondUintSpacing = timeline.scaleWidthPx(timeline.scale);
			String day0 = dateformat1.format(new Date(timeline.stampTime));
			String day1 = dateformat1.format(new Date(timeline.stampTime - secondUintSpacing));
			String day2 = dateformat1.format(new Date(timeline.stampTime + secondUintSpacing));

			ArrayList sortedDays = new ArrayList<String>();
			ArrayList deadLine = new ArrayList<String>();
			for (String day : days) {
				if (allBlock) {
					break;
				}
				long tTime = timeline.getLastUpdatedTime(day);
				// A day is due again 7200000 ms after its last sync, or 120000 ms for today,
				// compared on the camera clock from toLocalTime.
				long offset = 7200000;
				if (today.equals(day)) {
					offset = 120000;
				}
				if (offset + tTime < timeNow) {
					if (day.equals(day0) || day.equals(day1) || day.equals(day2)) {
						deadLine.add(day);
					} else {
						sortedDays.add(day);
					}
				}
			} // days around the stamp time go last, so they are synced first
			sortedDays.addAll(deadLine);
			// Walking backwards processes the deadline days first.
			for (int i = sortedDays.size() - 1; i >= 0; i--) {
				if (allBlock) {
					break;
				}
				if (timeline.syncDayFromServer((String) sortedDays.get(i))) {
					// removeMessage is true, so this reload queues behind pending ones instead of
					// cancelling them.
					timeline.callbackEnabled = false;
					timeline.callTimelineUpdate(timeline.stampTime, false, false, true);
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

}
