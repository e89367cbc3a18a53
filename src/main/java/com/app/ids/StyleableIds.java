/*
 * Holds seventeen int constants whose values run without gaps from 0x7f010000 to 0x7f010010, each
 * name ending in its value in hex. As static final ints set from literals, they are compile-time
 * constants that Java copies into any class reading them.
 */
package com.app.ids;

/**
 * Styleable IDs.
 */
public final class StyleableIds {
    /**
     * Worked example: 2130771968 is 0x7f010000; each later field adds one, so the last,
     * 2130771984, is 0x7f010010.
     */
    public static final int resourceId7f010000 = 2130771968;
    public static final int resourceId7f010001 = 2130771969;
    public static final int resourceId7f010002 = 2130771970;
    public static final int resourceId7f010003 = 2130771971;
    public static final int resourceId7f010004 = 2130771972;
    public static final int resourceId7f010005 = 2130771973;
    public static final int resourceId7f010006 = 2130771974;
    public static final int resourceId7f010007 = 2130771975;
    public static final int resourceId7f010008 = 2130771976;
    public static final int resourceId7f010009 = 2130771977;
    public static final int resourceId7f01000a = 2130771978;
    public static final int resourceId7f01000b = 2130771979;
    public static final int resourceId7f01000c = 2130771980;
    public static final int resourceId7f01000d = 2130771981;
    public static final int resourceId7f01000e = 2130771982;
    public static final int resourceId7f01000f = 2130771983;
    public static final int resourceId7f010010 = 2130771984;
}
