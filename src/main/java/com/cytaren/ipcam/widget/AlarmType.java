/*
 * Each constant holds a fixed int from 0 to 4, equal to its ordinal, and getValue returns it.
 */
package com.cytaren.ipcam.widget;

/**
 * Kind of a block on the timeline. The value is kept in TimeRangeItem; the name (toString) is what
 * RecordingEventStore stores in its areas and TimelineController reads back.
 */
public enum AlarmType {
	Undefined(0), Disconnect(1), Recording(2), MotionDetect(3), Multi(4);

	private final int value;

	AlarmType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
