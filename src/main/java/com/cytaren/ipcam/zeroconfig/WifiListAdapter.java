/*
 * Backs the list of scanned Wi-Fi networks, drawing each row with its SSID, a signal icon picked
 * from the RSSI and a lock icon for secured networks. The fragment copies scan results in with
 * setWifiList and then refreshes the list. One row at a time is marked through the PairSession:
 * its pairRetries field holds the selected position, and its pairState decides whether that row
 * shows progress, a success icon with a highlighted background, or neither.
 */
package com.cytaren.ipcam.zeroconfig;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaren.ipcam.zeroconfig.ble.WifiScanEntry;
import com.abilitycorp.cloudcam.R;

import java.util.ArrayList;

/**
 * Controls the Wifi networks shown in the scanning view.
 */
public class WifiListAdapter extends BaseAdapter {
	/**
	 * setWifiList copies elements into this list rather than keeping the caller's list.
	 */
	public ArrayList wifiList;
	private LayoutInflater inflater;
	private PairSession state;

	/**
	 * Fills the adapter state with default values.
	 */
	public WifiListAdapter(Activity activity) {
		super();
		state = new PairSession(this);
		wifiList = new ArrayList();
		inflater = activity.getLayoutInflater();
	}

	/**
	 * Picks one of five signal drawables from signalLevel, then shows the lock image only for
	 * networks whose security is not "open"; the raw numbers below are View.VISIBLE (0) and
	 * View.INVISIBLE (4).
	 */
	private void updateSignalIcon(WifiScanEntry scanEntry, ImageView iconView, ImageView statusView) {
		int signal = signalLevel(scanEntry.rssi);
		int visibility = scanEntry.security.equals("open") ? View.INVISIBLE
				: View.VISIBLE;
		switch (signal) {
		case 0:
			iconView.setImageResource(R.drawable.wifi_0);
			break;
		case 1:
			iconView.setImageResource(R.drawable.wifi_1);
			break;
		case 2:
			iconView.setImageResource(R.drawable.wifi_2);
			break;
		case 3:
			iconView.setImageResource(R.drawable.wifi_3);
			break;
		case 4:
			iconView.setImageResource(R.drawable.wifi_4);
		}
		if (visibility == 0) {
			statusView.setVisibility(0);
		} else {
			statusView.setVisibility(4);
		}
	}

	private void updateRowProgress(DeviceViewHolder2 holder) {
		switch (state.pairState) {
		case DOING:
			holder.contentView.setVisibility(View.VISIBLE);
			holder.selectedMarker.setVisibility(View.GONE);
			break;
		case SUCCESS:
			holder.contentView.setVisibility(View.GONE);
			holder.selectedMarker.setVisibility(View.VISIBLE);
			break;
		case NONE:
			holder.contentView.setVisibility(View.INVISIBLE);
			holder.selectedMarker.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Maps RSSI to 0 to 4 bars: -50 or above is 4, -62 to -51 is 3, -72 to -63 is 2, -81 to -73 is
	 * 1, and weaker is 0. Example: -65 fails -62 but passes -72, giving 2.
	 */
	private int signalLevel(int rssi) {
		return rssi >= -50 ? 4 : (rssi >= -62 ? 3 : (rssi >= -72 ? 2
				: (rssi >= -81 ? 1 : 0)));
	}

	/**
	 * Gives unselected rows the NONE look, since recycled views may still show progress or success
	 * from another position.
	 */
	private void hideRowProgress(DeviceViewHolder2 holder) {
		holder.contentView.setVisibility(View.INVISIBLE);
		holder.selectedMarker.setVisibility(View.GONE);
	}

	public WifiScanEntry getWifiAt(int position) {
		return (WifiScanEntry) wifiList.get(position);
	}

	public void clearWifiList() {
		wifiList.clear();
	}

	public void setSelected(int position, PairState pairState) {
		// pairRetries is used here as the selected row index that getView compares against.
		state.pairRetries = position;
		state.pairState = pairState;
		notifyDataSetChanged();
	}

	public void setWifiList(ArrayList data) {
		wifiList.clear();
		wifiList.addAll(data);
	}

	public void resetState() {
		state.pairState = PairState.NONE;
		notifyDataSetChanged();
	}

	public void markSuccess() {
		state.pairState = PairState.SUCCESS;
		notifyDataSetChanged();
	}

	public int getCount() {
		return wifiList.size();
	}

	public Object getItem(int i) {
		return wifiList.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {
		DeviceViewHolder2 holder;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_wifi, null);
			holder = new DeviceViewHolder2(this);
			holder.nameText = (TextView) view.findViewById(R.id.wifi_name);
			holder.iconImage = (ImageView) view.findViewById(R.id.iv_wifi_level);
			holder.statusImage = (ImageView) view.findViewById(R.id.iv_wifi_lock);
			holder.contentView = view.findViewById(R.id.pb_ble_pair_progress);
			holder.selectedMarker = view.findViewById(R.id.iv_ble_pair_success);
			view.setTag(holder);
		} else {
			holder = (DeviceViewHolder2) view.getTag();
		}

		WifiScanEntry wifi = (WifiScanEntry) wifiList.get(position);

		String name = wifi.ssid;
		if (name != null && name.length() > 0) {
			holder.nameText.setText(name);
		} else {
			holder.nameText.setText("unknow");
		}
		updateSignalIcon(wifi, holder.iconImage, holder.statusImage);
		// The background is reset before the selection check so a recycled row does not keep the
		// success background.
		view.setBackgroundResource(R.drawable.list_bg);

		if (position == state.pairRetries) {
			updateRowProgress(holder);
			if (state.pairState == PairState.SUCCESS) {
				view.setBackgroundResource(R.drawable.list_bg_f);
			}
		} else {
			hideRowProgress(holder);
		}

		// a clickable row consumes touches, so rows take no item clicks while pairing
		view.setClickable(state.pairState == PairState.DOING);

		return view;
	}
}
