/*
 * Maps three strings to and from a fixed 116-byte record: name in bytes 0-32, secret in 33-50 and
 * extra in 51-115, with zero padding.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import java.util.Arrays;

public class DeviceInfo {
    private int nameLength = 33;
    private int secretLength = 18;
    private int extraLength = 65;

    /**
     * Field initializers run in text order, so this sum depends on the three widths being declared
     * above it: 33 + 18 + 65 = 116.
     */
    public int totalLength = nameLength + secretLength + extraLength;

    public final String name;
    public final String secret;
    public final String extra;

    public DeviceInfo(String name, String secret, String extra) {
        this.name = name;
        this.secret = secret;
        this.extra = extra;
    }

    public DeviceInfo(byte[] data) {
        name = new String(BytesUtil.subBytes(data, 0, nameLength));
        secret = new String(BytesUtil.subBytes(data, nameLength, secretLength));
        extra = new String(BytesUtil.subBytes(data, nameLength + secretLength, extraLength));
    }

    /**
     * Fields are copied without truncation, so each encoded value must fit its width; a longer one
     * overwrites the following field, or throws once it passes byte 116. Only extra may be null.
     */
    public byte[] toBytes() {
        byte[] data = new byte[totalLength];
        Arrays.fill(data, (byte) 0);

        BytesUtil.copyInto(data, name.getBytes(), 0, name.getBytes().length);
        BytesUtil.copyInto(data, secret.getBytes(), nameLength, secret.getBytes().length);

        if (extra != null) {
            BytesUtil.copyInto(data, extra.getBytes(), nameLength + secretLength, extra.getBytes().length);

        }
        return data;
    }
}
