/*
 * Rebuilds ClipViewerInfo objects from a Parcel through the ClipViewerInfo(Parcel) constructor and
 * allocates arrays of them. The raw Parcelable.Creator methods delegate to the typed helpers.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.os.Parcel;
import android.os.Parcelable;

class ClipViewerInfoCreator implements Parcelable.Creator {

	public ClipViewerInfo createInfo(Parcel parcel) {
		return new ClipViewerInfo(parcel);
	}

	public ClipViewerInfo[] createInfoArray(int i) {
		// The array's elements start as null, and the caller fills them.
		return new ClipViewerInfo[i];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return createInfo(parcel);
	}

	@Override
	public Object[] newArray(int i) {
		return createInfoArray(i);
	}

}
