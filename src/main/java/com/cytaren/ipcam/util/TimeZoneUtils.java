/*
 * Maps the time zone key strings recognized here (a U, an optional sign, then six digits) to
 * localized display names taken from string resources, and separately rewrites such keys as UTC
 * offset text. getLocalizedTimeZoneNames reads the time_zone_keys array and passes each entry
 * through getTimeZoneName, so its result lines up index for index with getTimeZoneKeys.
 * getTimeZoneName walks a fixed case-insensitive comparison chain and loads the matching resource
 * through getStringResource. formatUtcOffset works from the key text alone and inverts the sign.
 * All methods are static and keep no state.
 */
package com.cytaren.ipcam.util;

import android.content.Context;
import android.content.res.Resources;

import com.abilitycorp.cloudcam.R;

public class TimeZoneUtils {

	public static String getStringResource(Context context, int res) {
		// Resolves the id against the given context's resources, so the text follows the active
		// locale. An id with no matching resource makes getString throw
		// Resources.NotFoundException.
		Resources resources = context.getResources();
		return resources.getString(res);
	}

	public static String getTimeZoneName(Context context, String timeZone) {
		// Starts empty and stays empty unless a branch matches.
		String tzName = "";

		// Matching is case-insensitive but exact, so 'u+080000' finds the same entry as
		// 'U+080000', while a key with spaces finds nothing, and a null key throws
		// NullPointerException here. Resource names mirror the key with '-' written as 'd' and '+'
		// as 'p', since resource names cannot contain those signs. Minus-sign keys come first.
		// formatUtcOffset ignores the last two digits, so U-110099 and U-110098 both format as
		// UTC+11:00 yet map to different names here.
		if (timeZone.equalsIgnoreCase("U-120099")) {
			tzName = getStringResource(context, R.string.Ud120099);
		} else if (timeZone.equalsIgnoreCase("U-110099")) {
			tzName = getStringResource(context, R.string.Ud110099);
		} else if (timeZone.equalsIgnoreCase("U-110098")) {
			tzName = getStringResource(context, R.string.Ud110098);
		} else if (timeZone.equalsIgnoreCase("U-100099")) {
			tzName = getStringResource(context, R.string.Ud100099);
		} else if (timeZone.equalsIgnoreCase("U-090099")) {
			tzName = getStringResource(context, R.string.Ud090099);
		} else if (timeZone.equalsIgnoreCase("U-080099")) {
			tzName = getStringResource(context, R.string.Ud080099);
		} else if (timeZone.equalsIgnoreCase("U-080098")) {
			tzName = getStringResource(context, R.string.Ud080098);
		} else if (timeZone.equalsIgnoreCase("U-070099")) {
			tzName = getStringResource(context, R.string.Ud070099);
		} else if (timeZone.equalsIgnoreCase("U-070098")) {
			tzName = getStringResource(context, R.string.Ud070098);
		} else if (timeZone.equalsIgnoreCase("U-070097")) {
			tzName = getStringResource(context, R.string.Ud070097);
		} else if (timeZone.equalsIgnoreCase("U-060099")) {
			tzName = getStringResource(context, R.string.Ud060099);
		} else if (timeZone.equalsIgnoreCase("U-060098")) {
			tzName = getStringResource(context, R.string.Ud060098);
		} else if (timeZone.equalsIgnoreCase("U-060097")) {
			tzName = getStringResource(context, R.string.Ud060097);
		} else if (timeZone.equalsIgnoreCase("U-060096")) {
			tzName = getStringResource(context, R.string.Ud060096);
		} else if (timeZone.equalsIgnoreCase("U-060095")) {
			tzName = getStringResource(context, R.string.Ud060095);
		} else if (timeZone.equalsIgnoreCase("U-060094")) {
			tzName = getStringResource(context, R.string.Ud060094);
		} else if (timeZone.equalsIgnoreCase("U-050099")) {
			tzName = getStringResource(context, R.string.Ud050099);
		} else if (timeZone.equalsIgnoreCase("U-050098")) {
			tzName = getStringResource(context, R.string.Ud050098);
		} else if (timeZone.equalsIgnoreCase("U-050097")) {
			tzName = getStringResource(context, R.string.Ud050097);
		} else if (timeZone.equalsIgnoreCase("U-050096")) {
			tzName = getStringResource(context, R.string.Ud050096);
		} else if (timeZone.equalsIgnoreCase("U-050095")) {
			tzName = getStringResource(context, R.string.Ud050095);
		} else if (timeZone.equalsIgnoreCase("U-043099")) {
			tzName = getStringResource(context, R.string.Ud043099);
		} else if (timeZone.equalsIgnoreCase("U-040099")) {
			tzName = getStringResource(context, R.string.Ud040099);
		} else if (timeZone.equalsIgnoreCase("U-040098")) {
			tzName = getStringResource(context, R.string.Ud040098);
		} else if (timeZone.equalsIgnoreCase("U-040097")) {
			tzName = getStringResource(context, R.string.Ud040097);
		} else if (timeZone.equalsIgnoreCase("U-040096")) {
			tzName = getStringResource(context, R.string.Ud040096);
		} else if (timeZone.equalsIgnoreCase("U-040095")) {
			tzName = getStringResource(context, R.string.Ud040095);
		} else if (timeZone.equalsIgnoreCase("U-040094")) {
			tzName = getStringResource(context, R.string.Ud040094);
		} else if (timeZone.equalsIgnoreCase("U-040093")) {
			tzName = getStringResource(context, R.string.Ud040093);
		} else if (timeZone.equalsIgnoreCase("U-040092")) {
			tzName = getStringResource(context, R.string.Ud040092);
		} else if (timeZone.equalsIgnoreCase("U-033099")) {
			tzName = getStringResource(context, R.string.Ud033099);
		} else if (timeZone.equalsIgnoreCase("U-030099")) {
			tzName = getStringResource(context, R.string.Ud030099);
		} else if (timeZone.equalsIgnoreCase("U-030098")) {
			tzName = getStringResource(context, R.string.Ud030098);
		} else if (timeZone.equalsIgnoreCase("U-030097")) {
			tzName = getStringResource(context, R.string.Ud030097);
		} else if (timeZone.equalsIgnoreCase("U-030096")) {
			tzName = getStringResource(context, R.string.Ud030096);
		} else if (timeZone.equalsIgnoreCase("U-030095")) {
			tzName = getStringResource(context, R.string.Ud030095);
		} else if (timeZone.equalsIgnoreCase("U-030094")) {
			tzName = getStringResource(context, R.string.Ud030094);
		} else if (timeZone.equalsIgnoreCase("U-020099")) {
			tzName = getStringResource(context, R.string.Ud020099);
		} else if (timeZone.equalsIgnoreCase("U-020098")) {
			tzName = getStringResource(context, R.string.Ud020098);
		} else if (timeZone.equalsIgnoreCase("U-010099")) {
			tzName = getStringResource(context, R.string.Ud010099);
		} else if (timeZone.equalsIgnoreCase("U-010098")) {
			tzName = getStringResource(context, R.string.Ud010098);
		}
		else if (timeZone.equalsIgnoreCase("U000000")) {
			tzName = getStringResource(context, R.string.U000000);
		} else if (timeZone.equalsIgnoreCase("U000001")) {
			tzName = getStringResource(context, R.string.U000001);
		} else if (timeZone.equalsIgnoreCase("U000002")) {
			tzName = getStringResource(context, R.string.U000002);
		} else if (timeZone.equalsIgnoreCase("U000003")) {
			tzName = getStringResource(context, R.string.U000003);
		} else if (timeZone.equalsIgnoreCase("U000004")) {
			tzName = getStringResource(context, R.string.U000004);
		} else if (timeZone.equalsIgnoreCase("U000005")) {
			tzName = getStringResource(context, R.string.U000005);
		} else if (timeZone.equalsIgnoreCase("U000006")) {
			tzName = getStringResource(context, R.string.U000006);
		} else if (timeZone.equalsIgnoreCase("U000007")) {
			tzName = getStringResource(context, R.string.U000007);
		}
		else if (timeZone.equalsIgnoreCase("U+010000")) {
			tzName = getStringResource(context, R.string.Up010000);
		} else if (timeZone.equalsIgnoreCase("U+010001")) {
			tzName = getStringResource(context, R.string.Up010001);
		} else if (timeZone.equalsIgnoreCase("U+010002")) {
			tzName = getStringResource(context, R.string.Up010002);
		} else if (timeZone.equalsIgnoreCase("U+010003")) {
			tzName = getStringResource(context, R.string.Up010003);
		} else if (timeZone.equalsIgnoreCase("U+010004")) {
			tzName = getStringResource(context, R.string.Up010004);
		} else if (timeZone.equalsIgnoreCase("U+010005")) {
			tzName = getStringResource(context, R.string.Up010005);
		} else if (timeZone.equalsIgnoreCase("U+010006")) {
			tzName = getStringResource(context, R.string.Up010006);
		} else if (timeZone.equalsIgnoreCase("U+010007")) {
			tzName = getStringResource(context, R.string.Up010007);
		} else if (timeZone.equalsIgnoreCase("U+010008")) {
			tzName = getStringResource(context, R.string.Up010008);
		} else if (timeZone.equalsIgnoreCase("U+010009")) {
			tzName = getStringResource(context, R.string.Up010009);
		} else if (timeZone.equalsIgnoreCase("U+010010")) {
			tzName = getStringResource(context, R.string.Up010010);
		} else if (timeZone.equalsIgnoreCase("U+010011")) {
			tzName = getStringResource(context, R.string.Up010011);
		} else if (timeZone.equalsIgnoreCase("U+010012")) {
			tzName = getStringResource(context, R.string.Up010012);
		} else if (timeZone.equalsIgnoreCase("U+010013")) {
			tzName = getStringResource(context, R.string.Up010013);
		} else if (timeZone.equalsIgnoreCase("U+010014")) {
			tzName = getStringResource(context, R.string.Up010014);
		} else if (timeZone.equalsIgnoreCase("U+010015")) {
			tzName = getStringResource(context, R.string.Up010015);
		} else if (timeZone.equalsIgnoreCase("U+010016")) {
			tzName = getStringResource(context, R.string.Up010016);
		} else if (timeZone.equalsIgnoreCase("U+010017")) {
			tzName = getStringResource(context, R.string.Up010017);
		} else if (timeZone.equalsIgnoreCase("U+010018")) {
			tzName = getStringResource(context, R.string.Up010018);
		} else if (timeZone.equalsIgnoreCase("U+010019")) {
			tzName = getStringResource(context, R.string.Up010019);
		} else if (timeZone.equalsIgnoreCase("U+010020")) {
			tzName = getStringResource(context, R.string.Up010020);
		} else if (timeZone.equalsIgnoreCase("U+020000")) {
			tzName = getStringResource(context, R.string.Up020000);
		} else if (timeZone.equalsIgnoreCase("U+020001")) {
			tzName = getStringResource(context, R.string.Up020001);
		} else if (timeZone.equalsIgnoreCase("U+020002")) {
			tzName = getStringResource(context, R.string.Up020002);
		} else if (timeZone.equalsIgnoreCase("U+020003")) {
			tzName = getStringResource(context, R.string.Up020003);
		} else if (timeZone.equalsIgnoreCase("U+020004")) {
			tzName = getStringResource(context, R.string.Up020004);
		} else if (timeZone.equalsIgnoreCase("U+020005")) {
			tzName = getStringResource(context, R.string.Up020005);
		} else if (timeZone.equalsIgnoreCase("U+020006")) {
			tzName = getStringResource(context, R.string.Up020006);
		} else if (timeZone.equalsIgnoreCase("U+020007")) {
			tzName = getStringResource(context, R.string.Up020007);
		} else if (timeZone.equalsIgnoreCase("U+020008")) {
			tzName = getStringResource(context, R.string.Up020008);
		} else if (timeZone.equalsIgnoreCase("U+020009")) {
			tzName = getStringResource(context, R.string.Up020009);
		} else if (timeZone.equalsIgnoreCase("U+020010")) {
			tzName = getStringResource(context, R.string.Up020010);
		} else if (timeZone.equalsIgnoreCase("U+020011")) {
			tzName = getStringResource(context, R.string.Up020011);
		} else if (timeZone.equalsIgnoreCase("U+020012")) {
			tzName = getStringResource(context, R.string.Up020012);
		} else if (timeZone.equalsIgnoreCase("U+020013")) {
			tzName = getStringResource(context, R.string.Up020013);
		} else if (timeZone.equalsIgnoreCase("U+020014")) {
			tzName = getStringResource(context, R.string.Up020014);
		} else if (timeZone.equalsIgnoreCase("U+020015")) {
			tzName = getStringResource(context, R.string.Up020015);
		} else if (timeZone.equalsIgnoreCase("U+020016")) {
			tzName = getStringResource(context, R.string.Up020016);
		} else if (timeZone.equalsIgnoreCase("U+030000")) {
			tzName = getStringResource(context, R.string.Up030000);
		} else if (timeZone.equalsIgnoreCase("U+030001")) {
			tzName = getStringResource(context, R.string.Up030001);
		} else if (timeZone.equalsIgnoreCase("U+030002")) {
			tzName = getStringResource(context, R.string.Up030002);
		} else if (timeZone.equalsIgnoreCase("U+030003")) {
			tzName = getStringResource(context, R.string.Up030003);
		} else if (timeZone.equalsIgnoreCase("U+030004")) {
			tzName = getStringResource(context, R.string.Up030004);
		} else if (timeZone.equalsIgnoreCase("U+033000")) {
			tzName = getStringResource(context, R.string.Up033000);
		} else if (timeZone.equalsIgnoreCase("U+040000")) {
			tzName = getStringResource(context, R.string.Up040000);
		} else if (timeZone.equalsIgnoreCase("U+040001")) {
			tzName = getStringResource(context, R.string.Up040001);
		} else if (timeZone.equalsIgnoreCase("U+040002")) {
			tzName = getStringResource(context, R.string.Up040002);
		} else if (timeZone.equalsIgnoreCase("U+040003")) {
			tzName = getStringResource(context, R.string.Up040003);
		} else if (timeZone.equalsIgnoreCase("U+040004")) {
			tzName = getStringResource(context, R.string.Up040004);
		} else if (timeZone.equalsIgnoreCase("U+040005")) {
			tzName = getStringResource(context, R.string.Up040005);
		} else if (timeZone.equalsIgnoreCase("U+040006")) {
			tzName = getStringResource(context, R.string.Up040006);
		} else if (timeZone.equalsIgnoreCase("U+040007")) {
			tzName = getStringResource(context, R.string.Up040007);
		} else if (timeZone.equalsIgnoreCase("U+040008")) {
			tzName = getStringResource(context, R.string.Up040008);
		} else if (timeZone.equalsIgnoreCase("U+043000")) {
			tzName = getStringResource(context, R.string.Up043000);
		} else if (timeZone.equalsIgnoreCase("U+050000")) {
			tzName = getStringResource(context, R.string.Up050000);
		} else if (timeZone.equalsIgnoreCase("U+050001")) {
			tzName = getStringResource(context, R.string.Up050001);
		} else if (timeZone.equalsIgnoreCase("U+050002")) {
			tzName = getStringResource(context, R.string.Up050002);
		} else if (timeZone.equalsIgnoreCase("U+053000")) {
			tzName = getStringResource(context, R.string.Up053000);
		} else if (timeZone.equalsIgnoreCase("U+053001")) {
			tzName = getStringResource(context, R.string.Up053001);
		} else if (timeZone.equalsIgnoreCase("U+053002")) {
			tzName = getStringResource(context, R.string.Up053002);
		} else if (timeZone.equalsIgnoreCase("U+053003")) {
			tzName = getStringResource(context, R.string.Up053003);
		} else if (timeZone.equalsIgnoreCase("U+053004")) {
			tzName = getStringResource(context, R.string.Up053004);
		} else if (timeZone.equalsIgnoreCase("U+054500")) {
			tzName = getStringResource(context, R.string.Up054500);
		} else if (timeZone.equalsIgnoreCase("U+060000")) {
			tzName = getStringResource(context, R.string.Up060000);
		} else if (timeZone.equalsIgnoreCase("U+060001")) {
			tzName = getStringResource(context, R.string.Up060001);
		} else if (timeZone.equalsIgnoreCase("U+060002")) {
			tzName = getStringResource(context, R.string.Up060002);
		} else if (timeZone.equalsIgnoreCase("U+063000")) {
			tzName = getStringResource(context, R.string.Up063000);
		} else if (timeZone.equalsIgnoreCase("U+070000")) {
			tzName = getStringResource(context, R.string.Up070000);
		} else if (timeZone.equalsIgnoreCase("U+070001")) {
			tzName = getStringResource(context, R.string.Up070001);
		} else if (timeZone.equalsIgnoreCase("U+070002")) {
			tzName = getStringResource(context, R.string.Up070002);
		} else if (timeZone.equalsIgnoreCase("U+070003")) {
			tzName = getStringResource(context, R.string.Up070003);
		} else if (timeZone.equalsIgnoreCase("U+080000")) {
			tzName = getStringResource(context, R.string.Up080000);
		} else if (timeZone.equalsIgnoreCase("U+080001")) {
			tzName = getStringResource(context, R.string.Up080001);
		} else if (timeZone.equalsIgnoreCase("U+080002")) {
			tzName = getStringResource(context, R.string.Up080002);
		} else if (timeZone.equalsIgnoreCase("U+080003")) {
			tzName = getStringResource(context, R.string.Up080003);
		} else if (timeZone.equalsIgnoreCase("U+080004")) {
			tzName = getStringResource(context, R.string.Up080004);
		} else if (timeZone.equalsIgnoreCase("U+080005")) {
			tzName = getStringResource(context, R.string.Up080005);
		} else if (timeZone.equalsIgnoreCase("U+080006")) {
			tzName = getStringResource(context, R.string.Up080006);
		} else if (timeZone.equalsIgnoreCase("U+080007")) {
			tzName = getStringResource(context, R.string.Up080007);
		} else if (timeZone.equalsIgnoreCase("U+080008")) {
			tzName = getStringResource(context, R.string.Up080008);
		} else if (timeZone.equalsIgnoreCase("U+080009")) {
			tzName = getStringResource(context, R.string.Up080009);
		} else if (timeZone.equalsIgnoreCase("U+090000")) {
			tzName = getStringResource(context, R.string.Up090000);
		} else if (timeZone.equalsIgnoreCase("U+090001")) {
			tzName = getStringResource(context, R.string.Up090001);
		} else if (timeZone.equalsIgnoreCase("U+090002")) {
			tzName = getStringResource(context, R.string.Up090002);
		} else if (timeZone.equalsIgnoreCase("U+090003")) {
			tzName = getStringResource(context, R.string.Up090003);
		} else if (timeZone.equalsIgnoreCase("U+090004")) {
			tzName = getStringResource(context, R.string.Up090004);
		} else if (timeZone.equalsIgnoreCase("U+093000")) {
			tzName = getStringResource(context, R.string.Up093000);
		} else if (timeZone.equalsIgnoreCase("U+093001")) {
			tzName = getStringResource(context, R.string.Up093001);
		} else if (timeZone.equalsIgnoreCase("U+100000")) {
			tzName = getStringResource(context, R.string.Up100000);
		} else if (timeZone.equalsIgnoreCase("U+100001")) {
			tzName = getStringResource(context, R.string.Up100001);
		} else if (timeZone.equalsIgnoreCase("U+100002")) {
			tzName = getStringResource(context, R.string.Up100002);
		} else if (timeZone.equalsIgnoreCase("U+100003")) {
			tzName = getStringResource(context, R.string.Up100003);
		} else if (timeZone.equalsIgnoreCase("U+100004")) {
			tzName = getStringResource(context, R.string.Up100004);
		} else if (timeZone.equalsIgnoreCase("U+100005")) {
			tzName = getStringResource(context, R.string.Up100005);
		} else if (timeZone.equalsIgnoreCase("U+100006")) {
			tzName = getStringResource(context, R.string.Up100006);
		} else if (timeZone.equalsIgnoreCase("U+100007")) {
			tzName = getStringResource(context, R.string.Up100007);
		} else if (timeZone.equalsIgnoreCase("U+110000")) {
			tzName = getStringResource(context, R.string.Up110000);
		} else if (timeZone.equalsIgnoreCase("U+110001")) {
			tzName = getStringResource(context, R.string.Up110001);
		} else if (timeZone.equalsIgnoreCase("U+110002")) {
			tzName = getStringResource(context, R.string.Up110002);
		} else if (timeZone.equalsIgnoreCase("U+120000")) {
			tzName = getStringResource(context, R.string.Up120000);
		} else if (timeZone.equalsIgnoreCase("U+120001")) {
			tzName = getStringResource(context, R.string.Up120001);
		} else if (timeZone.equalsIgnoreCase("U+120002")) {
			tzName = getStringResource(context, R.string.Up120002);
		} else if (timeZone.equalsIgnoreCase("U+120003")) {
			tzName = getStringResource(context, R.string.Up120003);
		} else if (timeZone.equalsIgnoreCase("U+120004")) {
			tzName = getStringResource(context, R.string.Up120004);
		} else if (timeZone.equalsIgnoreCase("U+130000")) {
			tzName = getStringResource(context, R.string.Up130000);
		}

		// An empty result can mean the key is unknown or that the matched resource is itself
		// empty; callers cannot tell these apart.
		return tzName;
	}

	// U+0545 -> UTC-05:45, U-0545 -> UTC+05:45, U0545 -> UTC+05:45
	public static String formatUtcOffset(String rawUtcOffset) {

		String utcOffset = rawUtcOffset;

		// String.matches tests the whole string and '.*' accepts trailing text, so 'U000003' gives
		// 'UTC+00:00'. Input such as 'UTC+8' matches none of the three patterns and is returned
		// unchanged. A null input throws.
		if (rawUtcOffset.matches("[U][0-9]{4}.*")) {
			utcOffset = new StringBuilder().append("UTC").append("+")
					.append(rawUtcOffset.substring(1, 3)).append(':')
					.append(rawUtcOffset.substring(3, 5)).toString();
		} else if (rawUtcOffset.matches("[U][+][0-9]{4}.*")) {
			// U+053004 takes hours '05' from characters 2–3 and minutes '30' from 4–5, giving
			// UTC-05:30; the trailing '04' is dropped.
			utcOffset = new StringBuilder().append("UTC").append("-")
					.append(rawUtcOffset.substring(2, 4)).append(':')
					.append(rawUtcOffset.substring(4, 6)).toString();
		} else if (rawUtcOffset.matches("[U][-][0-9]{4}.*")) {
			utcOffset = new StringBuilder().append("UTC").append("+")
					.append(rawUtcOffset.substring(2, 4)).append(':')
					.append(rawUtcOffset.substring(4, 6)).toString();
		}

		return utcOffset;
	}

	public static String[] getTimeZoneKeys(Context context) {
		Resources resources = context.getResources();
		// Returns the raw keys in resource order. getLocalizedTimeZoneNames reads the same array,
		// so index i of both results refers to the same zone.
		return resources.getStringArray(R.array.time_zone_keys);
	}

	public static String[] getLocalizedTimeZoneNames(Context context) {
		String[] tzNames = null;
		Resources resources = context.getResources();

		String[] tzKeys = resources.getStringArray(R.array.time_zone_keys);

		tzNames = new String[tzKeys.length];

		// Each entry costs a walk down the comparison chain plus one resource lookup, and the
		// whole array is rebuilt on every call.
		for (int i = 0; i < tzKeys.length; i++) {
			// A key with no branch in getTimeZoneName leaves an empty string at its index, so
			// later entries never shift.
			tzNames[i] = getTimeZoneName(context, tzKeys[i]);
		}

		return tzNames;

	}
}
