/*
 * Forwards a tap on a row's delete button to the adapter's callback with the row position, and
 * does nothing when no callback is set.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class DeleteEmailClickListener implements View.OnClickListener{
	final SwipeOpenListener owner ;
	private final int position ;
	DeleteEmailClickListener(SwipeOpenListener p_owner,int p_position) {
		owner = p_owner ;
		position = p_position ;
	}
	public void onClick(View v) {
		if(owner.owner.callback!=null) {
			owner.owner.callback.onDeleteRequested(this.position);
		}
	}
}
