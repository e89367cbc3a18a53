/*
 * Stateless static helpers for the protocol's numeric fields. The encoders keep only the low 8
 * bits of each shifted value by casting it to byte. The decoders mask each byte with 0xFF to undo
 * sign extension.
 */
package com.cytaren.ipcam.zeroconfig.ble;

/**
 * Little-endian conversions between numbers and their 2-, 4- and 8-byte wire forms, least
 * significant byte first.
 */
public class IntBytes {

    /**
     * 4 bytes, e.g. 6 gives 06 00 00 00.
     */
    public static byte[] toBytes(int value) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            // An arithmetic shift followed by the cast keeps the low 8 bits, so -1 gives FF FF FF
            // FF.
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /**
     * 2 bytes, e.g. 4098 (0x1002) gives 02 10.
     */
    public static byte[] toCommandBytes(int value) {
        // Values above 65535 lose their high bytes, e.g. 65537 gives 01 00.
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /**
     * 8 bytes.
     */
    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /**
     * Reads the first 4 bytes.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Without & 0xFF, a byte such as 0x80 would sign-extend and set every higher bit.
            // Arrays shorter than 4 throw ArrayIndexOutOfBoundsException.
            value |= (bytes[i] & 0xFF) << (8 * i);
        }
        return value;
    }

    /**
     * Reads the first 2 bytes as an unsigned value, e.g. 01 20 gives 8193.
     */
    public static int bytesToShort(byte[] bytes) {
        return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8);
    }

    /**
     * Reads the first 8 bytes.
     */
    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            // The long mask 0xFFL keeps shifts of 32 to 56 bits intact; an int would use only the
            // low 5 bits of the shift count.
            value |= (bytes[i] & 0xFFL) << (8 * i);
        }
        return value;
    }
}
