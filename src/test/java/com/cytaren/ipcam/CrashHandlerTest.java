/*
 * Checks that the default handler installed when the Application starts reports an uncaught crash
 * to Rollbar and then hands it to the handler that was in place before. The test sets a recording
 * handler, runs onCreate, crashes a worker thread, and then compares the recorded throwables and
 * the report count.
 */
package com.cytaren.ipcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.rollbar.android.Rollbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CrashHandlerTest {
	/**
	 * Captured when the test instance is built, before the test changes anything, and put back
	 * after each test so that later tests see it.
	 */
	private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(before);
	}

	@Test
	public void crashIsReportedThenPassedOn() throws Exception {
		List<Throwable> passedOn = new ArrayList<>();
		// Set before onCreate, because the handler installed there is expected to pass crashes on
		// to whatever handler is present at that moment.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn.add(ex));
		// The application starts as the platform starts it: CatchCrashApp installs its handler.
		RuntimeEnvironment.getApplication().onCreate();
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

		int reports = Rollbar.getReports().size();
		RuntimeException crash = new IllegalStateException("camera list broke");
		Thread worker = new Thread(() -> {
			throw crash;
		});
		worker.start();
		// join returns after the thread has died, and by then the uncaught handler has run, so the
		// checks below see its effects.
		worker.join();

		assertEquals(List.of(crash), passedOn);
		List<String> all = Rollbar.getReports();
		assertEquals(reports + 1, all.size());
		assertTrue(all.get(all.size() - 1).contains("camera list broke"));
	}
}
