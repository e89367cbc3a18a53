/*
 * All three fields are final and set once by the constructor; toString formats the entry for
 * display.
 */
package com.cytaren.ipcam.zeroconfig.ble;

/**
 * One network from the camera's Wi-Fi scan. security is "open" for networks without a password.
 */
public class WifiScanEntry {
    public final String ssid;
    public final String security;
    /**
     * Signal strength in dBm.
     */
    public final int rssi;

    public WifiScanEntry(String ssid, String security, int rssi) {
        this.ssid = ssid;
        this.security = security;
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        // E.g. ssid Home, security open and rssi -60 give Home (open, -60 dBm).
        return ssid + " (" + security + ", " + rssi + " dBm)";
    }
}
