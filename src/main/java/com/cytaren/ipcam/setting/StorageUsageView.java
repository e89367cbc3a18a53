/*
 * Shows storage usage for a StoragePlanSetting in the fragment's usage text, warning text and
 * progress bar, which the fragment assigns after construction. updateUsage picks what to display
 * from the storage mode.
 */
package com.cytaren.ipcam.setting;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytaren.ipcam.setting.cameraconfig.StoragePlanSetting;
import com.abilitycorp.cloudcam.R;

class StorageUsageView {
	final StoragePlanFragment owner ;
	public TextView usageText ;
	public TextView tooMuchUsageView ;
	public ProgressBar usageBar ;
	private StoragePlanSetting storageSettings ;
	public StorageUsageView(StoragePlanFragment p_owner,StoragePlanSetting p_storageSettings) {
		owner = p_owner ;
		storageSettings = p_storageSettings;
	}
	public void updateUsage() {
		// Mode 0 hides all three views; mode 1 shows the text and bar and adds the warning above
		// 75 percent; modes 2 and 3 hide only the bar and set the text; any other mode changes
		// nothing.
		switch (storageSettings.getMode()) {
			case 0:
				usageBar.setVisibility(View.GONE);
				usageText.setVisibility(View.GONE);
				tooMuchUsageView.setVisibility(View.GONE);
				break ;
			case 1:
				usageText.setText(storageSettings.getDisplayText());
				// The cast truncates, so a usage of 80.6 puts the bar at 80 and still shows the
				// warning.
				usageBar.setProgress((int)storageSettings.getUsagePercent());
				// warn when more than 75 percent of the storage is used
				if(storageSettings.getUsagePercent()>75.0F) {
					tooMuchUsageView.setVisibility(View.VISIBLE);
					usageBar.setProgressDrawable(owner.getActivity().getResources().getDrawable(R.drawable.camera_setting_storage_bar_drawable_color_red));
				} else {
					// INVISIBLE keeps the warning's space in the layout, unlike GONE.
					tooMuchUsageView.setVisibility(View.INVISIBLE);
					usageBar.setProgressDrawable(owner.getActivity().getResources().getDrawable(R.drawable.camera_setting_storage_bar_drawable_color)); 
				}
				break ;
			case 2:
			case 3:
				usageBar.setVisibility(View.GONE);
				usageText.setText(storageSettings.getDisplayText()); 
				break ;
			default:
				break ;
		}
	}
}
