/*
 * Callback given the uncaught exception before the crash handler passes it on.
 */
package com.cytaren.ipcam;

public interface CrashListener {
	
	public void onCrash(Throwable ex);
	
}
