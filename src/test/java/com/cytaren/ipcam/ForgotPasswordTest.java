/*
 * Drives the forgot-password dialog on the login screen against CloudServer. A known account gets
 * a mail record and a toast naming the address. An unknown address gets the error dialog and no
 * mail. The send button follows the email check as the text changes.
 */
package com.cytaren.ipcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ForgotPasswordTest {
	private CloudServer cloud;

	/**
	 * Each test starts from the seeded data, so mail records left by other tests never count.
	 */
	@Before
	public void cloud() throws Exception {
		cloud = TestSupport.freshCloud();
	}

	/** Opens the forgot-password dialog from the login form and types the email into it. */
	private static AlertDialog openAndType(LoginActivity activity, String email) throws InterruptedException {
		// The click opens the dialog, and waitForDialog idles the looper until it shows with the
		// forgot title.
		activity.findViewById(R.id.txt_forgotpassword).performClick();
		AlertDialog dialog = TestSupport.waitForDialog(R.string.forgot_title);
		((EditText) dialog.findViewById(R.id.forgot_edt_email)).setText(email);
		return dialog;
	}

	@Test
	public void sendMailsTheAccountAndSaysSo() throws Exception {
		LoginActivity activity = TestSupport.openLogin();
		AlertDialog dialog = openAndType(activity, TestSupport.EMAIL);
		TestSupport.click(dialog, DialogInterface.BUTTON_POSITIVE);

		// The send runs off the main thread, so the test polls the server's mail records before
		// reading them.
		TestSupport.waitFor(() -> !cloud.data.where("mail", "to", TestSupport.EMAIL).isEmpty());
		assertEquals("forgotPassword", cloud.data.first("mail", "to", TestSupport.EMAIL).get("kind"));
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
		// The toast uses a custom view, and its address line is found by id.
		TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_email);
		assertEquals(activity.getString(R.string.forgot_mail_send, TestSupport.EMAIL), toast.getText().toString());
	}

	@Test
	public void unknownEmailShowsTheNoAccountDialog() throws Exception {
		LoginActivity activity = TestSupport.openLogin();
		// An address with no account on the server.
		AlertDialog dialog = openAndType(activity, "nobody@example.com");
		TestSupport.click(dialog, DialogInterface.BUTTON_POSITIVE);

		AlertDialog error = TestSupport.waitForDialog(R.string.error_title);
		assertEquals(activity.getString(R.string.forgot_email_exist), TestSupport.dialogText(error, R.id.dialogtext));
		// After a refused send, no mail record of any kind may exist.
		assertTrue(cloud.data.all("mail").isEmpty());
	}

	@Test
	public void sendIsEnabledOnlyForAValidEmail() throws Exception {
		LoginActivity activity = TestSupport.openLogin();
		// An address whose domain has no dot keeps send disabled. The next two lines show that a
		// dot in the local part is accepted and a space is not.
		AlertDialog dialog = openAndType(activity, "demo@example");
		Button send = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		assertFalse(send.isEnabled());
		((EditText) dialog.findViewById(R.id.forgot_edt_email)).setText("demo.user@example.com");
		assertTrue(send.isEnabled());
		((EditText) dialog.findViewById(R.id.forgot_edt_email)).setText("demo user@example.com");
		assertFalse(send.isEnabled());
	}
}
