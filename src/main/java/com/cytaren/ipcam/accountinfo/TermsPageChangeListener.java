/*
 * Restyles the two tab headers whenever a page is selected: the matching tab gets background -1
 * and the on text color, and the other tab gets the tab background and the off text color.
 */
package com.cytaren.ipcam.accountinfo;

import android.support.v4.view.ViewPager;

import com.abilitycorp.cloudcam.R;

class TermsPageChangeListener implements ViewPager.OnPageChangeListener {
	final TermsAndPrivacy owner;

	/* package */TermsPageChangeListener(TermsAndPrivacy param) {
		this.owner = param;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		switch (position) {
		// Page 0 is the terms page, so terms is highlighted; every other position, including 1,
		// highlights privacy.
		case 0:
			this.owner.privacyTab.setBackgroundColor(this.owner.getResources().getColor(R.color.color_terms_privacy_Tab));
			this.owner.privacyTab.setTextColor(this.owner.getResources().getColor(R.color.color_terms_privacy_text_off));
			// Background -1 is passed as a raw ARGB color int.
			this.owner.termsTab.setBackgroundColor(-1);
			this.owner.termsTab.setTextColor(this.owner.getResources().getColor(R.color.color_terms_privacy_text_on));
			break;
		default:
			this.owner.termsTab.setBackgroundColor(this.owner.getResources().getColor(R.color.color_terms_privacy_Tab));
			this.owner.termsTab.setTextColor(this.owner.getResources().getColor(R.color.color_terms_privacy_text_off));
			this.owner.privacyTab.setBackgroundColor(-1);
			this.owner.privacyTab.setTextColor(this.owner.getResources().getColor(R.color.color_terms_privacy_text_on));
		}
	}
}
