/*
 * Checks a successful sign-in with the seeded account, including the session, cache and settings
 * it leaves behind, and the rule for enabling the login button.
 */
package com.cytaren.ipcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.abilitycorp.cloudcam.R;

import com.cytaren.ipcam.data.AppCache;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.data.UserSettings;
import com.cytaren.ipcam.mainpage.MainPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInTest {

	@Before
	public void cloud() throws Exception {
		// Reseeded, so the account holds the expected password and cameras.
		TestSupport.freshCloud();
	}

	@Test
	public void signInOpensMainPageWithCameras() throws Exception {
		Intent next = TestSupport.signIn(TestSupport.EMAIL, TestSupport.PASSWORD);
		assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
		// These values come from the seeded data: device id 1, and three cameras in the cache
		// after sign-in.
		assertEquals("1", UserSession.getInstance().getDeviceId());
		assertEquals(3, AppCache.getInstance().getCameraMap().size());
		assertEquals(TestSupport.EMAIL, UserSettings.getInstance().getAccount().getValue());
		// isLogin is true after a sign-in through the form; AutoSignInTest depends on this on the
		// next start.
		assertTrue(UserSettings.getInstance().isLogin());
	}

	@Test
	public void loginButtonIsEnabledOnlyWhenBothFieldsAreFilled() {
		LoginActivity activity = TestSupport.openLogin();
		EditText user = activity.findViewById(R.id.et_home_user);
		EditText password = activity.findViewById(R.id.et_home_pwsd);
		Button login = activity.findViewById(R.id.btn_login);
		user.setText(TestSupport.EMAIL);
		assertFalse(login.isEnabled());
		password.setText(TestSupport.PASSWORD);
		assertTrue(login.isEnabled());
		// Clearing either field disables the button again, because the check runs on every text
		// change.
		user.setText("");
		assertFalse(login.isEnabled());
	}
}
