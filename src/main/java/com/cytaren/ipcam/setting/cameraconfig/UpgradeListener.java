/*
 * Callbacks that FirmwareSetting sends to its one registered listener during an upgrade.
 */
package com.cytaren.ipcam.setting.cameraconfig;

public interface UpgradeListener {
	void onUpgradeStart();
	void onProgressChanged();
	void onUpgradeFinished();
	void onUpgradeCancelled();

}
