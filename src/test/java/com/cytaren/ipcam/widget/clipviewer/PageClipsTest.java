/*
 * Checks paging through the clips in the viewer with the arrow buttons and with swipes, reading
 * the caption (camera name and formatted time) after each move. The viewer opens "Morning visitor"
 * at pager index 5, where the right arrow leads nowhere. A 200-pixel swipe to the right moves one
 * page to a lower index, a swipe to the left moves one page back, and the arrow pointing past
 * either end is made invisible. ViewerPages.frames must run after each arrow click, because the
 * pager scrolls only while it is drawn.
 */
package com.cytaren.ipcam.widget.clipviewer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RelativeLayout;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PageClipsTest {

	@Before
	public void cloud() throws Exception {
		TestSupport.freshCloud();
	}

	private static String caption(ClipViewerActivity viewer) {
		View root = viewer.getWindow().getDecorView();
		// The two texts are joined with a single space, matching the expected strings exactly.
		return ViewerPages.text(root, R.id.video_pop_camera_name) + " " + ViewerPages.text(root, R.id.video_pop_data);
	}

	@Test
	public void arrowsAndSwipesPageThroughTheClipsWithTheirCameraAndTime() throws Exception {
		ClipViewerActivity viewer = ViewerPages.openClip("Morning visitor").get();
		assertEquals("Front door 2026/12/14 08:12:30 am", caption(viewer));

		viewer.findViewById(R.id.video_pop_arrow_left).performClick();
		ViewerPages.frames(viewer);
		assertEquals("Front door 2026/12/13 02:03:11 pm", caption(viewer));
		assertEquals("Parcel delivery", ViewerPages.text(ViewerPages.page(viewer).getView(), R.id.video_item_title_name_por));
		// The scroll indicator's left margin equals the current index times itemWidth; one left
		// click from index 5 gives 4 × itemWidth.
		assertEquals(4 * viewer.itemWidth, ((RelativeLayout.LayoutParams) viewer.scrollIndicator.getLayoutParams()).leftMargin);

		// Positive dx drags right, which shows the previous page: index 4 to 3, then to 2, and
		// -200 goes back to 3.
		ViewerPages.swipe(viewer, 200);
		assertEquals("Front door 2026/12/12 07:45:02 pm", caption(viewer));
		ViewerPages.swipe(viewer, 200);
		assertEquals("Garden 2026/12/14 10:20:00 am", caption(viewer));
		ViewerPages.swipe(viewer, -200);
		assertEquals("Front door 2026/12/12 07:45:02 pm", caption(viewer));

		// The right arrow moves to a higher index, here from 3 back to 4.
		viewer.findViewById(R.id.video_pop_arrow_right).performClick();
		ViewerPages.frames(viewer);
		assertEquals("Front door 2026/12/13 02:03:11 pm", caption(viewer));
	}

	@Test
	public void eachEndHidesTheArrowThatLeadsNowhere() throws Exception {
		ClipViewerActivity viewer = ViewerPages.openClip("Morning visitor").get();
		View left = viewer.findViewById(R.id.video_pop_arrow_left);
		View right = viewer.findViewById(R.id.video_pop_arrow_right);
		assertEquals(5, viewer.viewPager.getCurrentItem());
		assertEquals(View.INVISIBLE, right.getVisibility());
		assertEquals(View.VISIBLE, left.getVisibility());

		// Five left clicks from index 5 reach index 0, the first clip, where the left arrow must
		// hide.
		for (int i = 0; i < 5; i++) {
			left.performClick();
			ViewerPages.frames(viewer);
		}
		assertEquals(0, viewer.viewPager.getCurrentItem());
		assertEquals("Garage 2026/12/11 07:30:15 am", caption(viewer));
		assertEquals(View.INVISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
	}
}
