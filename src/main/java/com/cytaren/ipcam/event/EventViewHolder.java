package com.cytaren.ipcam.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class EventViewHolder
{
	/**
	 * Row views are cached per list row so they are not looked up again when the row is reused.
	 */
	ImageView icon;
	TextView  titleView;
	TextView  timeView;
	TextView  detailView;
	View      container;
	/**
	 * The adapter that created this holder.
	 */
	final NotificationAdapter adapter;

	EventViewHolder(NotificationAdapter adapter)
	{
		this.adapter = adapter;
	}
}
