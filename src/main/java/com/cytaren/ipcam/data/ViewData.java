/*
 * Parcelable bundle of an image view's state: main bitmap, its rect, thumbnail, index, position,
 * overlay and crop rect. writeToParcel writes these in a fixed order and ViewDataCreator reads
 * them back in the same order, so adding or moving a field means changing both. index and position
 * default to -1.
 */
package com.cytaren.ipcam.data;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class ViewData implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is bitmap, rect, thumbnail, index, position, overlay, cropRect, and
		// readViewData must read in exactly this order.
		dest.writeParcelable(bitmap, flags);
		dest.writeParcelable(rect, flags);
		dest.writeParcelable(thumbnail, flags);
		dest.writeInt(index);
		dest.writeInt(position);
		dest.writeParcelable(overlay, flags);
		dest.writeParcelable(cropRect, flags);
	}
	public static final Parcelable.Creator creator = new ViewDataCreator();
	/**
	 * Android finds the creator through the field named CREATOR; the lowercase creator field
	 * refers to the same object.
	 */
	public static final Parcelable.Creator CREATOR = creator;
	
	private Bitmap bitmap = null;
	private Rect rect = null;
	private Bitmap thumbnail = null;
	private int index = -1;
	private int position = -1;
	private Bitmap overlay = null;
	private Rect cropRect = null;
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void setRect(Rect rect) {
		this.rect = rect;
	}
	public Rect getRect() {
		return rect;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
	public void setCropRect(Rect cropRect) {
		this.cropRect = cropRect;
	}
	public Bitmap getThumbnail() {
		return thumbnail;
	}
	public void setOverlay(Bitmap overlay) {
		this.overlay = overlay;
	}
	public int getIndex() {
		return index;
	}
	public int getPosition() {
		return position;
	}
	public Bitmap getOverlay() {
		return overlay;
	}
	public Rect getCropRect() {
		return cropRect;
	}

}
