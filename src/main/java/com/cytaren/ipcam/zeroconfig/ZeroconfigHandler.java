/*
 * Runs the Wi-Fi setup screen's UI updates on the looper it is given, turning message codes from
 * ZeroconfigWifiFragment into changes to the fragment's views, flags and adapter. Scan messages
 * switch between the scanning and result layouts. Pairing messages move the selected row through
 * DOING and SUCCESS and back to NONE, and a finished scan copies the fragment's list into the
 * adapter.
 */
package com.cytaren.ipcam.zeroconfig;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class ZeroconfigHandler extends Handler {
	final ZeroconfigWifiFragment wifiFragment;

	ZeroconfigHandler(ZeroconfigWifiFragment wifiFragment, Looper looper) {
		super(looper);
		this.wifiFragment = wifiFragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		switch (msg.what)
		{
			case ZeroconfigWifiFragment.MSG_SCAN_BEGIN:
				wifiFragment.updateScanState(ScanState.SCANING);
				break;
				
			case ZeroconfigWifiFragment.MSG_ENABLE_NEXT:
				wifiFragment.busy = false;
				wifiFragment.nextButton.setEnabled(true);
				wifiFragment.wifiAdapter.markSuccess();
				break;
				
			case ZeroconfigWifiFragment.MSG_SETUP_FAILED:
				// The reset is posted rather than handled inline, so it runs after this message,
				// once the failure dialog has been shown.
				sendEmptyMessage(ZeroconfigWifiFragment.MSG_RESET_PAIRING);
				wifiFragment.showSetupFailedDialog();
				break;
				
			case ZeroconfigWifiFragment.MSG_RESET_PAIRING:
				wifiFragment.resetBusy();
				break;
				
			case ZeroconfigWifiFragment.MSG_PAIR_ITEM:
				wifiFragment.wifiAdapter.setSelected(msg.arg1, PairState.DOING);
				break;
				
			case ZeroconfigWifiFragment.MSG_SCAN_REFRESH_START:
				wifiFragment.refreshing = true;
            	wifiFragment.wifiListView.onScrollDone();
            	break;
            	
            case ZeroconfigWifiFragment.MSG_SCAN_FINISHED:
    			wifiFragment.wifiAdapter.setWifiList(wifiFragment.wifiList);
    			wifiFragment.wifiAdapter.notifyDataSetChanged();
    			// Only MSG_SCAN_REFRESH_START sets refreshing, so finishLoading is called just for
    			// refresh scans.
    			if(wifiFragment.refreshing) {
    				wifiFragment.refreshing = false;
    		    	wifiFragment.wifiListView.finishLoading();
    			}
    			wifiFragment.updateScanState(ScanState.SCANFINISH);
    			break;
    			
            case ZeroconfigWifiFragment.MSG_SHOW_TOAST:
            	Toast.makeText(wifiFragment.getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
            	break;
		}
	}
}
