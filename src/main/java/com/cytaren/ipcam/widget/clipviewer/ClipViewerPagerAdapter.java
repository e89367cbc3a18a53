/*
 * Supplies one VideoItemFragment per clip to a FragmentPagerAdapter. The list is used only for the
 * page count. Each fragment receives just its position and the auto-play flag, and looks up its
 * own clip from the hosting activity.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ClipViewerPagerAdapter extends FragmentPagerAdapter {

	private ArrayList clipInfos;
	private boolean autoPlay = false;

	public ClipViewerPagerAdapter(FragmentManager fm, ArrayList infos,
			boolean play) {
		super(fm);

		this.clipInfos = infos;
		this.autoPlay = play;
	}

	@Override
	public int getCount() {
		return clipInfos.size();
	}

	@Override
	public Fragment getItem(int position) {
		return new VideoItemFragment(position, autoPlay);
	}
}
