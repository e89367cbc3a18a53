/*
 * Reacts to a tap on a Wi-Fi row, which is ignored while pairing or refreshing. It marks the row
 * as pairing through the handler and remembers the tapped network. It then starts pairing at once
 * for an open network, or asks for a password first.
 */
package com.cytaren.ipcam.zeroconfig;

import android.view.View;
import android.widget.AdapterView;

import com.cytaren.ipcam.zeroconfig.ble.WifiScanEntry;

class WifiItemClickListener implements AdapterView.OnItemClickListener
{
	final ZeroconfigWifiFragment wifiFragment;

	WifiItemClickListener(ZeroconfigWifiFragment wifiFragment) {
		this.wifiFragment = wifiFragment;
	}

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
    	if (!wifiFragment.busy
    			&& !wifiFragment.refreshing)
    	{
    		wifiFragment.uiHandler.sendMessage(wifiFragment.uiHandler.obtainMessage(ZeroconfigWifiFragment.MSG_PAIR_ITEM, position, 0));
    		
    		wifiFragment.selectedWifi = (WifiScanEntry) (parent).getItemAtPosition(position);
    		
    		if (wifiFragment.selectedWifi.security.equals("open"))
    		{
    			wifiFragment.startPairing(false);
    		} else {
    			wifiFragment.showPasswordDialog();
    		}
    	}
    }
}
