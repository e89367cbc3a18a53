// Stand-in for the AndroidSwipeLayout library (not served by any registry): a BaseAdapter whose
// rows hold a SwipeLayout. getView makes a row with generateView (or reuses convertView), lets the
// item manager track its open state, then fills it with fillValues.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;

/**
 * The library's swipe adapter exposes more of its item manager's calls, such as opening an item.
 * This stub passes on only setMode and closeItem.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {
	private final SwipeItemMangerImpl itemManager = new SwipeItemMangerImpl(this);

	/** The id of the SwipeLayout inside the row for position. */
	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = generateView(position, parent);
			itemManager.initialize(row, position);
		} else {
			itemManager.updateConvertView(row, position);
		}
		fillValues(position, row);
		return row;
	}

	public void setMode(SwipeItemMangerImpl.Mode mode) {
		itemManager.setMode(mode);
	}

	public void closeItem(int position) {
		itemManager.closeItem(position);
	}
}
