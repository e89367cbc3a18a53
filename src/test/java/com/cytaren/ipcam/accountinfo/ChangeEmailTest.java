/*
 * Tests the change-email page reached from the account screen. The page asks the server to mail a
 * code to the new address, then submits the address with that code. The tests read the code from
 * the server's mail rows, as a user would from the mail. They check local refusals and server
 * refusals, and that a success updates the session, signs the user out and lets a new sign-in use
 * the new address.
 */
package com.cytaren.ipcam.accountinfo;

import static com.cytaren.ipcam.accountinfo.AccountPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.widget.EditText;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.data.UserSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.Map;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChangeEmailTest {
	/**
	 * Belongs to no seeded account, so the server accepts it and addresses its code mail there.
	 */
	private static final String NEW_EMAIL = "dana@example.org";
	private CloudServer cloud;

	@Before
	public void cloud() throws Exception {
		cloud = TestSupport.freshCloud();
	}

	@Test
	public void aNewEmailSticksAndSignsInAnew() throws Exception {
		ActivityController<AccountInfoActivity> controller = AccountPages.signInAndOpen();
		AccountInfoActivity account = controller.get();
		account.findViewById(R.id.email_rl).performClick();
		// Paused as the system would when ChangeEmail covers the screen. The resume below is what
		// makes the screen re-read the session.
		controller.pause();
		ChangeEmail change = AccountPages.next(account, ChangeEmail.class).get();
		assertEquals(TestSupport.EMAIL, text(change, R.id.account_current_email));

		((EditText) change.findViewById(R.id.account_email_edit)).setText(NEW_EMAIL);
		// The code request runs on its own thread. Waiting for it ensures the mail row exists
		// before it is read.
		AccountPages.clickAndWait(change.findViewById(R.id.account_code_btn));
		// The user reads the code in the mail the service sent to the new address.
		Map<String, String> mail = cloud.data.first("mail", "to", NEW_EMAIL);
		((EditText) change.findViewById(R.id.account_code_edit)).setText(mail.get("data"));
		change.findViewById(R.id.account_done).performClick();
		TestSupport.waitFor(change::isFinishing);
		assertEquals(NEW_EMAIL, UserSession.getInstance().getEmail());
		// A changed email clears the saved login, so the next start must sign in again.
		assertFalse(UserSettings.getInstance().isLogin());
		controller.resume();
		assertEquals(NEW_EMAIL, text(account, R.id.account_email));

		// Signing in with the new address and the old password proves the server stored the
		// change.
		AccountInfoActivity again = AccountPages.signInAndOpen(NEW_EMAIL, TestSupport.PASSWORD).get();
		assertEquals(NEW_EMAIL, text(again, R.id.account_email));
	}

	@Test
	public void refusesAWrongFormatATakenAddressAndAWrongCode() throws Exception {
		AccountInfoActivity account = AccountPages.signInAndOpen().get();
		account.findViewById(R.id.email_rl).performClick();
		ChangeEmail change = AccountPages.next(account, ChangeEmail.class).get();
		EditText email = (EditText) change.findViewById(R.id.account_email_edit);

		// An address without a domain is refused before any code is sent.
		email.setText("dana@");
		AccountPages.clickAndWait(change.findViewById(R.id.account_code_btn));
		assertEquals("Please enter a valid email address.", AccountPages.latestDialogMessage());

		// The signed-in user's own current address counts as already in use.
		email.setText(TestSupport.EMAIL);
		AccountPages.clickAndWait(change.findViewById(R.id.account_code_btn));
		assertEquals("This email address is already in use.", AccountPages.latestDialogMessage());

		email.setText(NEW_EMAIL);
		AccountPages.clickAndWait(change.findViewById(R.id.account_code_btn));
		((EditText) change.findViewById(R.id.account_code_edit)).setText("000000x");
		AccountPages.clickAndWait(change.findViewById(R.id.account_done));
		assertEquals("The verification code is wrong.", AccountPages.latestDialogMessage());
		assertEquals(TestSupport.EMAIL, cloud.data.first("account", "userId", "1").get("email"));
	}

	@Test
	public void anAddressAnotherAccountTookShowsTheServerErrorAndKeepsTheEmail() throws Exception {
		AccountInfoActivity account = AccountPages.signInAndOpen().get();
		account.findViewById(R.id.email_rl).performClick();
		ChangeEmail change = AccountPages.next(account, ChangeEmail.class).get();
		EditText email = (EditText) change.findViewById(R.id.account_email_edit);
		email.setText(NEW_EMAIL);
		AccountPages.clickAndWait(change.findViewById(R.id.account_code_btn));
		// The code is right, but the address is now ada's, which the service refuses (EMAIL_EXISTS).
		((EditText) change.findViewById(R.id.account_code_edit)).setText(cloud.data.first("mail", "to", NEW_EMAIL).get("data"));
		// The address is swapped after the code was sent for the free one, so the code is valid
		// but the submitted address is taken.
		email.setText("ada@example.com");
		change.findViewById(R.id.account_done).performClick();
		// Plain performClick plus waitForDialog, because the refusal arrives asynchronously as the
		// error-titled dialog.
		AlertDialog error = TestSupport.waitForDialog(R.string.error_title);
		// The service's refusal shows only as the generic not-answering message.
		assertEquals("The server is not answering. Try again later.", TestSupport.dialogText(error, R.id.dialogtext));
		// Neither the server's record nor the session may take the new address after a refusal.
		assertEquals(TestSupport.EMAIL, cloud.data.first("account", "userId", "1").get("email"));
		assertEquals(TestSupport.EMAIL, UserSession.getInstance().getEmail());
	}
}
