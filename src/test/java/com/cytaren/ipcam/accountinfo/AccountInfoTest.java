/*
 * Checks that the account screen shows the signed-in profile, and that edits made in its name,
 * gender and birthday dialogs reach the server and survive a new sign-in. Each test starts a fresh
 * CloudServer and reads the screen's text views. Every edit is checked twice: first with waitFor
 * on the open screen, since saving runs off the main thread, then on a newly opened screen after
 * signing in again. A value kept only in memory would fail the second check.
 */
package com.cytaren.ipcam.accountinfo;

import static com.cytaren.ipcam.accountinfo.AccountPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.data.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountInfoTest {
	/**
	 * Credentials of the seeded account that has an avatar. SignOutTest uses them too.
	 */
	static final String ADA = "ada@example.com";
	static final String ADA_PASSWORD = "ada12345";

	@Before
	public void cloud() throws Exception {
		TestSupport.freshCloud();
	}

	@Test
	public void showsTheSignedInProfileWithItsAvatar() throws Exception {
		AccountInfoActivity account = AccountPages.signInAndOpen(ADA, ADA_PASSWORD).get();
		assertEquals("Ada Avatar", text(account, R.id.account_name));
		assertEquals(ADA, text(account, R.id.account_email));
		assertEquals("Female", text(account, R.id.account_gender));
		assertEquals("1985/12/31", text(account, R.id.account_birth));
		// The width is read from the bitmap actually set on the ImageView, so a missing or
		// placeholder image fails here.
		Bitmap avatar = ((BitmapDrawable) ((ImageView) account.findViewById(R.id.account_photo)).getDrawable()).getBitmap();
		assertEquals(8, avatar.getWidth());
	}

	@Test
	public void fetchesTheProfileWhenTheSessionLacksIt() throws Exception {
		TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
		// Resetting the session drops the profile that sign-in loaded, so the screen has to fetch
		// it. The device id checked below comes back only through that fetch.
		UserSession.getInstance().reset();
		AccountInfoActivity account = AccountPages.open().get();
		TestSupport.waitFor(() -> text(account, R.id.account_name).equals("Dana Demo"));
		assertEquals("1", UserSession.getInstance().getDeviceId());
		assertEquals("Male", text(account, R.id.account_gender));
	}

	@Test
	public void aNewNameSticks() throws Exception {
		AccountInfoActivity account = AccountPages.signInAndOpen().get();
		account.findViewById(R.id.fullname_rl).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.account_firstname)).setText("Robin");
		((EditText) dialog.findViewById(R.id.account_lastname)).setText("");
		// An empty last name disables the save button. Filling it in enables the button again.
		assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		((EditText) dialog.findViewById(R.id.account_lastname)).setText("Rowe");
		assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> text(account, R.id.account_name).equals("Robin Rowe"));

		// Signing in again reloads the profile from the server, so the new name must have been
		// stored there.
		AccountInfoActivity again = AccountPages.signInAndOpen().get();
		assertEquals("Robin Rowe", text(again, R.id.account_name));
	}

	@Test
	public void aNewGenderAndBirthdayStick() throws Exception {
		AccountInfoActivity account = AccountPages.signInAndOpen().get();
		account.findViewById(R.id.gender_rl).performClick();
		AlertDialog gender = ShadowAlertDialog.getLatestAlertDialog();
		gender.findViewById(R.id.account_female_btn).performClick();
		gender.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> text(account, R.id.account_gender).equals("Female"));

		account.findViewById(R.id.birth_rl).performClick();
		AlertDialog birth = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) birth.findViewById(R.id.account_date)).updateDate(1985, 2, 7);
		birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> text(account, R.id.account_birth).equals("1985/3/7"));

		AccountInfoActivity again = AccountPages.signInAndOpen().get();
		assertEquals("Female", text(again, R.id.account_gender));
		assertEquals("1985/3/7", text(again, R.id.account_birth));
		assertEquals("19850307", UserSession.getInstance().getNickname());
	}
}
