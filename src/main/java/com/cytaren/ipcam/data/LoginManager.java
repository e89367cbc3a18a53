/*
 * Holds the app's login state in one instance. loginWithAccount sends the account's value as user
 * name and its label as password to JniManager, with a fixed host, port and mode. onLoginSuccess
 * marks the login done, posts a message to the handler set by setCallback and sends the push
 * registration id. Saved-account checks read accountTemp, while the push registration uses
 * accountSaved's key.
 */
package com.cytaren.ipcam.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cytaren.ipcam.camera.JniManager;
import com.cytaren.ipcam.gcm.GcmHelper;
import com.cytaren.ipcam.util.Logger;

import java.io.Serializable;

public class LoginManager implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String host = "login-test.example";
	private final String port = "9000";
	private final String mode = "0";
	private static final String DEFAULT_USER = "demo_user";
	private static final String DEFAULT_PASSWORD = "CHANGE_ME";
	private static LoginManager instance = new LoginManager();

	private JniManager cameraSession = JniManager.getInstance();

	private Context context;

	private TextRecord accountSaved = new TextRecord();
	private TextRecord accountTemp = new TextRecord();

	private String text;

	private boolean loginDone = false;

	/**
	 * Static, so the instance-style writes in onLoginSuccess go to one shared value that survives
	 * reset.
	 */
	public static int loginCount = 0;
	public static int loginState = 0;

	public static  boolean loggedIn=false;

	private Handler callbackHandler = null;
	private String callbackTarget = null;
	public boolean autoLogin = false;
	
	public static final String TAG = "LoginManager";

	/**
	 * As in CameraStore, a new instance is created after reset.
	 */
	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}

		return instance;
	}

	private LoginManager() {
	}

	private String getStringById(int id) {
		// Without a context an empty string is returned instead of the resource text.
		return (context != null) ? context.getResources().getString(id)
				.toString() : "";
	}

	public static void reset() {
		instance = null;
	}

	private void onLoginSuccess() {
        Log.i(TAG,"LoginMang 成功登入");
		if (UserSettings.getInstance().getUserLimit() == 1) {
			// loginState becomes 0 when the user limit is 1, otherwise 1.
			getInstance().loginState = 0;
		} else {
			getInstance().loginState = 1;
		}

		loginDone = true;
		// setCallback must have run first. With target "HomeActivity" the message carries what
		// 10008, with "LoginActivity" it goes out with what 0, and any other target sends nothing.
		Message msg = callbackHandler.obtainMessage();
		System.out.println("activity:" + callbackTarget);
		if (callbackTarget.equals("HomeActivity")) {
			msg.what = 10008;
			msg.sendToTarget();
		} else if (callbackTarget.equals("LoginActivity")) {
			if (LoginManager.getInstance().hasSavedUser()) {
				if (getInstance().loggedIn) {
				}
			}
			msg.sendToTarget();
		}
		GcmHelper.sendRegistrationIdToPushServer(context,
				accountSaved.getKey());
	}

	public void setContext(Context c) {
		context = c;
	}

	public void setCallback(Handler handler, String target) {
		this.callbackHandler = handler;
		this.callbackTarget = target;
	}

    public void loginWithAccount(TextRecord accountItem) {
    	String userName = accountItem.getValue();
    	String password = accountItem.getLabel();
		
        Logger.info("LoginManager", "LoginManager -- loginForNullList -- name:" + userName+"  --password:***");
        // Port and mode are parsed from their fixed strings on each call, and any result of login
        // is ignored here.
        cameraSession.login(userName, password, host, Integer.parseInt(port), Integer.parseInt(mode));
    }
	public void setAutoLogin(boolean auto) {
		this.autoLogin = auto;
	}

	public void updateNetworkState(Context context) {
		// Alarm record callbacks from the camera session follow the user's alarm-news setting each
		// time this runs.
		if (UserSettings.getInstance().isAlarmNews(context)) {
			cameraSession.setAlarmRecordCallback(true);
		} else
			cameraSession.setAlarmRecordCallback(false);
	}
	


	public boolean isLoggedIn() {
		return loginDone;
	}

	public void clearSavedUser() {
		Log.d(TAG, "clear Save User");
		accountTemp.setValue(null);
		accountTemp.setLabel(null);
		accountSaved.setValue(null);
		accountSaved.setLabel(null);
	}

	public boolean hasSavedUser() {
		// A user counts as saved only when both value and label of accountTemp are set, so after
		// clearSavedUser this returns false.
		return accountTemp.getValue() != null
				&& accountTemp.getLabel() != null;
	}

}
