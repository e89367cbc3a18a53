/*
 * JUnit RunListener that clears the JVM-wide default uncaught-exception handler at the start of
 * every test.
 */
package com.cytaren.ipcam;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Robolectric creates the Application anew for every test, so CatchCrashApp installs CrashHandler
 * once per test in the same JVM, where a device's process does it once. Before each test the JVM's
 * default handler is reset, so that CrashHandler passes crashes on as it does on a device.
 */
public class CrashHandlerReset extends RunListener {
	@Override
	public void testStarted(Description description) {
		// Null means no default handler, so nothing installed during the previous test stays in
		// place.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}
}
