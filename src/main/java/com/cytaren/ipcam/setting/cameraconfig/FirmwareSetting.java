/*
 * Keeps one camera's firmware upgrade state for a settings row: the current and latest
 * VersionInfo, a phase held in the inherited mode (0 check, 1 download, 2 upgrade) and a download
 * percent. updateVersions and handleStatus feed it. getModeString turns the phase into text loaded
 * in onContextReady, and changes are pushed to one optional UpgradeListener. startAction and
 * startUpgradeAction hand the work to a FirmwareUpgradeTask that is given this object.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.content.Context;

import com.abilitycorp.cloudcam.R;

import com.cytaren.ipcam.util.Logger;

import java.io.Serializable;

public class FirmwareSetting extends ModeSetting implements Serializable {

	private static final long serialVersionUID8 = 1L;
	public boolean enabled = false;
	private final String requestMethod = "firmwareUpgradeRequest";
	public static final int STATE_CHECK = 0;
	public static final int STATE_DOWNLOAD = 1;
	public static final int STATE_UPGRADE = 2;
	private String versionPrefix ;
	private String upgradeToText;
	private String checkUpdateText;
	private String downloadText;
	private String upgradingText;
	private VersionInfo currentInfo = new VersionInfo(this);
	private VersionInfo latestInfo = new VersionInfo(this);
	private int upgradeMode;
	private boolean newVersionAvailable = false;
	int progress;
	private boolean upgrading = false;
	boolean cancelled = false;
	private UpgradeListener listener = null;

	public FirmwareSetting(Context context, String devId) {
		super(context, devId);
		// 99 is none of 0, 1 or 2, so the first applyMode with a real phase passes the change
		// check.
		mode = 99;

	}

	public void setUpgradeMode(int mode) {
		upgradeMode = mode;
	}

	@Override
	protected void onContextReady(Context context) {
		upgradeToText = context
				.getString(R.string.camera_setting_camera_info_upgrade_to);
		checkUpdateText = context
				.getString(R.string.camera_setting_camera_info_check_update);
		downloadText = context
				.getString(R.string.camera_setting_camera_info_firmware_download);
		upgradingText = context
				.getString(R.string.camera_setting_camera_info_upgrading);
		versionPrefix = context.getString(R.string.camera_setting_storage_ver);

	}

	public void setCurrentInfo(VersionInfo info) {
		currentInfo = info;
	}

	public void startUpgradeAction(CheckState CheckFreeSpace) {
		FirmwareUpgradeTask task = new FirmwareUpgradeTask(
				this, CheckState.DOOTA);
		task.execute();
	}

	public void setListener(UpgradeListener listener) {
		this.listener = listener;
	}

	public void updateVersions(String currentVersion, String currentBuild,
			String latestVersion, String latestBuild, int mode) {
		currentInfo.version = currentVersion;
		currentInfo.build = currentBuild;
		latestInfo.version = latestVersion;
		latestInfo.build = latestBuild;
		// Only the version strings are compared, not the builds, and currentVersion must be
		// non-null. The listener hears of the new mode only if the phase actually changed.
		newVersionAvailable = !currentVersion.equals(latestVersion);
		upgradeMode = mode;
		applyMode(upgradeMode);

	}

	public void setUpgrading(boolean upgrading) {
		this.upgrading = upgrading;
	}

	@Override
	protected String getModeString(int mode) {
		String modeString;

		switch (mode) {
		case 0:
			if (newVersionAvailable) {
				// Phase 0 shows upgradeToText, a space, then versionPrefix plus the latest
				// version. It shows checkUpdateText when the versions match. All texts are null
				// before onContextReady has run.
				modeString = upgradeToText + " " + getLatestVersion();
			} else {
				modeString = checkUpdateText;
			}
			break;
		case 1:
			// No space is added: progress 42 gives downloadText followed by "42%".
			modeString = downloadText + progress + "%";
			break;
		case 2:
			modeString = upgradingText;
			break;
		default:
			modeString = "not work now";
			break;
		}
		return modeString;
	}

	private void notifyUpgradeStart() {
		if (listener != null) {
			listener.onUpgradeStart();
		}
	}

	private void notifyProgressChanged() {
		// Reads mode as it stands when called, and a value of 0 suppresses the callback.
		if (listener != null && mode != 0)
			listener.onProgressChanged();
	}

	private void notifyUpgradeFinished() {
		if (listener != null) {
			listener.onUpgradeFinished();
		}
	}

	final void notifyUpgradeCancelled() {
		if (listener != null) {
			listener.onUpgradeCancelled();
		}
	}

	public void setLatestInfo(VersionInfo latestInfo) {
		this.latestInfo = latestInfo;
	}

	public void startAction(CheckState state) {
		FirmwareUpgradeTask task = new FirmwareUpgradeTask(this, state);
		task.execute();
	}

	public void setProgress(int progress) {

		this.progress = progress;
		// Each progress update reaches the listener as onUpgradeStart, even when the phase is
		// unchanged.
		notifyUpgradeStart();
	}

	public void clearListener() {
		this.listener = null;

	}

	@Override
	public void applyMode(int mode) {
		// Repeated statuses for the same phase skip both the base update and the listener, so
		// download ticks only change progress.
		if (this.mode != mode) {
			super.applyMode(mode);
			notifyProgressChanged();
		}
	}

	public void cancel() {
		cancelled = true;
	}

	/**
	 * A status of -3 or -4 moves to the upgrade phase and -1 ends the upgrade; any other negative
	 * value is only logged. The three checks are independent, so at most one of them matches.
	 */
	public void handleStatus(int status) {
		Logger.debug(getTaskName(), "status : " + status);
		// non-negative status is the download progress in percent
		if (status >= 0) {
			applyMode(FirmwareSetting.STATE_DOWNLOAD);
			setProgress(status);
			// Built after setProgress so the text carries the new percent, e.g. status 42 gives
			// downloadText plus "42%".
			statusText = getModeString(FirmwareSetting.STATE_DOWNLOAD);
		}
		if (status == -3 || status == -4) {
			applyMode(FirmwareSetting.STATE_UPGRADE);
		}
		// -1 clears the upgrading flag and fires onUpgradeFinished but leaves the phase as it is.
		if (status == -1) {
			setUpgrading(false);
			notifyUpgradeFinished();
		}
	}

	public VersionInfo getCurrentInfo() {
		return currentInfo;
	}

	public VersionInfo getLatestInfo() {
		return latestInfo;
	}

	public int getUpgradeMode() {
		return upgradeMode;
	}

	public boolean isNewVersionAvailable() {
		return newVersionAvailable;
	}

	public int getProgress() {
		return progress;
	}

	public boolean isUpgrading() {
		return upgrading;
	}

	public String getUpgradeToText() {
		return upgradeToText;
	}

	public String getCheckUpdateText() {
		return checkUpdateText;
	}

	public String getDownloadText() {
		return downloadText;
	}

	public String getUpgradingText() {
		return upgradingText;
	}

	public String getCurrentVersion() {
		return versionPrefix + currentInfo.version;
	}

	public String getLatestVersion() {
		return versionPrefix + latestInfo.version;
	}

}
