/*
 * Holds 88 int constants, one for each entry from 0x00 through 0x57 of type 0x03 under package
 * byte 0x7F, and each constant's name spells its value in hex. There are no methods, no state
 * beyond these constants and no call order to keep. Each value is built as 0x7F << 24 | 0x03 << 16
 * | entry, so the base is 2130903040 and entry 0x1A (26) gives 2130903066. Because they are static
 * final ints set from literals, Java copies each value into every class that reads it, so changing
 * a value needs those classes recompiled.
 */
package com.app.ids;

/**
 * Android resource identifiers of resource type 0x03.
 */
public final class ResourceIdsType03 {
	/**
	 * The declarations are not sorted by number. This run covers entries 0x1A to 0x33, and the
	 * rest of 0x00 to 0x57 comes in three later runs, so look an identifier up by its name, not by
	 * its place in the list.
	 */
	public static final int ID_7F03001A = 2130903066;
	public static final int ID_7F03001B = 2130903067;
	public static final int ID_7F03001C = 2130903068;
	public static final int ID_7F03001D = 2130903069;
	public static final int ID_7F03001E = 2130903070;
	public static final int ID_7F03001F = 2130903071;
	public static final int ID_7F030020 = 2130903072;
	public static final int ID_7F030021 = 2130903073;
	public static final int ID_7F030022 = 2130903074;
	public static final int ID_7F030023 = 2130903075;
	public static final int ID_7F030024 = 2130903076;
	public static final int ID_7F030025 = 2130903077;
	public static final int ID_7F030026 = 2130903078;
	public static final int ID_7F030027 = 2130903079;
	public static final int ID_7F030028 = 2130903080;
	public static final int ID_7F030029 = 2130903081;
	public static final int ID_7F03002A = 2130903082;
	public static final int ID_7F03002B = 2130903083;
	public static final int ID_7F03002C = 2130903084;
	public static final int ID_7F03002D = 2130903085;
	public static final int ID_7F03002E = 2130903086;
	public static final int ID_7F03002F = 2130903087;
	public static final int ID_7F030030 = 2130903088;
	public static final int ID_7F030031 = 2130903089;
	public static final int ID_7F030032 = 2130903090;
	public static final int ID_7F030033 = 2130903091;
	/**
	 * Entry 0x00 is the bare base 0x7F030000, which is 2130903040. Each other value here is this
	 * number plus its entry, for example 2130903040 + 0x33 (51) = 2130903091.
	 */
	public static final int ID_7F030000 = 2130903040;
	/**
	 * The top of the range starts here. 0x57 is 87, so its value 2130903127 is the largest in the
	 * class.
	 */
	public static final int ID_7F03004E = 2130903118;
	public static final int ID_7F03004F = 2130903119;
	public static final int ID_7F030050 = 2130903120;
	public static final int ID_7F030051 = 2130903121;
	public static final int ID_7F030052 = 2130903122;
	public static final int ID_7F030053 = 2130903123;
	public static final int ID_7F030054 = 2130903124;
	public static final int ID_7F030055 = 2130903125;
	public static final int ID_7F030056 = 2130903126;
	public static final int ID_7F030057 = 2130903127;
	/**
	 * Entries 0x34 to 0x4D fill the gap between the first run, which ends at 0x33, and the run
	 * just before this one, which starts at 0x4E.
	 */
	public static final int ID_7F030034 = 2130903092;
	public static final int ID_7F030035 = 2130903093;
	public static final int ID_7F030036 = 2130903094;
	public static final int ID_7F030037 = 2130903095;
	public static final int ID_7F030038 = 2130903096;
	public static final int ID_7F030039 = 2130903097;
	public static final int ID_7F03003A = 2130903098;
	public static final int ID_7F03003B = 2130903099;
	public static final int ID_7F03003C = 2130903100;
	public static final int ID_7F03003D = 2130903101;
	public static final int ID_7F03003E = 2130903102;
	public static final int ID_7F03003F = 2130903103;
	public static final int ID_7F030040 = 2130903104;
	public static final int ID_7F030041 = 2130903105;
	public static final int ID_7F030042 = 2130903106;
	public static final int ID_7F030043 = 2130903107;
	public static final int ID_7F030044 = 2130903108;
	public static final int ID_7F030045 = 2130903109;
	public static final int ID_7F030046 = 2130903110;
	public static final int ID_7F030047 = 2130903111;
	public static final int ID_7F030048 = 2130903112;
	public static final int ID_7F030049 = 2130903113;
	public static final int ID_7F03004A = 2130903114;
	public static final int ID_7F03004B = 2130903115;
	public static final int ID_7F03004C = 2130903116;
	public static final int ID_7F03004D = 2130903117;
	/**
	 * Entries 0x01 to 0x19 fill the range from just above the base up to 0x1A, where the class
	 * begins. With them, each entry from 0x00 to 0x57 is declared exactly once.
	 */
	public static final int ID_7F030001 = 2130903041;
	public static final int ID_7F030002 = 2130903042;
	public static final int ID_7F030003 = 2130903043;
	public static final int ID_7F030004 = 2130903044;
	public static final int ID_7F030005 = 2130903045;
	public static final int ID_7F030006 = 2130903046;
	public static final int ID_7F030007 = 2130903047;
	public static final int ID_7F030008 = 2130903048;
	public static final int ID_7F030009 = 2130903049;
	public static final int ID_7F03000A = 2130903050;
	public static final int ID_7F03000B = 2130903051;
	public static final int ID_7F03000C = 2130903052;
	public static final int ID_7F03000D = 2130903053;
	public static final int ID_7F03000E = 2130903054;
	public static final int ID_7F03000F = 2130903055;
	public static final int ID_7F030010 = 2130903056;
	public static final int ID_7F030011 = 2130903057;
	public static final int ID_7F030012 = 2130903058;
	public static final int ID_7F030013 = 2130903059;
	public static final int ID_7F030014 = 2130903060;
	public static final int ID_7F030015 = 2130903061;
	public static final int ID_7F030016 = 2130903062;
	public static final int ID_7F030017 = 2130903063;
	public static final int ID_7F030018 = 2130903064;
	/**
	 * Java accepts two constants with the same value, so a new entry has to be checked against the
	 * numbers already used here.
	 */
	public static final int ID_7F030019 = 2130903065;
}
