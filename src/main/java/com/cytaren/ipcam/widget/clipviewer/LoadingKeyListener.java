/*
 * Back-key handler for the loading dialog. Key code 4 finishes the hosting activity and is
 * consumed, and every other key returns false so the dialog handles it normally.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoadingKeyListener implements DialogInterface.OnKeyListener {

	final VideoItemFragment owner;

	LoadingKeyListener(VideoItemFragment vif) {
		owner = vif;
	}

	public boolean onKey(DialogInterface dialoginterface, int keyCode,
			KeyEvent event) {
		if (keyCode == 4) {
			owner.getActivity().finish();
			return true;
		}
		return false;
	}
}
