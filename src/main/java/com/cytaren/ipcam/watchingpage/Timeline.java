/*
 * Every number is fixed per constant and handed out through getters; getSpanSeconds is the only
 * derived value. In all three scales endGapThreshold is half of multiThreshold.
 */
package com.cytaren.ipcam.watchingpage;

/**
 * Scales of the timeline strip, named after the time one screen shows (the scale dialog's "5min",
 * "1hour" and "1day") on a 1080 px wide screen: visibleCount cells of stepSeconds each. FiveMin
 * draws 30 s ticks, OneHour 5 min ticks and OneDay 1 h ticks (see
 * TimelineController.createScaleView). Times the callers pass are in milliseconds, so the span and
 * the thresholds are too.
 */
public enum Timeline {
	// intervalSeconds, cellWidth (px, 1080 / visibleCount), visibleCount, rangeCount,
	// multiThreshold (ms), endGapThreshold (ms)
	FiveMin(30, 108, 10, 10, 10000L, 5000L),
	/**
	 * Each scale fills 1080 px: 90 × 12 = 1080 here, as do 108 × 10 and 45 × 24. Twelve cells of
	 * 300 s show 3600 s, one hour.
	 */
	OneHour(300, 90, 12, 60, 100000L, 50000L),
	/**
	 * 24 cells of 3600 s give 86400 s, one day. A rangeCount of 600 means a reload after ten
	 * minutes of one-second ticks.
	 */
	OneDay(3600, 45, 24, 600, 1200000L, 600000L);

	/**
	 * Cells shown on one screen.
	 */
	final int visibleCount;
	/**
	 * Seconds between two ticks.
	 */
	final int stepSeconds;
	private final int cellWidth;
	private final int rangeCount;
	private final long multiThreshold;
	private final long endGapThreshold;

	Timeline(int intervalSeconds, int cellWidth, int visibleCount, int rangeCount, long multiThreshold,
			long endGapThreshold) {
		// The intervalSeconds argument is what the getters expose as stepSeconds and
		// getIntervalSeconds.
		this.stepSeconds = intervalSeconds;
		this.cellWidth = cellWidth;
		this.visibleCount = visibleCount;
		this.rangeCount = rangeCount;
		this.multiThreshold = multiThreshold;
		this.endGapThreshold = endGapThreshold;
	}

	/**
	 * Seconds between two ticks. buildTimelineView also passes it to getRecordingArea as the gap
	 * limit for merging recordings.
	 */
	public int getIntervalSeconds() {
		return stepSeconds;
	}

	/**
	 * Time one cell covers, in milliseconds.
	 */
	public long getSpanSeconds() {
		// The 1000L literal makes the product long; OneDay gives 3600 × 1000 = 3,600,000.
		return stepSeconds * 1000L;
	}

	/**
	 * Width of one cell in pixels.
	 */
	public int getCellWidth() {
		return cellWidth;
	}

	/**
	 * Auto-advance ticks (one a second) between two reloads of the strip.
	 */
	public int getRangeCount() {
		return rangeCount;
	}

	/**
	 * Motion events starting this close to a run's start join it; shorter areas are stretched to
	 * this length.
	 */
	public long getMultiThreshold() {
		return multiThreshold;
	}

	/**
	 * Motion events starting at most this long after a run's padded end join it.
	 */
	public long getEndGapThreshold() {
		return endGapThreshold;
	}

	/**
	 * Largest gap between two events chained into one clip list.
	 */
	public long getChainGapLimit() {
		// Reads the same field as getMultiThreshold, e.g. 100000 ms for OneHour, so both limits
		// change together.
		return multiThreshold;
	}
}
