/*
 * Checks the share sheet's copy-link action on a plain activity. A FacebookShareHelper initialised
 * on that activity is passed to a SharePopupDialog built for a link, and the sheet is then shown.
 * Clicking the copy row is checked through the system clipboard, the app's custom toast and the
 * dialog's showing state.
 */
package com.cytaren.ipcam.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SharePopupDialogTest {
	private static final String LINK = "http://web.service.example/files/clip.mp4";

	/** The share sheet of a link, as the clip viewer opens it. */
	private static Dialog linkSheet(Activity activity, FacebookShareHelper helper) {
		// The sheet is set up with title, description and link before show; the views are then
		// found in the dialog Robolectric records as shown last.
		SharePopupDialog sheet = new SharePopupDialog(activity, "Share clip", helper, ShareAction.ACTION_LINK, true);
		sheet.setTitle("Front door");
		sheet.setDescription("Motion at the front door");
		sheet.setLink(LINK);
		sheet.show();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void copyLinkPutsTheLinkOnTheClipboardWithItsToast() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FacebookShareHelper helper = new FacebookShareHelper();
		helper.initFacebook(activity, null);
		Dialog dialog = linkSheet(activity, helper);

		dialog.findViewById(R.id.copylink_ll).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The link is the clipboard's first item exactly as passed to setLink.
		assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The toast uses a custom view, so its text is read from R.id.toast_email inside it.
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_email);
		assertEquals(activity.getString(R.string.share_copylink_success), toast.getText().toString());
		// Copying also closes the sheet.
		assertFalse(dialog.isShowing());
	}
}
