/*
 * List adapter over two arrays from TimeZoneUtils, offset keys and localized names, paired by
 * position. getCount uses the key array and getItem uses the name array, so both must be the same
 * length. selectedIndex marks the chosen row. getView shows the check icon only on that row,
 * getSelectedTimeZone builds a SetupInfo from both arrays at that index, and selectByOffset sets
 * it from a millisecond offset.
 */
package com.cytaren.ipcam.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaren.ipcam.util.TimeZoneUtils;
import com.cytaren.ipcam.zeroconfig.SetupInfo;
import com.abilitycorp.cloudcam.R;

class TimeZoneAdapter extends BaseAdapter{
	
	final TimeZonePicker picker;
	
	/**
	 * Written directly by ItemClickHandler and TimeZonePicker as well as by selectByOffset.
	 */
	public int selectedIndex = 0;
	
	private String[] utcOffsets;
	private String[] zoneNames;
	
	public TimeZoneAdapter(TimeZonePicker timeZonePicker, Context context) {
		this.picker = timeZonePicker;
		utcOffsets = TimeZoneUtils.getTimeZoneKeys(context);
		zoneNames = TimeZoneUtils.getLocalizedTimeZoneNames(context);
	}
	
	public SetupInfo getSelectedTimeZone(){
		return new SetupInfo(utcOffsets[selectedIndex], zoneNames[selectedIndex], selectedIndex);
	}
	
	public void selectByOffset(int offset){
		// Example: -18000000 ms gives hour 5 and min 0, so the search string is "U-0500". 19800000
		// ms gives 5 and 330 % 60 = 30, so it is "U+0530". Zero gives "U0000".
		int hour = Math.abs(offset/(1000*3600));
		int min = Math.abs((offset/(1000*60)) % 60);
		String offsetStr;
		if(offset < 0)
			offsetStr = "U-";
		else if(offset == 0)
			offsetStr = "U";
		else if(offset > 0)
			offsetStr = "U+";
		else
			offsetStr = "";
		offsetStr += String.format("%02d%02d", hour, min);
		// The first key that contains the string wins. If none matches, selectedIndex keeps its
		// previous value and that row's name is still reported.
		for(int i = 0; i < utcOffsets.length; i++){
			if(utcOffsets[i].contains(offsetStr)){
				selectedIndex = i;
				break;
			}
		}
		// picker.listener must be non-null here, since every call of selectByOffset reports the
		// name.
		picker.listener.onTimeZoneSelected(zoneNames[selectedIndex]);
	}
	
	public int getSelectedIndex(){
		return selectedIndex;
	}

	@Override
	public int getCount() {
		return utcOffsets.length;
	}

	@Override
	public Object getItem(int position) {
		return zoneNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		
		// New rows are inflated once and their views cached in a holder on the tag; recycled rows
		// reuse that holder.
		if(convertView == null){
			holder = new ItemViewHolder(picker);
			convertView = picker.inflater.inflate(R.layout.rl_timezone_item, parent, false);
			holder.title = (TextView)convertView.findViewById(R.id.tv_item);
			holder.checkIcon = (ImageView)convertView.findViewById(R.id.iv_selected_icon);
			convertView.setTag(holder);
		}else{
			holder = (ItemViewHolder)convertView.getTag();
		}
		
		holder.title.setText(zoneNames[position]);
		// INVISIBLE rather than GONE keeps the icon's space, so titles line up whether a row is
		// selected or not.
		if(position == selectedIndex)
			holder.checkIcon.setVisibility(View.VISIBLE);
		else
			holder.checkIcon.setVisibility(View.INVISIBLE);
		
		return convertView;
	}

}
