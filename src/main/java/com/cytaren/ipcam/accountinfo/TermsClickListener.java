/*
 * Handles taps on the terms screen: back closes it, and the two tab headers switch the pager to
 * page 0 for terms or page 1 for privacy.
 */
package com.cytaren.ipcam.accountinfo;

import android.view.View;

import com.abilitycorp.cloudcam.R;

class TermsClickListener implements View.OnClickListener {
	final TermsAndPrivacy owner;

	/* package */TermsClickListener(TermsAndPrivacy param) {
		this.owner = param;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.account_back:
			this.owner.finish();
			break;
		case R.id.account_privacy:
			this.owner.pager.setCurrentItem(1);
			break;
		case R.id.account_terms:
			this.owner.pager.setCurrentItem(0);
			break;
		default:
			break;
		}
	}
}
