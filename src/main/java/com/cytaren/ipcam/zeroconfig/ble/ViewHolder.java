/*
 * Keeps the two text views of a device row so getView() can refill recycled rows.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import android.widget.TextView;

class ViewHolder
{
	final DeviceListAdapter adapter;

	TextView addressView;
	TextView nameView;

	ViewHolder(DeviceListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
