/*
 * Process-wide holder for camera Wi-Fi data. It writes a Wi-Fi configuration to a device through
 * JniManager and collects Wi-Fi entries parsed from comma-separated strings. resetWifi empties the
 * list and issues a query. Each setWifiInfoString call parses at most one entry into the list, and
 * getWifiInfos exposes that list. The native manager is fetched lazily by whichever of
 * applyWifiConfig or resetWifi runs first.
 */
package com.cytaren.ipcam.setting;

import android.os.Handler;

import com.cytaren.ipcam.camera.JniManager;
import com.cytaren.ipcam.data.UserSettings;
import com.cytaren.ipcam.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description get and set wifi settings
 */
public class WifiSettings implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String TAG = null;
    /**
     * Created eagerly when the class loads, and returned by getInstance until releaseInstance sets
     * it to null.
     */
    private static WifiSettings instance = new WifiSettings();
    private JniManager cameraManager;
    private Handler handler = null;
    /**
     * Static, so the latest raw string is shared across all instances. It is stored even when null
     * or empty.
     */
    public static String wifiInfoString = null;
    private List wifiInfos = new ArrayList();
    /**
     * Read once, when the singleton is built. Every later native call uses this account value.
     */
    private int accountId = UserSettings.getInstance().getLoginNet();
    private DeviceSettingInfo currentWifi;
    private boolean firstLoad = true;

    private WifiSettings() {
    }

    public static WifiSettings getInstance() {
        return instance;
    }

    public static void releaseInstance(){
        instance = null;
    }

    private void parseWifiInfos(String wifiinfosting) {
        // A five-field string becomes one entry: name, mode, level, quality and bitrate, in that
        // order. For example, "Home,1,2,3,4" gives name "Home" and mode 1. A non-numeric field
        // throws NumberFormatException out to setWifiInfoString's caller.
        String[] data = wifiinfosting.split(",");
        // A single "hello_word" token is only logged, and no entry is added.
        if (data.length == 1 && "hello_word".equals(data[0])) {
            Logger.info(TAG, "helloworld 了");
        } else {
            // Strings with any field count other than five add nothing, and only the current list
            // size is logged.
            if (data.length == 5) {
                currentWifi = new DeviceSettingInfo();
                currentWifi.setDevName(data[0]);
                currentWifi.setMode(Integer.parseInt(data[1]));
                currentWifi.setLevel(Integer.parseInt(data[2]));
                currentWifi.setQuality(Integer.parseInt(data[3]));
                currentWifi.setBitrate(Integer.parseInt(data[4]));
                wifiInfos.add(currentWifi);
            }
            Logger.info(TAG, "wifiInfos size = " + wifiInfos.size());
        }
    }

    private String getWifiInfoString() {
        return wifiInfoString;
    }

    private void onWifiSetSuccess() {

    }

    private void onWifiSetFailed() {

    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Sends the settings one key at a time and stops at the first setWifi call that returns -1.
     * Any other return value counts as accepted. The first four keys come from devName, level, a
     * fixed country "1", and quality.
     */
    public void applyWifiConfig(DeviceSettingInfo wifi, String deviceId) {
        if (cameraManager == null) {
            cameraManager = JniManager.getInstance();
        }
        if (cameraManager.setWifi(deviceId, accountId, "wifi_ssid", wifi.getDevName()) == -1) {
            Logger.info(TAG, "wifi set 1");
            onWifiSetFailed();
        } else if (cameraManager.setWifi(deviceId, accountId, "wifi_type", new StringBuilder(String.valueOf(wifi.getLevel())).toString()) == -1) {
            Logger.info(TAG, "wifi set 2");
            onWifiSetFailed();
        } else if (cameraManager.setWifi(deviceId, accountId, "wifi_country", "1") == -1) {
            Logger.info(TAG, "wifi set 3");
            onWifiSetFailed();
        } else if (cameraManager.setWifi(deviceId, accountId, "wifi_auth", new StringBuilder(String.valueOf(wifi.getQuality())).toString()) == -1) {
            Logger.info(TAG, "wifi set 4");
            onWifiSetFailed();
        } else {
            // The bitrate value picks the key set: 3 or 4 send encrypt and the location value as
            // the PSK, and 2 sends defkey, keytype and key1. Any other value stops after the four
            // common keys, without saving or enabling.
            switch (wifi.getBitrate()) {
                case 3:
                case 4:
                    if (cameraManager.setWifi(deviceId, accountId, "wifi_encrypt", new StringBuilder(String.valueOf(wifi.getBitrate())).toString()) == -1) {
                        Logger.info(TAG, "wifi set 5");
                        onWifiSetFailed();
                    } else {
                        if (cameraManager.setWifi(deviceId, accountId, "wifi_wpapsk", new StringBuilder(String.valueOf(wifi.getLocation())).toString()) == -1) {
                            Logger.info(TAG, "wifi set 6");
                            onWifiSetFailed();
                        } else {
                            // The settings are saved only after every key in the branch has been
                            // accepted. After that, Wi-Fi is enabled with "1".
                            cameraManager.saveWifi(deviceId, accountId);
                            if (cameraManager.setWifi(deviceId, accountId, "wifi", "1") == -1) {
                                Logger.info(TAG, "wifi set 7");
                                onWifiSetFailed();
                            } else {
                                onWifiSetSuccess();
                            }
                        }
                    }
                    break;
                case 2:
                    if (cameraManager.setWifi(deviceId, accountId, "wifi_defkey", new StringBuilder(String.valueOf(wifi.getDuration())).toString()) == -1) {
                        Logger.info(TAG, "wifi set 8");
                        onWifiSetFailed();
                    } else {
                        if (cameraManager.setWifi(deviceId, accountId, "wifi_keytype", new StringBuilder(String.valueOf(wifi.getFrameRate())).toString()) == -1) {
                            Logger.info(TAG, "wifi set 9");
                            onWifiSetFailed();
                        } else {
                            if (cameraManager.setWifi(deviceId, accountId, "wifi_key1", wifi.getServerAddr()) == -1) {
                                Logger.info(TAG, "wifi set 10");
                                onWifiSetFailed();
                            } else {
                                cameraManager.saveWifi(deviceId, accountId);
                                if (cameraManager.setWifi(deviceId, accountId, "wifi", "1") == -1) {
                                    Logger.info(TAG, "wifi set 11");
                                    onWifiSetFailed();
                                } else {
                                    // The bitrate-2 path has one extra step: setControl with 3
                                    // must return exactly 0 for the change to count as a success.
                                    if (cameraManager.setControl(deviceId, accountId, 3) == 0) {
                                        onWifiSetSuccess();
                                    } else {
                                        onWifiSetFailed();
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    public void resetWifi(String deviceId) {
        if (cameraManager == null) {
            cameraManager = JniManager.getInstance();
        }
        // Previously parsed entries are dropped before the device is queried again.
        if (wifiInfos.size() > 0) {
            wifiInfos.clear();
        }
        if (cameraManager.queryWifiInfo(deviceId, accountId) == 0) {
        }
    }

    /**
     * Each call appends at most one parsed entry. The list is cleared only by resetWifi.
     */
    public void setWifiInfoString(String deviceId, String wifiinfosting) {
        WifiSettings.wifiInfoString = wifiinfosting;
        if (wifiinfosting == null || "".equals(wifiinfosting)) {
            Logger.info(TAG, "wifiinfosting == null || String 'wifiinfosting' is empty ");
        } else {
            // firstLoad becomes false only once a non-empty string has arrived.
            firstLoad = false;
            Logger.info(TAG, "wifiinfosting：" + wifiinfosting);
            parseWifiInfos(wifiinfosting);
        }
    }

    /**
     * Returns the live list itself, so the caller sees later additions and clears.
     */
    public List getWifiInfos() {
        return wifiInfos;
    }
}
