/*
 * Shows or hides the activity's no-internet banner based on the two broadcast actions in its
 * filter.
 */
package com.cytaren.ipcam.mainpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cytaren.ipcam.util.Logger;

class NetworkStateReceiver extends BroadcastReceiver {
	final MainPageActivity activity;

	NetworkStateReceiver(MainPageActivity activity) {
		this.activity = activity;
	}

	public IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("have.internet");
		filter.addAction("no.internet");
		return filter;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		Logger.info(this.activity.className,
				"onReceive , action = " + paramIntent.getAction());
		// The values 0 and 4 are View.VISIBLE and View.INVISIBLE. no.internet shows the banner;
		// any other action, which with this filter means have.internet, hides it but keeps its
		// space.
		if (paramIntent.getAction().equals("no.internet"))
			this.activity.noInternetLayout.setVisibility(0);
		else
			this.activity.noInternetLayout.setVisibility(4);
	}
}
