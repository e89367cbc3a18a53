// Stand-in for the Facebook SDK (not served by any registry): signing in answers at once as the
// service would for a local stand-in user. b() (the obfuscated "log in with publish permissions")
// grants the asked permissions on top of those already held, makes the token and profile current
// and calls the registered callback's onSuccess.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LoginManager {
	/** Id and name of the local stand-in user. */
	static final String LOCAL_USER_ID = "local-user";
	static final String LOCAL_USER_NAME = "Local User";

	private static LoginManager instance;
	private FacebookCallback<LoginResult> callback;

	private LoginManager() {
	}

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	/** The real SDK delivers through callbackManager; here the answer is immediate. */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	/** Signs the stand-in user in with these publish permissions. */
	public void b(Activity activity, Collection<String> permissions) {
		Set<String> granted = new HashSet<String>(permissions);
		AccessToken previous = AccessToken.getCurrentAccessToken();
		if (previous != null) {
			granted.addAll(previous.e());
		}
		AccessToken token = new AccessToken(UUID.randomUUID().toString(), LOCAL_USER_ID, granted);
		AccessToken.setCurrentAccessToken(token);
		Profile.setCurrentProfile(new Profile(LOCAL_USER_ID, LOCAL_USER_NAME));
		// No login screen is shown and onSuccess runs before b returns, where the SDK answers
		// after its login activity; onCancel and onError are never called.
		if (callback != null) {
			callback.onSuccess(new LoginResult(token));
		}
	}
}
