/*
 * On click, sets the switch view to the opposite of the clicked view's selected state, passing
 * true as the second argument.
 */
package com.cytaren.ipcam.widget;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {
	final AbilitySettingSwitchView switchView;

	SwitchClickListener(AbilitySettingSwitchView switchView) {
		this.switchView = switchView;
	}

	@Override
	public void onClick(View v) {
		this.switchView.setChecked(!v.isSelected(), true);

	}
}
