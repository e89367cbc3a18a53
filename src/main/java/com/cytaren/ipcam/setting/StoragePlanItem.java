/*
 * One row of the storage plan list, identified by an index from 0 to 3. select colours the row's
 * title and description green when the given mode equals that index and uses the normal title
 * colour otherwise. titleView and descView are public and must be assigned by the fragment before
 * select runs.
 */
package com.cytaren.ipcam.setting;

import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

class StoragePlanItem {
	private void setHighlighted(boolean highlight) {
		if(highlight) {
			this.titleView.setTextColor(this.owner.getResources().getColor(R.color.color_setting_title_text_green));
			this.descView.setTextColor(this.owner.getResources().getColor(R.color.color_setting_title_text_green));
		} else {
			this.titleView.setTextColor(this.owner.getResources().getColor(R.color.color_setting_title_text));
			this.descView.setTextColor(this.owner.getResources().getColor(R.color.color_setting_title_text));
		}
	}
	final StoragePlanFragment owner ;
	public final int index ;
	public TextView titleView ;
	public TextView descView ;
	public StoragePlanItem(StoragePlanFragment p_owner, int p_index) {
		owner = p_owner ;
		index = p_index ;
	}
	public void select(int index) {
		setHighlighted(index == this.index);
	}
}
