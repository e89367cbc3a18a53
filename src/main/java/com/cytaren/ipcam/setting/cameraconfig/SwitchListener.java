/*
 * A single callback carrying the new switch state; DeviceSettingsHolder passes it to listenerA or
 * listenerB.
 */
package com.cytaren.ipcam.setting.cameraconfig;

public interface SwitchListener {
    void onSwitchChanged(boolean isOn);
}
