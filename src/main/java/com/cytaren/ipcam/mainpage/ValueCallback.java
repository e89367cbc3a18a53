/*
 * Single-method callback that reports a changed integer value.
 */
package com.cytaren.ipcam.mainpage;

public interface ValueCallback {
    void onValueChanged(int value);
}
