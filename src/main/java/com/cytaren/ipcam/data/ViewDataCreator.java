/*
 * Rebuilds ViewData objects from a Parcel for ViewData's CREATOR field. createFromParcel delegates
 * to readViewData, and newArray delegates to newViewDataArray.
 */
package com.cytaren.ipcam.data;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

class ViewDataCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readViewData(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newViewDataArray(size);
	}
	
	public ViewData readViewData(Parcel source){
		ViewData data = new ViewData();
		
		// Reads follow writeToParcel's order exactly. Reading one field out of place would shift
		// every value after it into the wrong setter.
		Bitmap bitmap = source.readParcelable(ViewData.class.getClassLoader());
		data.setBitmap(bitmap);
		
		Rect rect = source.readParcelable(ViewData.class.getClassLoader());
		data.setRect(rect);
		
		bitmap = source.readParcelable(ViewData.class.getClassLoader());
		data.setThumbnail(bitmap);
		
		int i = source.readInt();
		data.setIndex(i);
		
		i = source.readInt();
		data.setPosition(i);
		
		bitmap = source.readParcelable(ViewData.class.getClassLoader());
		data.setOverlay(bitmap);
		
		rect = source.readParcelable(ViewData.class.getClassLoader());
		data.setCropRect(rect);
		
		return data;
	}
	
	/**
	 * Returns a ViewData-typed array so that Parcel can fill arrays of this type.
	 */
	public ViewData[] newViewDataArray(int size){
		return new ViewData[size];
	}

}
