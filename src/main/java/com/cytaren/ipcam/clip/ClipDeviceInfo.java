/*
 * Holds one device's clip total from the per-device count query, plus the position that device had
 * in the reply. That position becomes the header group id of the device's clips.
 */
package com.cytaren.ipcam.clip;

public class ClipDeviceInfo {

    private String deviceId;
    private int clipCount;
    private int index;

    public String getDeviceId() {
        return deviceId;
    }

    public void setClipCount(int clipCount) {
        this.clipCount = clipCount;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getClipCount() {
        return clipCount;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
