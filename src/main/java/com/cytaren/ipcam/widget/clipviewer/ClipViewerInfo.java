/*
 * Moves one viewer page's fields across Android Parcel boundaries. writeToParcel flattens them,
 * and ClipViewerInfoCreator rebuilds them through the package-private Parcel constructor. The
 * fields are public and mutable, so a holder can change any of them after construction.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of the clip viewer: a clip, an event or a recording. mediaId is what the installed
 * resolver turns into a video URL (and, for events, into a poster image).
 */
public class ClipViewerInfo implements Parcelable {

	/**
	 * Raw Parcelable.Creator type; Android looks up this static field by the name CREATOR when it
	 * unparcels the class.
	 */
	public static final Parcelable.Creator CREATOR = new ClipViewerInfoCreator();

	public String title;
	/** -1 hides the title icon. */
	public int iconResId = -1;
	public String cameraName;
	public long time;
	public String mediaId;
	public String cameraId;
	public String thumbnail;
	public long durationMs;

	/**
	 * A clip of the clip list: no icon and no camera id.
	 */
	public ClipViewerInfo(String title, String cameraName, long time, String mediaId,
			String thumbnail, long durationMs) {
		this(title, -1, cameraName, time, mediaId, null, thumbnail, durationMs);
	}

	public ClipViewerInfo(String title, int iconResId, String cameraName, long time,
			String mediaId, String cameraId, String thumbnail, long durationMs) {
		this.title = title;
		this.iconResId = iconResId;
		this.cameraName = cameraName;
		this.time = time;
		this.mediaId = mediaId;
		this.cameraId = cameraId;
		this.thumbnail = thumbnail;
		this.durationMs = durationMs;
	}

	/**
	 * Reads each field in exactly the order and type that writeToParcel writes it. Adding or
	 * moving a field must change both methods the same way, or every later field reads the wrong
	 * bytes.
	 */
	ClipViewerInfo(Parcel parcel) {
		this.title = parcel.readString();
		this.iconResId = parcel.readInt();
		this.cameraName = parcel.readString();
		this.time = parcel.readLong();
		this.mediaId = parcel.readString();
		this.cameraId = parcel.readString();
		this.thumbnail = parcel.readString();
		this.durationMs = parcel.readLong();
	}

	@Override
	public int describeContents() {
		// 0 means the contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeInt(iconResId);
		dest.writeString(cameraName);
		dest.writeLong(time);
		dest.writeString(mediaId);
		dest.writeString(cameraId);
		dest.writeString(thumbnail);
		dest.writeLong(durationMs);
	}
}
