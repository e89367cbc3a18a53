/*
 * Turns a size and its unit into display text. format first scales the value up through KB, MB, GB
 * and TB while it exceeds 1024, then rounds it. format changes the object's own unit and value, so
 * getUnitName names the scaled unit only after format has run.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import com.cytaren.ipcam.util.Logger;

import java.math.BigDecimal;

public class SizeFormatter {
	
	private SizeUnit unit ;
	private float value;
	private float unitBase = 1024f;
	
	public SizeFormatter(SizeUnit unit, float value) {
		this.unit = unit;
		this.value = value;
	}
	
	private BigDecimal formatValue(float num, int digitnum) {
		Logger.debug(getTag(), "num " + num + "digitnum " + digitnum);

        if (digitnum <= 0) digitnum = 0;

		// Any value of 1 or less becomes 0, so 0.8 GB shows as "0". Larger values round half up
		// from the float's exact binary value.
		if (num <= 1f) return new BigDecimal(0);

        return new BigDecimal(num).setScale(digitnum, BigDecimal.ROUND_HALF_UP);
    }

	private String getTag() {
        return getClass().getSimpleName();
	}

	/**
	 * Each recursive step divides by 1024 and moves up one unit, until the value is 1024 or less
	 * or TB is reached. Example: 3,500,000 KB becomes 3417.97 MB, then about 3.34 GB, which format
	 * shows as "3.3".
	 */
	private void scaleDown() {
		if (value > 1024) {
			switch (unit) {
				case TB:
					return ;
				case GB:
					unit = SizeUnit.TB;
					value /= unitBase;
					break;
				case MB:
					unit = SizeUnit.GB;
					value /= unitBase;
					break;
				case KB:
					unit = SizeUnit.MB;
					value /= unitBase;
					break;
				case BYTE:
					unit = SizeUnit.KB;
					value /= unitBase;
					break;
				default: // Unknow
					return ;
			}
			scaleDown();
		}
	}
	
	public String format() {
		String valueStr;
		scaleDown();
		
		switch (unit) {
			case MB:
			case KB:
				valueStr = formatValue(value, 0).toString();
				break;
			case TB:
			case GB:
			case BYTE:
			default:
				valueStr = formatValue(value,1).toString();
				break;	
		}
		
		return valueStr;
	}
	
	public String getUnitName() {
		String unitName = null;
		switch (unit) {
			case TB: unitName = "TB"; break;
			case GB: unitName = "GB"; break;
			case MB: unitName = "MB"; break;
			case KB: unitName = "KB"; break;
			case BYTE: unitName = "BYTE"; break;
			default: unitName = "Unknow"; break;
		}
		
		return unitName;
	}
}
