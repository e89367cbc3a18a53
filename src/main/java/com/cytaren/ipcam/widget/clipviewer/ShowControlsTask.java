/*
 * Runnable that shows the fragment's controls. It toggles only while the pause button is
 * invisible, so a repeated run does not hide them again.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.view.View;

class ShowControlsTask implements Runnable {

	final VideoItemFragment owner;

	ShowControlsTask(VideoItemFragment vif) {
		owner = vif;
	}

	public void run() {
		if (owner.pauseButton.getVisibility() == View.INVISIBLE) {
			owner.toggleControlsVisibility();
		}
	}

}
