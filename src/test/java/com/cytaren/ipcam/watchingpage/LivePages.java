/*
 * Shared setup for the live page tests, plus the drawing surface Robolectric lacks. show builds
 * WatchCameraActivity step by step so that every SurfaceView gets a Surface holder after create
 * and before the page starts. On each round, waitFor calls createSurfaces so that holders follow
 * their views' visibility and size and send surfaceCreated, surfaceChanged or surfaceDestroyed to
 * the page's callbacks. The page's drawing lands in each Surface's bitmap, which surfacePicture
 * and screenshot read back. close reverses this in order: pause and stop, hide the window so
 * surfaces are destroyed, destroy, then wait for the video thread to end.
 */
package com.cytaren.ipcam.watchingpage;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.camera.CameraController;
import com.cytaren.ipcam.camera.CameraInfo;
import com.cytaren.ipcam.data.AppCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the live page's tests share: the page opened as the app opens it, and the host's part that
 * Robolectric leaves out: a SurfaceView on screen gets a surface (a bitmap) that its drawing
 * lands on, and screenshots show that surface through the window, as the device's compositor does.
 */
final class LivePages {
	/**
	 * Only static helpers; never instantiated.
	 */
	private LivePages() {
	}

	/** Signs in, makes the camera current as CameraListFragment.openCamera does and opens its page. */
	static ActivityController<WatchCameraActivity> open(String deviceId) throws Exception {
		TestSupport.freshCloud();
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
		return show(deviceId);
	}

	/** Makes the camera current as CameraListFragment.openCamera does and opens its page. */
	static ActivityController<WatchCameraActivity> show(String deviceId) throws Exception {
		// The camera is looked up in AppCache by device id and made current before the activity is
		// built; the intent carries no device id.
		CameraController.getInstance().setCurrentCamera((CameraInfo) AppCache.getInstance().getCameraMap().get(deviceId));
		ActivityController<WatchCameraActivity> page = Robolectric.buildActivity(WatchCameraActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WatchCameraActivity.class)).create();
		// giveSurfaces needs the views that create inflates. It runs before start, resume and
		// visible, so the page never meets the shadow's default holders.
		giveSurfaces(page.get().getWindow().getDecorView());
		return page.start().postCreate(null).resume().visible();
	}

	/**
	 * Leaves the page as the app does on going away (its window hidden, its surfaces gone), and
	 * waits until the camera's streams end.
	 */
	static void close(ActivityController<WatchCameraActivity> page) throws InterruptedException {
		// A user leaves a page they have seen: its connection has settled (left to a page while
		// live video is still being started, the camera's stream is never stopped).
		WatchController controller = page.get().playbackController;
		// Waits up to 5 s while the state is null or WaitLive, running 100 ms of main-looper time
		// per round.
		long settle = System.currentTimeMillis() + 5000;
		while (controller != null && (controller.getState() == null || controller.getState() == CameraStatus.WaitLive)
				&& System.currentTimeMillis() < settle) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		// Hiding the decor view makes isShown false, so createSurfaces drops each Surface's buffer
		// and sends surfaceDestroyed before destroy runs.
		page.pause().stop();
		page.get().getWindow().getDecorView().setVisibility(View.GONE);
		createSurfaces(page.get().getWindow().getDecorView());
		page.destroy();
		// TestSupport.waitFor's own limit bounds this wait for the video thread to end.
		TestSupport.waitFor(() -> !cameraStreaming());
	}

	/** Opens the page and waits until its first decoded frames are on the screen. */
	static ActivityController<WatchCameraActivity> openLive(String deviceId) throws Exception {
		ActivityController<WatchCameraActivity> page = open(deviceId);
		WatchCameraActivity activity = page.get();
		// Live means the controller has reached P2P and at least one picture has been posted to
		// the video's surface.
		waitFor(activity, () -> activity.playbackController.getState() == CameraStatus.P2P
				&& surfacePicture(activity.surfaceView) != null);
		return page;
	}

	/** Whether the camera library's video thread runs (it streams until the app stops it). */
	static boolean cameraStreaming() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Matches the thread name exactly; a thread that has ended but is still listed does
			// not count.
			if (t.getName().equals("camerajni video") && t.isAlive()) {
				return true;
			}
		}
		return false;
	}

	/** Runs the main looper until the condition holds, as TestSupport.waitFor does, with surfaces. */
	static void waitFor(WatchCameraActivity activity, BooleanSupplier condition) throws InterruptedException {
		// A 20-second limit; the assert fails the test with "timed out" once it passes.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Surfaces are brought in line with the views before each check, so a view that became
			// visible or gained a size gets its surface first.
			createSurfaces(activity.getWindow().getDecorView());
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each round runs 100 ms of main-looper time and sleeps 20 ms of real time so that the
			// camera library's threads can progress.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** Runs the page for that long, as waitFor does. */
	static void idle(WatchCameraActivity activity, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		// The condition depends only on the wall clock, so the loop keeps surfaces and the looper
		// going until ms have passed.
		waitFor(activity, () -> System.currentTimeMillis() > end);
	}

	/**
	 * The window's picture with each SurfaceView's surface beneath it, written as a PNG. A
	 * SurfaceView whose surface has been drawn clears its part of the window (SurfaceView's
	 * mDrawFinished, which the platform sets once the surface's first picture is posted).
	 */
	static Bitmap screenshot(WatchCameraActivity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Drawn SurfaceViews must be marked before the window is drawn so that they clear their
		// part of it.
		markDrawn(root);
		Bitmap window = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(window));
		// Surfaces go onto the screen first and the window on top of them, so the cleared or
		// transparent parts of the window show the video beneath.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		drawSurfaces(root, canvas);
		canvas.drawBitmap(window, 0, 0, null);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless; the quality argument of 100 has no effect for it.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return screen;
	}

	/** How many pictures have been posted to the surface of that view. */
	static int surfacePosts(SurfaceView view) {
		SurfaceHolder holder = view.getHolder();
		// 0 for a view that never got a Surface, such as one added after show.
		return holder instanceof Surface ? ((Surface) holder).posts() : 0;
	}

	/** The last picture posted to the surface of that view, or null. */
	static Bitmap surfacePicture(SurfaceView view) {
		SurfaceHolder holder = view.getHolder();
		return holder instanceof Surface ? ((Surface) holder).posted() : null;
	}

	private static void markDrawn(View view) throws Exception {
		if (view instanceof SurfaceView && surfacePicture((SurfaceView) view) != null) {
			// Set on every SurfaceView in the tree with a posted picture; views with nothing
			// posted keep covering their area.
			Field field = SurfaceView.class.getDeclaredField("mDrawFinished");
			field.setAccessible(true);
			field.setBoolean(view, true);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				markDrawn(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void giveSurfaces(View view) throws Exception {
		if (view instanceof SurfaceView) {
			// ShadowSurfaceView's getHolder returns this field, so after the swap the view and the
			// page's code get this Surface.
			Field field = ShadowSurfaceView.class.getDeclaredField("fakeSurfaceHolder");
			field.setAccessible(true);
			field.set(Shadow.extract(view), new Surface());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				giveSurfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void createSurfaces(View view) {
		// Views whose holder is not a Surface were never given one and are skipped.
		if (view instanceof SurfaceView && ((SurfaceView) view).getHolder() instanceof Surface) {
			((Surface) ((SurfaceView) view).getHolder()).follow(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				createSurfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void drawSurfaces(View view, Canvas canvas) {
		// isShown requires the view and all its ancestors to be visible, so hidden videos stay out
		// of the screenshot.
		if (view instanceof SurfaceView && view.isShown()) {
			Bitmap picture = surfacePicture((SurfaceView) view);
			if (picture != null) {
				int[] at = new int[2];
				view.getLocationInWindow(at);
				// The picture is scaled into the view's rectangle in the window; a null source
				// rectangle means the whole bitmap.
				canvas.drawBitmap(picture, null, new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()), null);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				drawSurfaces(((ViewGroup) view).getChildAt(i), canvas);
			}
		}
	}

	/** A surface: made when its view is shown, drawn through lockCanvas, posted on unlock. */
	static final class Surface extends ShadowSurfaceView.FakeSurfaceHolder {
		/**
		 * The bitmap the page draws into, present only while the view is shown. follow, lockCanvas
		 * and unlockCanvasAndPost all take the same lock, so dropping it cannot interleave with a
		 * post.
		 */
		private Bitmap buffer;
		/**
		 * A copy taken at each post, so later drawing into buffer does not change what
		 * surfacePicture returns.
		 */
		private Bitmap posted;
		private int posts;

		synchronized void follow(View view) {
			// Shown means visible through all ancestors and laid out with a nonzero size; for
			// example, a 0×0 view before its first layout gets no surface yet.
			boolean shown = view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
			// The buffer is made once per showing. A size change while shown keeps the first
			// buffer and sends no new surfaceChanged.
			if (shown && buffer == null) {
				buffer = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				// The callback list is copied so that a callback that adds or removes callbacks
				// while being told does not disturb the loop.
				for (SurfaceHolder.Callback callback : new ArrayList<>(getCallbacks())) {
					callback.surfaceCreated(this);
					callback.surfaceChanged(this, 0, view.getWidth(), view.getHeight());
				}
			} else if (!shown && buffer != null) {
				buffer = null;
				for (SurfaceHolder.Callback callback : new ArrayList<>(getCallbacks())) {
					callback.surfaceDestroyed(this);
				}
			}
		}

		@Override
		public synchronized Canvas lockCanvas() {
			// Null while there is no surface, so drawing code must handle a missing canvas.
			return buffer == null ? null : new Canvas(buffer);
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			// An unlock without a buffer, such as after the surface was destroyed, posts nothing
			// and leaves the count unchanged.
			if (buffer != null) {
				posted = buffer.copy(Bitmap.Config.ARGB_8888, false);
				posts++;
			}
		}

		synchronized Bitmap posted() {
			return posted;
		}

		synchronized int posts() {
			return posts;
		}
	}
}
