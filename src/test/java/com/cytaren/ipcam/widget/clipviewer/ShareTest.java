/*
 * Tests the viewer's share sheet, which the share button opens. Its title differs for a clip and
 * for an event. One row posts a link through ShareApi, and another copies the link to the
 * clipboard and shows a tip. openSheet idles the looper before reading the latest dialog, because
 * under the paused looper the sheet would not be showing yet. Each test also checks that the sheet
 * closes after the choice.
 */
package com.cytaren.ipcam.widget.clipviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareTest {

	@Before
	public void cloud() throws Exception {
		TestSupport.freshCloud();
	}

	private static Dialog openSheet(ClipViewerActivity viewer) {
		viewer.shareButton.performClick();
		// Runs the posted work that shows the sheet before it is fetched from ShadowDialog.
		ShadowLooper.idleMainLooper();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		return sheet;
	}

	@Test
	public void aClipIsSharedOnFacebookAsALinkWithItsCameraTitleAndTime() throws Exception {
		ClipViewerActivity viewer = ViewerPages.openClip("Morning visitor").get();
		Dialog sheet = openSheet(viewer);
		assertEquals(viewer.getString(R.string.share_clip), TestSupport.dialogText(sheet, R.id.dialogTitle));

		// ShareApi.posts() accumulates, so the count is taken first and the test checks for
		// exactly one new post.
		int posted = ShareApi.posts().size();
		sheet.findViewById(R.id.share_fb_ll).performClick();
		List<ShareContent> posts = ShareApi.posts();
		assertEquals(posted + 1, posts.size());
		// The newest post is the last in the list.
		ShareLinkContent link = (ShareLinkContent) posts.get(posts.size() - 1);
		// The title joins the camera name and the clip name with a hyphen; the description is the
		// clip's formatted time.
		assertEquals("Front door-Morning visitor", link.getContentTitle());
		assertEquals("2026/12/14 08:12:30 am", link.getContentDescription());
		// the clip id "CLIP0001" in Base64, on one line
		assertEquals("http://web.videoshare.example/share/clipVideo.html?clipId=Q0xJUDAwMDE=", link.getContentUrl().toString());
		assertFalse(sheet.isShowing());
	}

	@Test
	public void anEventsLinkIsCopiedWithATip() throws Exception {
		ClipViewerActivity viewer = ViewerPages.openEvent("EV0001").get();
		Dialog sheet = openSheet(viewer);
		assertEquals(viewer.getString(R.string.share_event_clip), TestSupport.dialogText(sheet, R.id.dialogTitle));

		sheet.findViewById(R.id.copylink_ll).performClick();
		// The copied link is read back from the system clipboard's primary clip, first item.
		ClipboardManager clipboard = (ClipboardManager) viewer.getSystemService(Context.CLIPBOARD_SERVICE);
		// the event id "EV0001" in Base64
		assertEquals("http://web.videoshare.example/share/eventVideo.html?eventId=RVYwMDAx",
				clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The tip is the app's custom toast, read through ViewerPages.lastToast.
		assertEquals(viewer.getString(R.string.share_copylink_success), ViewerPages.lastToast());
		assertFalse(sheet.isShowing());
	}
}
