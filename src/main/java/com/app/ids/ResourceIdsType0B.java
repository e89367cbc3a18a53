package com.app.ids;

/**
 * Android resource identifiers of resource type 0x0B.
 */
public final class ResourceIdsType0B {
	/**
	 * The base 0x7F0B0000 is 2130706432 + 11 * 65536 = 2131427328, and each id adds its entry
	 * index from 0 to 3.
	 */
	public static final int ID_7F0B0003 = 2131427331;
	public static final int ID_7F0B0001 = 2131427329;
	public static final int ID_7F0B0000 = 2131427328;
	public static final int ID_7F0B0002 = 2131427330;
}
