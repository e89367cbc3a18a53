/*
 * Holds index constants and five int arrays of ids. The indices run from 0 to 5. An index of 5
 * fits only styleable3, the one six-element array, an index of 4 also fits only styleable3, and
 * styleable5, with two entries, accepts only 0 and 1.
 */
package com.app.ids;

/** Styleable attribute arrays and the attribute indices into them. */
public final class StyleableIds2 {

	public static final int constant1 = 0;

	public static final int constant2 = 2;

	public static final int constant3 = 1;

	public static final int constant4 = 3;

	public static final int constant5 = 0;

	public static final int constant6 = 4;

	public static final int constant7 = 0;

	public static final int constant8 = 5;

	public static final int constant9 = 1;

	public static final int constant10 = 2;

	public static final int constant11 = 3;

	public static final int constant12 = 0;

	public static final int constant13 = 1;

	public static final int constant14 = 2;

	public static final int constant15 = 3;

	public static final int constant16 = 1;

	public static final int constant17 = 0;

	/**
	 * Between them the five arrays hold 0x7f010000 through 0x7f010010, seventeen ids. Each array
	 * lists its ids in ascending order, and no id appears in two arrays.
	 */
	public static final int[] styleable1 = {
		0x7f01000c};

	public static final int[] styleable2 = {
		0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010};

	public static final int[] styleable3 = {
		0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b};

	public static final int[] styleable4 = {
		0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003};

	public static final int[] styleable5 = {
		0x7f010004, 0x7f010005};

}
