/*
 * Parses the camera's Wi-Fi scan reply into a list of WifiScanEntry values, one per whole 55-byte
 * record. Each text field is read up to its first zero byte, and the last 4 bytes of a record
 * become the RSSI through IntBytes.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import java.util.ArrayList;

/**
 * The camera's Wi-Fi scan list. The data is a run of 55-byte records: ssid 33 bytes and security
 * 18 bytes, both zero-padded text as in DeviceInfo, then the RSSI as a 4-byte int. A partial
 * record at the end is ignored.
 */
public class WifiScanResult {
    private static final int SSID_LENGTH = 33;
    private static final int SECURITY_LENGTH = 18;
    /**
     * 33 + 18 + 4 = 55. The loop steps by this, and the offsets inside a record are sums of these
     * lengths, so changing one length moves every later field.
     */
    private static final int RECORD_LENGTH = SSID_LENGTH + SECURITY_LENGTH + 4;

    public ArrayList<WifiScanEntry> wifiList = new ArrayList<WifiScanEntry>();

    public WifiScanResult(byte[] data) {
        // A record is read only when all 55 of its bytes exist. With 120 bytes, offsets 0 and 55
        // are read, and 110 + 55 > 120 drops the last 10 bytes. Empty data gives an empty list.
        for (int offset = 0; offset + RECORD_LENGTH <= data.length; offset += RECORD_LENGTH) {
            String ssid = readText(BytesUtil.subBytes(data, offset, SSID_LENGTH));
            String security = readText(BytesUtil.subBytes(data, offset + SSID_LENGTH, SECURITY_LENGTH));
            int rssi = IntBytes.bytesToInt(BytesUtil.subBytes(data, offset + SSID_LENGTH + SECURITY_LENGTH, 4));
            wifiList.add(new WifiScanEntry(ssid, security, rssi));
        }
    }

    /**
     * The text ends at the first zero byte. Decoded with the platform default charset, as
     * DeviceInfo encodes.
     */
    private static String readText(byte[] field) {
        int length = 0;
        // A field with no zero byte keeps all of its bytes.
        while (length < field.length && field[length] != 0) {
            length++;
        }
        return new String(field, 0, length);
    }

    @Override
    public String toString() {
        return wifiList.toString();
    }
}
