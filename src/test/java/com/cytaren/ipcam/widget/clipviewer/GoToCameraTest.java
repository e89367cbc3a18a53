/*
 * Checks the viewer's go-to-camera button. For an event opened from the Events tab it is visible,
 * and a click starts WatchCameraActivity, sets CameraController's current camera to the event's
 * device and finishes the viewer. For a clip from the Clips tab, or a block opened from the
 * timeline, it is invisible.
 */
package com.cytaren.ipcam.widget.clipviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.camera.CameraController;
import com.cytaren.ipcam.watchingpage.WatchCameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GoToCameraTest {

	@Before
	public void cloud() throws Exception {
		TestSupport.freshCloud();
	}

	@Test
	public void anEventsCameraPageOpensInPlaceOfTheViewer() throws Exception {
		ClipViewerActivity viewer = ViewerPages.openEvent("EV0001").get();
		View goTo = viewer.findViewById(R.id.video_pop_goto_camerea_bt);
		assertEquals(View.VISIBLE, goTo.getVisibility());

		goTo.performClick();
		assertEquals(WatchCameraActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
		// The camera is read from the CameraController singleton as well as the started intent;
		// EV0001 is expected to belong to CAM0001 in the seeded data.
		assertEquals("CAM0001", CameraController.getInstance().getCurrentCamera().getDeviceId());
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void clipsAndTimelineBlocksNameNoCameraOfTheAccountSoOfferNone() throws Exception {
		ClipViewerActivity clip = ViewerPages.openClip("Morning visitor").get();
		// INVISIBLE rather than GONE, so the button keeps its place in the layout.
		assertEquals(View.INVISIBLE, clip.findViewById(R.id.video_pop_goto_camerea_bt).getVisibility());

		// Tapped index 0 of a one-event list built the way the timeline builds it.
		ClipViewerActivity fromTimeline = ViewerPages.openFromTimeline(0, "EV0003").get();
		assertEquals(View.INVISIBLE, fromTimeline.findViewById(R.id.video_pop_goto_camerea_bt).getVisibility());
	}
}
