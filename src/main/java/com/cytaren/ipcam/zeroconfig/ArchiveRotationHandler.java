/*
 * Holds only the fragment reference and does not override handleMessage, so any message sent to it
 * reaches Handler's empty default.
 */
package com.cytaren.ipcam.zeroconfig;

import android.os.Handler;
import android.os.Looper;

/**
 * UI handler of ArchiveRotationFragment, bound to the looper given to it (the main looper).
 */
class ArchiveRotationHandler extends Handler {
    final ArchiveRotationFragment fragment;

    ArchiveRotationHandler(ArchiveRotationFragment fragment, Looper mainLooper) {
        super(mainLooper);
        this.fragment = fragment;
    }
}
