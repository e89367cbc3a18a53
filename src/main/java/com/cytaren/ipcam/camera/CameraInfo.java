/*
 * Mutable bean for one camera. It holds the name, status, device and user ids, storage plan,
 * timezone and unread event count, plus two parallel groups of server details, one for P2P and one
 * for relay. Each group has a flag, array id, update time, address, id and port. Setters store
 * values as given without checks, and toString renders most fields one per line as "name : value".
 */
package com.cytaren.ipcam.camera;

public class CameraInfo
{
	public static final int STATE_ON = 1;
	public static final int STATE_OFF = 0;

	private String cameraName;
	private boolean enabled;
	/**
	 * Boxed Integer and Long fields like this one start null, and their getters return null until
	 * set, so unboxing an unset value into an int throws NullPointerException.
	 */
	private Integer cameraStatus;
	private String deviceId;
	private Integer storagePlan;
	private String timezone;
	private Integer unreadEventCount;
	private String userDevId;
	private String userId;
	/**
	 * Stays 0 until setType is called.
	 */
	private int type = 0;
	
	// P2PServer
	private byte isP2P;
	/**
	 * The P2P group mirrors the relay group below field for field; the byte flags and ports
	 * default to 0 and the update times to null.
	 */
	private String p2pArrayId;
	private Long p2pLastUpdateTime;
	private String p2pServerIp;
	private String p2pServerId;
	/**
	 * Held as an int with no range check, so any value given to setP2pServerPort is kept.
	 */
	private int p2pServerPort;
	
	// RelayServer
	private byte isRelay;
	private String relayArrayId;
	private Long relayLastUpdateTime;
	private String relayServerIp;
	private String relayServerId;
	private int relayServerPort;
	/**
	 * sortOrder and channel are not part of the toString output.
	 */
	private int sortOrder;
	
	private int channel;

	public String getCameraName() {
		return cameraName;
	}
	/**
	 * The byte flag is stored as given; toString prints it as a number.
	 */
	public void setIsP2P(byte isP2P) {
		this.isP2P = isP2P;
	}
	public void setChannel(int channel){
		this.channel = channel;
	}
	public void setCameraStatus(Integer cameraStatus) {
		this.cameraStatus = cameraStatus;
	}
	public void setP2pLastUpdateTime(Long p2pLastUpdateTime) {
		this.p2pLastUpdateTime = p2pLastUpdateTime;
	}
	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	/**
	 * Returns null if setCameraStatus was never called or was given null.
	 */
	public Integer getCameraStatus() {
		return cameraStatus;
	}
	public void setStoragePlan(Integer storagePlan) {
		this.storagePlan = storagePlan;
	}
	public void setIsRelay(byte isRelay) {
		this.isRelay = isRelay;
	}
	public void setP2pServerPort(int p2pServerPort) {
		this.p2pServerPort = p2pServerPort;
	}
	public void setRelayLastUpdateTime(Long relayLastUpdateTime) {
		this.relayLastUpdateTime = relayLastUpdateTime;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	/**
	 * CameraController and its tasks read only this field, as the id passed to each jniManager
	 * call.
	 */
	public String getDeviceId() {
		return deviceId;
	}
	public void setUnreadEventCount(Integer unreadEventCount) {
		this.unreadEventCount = unreadEventCount;
	}
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	public void setRelayServerPort(int relayServerPort) {
		this.relayServerPort = relayServerPort;
	}
	public Integer getStoragePlan() {
		return storagePlan;
	}
	public void setUserDevId(String userDevId) {
		this.userDevId = userDevId;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTimezone() {
		return timezone;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	/**
	 * Returns 0 until setChannel is called.
	 */
	public int getChannel(){
		return channel;
	}
	public void setP2pArrayId(String p2pArrayId) {
		this.p2pArrayId = p2pArrayId;
	}
	public Integer getUnreadEventCount() {
		return unreadEventCount;
	}
	public void setP2pServerIp(String p2pServerIp) {
		this.p2pServerIp = p2pServerIp;
	}
	public String getUserDevId() {
		return userDevId;
	}
	public void setP2pServerId(String p2pServerId) {
		this.p2pServerId = p2pServerId;
	}
	public String getUserId() {
		return userId;
	}
	public void setRelayArrayId(String relayArrayId) {
		this.relayArrayId = relayArrayId;
	}
	public String getP2pArrayId() {
		return p2pArrayId;
	}
	public void setRelayServerIp(String relayServerIp) {
		this.relayServerIp = relayServerIp;
	}
	public Long getP2pLastUpdateTime() {
		return p2pLastUpdateTime;
	}
	public void setRelayServerId(String relayServerId) {
		this.relayServerId = relayServerId;
	}
	public String getP2pServerIp() {
		return p2pServerIp;
	}
	public String getP2pServerId() {
		return p2pServerId;
	}
	public int getP2pServerPort() {
		return p2pServerPort;
	}
	public String getRelayArrayId() {
		return relayArrayId;
	}
	public Long getRelayLastUpdateTime() {
		return relayLastUpdateTime;
	}
	public String getRelayServerIp() {
		return relayServerIp;
	}
	public String getRelayServerId() {
		return relayServerId;
	}
	public int getRelayServerPort() {
		return relayServerPort;
	}
	public int getType() {
		return type;
	}
	
	/**
	 * Null fields print as the text null and the byte flags as numbers; enabled, channel and
	 * sortOrder are left out, and every line, including the last, ends with a newline.
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		return sb.append("cameraName : ").append(this.cameraName).append("\n")
		.append("cameraStatus : ").append(this.cameraStatus).append("\n")
		.append("deviceId : ").append(this.deviceId).append("\n")
		.append("storagePlan : ").append(this.storagePlan).append("\n")
		.append("timezone : ").append(this.timezone).append("\n")
		.append("unreadEventCount : ").append(this.unreadEventCount).append("\n")
		.append("userDevId : ").append(this.userDevId).append("\n")
		.append("userId : ").append(this.userId).append("\n")
		.append("type : ").append(this.type).append("\n")
		.append("isP2P : ").append(this.isP2P).append("\n")
		.append("p2parrayId : ").append(this.p2pArrayId).append("\n")
		.append("p2plastUpdateTime : ").append(this.p2pLastUpdateTime).append("\n")
		.append("p2pserverIP : ").append(this.p2pServerIp).append("\n")
		.append("p2pserverId : ").append(this.p2pServerId).append("\n")
		.append("p2pserverPort : ").append(this.p2pServerPort).append("\n")
		.append("isRelay : ").append(this.isRelay).append("\n")
		.append("relayarrayId : ").append(this.relayArrayId).append("\n")
		.append("relaylastUpdateTime : ").append(this.relayLastUpdateTime).append("\n")
		.append("relayserverIP : ").append(this.relayServerIp).append("\n")
		.append("relayserverId : ").append(this.relayServerId).append("\n")
		.append("relayserverPort : ").append(this.relayServerPort).append("\n")
		.toString();
	}
	public byte getIsP2P() {
		return isP2P;
	}
	public byte getIsRelay() {
		return isRelay;
	}

	/**
	 * False until setEnabled(true) is called.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	public int getSortOrder() {
		return sortOrder;
	}
	

}
