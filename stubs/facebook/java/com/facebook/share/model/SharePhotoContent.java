// Stand-in for the Facebook SDK (not served by any registry): photos to share. Builder.c(photos)
// keeps the SDK's obfuscated name for adding photos.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {
	private final List<SharePhoto> photos;

	private SharePhotoContent(Builder builder) {
		photos = new ArrayList<SharePhoto>(builder.photos);
	}

	public List<SharePhoto> getPhotos() {
		return new ArrayList<SharePhoto>(photos);
	}

	public static final class Builder {
		private final List<SharePhoto> photos = new ArrayList<SharePhoto>();

		public Builder c(List<SharePhoto> photos) {
			if (photos != null) {
				this.photos.addAll(photos);
			}
			return this;
		}

		public SharePhotoContent build() {
			return new SharePhotoContent(this);
		}
	}
}
