/*
 * Popup window that inflates the no-internet layout at full width and wrapped height. It accepts
 * touches, is not focusable and is told of touches outside it.
 */
package com.cytaren.ipcam.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.abilitycorp.cloudcam.R;

public class NoInternetPopup extends PopupWindow {

	public NoInternetPopup(Activity activity) {
		super(activity.getLayoutInflater().inflate(R.layout.rl_nointernet, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.setTouchable(true);
		this.setFocusable(false);
		this.setOutsideTouchable(true);
	}
}
