/*
 * Holds eighty-two int constants, one for every value from 0x7f080000 to 0x7f080051 with none
 * skipped or repeated, each name ending in its value in hex. They are declared out of numeric
 * order, so a field's position says nothing about its value; read the name or the literal instead.
 * Because each is a static final int set from a literal, Java inlines it into code that reads it,
 * so a changed value reaches those callers only when they are recompiled.
 */
package com.app.ids;

/**
 * View IDs.
 */
public final class ViewIds {
    /**
     * Declared first but entry 0x36: 2131230774 minus the base 2131230720 (0x7f080000) leaves 54,
     * which is 0x36 in hex.
     */
    public static final int viewId7f080036 = 2131230774;
    public static final int viewId7f08002d = 2131230765;
    public static final int viewId7f08002e = 2131230766;
    public static final int viewId7f08002c = 2131230764;
    public static final int viewId7f08002b = 2131230763;
    public static final int viewId7f080020 = 2131230752;
    public static final int viewId7f08002a = 2131230762;
    public static final int viewId7f080028 = 2131230760;
    public static final int viewId7f080029 = 2131230761;
    public static final int viewId7f080027 = 2131230759;
    public static final int viewId7f080021 = 2131230753;
    public static final int viewId7f080023 = 2131230755;
    public static final int viewId7f080022 = 2131230754;
    public static final int viewId7f080025 = 2131230757;
    public static final int viewId7f080026 = 2131230758;
    public static final int viewId7f080024 = 2131230756;
    public static final int viewId7f080039 = 2131230777;
    public static final int viewId7f08003b = 2131230779;
    public static final int viewId7f08003a = 2131230778;
    public static final int viewId7f080035 = 2131230773;
    public static final int viewId7f08002f = 2131230767;
    public static final int viewId7f080031 = 2131230769;
    public static final int viewId7f080030 = 2131230768;
    public static final int viewId7f080033 = 2131230771;
    public static final int viewId7f080034 = 2131230772;
    /**
     * Entries 0x1b and 0x1a, like several pairs here, are declared in descending order.
     */
    public static final int viewId7f08001b = 2131230747;
    public static final int viewId7f08001a = 2131230746;
    public static final int viewId7f080041 = 2131230785;
    public static final int viewId7f080042 = 2131230786;
    /**
     * The highest value in the class: 2131230801 is the base plus 81, which is 0x51.
     */
    public static final int viewId7f080051 = 2131230801;
    public static final int viewId7f08004d = 2131230797;
    public static final int viewId7f08001c = 2131230748;
    /**
     * The lowest value, equal to the base 0x7f080000 itself; this line and the next eight hold
     * entries 0x00 and 0x05 through 0x0c in order, followed by 0x02, 0x03, 0x01 and 0x04.
     */
    public static final int viewId7f080000 = 2131230720;
    public static final int viewId7f080005 = 2131230725;
    public static final int viewId7f080006 = 2131230726;
    public static final int viewId7f080007 = 2131230727;
    public static final int viewId7f080008 = 2131230728;
    public static final int viewId7f080009 = 2131230729;
    public static final int viewId7f08000a = 2131230730;
    public static final int viewId7f08000b = 2131230731;
    public static final int viewId7f08000c = 2131230732;
    public static final int viewId7f080002 = 2131230722;
    public static final int viewId7f080003 = 2131230723;
    public static final int viewId7f080001 = 2131230721;
    public static final int viewId7f080004 = 2131230724;
    public static final int viewId7f080044 = 2131230788;
    public static final int viewId7f080049 = 2131230793;
    public static final int viewId7f080045 = 2131230789;
    public static final int viewId7f08004b = 2131230795;
    public static final int viewId7f08004a = 2131230794;
    public static final int viewId7f080046 = 2131230790;
    public static final int viewId7f080047 = 2131230791;
    public static final int viewId7f08004c = 2131230796;
    public static final int viewId7f080048 = 2131230792;
    public static final int viewId7f080032 = 2131230770;
    /**
     * Entry 0x0d is declared away from the block of 0x00 to 0x0c above, between entries 0x32 and
     * 0x43.
     */
    public static final int viewId7f08000d = 2131230733;
    public static final int viewId7f080043 = 2131230787;
    public static final int viewId7f08004e = 2131230798;
    public static final int viewId7f08004f = 2131230799;
    public static final int viewId7f080050 = 2131230800;
    public static final int viewId7f080040 = 2131230784;
    public static final int viewId7f08003d = 2131230781;
    public static final int viewId7f08003c = 2131230780;
    public static final int viewId7f080037 = 2131230775;
    public static final int viewId7f080018 = 2131230744;
    public static final int viewId7f08001e = 2131230750;
    public static final int viewId7f08001d = 2131230749;
    public static final int viewId7f08003e = 2131230782;
    public static final int viewId7f08003f = 2131230783;
    /**
     * From here down, entries in the range 0x0e to 0x19 appear in mixed order, followed by 0x1f
     * and 0x38.
     */
    public static final int viewId7f080016 = 2131230742;
    public static final int viewId7f080014 = 2131230740;
    public static final int viewId7f080015 = 2131230741;
    public static final int viewId7f080012 = 2131230738;
    public static final int viewId7f080019 = 2131230745;
    public static final int viewId7f080011 = 2131230737;
    public static final int viewId7f080013 = 2131230739;
    public static final int viewId7f08000f = 2131230735;
    public static final int viewId7f080017 = 2131230743;
    public static final int viewId7f080010 = 2131230736;
    public static final int viewId7f08000e = 2131230734;
    public static final int viewId7f08001f = 2131230751;
    /**
     * Declared last, entry 0x38: 2131230776 is the base plus 56.
     */
    public static final int viewId7f080038 = 2131230776;
}
