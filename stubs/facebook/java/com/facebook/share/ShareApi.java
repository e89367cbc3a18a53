// Stand-in for the Facebook SDK (not served by any registry): posts content for the signed-in
// user. With a current token it answers onSuccess with a post id made locally, as the service
// would; with none, onError. What was posted is kept, as the service keeps the user's posts.
package com.facebook.share;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class ShareApi {
	private static final List<ShareContent> POSTS = new ArrayList<ShareContent>();

	private ShareApi() {
	}

	public static void share(ShareContent content, FacebookCallback<Sharer.Result> callback) {
		AccessToken token = AccessToken.getCurrentAccessToken();
		if (token == null) {
			callback.onError(new FacebookException("No access token: sign in before sharing"));
			return;
		}
		// The SDK posts through the Graph API and calls back later; here onSuccess runs before
		// share returns, with no network call.
		callback.onSuccess(new Sharer.Result(post(content, token.getUserId())));
	}

	/** Keeps the content as posted by that user and gives its post id. */
	public static synchronized String post(ShareContent content, String userId) {
		POSTS.add(content);
		return newPostId(userId);
	}

	/** What has been posted, oldest first. */
	public static synchronized List<ShareContent> posts() {
		return new ArrayList<ShareContent>(POSTS);
	}

	/** userId_number, the shape of a post id. */
	public static String newPostId(String userId) {
		return userId + "_" + (UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
	}
}
