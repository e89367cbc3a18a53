/*
 * Static byte-array helpers for the BLE code: hex dumps for logs, fixed-position copy and slice,
 * concatenation, and conversion to int or long through IntBytes, chosen by array length.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BytesUtil {
    public BytesUtil() {
    }

    /**
     * Each byte becomes two uppercase hex digits and a space, read as unsigned: {0x0A, (byte)-1}
     * gives "0A FF ".
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length);
        int count = bytes.length;
        for (int j = 0; j < count; j++) {
            byte b = bytes[j];
            builder.append(String.format("%02X ", new Object[]{Byte.valueOf(b)}));
        }
        return builder.toString();
    }

    /**
     * Copies source[0..count) into bytes starting at offset, with no bounds checks; a destination
     * that is too small throws ArrayIndexOutOfBoundsException.
     */
    public static void copyInto(byte[] bytes, byte[] source, int offset, int count) {
        for (int i = 0; i < count; i++) {
            bytes[offset + i] = source[i];
        }

    }

    /**
     * The result always has exactly length bytes, and positions past the end of data stay zero.
     * For 5-byte data, subBytes(data, 3, 4) gives data[3], data[4], 0, 0.
     */
    public static byte[] subBytes(byte[] data, int startIndex, int length) {
        byte[] bytes = new byte[length];

        for (int i = 0; i < bytes.length; i++) {
            if (startIndex < data.length) {
                bytes[i] = data[startIndex];
            }
            startIndex++;
        }

        return bytes;
    }

    /**
     * ByteArrayOutputStream does not throw IOException in practice; the catch only satisfies the
     * exception that write declares.
     */
    public static byte[] concat(byte[] a, byte[] b) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            output.write(a);
            output.write(b);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return output.toByteArray();
    }

    /**
     * Only lengths 4 and 2 are converted, the 2-byte case through the short value widened to int;
     * any other length yields 0.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        switch (bytes.length) {
            case 4:
                value = IntBytes.bytesToInt(bytes);
                break;
            case 2:
                value = IntBytes.bytesToShort(bytes);
                break;
        }

        return value;
    }

    /**
     * Only an 8-byte array is converted; any other length yields 0.
     */
    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        switch (bytes.length) {
            case 8:
                value = IntBytes.bytesToLong(bytes);
                break;
        }

        return value;
    }

}
