/*
 * Runnable that finishes the host activity of a SetupCompletedFragment when run; that fragment
 * posts it with a delay to exit after setup.
 */
package com.cytaren.ipcam.zeroconfig;

/**
 *  Runnable for finish current activity
 */
class FinishActivityRunnable implements Runnable {

    final SetupCompletedFragment fragment;

    FinishActivityRunnable(SetupCompletedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActivity().finish();
    }
}
