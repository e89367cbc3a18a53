/*
 * Tests signing out from the account screen. The test signs in as the seeded account with an
 * avatar, confirms the sign-out dialog and then checks the results. It expects the login intent to
 * carry the isSignOut flag, the account and main pages to finish, the avatar file to be deleted,
 * and the session and saved login to be cleared. The user's token row on the server must be
 * removed, and the login page must show its login button.
 */
package com.cytaren.ipcam.accountinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.LoginActivity;
import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.data.AppCache;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.data.UserSettings;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignOutTest {

	@Test
	public void signingOutClearsTheAccountAndReturnsToTheLoginScreen() throws Exception {
		CloudServer cloud = TestSupport.freshCloud();
		AccountInfoActivity account = AccountPages.signInAndOpen(AccountInfoTest.ADA, AccountInfoTest.ADA_PASSWORD).get();
		// The main page recorded in AppCache by AccountPages.open, which sign-out must finish too.
		Activity mainPage = AppCache.getInstance().getActivity();
		File avatar = new File(UserSession.getInstance().getAvatar());
		assertTrue(avatar.exists());
		// Waiting until the user's token row exists means its later disappearance can only come
		// from the sign-out.
		TestSupport.waitFor(() -> !cloud.data.where("token", "userid", "2").isEmpty());

		account.findViewById(R.id.account_signout).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the confirmation posted, so the intents and finishes below are in
		// place.
		ShadowLooper.idleMainLooper();

		Intent login = Shadows.shadowOf(account).getNextStartedActivity();
		assertNotNull(login);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("isSignOut", false));
		assertTrue(account.isFinishing());
		assertTrue(mainPage.isFinishing());
		assertFalse(avatar.exists());
		assertNull(UserSession.getInstance().getDeviceId());
		assertFalse(UserSettings.getInstance().isLogin());
		// The token is removed on the server asynchronously, so the test waits for it.
		TestSupport.waitFor(() -> cloud.data.where("token", "userid", "2").isEmpty());
		// The login page is started from the same intent to check that it opens on its sign-in
		// form.
		LoginActivity loginPage = TestSupport.start(LoginActivity.class, login);
		assertTrue(loginPage.findViewById(R.id.btn_login).isShown());
	}
}
