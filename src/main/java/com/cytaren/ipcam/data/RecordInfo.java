/*
 * Serializable description of a recording file: name, path, start and end time, thumbnail,
 * description, and a checked flag used for selection. Its natural order sorts by file name,
 * descending.
 */
package com.cytaren.ipcam.data;

import java.io.Serializable;

public class RecordInfo implements Serializable, Comparable {

	private String fileName;

	private String filePath;

	private long startTime;

	private long endTime;

	private String thumbnail;

	private String description;

	private boolean checked = false;

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public int compareTo(Object o) {
		// Compares the other name to this one, which reverses string order, so "b" sorts before
		// "a". Both file names must be set, and any argument that is not a RecordInfo gives -1.
		if (o instanceof RecordInfo) {
			RecordInfo mo = (RecordInfo) o;
			// 降序
			return mo.fileName.compareTo(this.fileName);
		}
		return -1;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

}
