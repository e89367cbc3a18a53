// Stand-in for the Facebook SDK (not served by any registry): a link to share. Builder methods
// keep the SDK's obfuscated names: d(title), c(description), a(url).
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
	private final String title;
	private final String description;
	private final Uri url;

	private ShareLinkContent(Builder builder) {
		title = builder.title;
		description = builder.description;
		url = builder.url;
	}

	public String getContentTitle() {
		return title;
	}

	public String getContentDescription() {
		return description;
	}

	public Uri getContentUrl() {
		return url;
	}

	public static final class Builder {
		private String title;
		private String description;
		private Uri url;

		public Builder d(String title) {
			this.title = title;
			return this;
		}

		public Builder c(String description) {
			this.description = description;
			return this;
		}

		public Builder a(Uri url) {
			this.url = url;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(this);
		}
	}
}
