/*
 * Tests the change-password page opened from the account screen. fill sets the current, new and
 * confirmation fields. A valid change is checked through the saved account, the toast shown when
 * the account screen resumes, and a later sign-in with the new password. The refusal test submits
 * three bad combinations in turn on the same page and checks the dialog message each one gives,
 * then that the saved password is untouched.
 */
package com.cytaren.ipcam.accountinfo;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.data.UserSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChangePasswordTest {

	@Before
	public void cloud() throws Exception {
		TestSupport.freshCloud();
	}

	@Test
	public void aNewPasswordSticks() throws Exception {
		ActivityController<AccountInfoActivity> controller = AccountPages.signInAndOpen();
		AccountInfoActivity account = controller.get();
		account.findViewById(R.id.pwd_rl).performClick();
		// Paused as the system would when the change page covers the screen. The resume below
		// triggers the success toast.
		controller.pause();
		ChangePassword change = AccountPages.next(account, ChangePassword.class).get();
		fill(change, TestSupport.PASSWORD, "secret77", "secret77");
		change.findViewById(R.id.account_done).performClick();
		TestSupport.waitFor(change::isFinishing);
		// The saved account's label holds the password, and it must now be the new one.
		assertEquals("secret77", UserSettings.getInstance().getAccount().getLabel());

		controller.resume();
		// The toast appears only after the account screen resumes, so the test waits for it.
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Your password has been changed.",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_email)).getText().toString());

		// signInAndOpen asserts it reached the main page, so this line fails if the new password
		// is refused.
		AccountPages.signInAndOpen(TestSupport.EMAIL, "secret77");
		assertEquals("1", com.cytaren.ipcam.data.UserSession.getInstance().getDeviceId());
	}

	@Test
	public void refusesAWrongCurrentPasswordAShortOneAndAMismatch() throws Exception {
		AccountInfoActivity account = AccountPages.signInAndOpen().get();
		account.findViewById(R.id.pwd_rl).performClick();
		ChangePassword change = AccountPages.next(account, ChangePassword.class).get();

		fill(change, "wrong123", "secret77", "secret77");
		change.findViewById(R.id.account_done).performClick();
		assertEquals("The current password is wrong.", AccountPages.latestDialogMessage());

		// Five characters, one short of the six-character minimum the message names.
		fill(change, TestSupport.PASSWORD, "five5", "five5");
		change.findViewById(R.id.account_done).performClick();
		assertEquals("The new password needs at least 6 characters.", AccountPages.latestDialogMessage());

		// The new password and its confirmation differ only in the last digit.
		fill(change, TestSupport.PASSWORD, "secret77", "secret78");
		change.findViewById(R.id.account_done).performClick();
		assertEquals("The new passwords do not match.", AccountPages.latestDialogMessage());
		// None of the refused attempts changed the saved password.
		assertEquals(TestSupport.PASSWORD, UserSettings.getInstance().getAccount().getLabel());
	}

	/**
	 * All three fields are set on every call, so nothing typed in an earlier attempt carries into
	 * the next.
	 */
	private static void fill(ChangePassword change, String current, String password, String confirm) {
		((EditText) change.findViewById(R.id.account_current_pwd_edit)).setText(current);
		((EditText) change.findViewById(R.id.account_new_pwd_edit)).setText(password);
		((EditText) change.findViewById(R.id.account_confirm_pwd_edit)).setText(confirm);
	}
}
