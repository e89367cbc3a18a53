/*
 * Holds only the fragment reference and does not override handleMessage, so messages sent to it do
 * nothing.
 */
package com.cytaren.ipcam.zeroconfig;

import android.os.Handler;
import android.os.Looper;

/**
 * UI handler of SetupCompletedFragment, bound to the looper given to it (the main looper).
 */
class SetupCompletedHandler extends Handler {
    final SetupCompletedFragment fragment;

    SetupCompletedHandler(SetupCompletedFragment fragment, Looper mainLooper) {
        super(mainLooper);
        this.fragment = fragment;
    }
}
