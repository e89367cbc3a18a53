/*
 * Checks the snapshot button on the live page: one press saves a JPEG of the current frame, shows
 * a toast and a popup, and that popup can share the photo on Facebook through a share sheet. A
 * second test checks that snapshot and the microphone are disabled once pausing has stopped the
 * live stream. Both tests open the live page through LivePages, poll with waitFor, and close the
 * page in @After.
 */
package com.cytaren.ipcam.watchingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.SharePhotoContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SnapshotTest {
	private ActivityController<WatchCameraActivity> page;

	@After
	public void close() throws Exception {
		if (page != null) {
			LivePages.close(page);
		}
	}

	@Test
	public void aSnapshotIsSavedAsAJpegShownAndSharedOnFacebook() throws Exception {
		page = LivePages.openLive("CAM0001");
		WatchCameraActivity activity = page.get();
		activity.findViewById(R.id.watch_snapshot).performClick();
		// On this page the snapshot popup is held in the activity field named calendarWindow; it
		// exists and shows only once the capture has finished.
		LivePages.waitFor(activity, () -> activity.calendarWindow != null && activity.calendarWindow.isShowing());
		// The toast uses a custom layout, so its text is read from the toast_email view inside it,
		// not from the toast's default message.
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_email);
		assertEquals(activity.getString(R.string.snapshot_toast), toast.getText().toString());

		File[] saved = new File(com.cytaren.ipcam.util.AppUtils.getDcimPath(), "Vistaview").listFiles();
		// Exactly one file is expected, so the DCIM folder has to start empty for each test; any
		// earlier capture left there would break this count.
		assertEquals(1, saved.length);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, only the header is read, which fills outMimeType without
		// decoding pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved[0].getPath(), options);
		assertEquals("image/jpeg", options.outMimeType);
		Bitmap photo = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(320, photo.getWidth());
		assertEquals(180, photo.getHeight());
		// The sample point lies in the clip's blue background, showing that the saved image holds
		// a real frame and not a blank bitmap.
		assertTrue(Color.blue(photo.getPixel(160, 10)) > 100);

		// The post count is taken before sharing because ShareApi.posts() may already hold
		// entries; only the difference is checked.
		int posted = ShareApi.posts().size();
		activity.calendarWindow.getContentView().findViewById(R.id.snapshot_share_bt).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		sheet.findViewById(R.id.share_fb_ll).performClick();
		List<ShareContent> posts = ShareApi.posts();
		assertEquals(posted + 1, posts.size());
		// The newest post is cast to photo content and its first photo's width is checked, tying
		// the shared bitmap to the 320-pixel snapshot.
		Bitmap shared = ((SharePhotoContent) posts.get(posts.size() - 1)).getPhotos().get(0).getBitmap();
		assertEquals(320, shared.getWidth());
		assertFalse(sheet.isShowing());
	}

	@Test
	public void snapshotAndTalkAreOffOnceTheLiveStreamHasStopped() throws Exception {
		page = LivePages.openLive("CAM0001");
		WatchCameraActivity activity = page.get();
		// Snapshot only becomes enabled once frames arrive, so the test waits for it before
		// checking the microphone.
		LivePages.waitFor(activity, () -> activity.findViewById(R.id.watch_snapshot).isEnabled());
		assertTrue(activity.findViewById(R.id.watch_mic).isEnabled());

		activity.findViewById(R.id.watch_pause).performClick();
		// The buttons turn off asynchronously after the pause click, so the test waits on the
		// snapshot button before checking the state and the microphone.
		LivePages.waitFor(activity, () -> !activity.findViewById(R.id.watch_snapshot).isEnabled());
		assertEquals(CameraStatus.LiveStop, activity.playbackController.getState());
		assertFalse(activity.findViewById(R.id.watch_mic).isEnabled());
	}
}
