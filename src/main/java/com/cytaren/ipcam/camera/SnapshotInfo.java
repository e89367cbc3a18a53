/*
 * Holds one snapshot entry: a display label, its thumbnail bitmap and a file path, each null until
 * set through its setter.
 */
package com.cytaren.ipcam.camera;

import android.graphics.Bitmap;

import java.io.Serializable;

public class SnapshotInfo implements Serializable{
	private static final long serialVersionUID = 1L;
    
	//thumbnail label for display
	private String label = null;
	//thumbnail image data
	private Bitmap thumbnail = null;
	private String filePath = null;
	
	public String getLabel() {
		return label;
	}
	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public Bitmap getThumbnail() {
		return thumbnail;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getFilePath() {
		return filePath;
	}
}
