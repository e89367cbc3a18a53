/*
 * Drives the terms-and-privacy screen with the main looper paused, so nothing it posts runs until
 * the test idles the looper. One test reaches the screen from the account screen after a fresh
 * cloud and sign-in. It checks the two-page pager and both texts, then clicks each tab: the pager
 * must follow, the chosen tab must turn opaque white (0xffffffff as an ARGB colour), and the other
 * tab must keep the tab colour resource. The other test starts the screen directly with the page
 * extra set to 1.
 */
package com.cytaren.ipcam.accountinfo;

import static com.cytaren.ipcam.accountinfo.AccountPages.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TermsAndPrivacyTest {

	@Before
	public void cloud() throws Exception {
		// Each test starts from a fresh cloud, so the sign-in and the data it sees do not carry
		// over from an earlier test.
		TestSupport.freshCloud();
	}

	@Test
	public void showsTermsAndPrivacyPagesWithTheirTabs() throws Exception {
		AccountInfoActivity account = AccountPages.signInAndOpen().get();
		account.findViewById(R.id.account_terms_privacy).performClick();
		TermsAndPrivacy terms = AccountPages.next(account, TermsAndPrivacy.class).get();
		// With the looper paused the screen does nothing on its own. Idling 200 ms lets the work
		// posted during start-up run before the pager and texts are read.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		ViewPager pager = (ViewPager) terms.findViewById(R.id.terms_privacy);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertEquals(terms.getString(R.string.account_terms), text(terms.termsView, R.id.terms_text));
		assertEquals(terms.getString(R.string.account_privacy), text(terms.privacyView, R.id.privacy_text));

		terms.findViewById(R.id.account_privacy).performClick();
		// Idling runs whatever the click posted, so the current page and the backgrounds are read
		// after it.
		ShadowLooper.idleMainLooper();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(0xffffffff, background(terms, R.id.account_privacy));
		assertEquals(terms.getResources().getColor(R.color.color_terms_privacy_Tab), background(terms, R.id.account_terms));

		terms.findViewById(R.id.account_terms).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0xffffffff, background(terms, R.id.account_terms));
	}

	@Test
	public void theRegisterScreensPrivacyLinkOpensThePrivacyPage() {
		// The register screen's privacy link asks for page 1.
		Intent privacy = new Intent(RuntimeEnvironment.getApplication(), TermsAndPrivacy.class).putExtra("page", 1);
		// setup() takes the activity through create, start and resume, so the page extra has been
		// applied by the time the pager is read.
		TermsAndPrivacy terms = Robolectric.buildActivity(TermsAndPrivacy.class, privacy).setup().get();
		assertEquals(1, ((ViewPager) terms.findViewById(R.id.terms_privacy)).getCurrentItem());
		assertEquals(0xffffffff, background(terms, R.id.account_privacy));
	}

	/**
	 * Reads the colour of a tab's background. The cast expects a plain ColorDrawable; any other
	 * background throws ClassCastException and fails the test.
	 */
	private static int background(TermsAndPrivacy terms, int id) {
		return ((ColorDrawable) terms.findViewById(id).getBackground()).getColor();
	}
}
