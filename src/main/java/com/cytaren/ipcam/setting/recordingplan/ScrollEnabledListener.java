/*
 * Callback that turns scrolling on or off.
 */
package com.cytaren.ipcam.setting.recordingplan;

public interface ScrollEnabledListener {
    public void setScrollEnabled(boolean enable);
}
