/*
 * Each constant stores its tick interval in seconds, e.g. SixtyMinutes is 60 × 60 = 3600.
 */
package com.cytaren.ipcam.widget;

/**
 * Interval between two ticks of a TimeLineView.
 */
public enum TimeScale {
	HalfMinute(30), FiveMinutes(300), FiftenMinutes(900), SixtyMinutes(3600);

	private final int seconds;

	TimeScale(int seconds) {
		this.seconds = seconds;
	}

	public int getSeconds() {
		return seconds;
	}
}
