/*
 * Shared chart sizes in dp and sp, read by the schedule chart views and the edit screen. All are
 * public and mutable, and all but hoursPerDay are static.
 */
package com.cytaren.ipcam.setting.recordingplan;

public class ChartDimensions {

	/**
	 * Full chart heights in dp: 24 hour rows, a top offset and one spare row.
	 **/
	public static int viewWidthRecording = 0;
	public static int viewWidthEdit = 0;

	public static int hourWidthRecording = 28;
	public static int hourWidthEdit = 44;
	public static int hourTextSize = 13;
	public static int dayTextSize = 14;
	public static int labelTop = 34;
	public static int labelBaseline = 20;
	public static int labelOffset = 19;
	public static int minWidth = 20;
	public int hoursPerDay = 24;
	public static int recordingOriginY = 30;
	public static int recordingMaxHeight = 259;
	public static int editOriginY = 0;
	public static int editMaxHeight = 259;
	public static int barHeight = 7;
	public static int hourTopMargin = 20;
	static {
		// Runs after the hour widths above are set, because static initializers run in source
		// order. Recording: 28 × 24 + 30 + 28 = 730. Edit: 44 × 24 + 26 + 44 = 1126. Later changes
		// to the hour widths do not update these totals.
		viewWidthRecording = (hourWidthRecording * 24) + 30 + hourWidthRecording;
		viewWidthEdit = (hourWidthEdit * 24) + 26 + hourWidthEdit;
	}
	/* chart graph */
	public static int recordingBarTop = 29;
	public static int recordingBarBottom = 30;
	public static int recordingLineTop = 0;
	public static int editBarTop = 0;
	public static int editBarBottom = 1;
	public static int editLineTop = 0;

	public static int lineThickness = 1;
	

	
	
}
