/*
 * Listens to one email row's swipe layout. When the row opens, it stores its position as the
 * adapter's open row and attaches a DeleteEmailClickListener to the row's delete button. It then
 * tells the callback, if one is set, that the row opened.
 */
package com.cytaren.ipcam.setting;

import android.widget.Button;

import com.abilitycorp.cloudcam.R;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

class SwipeOpenListener extends SimpleSwipeListener {
	private final int position ;
	final AlertEmailAdapter owner ;
	SwipeOpenListener(AlertEmailAdapter p_owner,int position) {
		super();
		owner = p_owner ;
		this.position = position ;
	}
	@Override
	public void onOpen(SwipeLayout pLayout) {
		owner.openPosition = this.position ;
		Button b = (Button)pLayout.findViewById(R.id.delete);
		// Each open sets a new listener, replacing any earlier one on that button.
		b.setOnClickListener(new DeleteEmailClickListener(this,this.position));
		if(owner.callback!=null){
			owner.callback.onItemOpened(this.position,pLayout);
		}
	}
}
