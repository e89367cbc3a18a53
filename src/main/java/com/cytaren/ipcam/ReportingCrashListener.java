/*
 * Crash listener that reports each uncaught exception to Rollbar at error level before the crash
 * handler continues.
 */
package com.cytaren.ipcam;

import com.rollbar.android.Rollbar;

class ReportingCrashListener implements CrashListener {
    final CatchCrashApp owner;

    ReportingCrashListener(CatchCrashApp catchcrashapp) {
        super();
        owner = catchcrashapp;
    }
	@Override
	public void onCrash(Throwable ex) {
	    Rollbar.reportException(ex, "error");
	}
}
