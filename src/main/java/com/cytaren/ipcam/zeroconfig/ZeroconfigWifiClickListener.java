/*
 * Dispatches the Wi-Fi screen's button clicks by view id. Next moves on to the setup-completed
 * fragment and Back pops the fragment back stack. Rescan replaces any running scan task with a new
 * one and posts MSG_SCAN_BEGIN to show the scanning layout.
 */
package com.cytaren.ipcam.zeroconfig;

import android.view.View;

import com.cytaren.ipcam.zeroconfig.ble.task.ScanWifiTask;
import com.abilitycorp.cloudcam.R;

class ZeroconfigWifiClickListener implements View.OnClickListener {
	final ZeroconfigWifiFragment wifiFragment;

	ZeroconfigWifiClickListener(ZeroconfigWifiFragment wifiFragment) {
		this.wifiFragment = wifiFragment;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.add_device_2_next_button:
				wifiFragment.replaceFragment(new SetupCompletedFragment(), true);
				break;
				
			case R.id.add_device_2_front_button:
				wifiFragment.getActivity().getSupportFragmentManager().popBackStack();
				break;

				
			case R.id.btn_rescan:
				// The old task's timer is cancelled and the task stopped before a new scan starts.
				if (wifiFragment.scanTask != null) {
					wifiFragment.scanTask.cancelTimer();
					wifiFragment.scanTask.stop();
				}
				wifiFragment.scanTask = new ScanWifiTask(wifiFragment.bleController, wifiFragment.owner);
				wifiFragment.scanTask.start();				
				wifiFragment.uiHandler.sendEmptyMessage(ZeroconfigWifiFragment.MSG_SCAN_BEGIN);
				break;
		}
	}
}
