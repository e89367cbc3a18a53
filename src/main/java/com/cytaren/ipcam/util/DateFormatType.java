/*
 * Four format kinds, YMD, HMS, YMDHMS and YMDHMSA, with no fields.
 */
package com.cytaren.ipcam.util;

public enum DateFormatType {
    YMD, HMS, YMDHMS, YMDHMSA
}
