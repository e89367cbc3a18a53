/*
 * Fills the terms and privacy page views with their text resources; it looks up views inside
 * termsView and privacyView, so both must already be inflated.
 */
package com.cytaren.ipcam.accountinfo;

import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

class TermsTextUpdater implements Runnable {
	final TermsAndPrivacy owner;

	/* package */TermsTextUpdater(TermsAndPrivacy param) {
		this.owner = param;
	}

	public void run() {
		((TextView) this.owner.termsView.findViewById(R.id.terms_text)).setText(this.owner.getText(R.string.account_terms));
		((TextView) this.owner.privacyView.findViewById(R.id.privacy_text)).setText(this.owner.getText(R.string.account_privacy));
	}
}
