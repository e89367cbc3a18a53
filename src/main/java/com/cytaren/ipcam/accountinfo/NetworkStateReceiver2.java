/*
 * Shows the owner's noInternetLayout on a "no.internet" broadcast and hides it for any other
 * action; getIntentFilter supplies the two actions to register for.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.cytaren.ipcam.util.Logger;

class NetworkStateReceiver2 extends BroadcastReceiver {
	final AccountInfoActivity owner;

	/* package */NetworkStateReceiver2(AccountInfoActivity activity) {
		this.owner = activity;
	}

	public IntentFilter getIntentFilter() {
		IntentFilter networkState2 = new IntentFilter();
		networkState2.addAction("have.internet");
		networkState2.addAction("no.internet");
		return networkState2;
	}

	public void onReceive(Context context, Intent intent) {
		Logger.info(this.owner.tag, "onReceive , action = " + intent.getAction());
		// INVISIBLE keeps the banner's space in the layout, so hiding it does not shift the views
		// around it.
		if (intent.getAction().equals("no.internet"))
			owner.noInternetLayout.setVisibility(View.VISIBLE);
		else
			owner.noInternetLayout.setVisibility(View.INVISIBLE);
	}
}
