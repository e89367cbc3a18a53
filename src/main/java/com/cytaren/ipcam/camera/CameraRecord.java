/*
 * Serializable record of one camera event. Equality and hashing use only groupKey and deviceKey,
 * so records that differ in name, URLs, timestamp or payload still count as duplicates.
 */
package com.cytaren.ipcam.camera;

import java.io.Serializable;

public class CameraRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String url;
	private String thumbnail;
	private String groupKey;
	private String deviceKey;
	private String imageUrl;
	private long timestamp;
	private String payload;

	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public void setTimestamp(long timestamp){
		this.timestamp = timestamp;
	}
	public long getTimestamp(){
		return this.timestamp;
	}


	public void setImageUrl(String imageUrl){
		this.imageUrl = imageUrl;
	}

	public String getImageUrl(){
		return this.imageUrl;
	}

	public void setDeviceKey(String deviceKey){
		this.deviceKey = deviceKey;
	}

	public String getDeviceKey(){
		return this.deviceKey;
	}


	public void setGroupKey(String groupKey){
		this.groupKey = groupKey;
	}

	public String getGroupKey(){
		return this.groupKey;
	}


	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return this.name;
	}


	public void setUrl(String url){
		this.url = url;
	}

	public String getUrl(){
		return this.url;
	}


	public void setThumbnail(String thumbnail){
		this.thumbnail = thumbnail;
	}

	public String getThumbnail(){
		return this.thumbnail;
	}
	/**
	 * Null-safe per field: two null groupKeys match, but null against a value does not. Because
	 * getClass is compared, a subclass instance never equals a plain CameraRecord.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CameraRecord other = (CameraRecord) obj;
		if (groupKey == null) {
			if (other.groupKey != null)
				return false;
		} else if (!groupKey.equals(other.groupKey))
			return false;
		if (deviceKey == null) {
			if (other.deviceKey != null)
				return false;
		} else if (!deviceKey.equals(other.deviceKey))
			return false;
		return true;
	}
	/**
	 * Uses the same two fields as equals, so equal records hash alike; with both keys null the
	 * result is 31*(31*1+0)+0 = 961.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((groupKey == null) ? 0 : groupKey.hashCode());
		result = prime * result + ((deviceKey == null) ? 0 : deviceKey.hashCode());
		return result;
	}
}
