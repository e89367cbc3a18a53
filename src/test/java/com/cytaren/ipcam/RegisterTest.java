/*
 * Walks the two-step sign-up in RegisterActivity, opened from the login form's link, against
 * CloudServer. Step one takes an email and sends a code, which the server records as a mail; Next
 * enables only once the code is typed and the terms are accepted. Step two takes the names and a
 * password pair and creates the account. The tests cover the full path to MainPageActivity and the
 * result that closes login, a server outage at the last step, each refusal on the way, the
 * back-key confirmation, and the two links in the terms text.
 */
package com.cytaren.ipcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.accountinfo.TermsAndPrivacy;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.data.UserSettings;
import com.cytaren.ipcam.mainpage.MainPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RegisterTest {
	/**
	 * An address not in the seeded data, so registration can use it; TestSupport.EMAIL is the
	 * address that is already taken.
	 */
	private static final String NEW_EMAIL = "new.user@example.com";
	/**
	 * Used to read the code mailed to the new address and to check the accounts the server stores.
	 */
	private CloudServer cloud;

	@Before
	public void cloud() throws Exception {
		cloud = TestSupport.freshCloud();
	}

	/** Opens sign-up from the login form's "Sign up" link, as the app does. */
	private static RegisterActivity openRegister(LoginActivity login) {
		// Robolectric only records the intent the link starts. The test then builds the activity
		// from that intent, so register.getIntent() is the intent login sent.
		login.findViewById(R.id.txt_signup).performClick();
		Intent intent = Shadows.shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
		return TestSupport.start(RegisterActivity.class, intent);
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Idles the main looper once, so the work the click posts runs before the next step.
	 */
	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Step 1: email, Send, the code from the mail, accept the terms, Next. */
	private String stepOne(RegisterActivity register, String email) throws InterruptedException {
		type(register, R.id.register_edit_email, email);
		click(register, R.id.register_send);
		// Polls until RegisterActivity's code field is no longer null; only then is the mail read
		// next expected to exist.
		TestSupport.waitFor(() -> register.code != null);
		// The mail's data value holds the code. Reading it from the server checks what the user
		// would receive, not what the activity holds.
		String code = cloud.data.first("mail", "to", email).get("data");
		type(register, R.id.register_edit_verifi, code);
		// A typed code alone leaves Next disabled; accepting the terms is what enables it.
		assertFalse(register.findViewById(R.id.register_next).isEnabled());
		click(register, R.id.register_accept);
		assertTrue(register.findViewById(R.id.register_next).isEnabled());
		click(register, R.id.register_next);
		return code;
	}

	@Test
	public void newAccountRegistersAndStartsOnTheMainPage() throws Exception {
		LoginActivity login = TestSupport.openLogin();
		RegisterActivity register = openRegister(login);
		// Send starts disabled while the email field is empty.
		assertFalse(register.findViewById(R.id.register_send).isEnabled());
		stepOne(register, NEW_EMAIL);

		// Step two shows the email chosen in step one.
		assertEquals(NEW_EMAIL, ((TextView) register.findViewById(R.id.register_show_email)).getText().toString());
		type(register, R.id.register_edit_first, "Nina");
		type(register, R.id.register_edit_last, "New");
		type(register, R.id.register_edit_pwd, "secret99");
		type(register, R.id.register_edit_conpwd, "secret99");
		click(register, R.id.register_next2);
		// findViewById finds register_start only once the final page is in the layout, so its
		// presence marks the end of step two.
		TestSupport.waitFor(() -> register.findViewById(R.id.register_start) != null);
		Map<String, String> account = cloud.data.first("account", "email", NEW_EMAIL);
		// The server stores the name and the password exactly as typed.
		assertEquals("Nina", account.get("firstName"));
		assertEquals("secret99", account.get("password"));

		click(register, R.id.register_start);
		TestSupport.waitFor(() -> Shadows.shadowOf(register).peekNextStartedActivity() != null);
		assertEquals(MainPageActivity.class.getName(),
				Shadows.shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		// After sign-up, the session's device id equals the userId the server gave the new
		// account.
		assertEquals(account.get("userId"), UserSession.getInstance().getDeviceId());
		assertEquals(NEW_EMAIL, UserSettings.getInstance().getAccount().getValue());
		// RESULT_OK is the result the login screen is fed below.
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(register).getResultCode());
		// The login screen behind closes on that result.
		Shadows.shadowOf(login).receiveResult(register.getIntent(), Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void lostConnectionAtRegisterShowsTheNoNetworkAlert() throws Exception {
		RegisterActivity register = openRegister(TestSupport.openLogin());
		stepOne(register, NEW_EMAIL);
		type(register, R.id.register_edit_first, "Nina");
		type(register, R.id.register_edit_last, "New");
		type(register, R.id.register_edit_pwd, "secret99");
		type(register, R.id.register_edit_conpwd, "secret99");
		// Stopping the server only after step one makes the failure land on the account-creation
		// request. The finally block restarts it, so later tests have a server.
		CloudServer.stop();
		try {
			click(register, R.id.register_next2);
			AlertDialog dialog = TestSupport.waitForDialog(R.string.no_network_title);
			assertEquals(register.getString(R.string.no_network_msg), TestSupport.dialogText(dialog, R.id.dialogtext));
		} finally {
			CloudServer.start();
		}
	}

	@Test
	public void takenEmailWrongCodeAndBadPasswordsAreRefused() throws Exception {
		RegisterActivity register = openRegister(TestSupport.openLogin());
		// The seeded account's address, so the send is refused as already registered.
		type(register, R.id.register_edit_email, TestSupport.EMAIL);
		click(register, R.id.register_send);
		AlertDialog dialog = TestSupport.waitForDialog(R.string.error_title);
		assertEquals(register.getString(R.string.register_error_same_email), TestSupport.dialogText(dialog, R.id.dialogtext));
		// The negative button dismisses the error and leaves the form ready for the next attempt.
		TestSupport.click(dialog, DialogInterface.BUTTON_NEGATIVE);

		type(register, R.id.register_edit_email, NEW_EMAIL);
		click(register, R.id.register_send);
		TestSupport.waitFor(() -> register.code != null);
		// Types a code that always differs from the real one: 111111 when the real code is 000000,
		// and 000000 otherwise.
		type(register, R.id.register_edit_verifi, "000000".equals(register.code) ? "111111" : "000000");
		click(register, R.id.register_accept);
		click(register, R.id.register_next);
		dialog = TestSupport.waitForDialog(R.string.error_title);
		assertEquals(register.getString(R.string.register_error_code), TestSupport.dialogText(dialog, R.id.dialogtext));
		TestSupport.click(dialog, DialogInterface.BUTTON_NEGATIVE);

		// With the right code, Next moves on to step two; the terms stay accepted from before.
		type(register, R.id.register_edit_verifi, register.code);
		click(register, R.id.register_next);
		type(register, R.id.register_edit_first, "Nina");
		type(register, R.id.register_edit_last, "New");
		// A five-letter password is refused, while the eight-letter one used elsewhere is
		// accepted.
		type(register, R.id.register_edit_pwd, "short");
		type(register, R.id.register_edit_conpwd, "short");
		click(register, R.id.register_next2);
		dialog = TestSupport.waitForDialog(R.string.error_title);
		assertEquals(register.getString(R.string.register_error_pwd), TestSupport.dialogText(dialog, R.id.dialogtext));
		TestSupport.click(dialog, DialogInterface.BUTTON_NEGATIVE);

		type(register, R.id.register_edit_pwd, "secret99");
		// Passwords that differ only in their last character are refused as not confirmed.
		type(register, R.id.register_edit_conpwd, "secret98");
		click(register, R.id.register_next2);
		dialog = TestSupport.waitForDialog(R.string.error_title);
		assertEquals(register.getString(R.string.register_error_confirm), TestSupport.dialogText(dialog, R.id.dialogtext));
		// None of the refusals created the account.
		assertEquals(null, cloud.data.first("account", "email", NEW_EMAIL));
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		RegisterActivity register = openRegister(TestSupport.openLogin());
		// Calls onKeyDown directly, so only the activity's own back handling is exercised.
		register.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = TestSupport.waitForDialog(R.string.register_cancel);
		// The negative button keeps the user on the form.
		TestSupport.click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(register.isFinishing());

		register.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = TestSupport.waitForDialog(R.string.register_cancel);
		TestSupport.click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(register.isFinishing());
		// Leaving through the dialog finishes with RESULT_CANCELED, unlike the RESULT_OK that ends
		// a completed sign-up.
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(register).getResultCode());
	}

	@Test
	public void termsLinksOpenTermsAndPrivacy() throws Exception {
		RegisterActivity register = openRegister(TestSupport.openLogin());
		TextView terms = register.findViewById(R.id.register_termsofuse);
		// The terms text must be a Spanned with exactly two clickable spans.
		ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
		assertEquals(2, links.length);
		assertTrue(terms.getText().toString().contains(register.getString(R.string.register_terms)));

		links[0].onClick(terms);
		Intent intent = Shadows.shadowOf(register).getNextStartedActivity();
		assertEquals(TermsAndPrivacy.class.getName(), intent.getComponent().getClassName());
		// The first link starts TermsAndPrivacy with no page extra, and the second passes page 1.
		assertFalse(intent.hasExtra("page"));
		links[1].onClick(terms);
		intent = Shadows.shadowOf(register).getNextStartedActivity();
		assertEquals(TermsAndPrivacy.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("page", 0));
	}
}
