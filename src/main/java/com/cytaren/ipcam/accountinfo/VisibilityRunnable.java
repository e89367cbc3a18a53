/*
 * Applies the visibility value fixed at construction to the owner's noInternetLayout whenever the
 * runnable is run.
 */
package com.cytaren.ipcam.accountinfo;

class VisibilityRunnable implements Runnable {
	final AccountInfoActivity owner;
	private final int visibility;

	/* package */VisibilityRunnable(AccountInfoActivity activity, int value) {
		this.owner = activity;
		this.visibility = value;
	}

	public void run() {
		this.owner.noInternetLayout.setVisibility(this.visibility);
	}
}
