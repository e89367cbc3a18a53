/*
 * Serves the owner's pages list as pager pages, adding the stored view to the container on
 * instantiate and removing it on destroy.
 */
package com.cytaren.ipcam.accountinfo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class TermsPagerAdapter extends PagerAdapter {
	final TermsAndPrivacy owner;

	/* package */TermsPagerAdapter(TermsAndPrivacy param) {
		this.owner = param;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) this.owner.pages.get(position));
	}

	public int getCount() {
		return this.owner.pages.size();
	}

	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) this.owner.pages.get(position));
		return this.owner.pages.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		// This holds because instantiateItem returns the view it added, so an identity comparison
		// matches each page to its view.
		return view == object;
	}
}
