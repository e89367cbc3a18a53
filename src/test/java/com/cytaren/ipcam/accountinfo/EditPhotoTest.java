/*
 * Tests changing the avatar from the account screen: a camera shot or gallery picture goes through
 * EditPhoto and is uploaded. The tests answer the account screen's capture or pick request with
 * receiveResult and start the EditPhoto intent it then sends. They check the square crop stored on
 * the server and shown on screen, the scaling of a large gallery picture, drag and pinch handling
 * through the image matrix, and that non-image gallery data is ignored. touch builds multi-finger
 * MotionEvents for the gestures.
 */
package com.cytaren.ipcam.accountinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.data.UserSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditPhotoTest {

	/**
	 * Kept to read the uploaded avatar from the server's account row.
	 */
	private CloudServer cloud;

	@Before
	public void cloud() throws Exception {
		cloud = TestSupport.freshCloud();
	}

	@Test
	public void aNewPhotoFromTheCameraSticks() throws Exception {
		ActivityController<AccountInfoActivity> controller = AccountPages.signInAndOpen();
		AccountInfoActivity account = controller.get();
		account.findViewById(R.id.account_camera).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.account_new_photo).performClick();
		// The capture request is kept so the result can be answered with the same intent.
		ShadowActivity.IntentForResult capture = Shadows.shadowOf(account).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());

		// A non-square 640 by 480 shot, so the upload being square shows the crop happened. It
		// travels as the data extra that camera results use.
		Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		Intent data = new Intent();
		data.putExtra("data", shot);
		controller.pause();
		// Delivering the result makes the account screen start EditPhoto, which next picks up.
		Shadows.shadowOf(account).receiveResult(capture.intent, Activity.RESULT_OK, data);
		EditPhoto edit = AccountPages.next(account, EditPhoto.class).get();
		edit.findViewById(R.id.account_done).performClick();
		TestSupport.waitFor(edit::isFinishing);
		controller.resume();

		// The square cut out of the shot went to the cloud and shows on the account screen.
		byte[] sent = Base64.decode(cloud.data.first("account", "userId", "1").get("avatar"), Base64.DEFAULT);
		Bitmap uploaded = BitmapFactory.decodeByteArray(sent, 0, sent.length);
		assertEquals(uploaded.getWidth(), uploaded.getHeight());
		Bitmap shown = ((BitmapDrawable) ((ImageView) account.findViewById(R.id.account_photo)).getDrawable()).getBitmap();
		// The screen shows the uploaded crop itself, not the original shot.
		assertEquals(uploaded.getWidth(), shown.getWidth());

		AccountPages.signInAndOpen();
		// After a new sign-in, the avatar file in the session decodes to the same width as the
		// upload.
		assertEquals(uploaded.getWidth(), BitmapFactory.decodeFile(UserSession.getInstance().getAvatar()).getWidth());
	}

	@Test
	public void aGalleryPhotoIsHalvedToFitAndCanBeDraggedAndZoomed() throws Exception {
		ActivityController<AccountInfoActivity> controller = AccountPages.signInAndOpen();
		AccountInfoActivity account = controller.get();
		// A 2000 by 2000 JPEG is served for the URI, so the account screen can decode it from the
		// content resolver.
		Bitmap picture = Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		Shadows.shadowOf(account.getContentResolver()).registerInputStreamSupplier(uri,
				() -> new ByteArrayInputStream(jpeg.toByteArray()));

		account.findViewById(R.id.account_camera).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.account_from_gallery).performClick();
		ShadowActivity.IntentForResult pick = Shadows.shadowOf(account).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Shadows.shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		EditPhoto edit = AccountPages.next(account, EditPhoto.class).get();

		// 2000 px is halved twice, down to the last size not below 450 px.
		ImageView photo = (ImageView) edit.findViewById(R.id.account_photo);
		// 2000 halves to 1000 and then 500. A further halving to 250 would fall below 450, so 500
		// is kept.
		assertEquals(500, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

		float[] before = values(photo);
		// Moving one finger by (30, 50) moves the matrix translation by exactly (30, 50).
		touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
		touch(photo, MotionEvent.ACTION_MOVE, 130, 150);
		touch(photo, MotionEvent.ACTION_UP, 130, 150);
		float[] dragged = values(photo);
		assertEquals(before[Matrix.MTRANS_X] + 30, dragged[Matrix.MTRANS_X], 0.01);
		assertEquals(before[Matrix.MTRANS_Y] + 50, dragged[Matrix.MTRANS_Y], 0.01);

		touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
		// The second finger goes down at (200, 100), 100 px from the first. Its pointer index is
		// shifted into the action bits.
		touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		// The fingers spread to 200 px apart, twice the starting gap, so the scale must double.
		touch(photo, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
		assertEquals(dragged[Matrix.MSCALE_X] * 2, values(photo)[Matrix.MSCALE_X], 0.01);
	}

	@Test
	public void aGalleryItemThatIsNoPictureIsIgnored() throws Exception {
		AccountInfoActivity account = AccountPages.signInAndOpen().get();
		// Bytes that decode to no image.
		Uri uri = Uri.parse("content://media/external/file/8");
		Shadows.shadowOf(account.getContentResolver()).registerInputStreamSupplier(uri,
				() -> new ByteArrayInputStream("just some notes".getBytes()));

		account.findViewById(R.id.account_camera).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.account_from_gallery).performClick();
		ShadowActivity.IntentForResult pick = Shadows.shadowOf(account).getNextStartedActivityForResult();
		// Clearing the started intents first means any activity started by the result is caught
		// below.
		Shadows.shadowOf(account).clearNextStartedActivities();
		Shadows.shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		// No EditPhoto page starts for data that is not a picture.
		assertNull(Shadows.shadowOf(account).getNextStartedActivity());
	}

	/**
	 * The nine values of the image matrix's 3 by 3 grid, indexed with the Matrix constants.
	 */
	private static float[] values(ImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	/** One touch event with one or two fingers at the given x, y pairs. */
	private static void touch(ImageView view, int action, float... xy) {
		// Each pointer takes one x, y pair. An odd trailing value is ignored.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Times, meta state, button state, device, edge flags, source and flags are zero. The x
		// and y precision are 1.
		MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		// Recycled after dispatch, since obtain takes the event from a shared pool.
		event.recycle();
	}
}
