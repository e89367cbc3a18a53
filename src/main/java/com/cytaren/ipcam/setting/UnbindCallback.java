/*
 * Callback through which the unbind task reports whether it succeeded.
 */
package com.cytaren.ipcam.setting;

public interface UnbindCallback {
    void onSuccess(boolean success);
}
