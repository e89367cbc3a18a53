// Stand-in for the Facebook SDK's share dialog (not served by any registry), under its obfuscated
// name: a(CallbackManager, FacebookCallback) registers the callback, b(content) shows the dialog,
// static a(Class) tells whether that content can be shown. The dialog answers at once as the
// service would after the user posts: onSuccess with a post id made locally.
package com.facebook.share.a;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class an {
	/** The poster when nobody is signed in to the app: the dialog signs the user in itself. */
	private static final String DIALOG_USER_ID = "local-user";

	private final Activity activity;
	private FacebookCallback<Sharer.Result> callback;

	public an(Activity activity) {
		this.activity = activity;
	}

	/** Every kind of share content (link, photo) can be shown. */
	public static boolean a(Class<? extends ShareContent> contentType) {
		// The SDK's answer depends on installed apps; any ShareContent subtype passes here.
		return ShareContent.class.isAssignableFrom(contentType);
	}

	public void a(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		this.callback = callback;
	}

	public void b(ShareContent content) {
		if (callback == null) {
			// Without a callback nothing happens; the SDK still shows a dialog.
			return;
		}
		AccessToken token = AccessToken.getCurrentAccessToken();
		callback.onSuccess(new Sharer.Result(ShareApi.post(content, token != null ? token.getUserId() : DIALOG_USER_ID)));
	}
}
