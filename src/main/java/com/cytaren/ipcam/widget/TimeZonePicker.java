/*
 * Alert dialog builder that shows a ListView backed by TimeZoneAdapter. Taps on the list go
 * through ItemClickHandler, which updates the adapter's selection, calls the listener and hides
 * the dialog. The inflater, adapter and listener fields are read by the adapter and the click
 * handler, so the constructor sets them before the list is used.
 */
package com.cytaren.ipcam.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.cytaren.ipcam.zeroconfig.SetupInfo;
import com.abilitycorp.cloudcam.R;

public class TimeZonePicker extends CustomAlertDialogBuilder  {
	
	LayoutInflater inflater;
	TimeZoneAdapter adapter;
	TimeZoneSelectListener listener;
	
	public TimeZonePicker(Context context, TimeZoneSelectListener listener) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
		setTitleText(context.getResources().getString(R.string.zeroconfig_choose_time_zone));
		adapter = new TimeZoneAdapter(this, context);
		ListView picker = new ListView(context);
		picker.setAdapter(adapter);
		picker.setOnItemClickListener(new ItemClickHandler(this));
		addCustomViewNoMargin(picker, context);
		// getLayoutParams() is null for a view that was never added to a parent, so this line must
		// stay after addCustomViewNoMargin.
		picker.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.zeroconfig_timezone_list_h);
	}
	
	public TimeZonePicker(Context context, TimeZoneSelectListener listener, int defaultTimeZoneOffset) {
		this(context, listener);
		// The int is used as a row index directly; no offset lookup happens here, unlike
		// setSelectedIndex.
		adapter.selectedIndex = defaultTimeZoneOffset;
	}
	
	public SetupInfo getSelectedTimeZone() {
		return adapter.getSelectedTimeZone();
	}
	
	/**
	 * Takes a millisecond UTC offset, not an index; the row lookup also reports the row's name to
	 * the listener.
	 */
	public void setSelectedIndex(int offset) {
		adapter.selectByOffset(offset);
	}
	
	public int getSelectedIndex() {
		return adapter.getSelectedIndex();
	}
	
}
