/*
 * Callback that reports a single boolean outcome through onResult.
 */
package com.cytaren.ipcam.setting;

public interface ResultCallback {
    void onResult(boolean result);
}
