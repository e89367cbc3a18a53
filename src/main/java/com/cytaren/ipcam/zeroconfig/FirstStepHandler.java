/*
 * Holds only the fragment reference and does not override handleMessage, so messages sent to it do
 * nothing.
 */
package com.cytaren.ipcam.zeroconfig;

import android.os.Handler;
import android.os.Looper;

/**
 * UI handler of FirstStepFragment, bound to the looper given to it (the main looper).
 */
class FirstStepHandler extends Handler {
    final FirstStepFragment fragment;

    FirstStepHandler(FirstStepFragment fragment, Looper mainLooper) {
        super(mainLooper);
        this.fragment = fragment;
    }
}
