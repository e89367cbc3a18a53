/*
 * Holds six int constants from 0x7f040000 (2130968576) to 0x7f040005 (2130968581), one apart, each
 * name carrying its value in hex.
 */
package com.app.ids;

/**
 * Resource IDs.
 */
public final class ThemeIds {
    public static final int resourceId7f040000 = 2130968576;
    public static final int resourceId7f040001 = 2130968577;
    public static final int resourceId7f040002 = 2130968578;
    public static final int resourceId7f040003 = 2130968579;
    public static final int resourceId7f040004 = 2130968580;
    public static final int resourceId7f040005 = 2130968581;
}
