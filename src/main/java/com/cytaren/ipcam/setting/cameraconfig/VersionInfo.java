/*
 * Holds the mutable version and build strings of one firmware, tied to the FirmwareSetting that
 * owns it.
 */
package com.cytaren.ipcam.setting.cameraconfig;

public class VersionInfo {
	final FirmwareSetting owner;
	public String version;
	public String build;
	public VersionInfo(FirmwareSetting owner) {
		super();
		this.owner = owner;
	}
	

}
