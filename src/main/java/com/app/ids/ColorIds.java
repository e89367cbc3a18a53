/*
 * One int constant whose value, 2131361792, is the 0x7f0a0000 in its name.
 */
package com.app.ids;

/**
 * Color IDs.
 */
public final class ColorIds {
    public static final int resourceId7f0a0000 = 2131361792;
}
