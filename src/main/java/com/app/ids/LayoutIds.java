/*
 * Holds compile-time int constants whose values all lie between 0x7f070000 and 0x7f070059, so they
 * share the upper half 0x7f07 and differ only in their low 16 bits. Each field's name is the
 * decimal form of its own value: 0x7f070036 is 2130706432 + 458806 = 2131165238, which gives
 * resourceId2131165238. Because the fields are static final primitives with constant initialisers,
 * Java copies their values into every class that reads them when that class is compiled, so a
 * changed value reaches a caller only after the caller is recompiled.
 */
package com.app.ids;

/** Resource id constants. */
public final class LayoutIds {

	/**
	 * The declaration order does not follow the values: this field's low half is 0x36 and the next
	 * one's is 0x2f. Neither a field's position nor arithmetic between neighbouring fields gives
	 * another constant, so callers have to name the field they want.
	 */
	public static final int resourceId2131165238 = 0x7f070036;

	public static final int resourceId2131165231 = 0x7f07002f;

	public static final int resourceId2131165222 = 0x7f070026;

	public static final int resourceId2131165224 = 0x7f070028;

	public static final int resourceId2131165223 = 0x7f070027;

	public static final int resourceId2131165226 = 0x7f07002a;

	public static final int resourceId2131165225 = 0x7f070029;

	public static final int resourceId2131165218 = 0x7f070022;

	public static final int resourceId2131165217 = 0x7f070021;

	public static final int resourceId2131165220 = 0x7f070024;

	public static final int resourceId2131165221 = 0x7f070025;

	public static final int resourceId2131165219 = 0x7f070023;

	public static final int resourceId2131165229 = 0x7f07002d;

	public static final int resourceId2131165227 = 0x7f07002b;

	public static final int resourceId2131165228 = 0x7f07002c;

	public static final int resourceId2131165215 = 0x7f07001f;

	public static final int resourceId2131165210 = 0x7f07001a;

	public static final int resourceId2131165211 = 0x7f07001b;

	public static final int resourceId2131165232 = 0x7f070030;

	public static final int resourceId2131165239 = 0x7f070037;

	public static final int resourceId2131165264 = 0x7f070050;

	public static final int resourceId2131165263 = 0x7f07004f;

	public static final int resourceId2131165241 = 0x7f070039;

	public static final int resourceId2131165256 = 0x7f070048;

	public static final int resourceId2131165255 = 0x7f070047;

	public static final int resourceId2131165254 = 0x7f070046;

	public static final int resourceId2131165235 = 0x7f070033;

	public static final int resourceId2131165202 = 0x7f070012;

	public static final int resourceId2131165212 = 0x7f07001c;

	public static final int resourceId2131165230 = 0x7f07002e;

	/**
	 * This is 0x7f070059, the largest value declared here, and 0x7f070000 at resourceId2131165184
	 * is the smallest. The 90 fields fill the 90 values between them, with every low half from
	 * 0x0000 to 0x0059 appearing exactly once.
	 */
	public static final int resourceId2131165273 = 0x7f070059;

	public static final int resourceId2131165272 = 0x7f070058;

	public static final int resourceId2131165270 = 0x7f070056;

	public static final int resourceId2131165271 = 0x7f070057;

	public static final int resourceId2131165268 = 0x7f070054;

	public static final int resourceId2131165267 = 0x7f070053;

	public static final int resourceId2131165269 = 0x7f070055;

	public static final int resourceId2131165216 = 0x7f070020;

	public static final int resourceId2131165198 = 0x7f07000e;

	public static final int resourceId2131165244 = 0x7f07003c;

	public static final int resourceId2131165245 = 0x7f07003d;

	public static final int resourceId2131165246 = 0x7f07003e;

	public static final int resourceId2131165261 = 0x7f07004d;

	public static final int resourceId2131165262 = 0x7f07004e;

	public static final int resourceId2131165249 = 0x7f070041;

	public static final int resourceId2131165248 = 0x7f070040;

	public static final int resourceId2131165247 = 0x7f07003f;

	public static final int resourceId2131165243 = 0x7f07003b;

	public static final int resourceId2131165240 = 0x7f070038;

	public static final int resourceId2131165253 = 0x7f070045;

	public static final int resourceId2131165259 = 0x7f07004b;

	public static final int resourceId2131165252 = 0x7f070044;

	public static final int resourceId2131165251 = 0x7f070043;

	public static final int resourceId2131165242 = 0x7f07003a;

	public static final int resourceId2131165260 = 0x7f07004c;

	public static final int resourceId2131165257 = 0x7f070049;

	public static final int resourceId2131165250 = 0x7f070042;

	public static final int resourceId2131165258 = 0x7f07004a;

	public static final int resourceId2131165266 = 0x7f070052;

	public static final int resourceId2131165265 = 0x7f070051;

	/**
	 * These hold 0x0f, 0x10, 0x13, 0x14 and 0x11 in that order, and the 0x12 that falls between
	 * them is declared much earlier as resourceId2131165202.
	 */
	public static final int resourceId2131165199 = 0x7f07000f;

	public static final int resourceId2131165200 = 0x7f070010;

	public static final int resourceId2131165203 = 0x7f070013;

	public static final int resourceId2131165204 = 0x7f070014;

	public static final int resourceId2131165201 = 0x7f070011;

	public static final int resourceId2131165236 = 0x7f070034;

	public static final int resourceId2131165233 = 0x7f070031;

	public static final int resourceId2131165234 = 0x7f070032;

	public static final int resourceId2131165237 = 0x7f070035;

	public static final int resourceId2131165207 = 0x7f070017;

	public static final int resourceId2131165208 = 0x7f070018;

	public static final int resourceId2131165209 = 0x7f070019;

	public static final int resourceId2131165205 = 0x7f070015;

	public static final int resourceId2131165206 = 0x7f070016;

	public static final int resourceId2131165213 = 0x7f07001d;

	public static final int resourceId2131165214 = 0x7f07001e;

	/**
	 * From here to the end the values rise by one from 0x7f070000 (2130706432 + 458752 =
	 * 2131165184) to 0x7f07000d. The next value, 0x7f07000e, is declared earlier as
	 * resourceId2131165198.
	 */
	public static final int resourceId2131165184 = 0x7f070000;

	public static final int resourceId2131165185 = 0x7f070001;

	public static final int resourceId2131165186 = 0x7f070002;

	public static final int resourceId2131165187 = 0x7f070003;

	public static final int resourceId2131165188 = 0x7f070004;

	public static final int resourceId2131165189 = 0x7f070005;

	public static final int resourceId2131165190 = 0x7f070006;

	public static final int resourceId2131165191 = 0x7f070007;

	public static final int resourceId2131165192 = 0x7f070008;

	public static final int resourceId2131165193 = 0x7f070009;

	public static final int resourceId2131165194 = 0x7f07000a;

	public static final int resourceId2131165195 = 0x7f07000b;

	public static final int resourceId2131165196 = 0x7f07000c;

	public static final int resourceId2131165197 = 0x7f07000d;

}
