/*
 * Click handler for the storage plan views that does nothing; attaching it makes each view
 * clickable while a tap has no effect.
 */
package com.cytaren.ipcam.setting;

import android.view.View;

class StorageClickListener implements View.OnClickListener {
	final StoragePlanFragment owner ;
	StorageClickListener(StoragePlanFragment p_owner) {
		owner = p_owner ;
	}
	public void onClick(View v) {
	}
}
