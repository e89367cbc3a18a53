/*
 * Listens for the app's "have.internet" and "no.internet" broadcasts for ChangeEmail, which
 * registers it in onCreate using getIntentFilter and unregisters it in onDestroy. Only
 * "no.internet" triggers any action: it opens the no-internet dialog, whose button finishes the
 * screen.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cytaren.ipcam.util.Logger;

/**
 * Receiver of Internet Broadcast
 */
class NetworkStateReceiver extends BroadcastReceiver {
  final ChangeEmail owner;

  NetworkStateReceiver(ChangeEmail owner) {
    super();
    this.owner = owner;

  }

  public IntentFilter getIntentFilter() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("have.internet");
    filter.addAction("no.internet");
    return filter;
  }

  /* (non-Javadoc)
   * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    Logger.info(owner.logTag, "onReceive , action = " + intent.getAction());
    if (intent.getAction().equals("no.internet")) {
      owner.showNoInternetDialog();
    }

  }

}
