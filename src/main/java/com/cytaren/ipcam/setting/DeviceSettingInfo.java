/*
 * Serializable value holder for one camera's settings: ids and name, stream quality, bitrate,
 * frame rate, duration, level and mode, plus server address, account, token, region and location.
 * Each field has a plain getter and setter with no checks. Unset strings therefore stay null and
 * unset numbers stay 0, and values such as a negative bitrate are stored as given. Because the
 * class implements Serializable, an instance can be put into an Intent or Bundle as a whole.
 */
package com.cytaren.ipcam.setting;

import java.io.Serializable;

public class DeviceSettingInfo implements Serializable{
	private String devId;
	private String devName;
	private int quality;
	private int level;
	private String serverAddr;
	private int bitrate;
	private String account;
	private int duration;
	private String token;
	private int frameRate;
	private String region;
	private int mode;
	private String location;
	public String getDevId() {
		return devId;
	}
	public void setLevel(int paramInt) {
		this.level = paramInt;
	}
	public void setDevId(String paramString) {
		this.devId = paramString;
	}

	public String getDevName() {
		return devName;
	}

	public void setDevName(String paramString) {
		this.devName = paramString;
	}

	public void setQuality(int paramInt) {
		this.quality = paramInt;
	}

	public int getLevel() {
		return level;
	}

	public void setServerAddr(String paramString) {
		this.serverAddr = paramString;
	}

	public void setBitrate(int paramInt) {
		this.bitrate = paramInt;
	}

	public int getQuality() {
		return quality;
	}

	public void setAccount(String paramString) {
		this.account = paramString;
	}

	public void setDuration(int paramInt) {
		this.duration = paramInt;
	}

	public int getBitrate() {
		return bitrate;
	}

	public void setToken(String paramString) {
		this.token = paramString;
	}

	public void setFrameRate(int paramInt) {
		this.frameRate = paramInt;
	}

	public int getDuration() {
		return duration;
	}

	public void setRegion(String paramString) {
		this.region = paramString;
	}

	public void setMode(int paramInt) {
		this.mode = paramInt;
	}

	public int getFrameRate() {
		return frameRate;
	}

	public void setLocation(String paramString) {
		this.location = paramString;
	}

	public String getServerAddr() {
		return serverAddr;
	}

	public String getAccount() {
		return account;
	}

	public String getToken() {
		return token;
	}

	public String getRegion() {
		return region;
	}

	public String getLocation() {
		return location;
	}

	public int getMode() {
		return mode;
	}
}
