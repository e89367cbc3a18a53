/*
 * Keeps the app's user preferences in one SharedPreferences file through a single shared instance:
 * account and password, auto-login and remember-password flags, login state, version info, alarm
 * and intent switches, video status, and one-shot first-launch markers. Methods without a Context
 * parameter read the cached preferences field, so initPreferences, or a Context-taking method that
 * reassigns the field, must run first or they throw NullPointerException. Every write goes through
 * an Editor and commit, so it is stored synchronously before the method returns. Defaults differ
 * by key, so a missing value is not always false.
 */
package com.cytaren.ipcam.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * 本类用于保存App非默认配置
 *
 */
public class UserSettings implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Created eagerly when the class loads; the preferences field stays null until initPreferences
	 * or a Context-taking method sets it.
	 */
	private static UserSettings instance = new UserSettings();
	
	// 配置文件名
	private final String prefsName = "tf_save_file_xml";
	private final int prefsMode = 1100;
	
	// 配置参数key
	private final String keyUserName = "user_name";
	private final String keyUserPassword ="user_password";
	private final String keyUserNameNullMaps = "user_name_null_maps";
	private final String keyUserPasswordNullMaps = "user_password_null_maps"; // 空地图保存key
	private final String keyAutoLogin = "auto_login";
	private final String keyRememberPassword = "remember_password";	
	private final String keyAutoUpdate = "auto_update";
	private final String keyLoginNet = "login_net"; 
	private final String keyVideoStatus = "video_status"; // 视频状态设置保存key
	private final String keyVersion = "version";
	private final String keyVersionType = "version_type";
	private final String keyUserLimit = "user_limit"; // 用户权限
	private final String keyShowLogin = "show_login";
	
	// 首次进入对应界面
	private final String keyFirstLaunchApp = "first_launch_app";
	private final String keyFirstLaunchHome = "first_launch_home";
	private final String keyFirstLaunchList = "first_launch_list";
	private final String keyFirstLaunchCamera = "first_launch_camera";
	
	// 一些状态，用于判定
	private final String keyIsLogin = "is_login";
	private final String keyUserKey = "user_key";
	private final String keyAlarmNews = "alarm_news"; // 是否开启了接收新消息的保存key
	private final String keyIntentState = "intent_state";
	
	// SharedPreferences
	private SharedPreferences preferences = null;
	
	// Context
	private Context appContext = null;
	
	/**
	 * 私有化构造函数
	 */
	private UserSettings() {
		super();
	}
	
	/**
	 * 获取配置实例
	 * 
	 * @return UserSettings
	 */
	public static UserSettings getInstance() {
		return instance;
	}
	
	/**
	 * 保存一个boolean类型的数据
	 * 
	 * @param key
	 * @param value
	 */
	private void putBooleanValue(String key, boolean value) {
		// commit blocks until the write finishes, and its success result is not passed back to
		// callers.
		SharedPreferences.Editor mEditor = preferences.edit();
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}
	
	/**
	 * 获取一个string对象
	 * 
	 * @param key
	 * @return value
	 */
	private String getStringValue(String key) {
		// Returns null, not an empty string, when the key was never saved.
		return preferences.getString(key, null);
	}
	
	/**
	 * 保存一个string类型的数据
	 * 
	 * @param key
	 * @param value
	 */
	private void putStringValue(String key, String value) {
		SharedPreferences.Editor mEditor = preferences.edit();
		mEditor.putString(key, value);
		mEditor.commit();
	}
	
	/**
	 * 获取一个boolean对象
	 * 
	 * @param key
	 * @return value
	 */
	private boolean getBooleanValue(String key) {
		// Missing boolean keys read as false here, unlike several Context-taking getters whose
		// default is true.
		return preferences.getBoolean(key, false);
	}
	
	/**
	 * 初始化SharedPreferences
	 * 
	 * @param context
	 * @return SharedPreferences
	 */
	public SharedPreferences initPreferences(Context context) {
		// Caches both the context and the preferences; clearAll later reuses appContext, so it
		// depends on this call having happened.
		appContext = context;
		preferences = appContext.getSharedPreferences(prefsName, prefsMode);
		return preferences;
	}
	
	/**
	 * 获取参数String
	 * 
	 * @param key
	 * @return
	 */
	public String getString(String key) {
		// A raw lookup by any key, pairing with saveString; returns null when the key is absent.
		return getStringValue(key);
	}
	
	/**
	 * 保存登录界面显示类型
	 * @param Show
	 */
	public  void setShowLogin(int Show) {
		SharedPreferences.Editor mEditor = preferences.edit();
		mEditor.putInt(keyShowLogin, Show);
		mEditor.commit();
	}

	/**
	 * 同步版本
	 * 
	 * @param context
	 * @param version
	 */
	public void setVersion(Context context, int version) {
		// Reassigns the cached preferences field from the given context before writing, so this
		// call also readies the instance for the context-free methods. The other setters and
		// getters that take a Context (except the auto-update and first-launch ones) do the same.
		preferences=context.getSharedPreferences(prefsName, prefsMode);
		SharedPreferences.Editor mEditor = preferences.edit();
		mEditor.putInt(keyVersion, version);
		mEditor.commit();
	}
	/**
	 * 是否开启接收新设备信息提示
	 * @param context
	 * @param b
	 * @return
	 */
	public boolean setAlarmNews(Context context, boolean b) {
		preferences = context.getSharedPreferences(prefsName, prefsMode);
		SharedPreferences.Editor mEditor = preferences.edit();
		mEditor.putBoolean(keyAlarmNews, b);
		mEditor.commit();
		
		return b;
	}
	
	/**
	 * 用户名密码保存
	 * @param tr
	 * @return
	 */
	public boolean saveAccount(TextRecord tr) {
		// The account is packed into a TextRecord with the user name in value and the password in
		// label; getAccount reads it back the same way.
		String user = tr.getValue();
		String psd = tr.getLabel();
		// These are two separate commits, so the user name stays stored even if the password write
		// does not go through; the method returns true either way.
		putStringValue(keyUserName, user);
		putStringValue(keyUserPassword, psd);
		
		return true;
	}
	
	/**
	 * 保存string
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean saveString (String key,String value) {
		putStringValue( key, value);
		return true;
	}
	
	/**
	 * 自动登录保存
	 * @param value
	 */
	public boolean setAutoLogin(boolean value) {
		putBooleanValue(keyAutoLogin, value);
		return true;
	}
	
	/**
	 * 获取登录界面显示类型
	 * 
	 */
	public int getShowLogin() {
		// Returns 0 when no display type was saved.
		return preferences.getInt(keyShowLogin, 0);
	}

	/**
	 * 用户权限
	 * @param UserLimit
	 */
	public  void setUserLimit(int UserLimit) {
		SharedPreferences.Editor mEditor = preferences.edit();
		mEditor.putInt(keyUserLimit, UserLimit);
		mEditor.commit();
	}	
	
	/**
	 * 是否开启接收新设备信息提示
	 * @param context
	 * @return
	 */
	public boolean isAlarmNews(Context context) {
		preferences = context.getSharedPreferences(prefsName, prefsMode);
		// Defaults to true, so alarm news counts as enabled until setAlarmNews stores false.
		return preferences.getBoolean(keyAlarmNews, true);
	}
	
	/**
	 * 保存版本类型
	 * @param context
	 * @param b
	 * @return
	 */
	public boolean setVersionType(Context context, boolean b) {
		preferences = context.getSharedPreferences(prefsName, prefsMode);
		SharedPreferences.Editor mEditor = preferences.edit();
		mEditor.putBoolean(keyVersionType, b);
		mEditor.commit();
		
		return b;
	}
	
	/**
	 * 空地图用户名密码保存
	 * @param tr
	 * @return
	 */
	public boolean saveNullMapsAccount(TextRecord tr) {
		// Uses separate keys from saveAccount, so the two accounts never overwrite each other.
		String user = tr.getValue();
		String psd = tr.getLabel();
		putStringValue(keyUserNameNullMaps, user);
		putStringValue(keyUserPasswordNullMaps, psd);
		
		return true;
	}
	
	/**
	 * 记住密码保存
	 * @param value
	 */
	public boolean setRememberPassword(boolean value) {
		putBooleanValue(keyRememberPassword, value);
		return true;
	}
	
	/**
	 * 获取用户权限
	 * @return
	 */
	public int getUserLimit() {
		// Returns 0 when no limit was saved.
		return preferences.getInt(keyUserLimit, 0);
	}
	
	/**
	 * 获取版本
	 * @param context
	 * @return
	 */
	public int getVersion(Context context) {
		preferences = context.getSharedPreferences(prefsName, prefsMode);
		// Defaults to 1 when no version was saved.
		return preferences.getInt(keyVersion, 1);
	}
	
	public void setLoginNet(int serverType) {
		// Needs the cached preferences field; getLoginNet returns 0 until this has stored a value.
		SharedPreferences.Editor mEditor = preferences.edit();
		mEditor.putInt(keyLoginNet, serverType);
		mEditor.commit();
	}
	/**
	 * 保存登录状态
	 * @param state
	 */
	public void setLogin(boolean state) {
		SharedPreferences.Editor mEditor = preferences.edit();
		mEditor.putBoolean(keyIsLogin, state);
		mEditor.commit();
	}
	
	/**
	 * 保存intent状态
	 * @param context
	 * @param b
	 * @return
	 */
	public boolean setIntentState(Context context, boolean b) {
		preferences = context.getSharedPreferences(prefsName, prefsMode);
		SharedPreferences.Editor mEditor = preferences.edit();
		mEditor.putBoolean(keyIntentState, b);
		mEditor.commit();
		
		return b;
	}
	
	/**
	 * 获取登录网络类型
	 * 
	 */
	public int getLoginNet() {
		return preferences.getInt(keyLoginNet, 0);
	}
	
	/**
	 * 设置视频状态
	 * @param status
	 */
	public void setVideoStatus(int status) {
		SharedPreferences.Editor mEditor = preferences.edit();
		mEditor.putInt(keyVideoStatus, status);
		mEditor.commit();
	}
	
	/**
	 * 获取版本类型
	 * @param context
	 * @return
	 */
	public boolean isVersionType(Context context) {
		preferences = context.getSharedPreferences(prefsName, prefsMode);
		// Defaults to true when never saved.
		return preferences.getBoolean(keyVersionType, true);
	}
	
	/**
	 * 保存是否自动更新
	 * @param context
	 * @param b
	 * @return
	 */
	public boolean setAutoUpdate(Context context, boolean b) {
		// Writes through a fresh lookup without touching the cached field, so unlike setVersion
		// this call does not ready the instance.
		SharedPreferences.Editor mEditor = context.getSharedPreferences(prefsName, prefsMode).edit();
		mEditor.putBoolean(keyAutoUpdate, b);
		mEditor.commit();
		
		return b;
	}
	
	/**
	 * 获取视频状态
	 * @return
	 */
	public int getVideoStatus() {
		// Returns 1 when no status was saved.
		return preferences.getInt(keyVideoStatus, 1);
	}
	
	/**
	 * 获取intent状态
	 * @param context
	 * @return
	 */
	public boolean isIntentState(Context context) {
		preferences = context.getSharedPreferences(prefsName, prefsMode);
		return preferences.getBoolean(keyIntentState, true);
	}
	
	/**
	 * 获取空地图用户名密码
	 */
	public TextRecord getNullMapsAccount() {
		// When nothing was saved, both fields of the returned record are null rather than the
		// record itself being null.
		TextRecord tr = new TextRecord();
		String user = getStringValue(keyUserNameNullMaps);
		String psd = getStringValue(keyUserPasswordNullMaps);
		tr.setValue(user);
		tr.setLabel(psd);
		
		return tr;
	}
	
	/**
	 * 是否自动更新
	 * @param context
	 * @return
	 */
	public boolean isAutoUpdate(Context context) {
		return context.getSharedPreferences(prefsName, prefsMode).getBoolean(keyAutoUpdate, false);
	}
	
	/**
	 * 获取用户名密码
	 */
	public TextRecord getAccount() {
		TextRecord tr = new TextRecord();
		String user = getStringValue(keyUserName);
		String psd = getStringValue(keyUserPassword);
		tr.setValue(user);
		tr.setLabel(psd);
		
		return tr;
	}
	
	/**
	 * 首次启动App后判断状态
	 * @param context
	 * @return
	 */
	public boolean isFirstLaunchApp(Context context) {
		// A read-only check that defaults to true; unlike the home, list and camera checks, it
		// does not clear the flag.
		return context.getSharedPreferences(prefsName, prefsMode).getBoolean(keyFirstLaunchApp, true);
	}
	
	
	/**
	 * 是否上次自动登录
	 * @return
	 */
	public boolean isAutoLogin() {
		return getBooleanValue(keyAutoLogin);
	}
	
	/**
	 * 首次进入首页 判断状态
	 * @param context
	 * @return
	 */
	public boolean isFirstLaunchHome(Context context) {
		// Read-and-clear: on a fresh install the first call returns true and stores false, and
		// every later call returns false.
		SharedPreferences prefs = context.getSharedPreferences(prefsName, prefsMode);
		boolean b = prefs.getBoolean(keyFirstLaunchHome, true);
		if (b) {
			// 置为false
			SharedPreferences.Editor mEditor = prefs.edit();
			mEditor.putBoolean(keyFirstLaunchHome, false);
			mEditor.commit();
		}
		return b;
	}
	
	/**
	 * 是否上次记住密码
	 * @return
	 */
	public boolean isRememberPassword() {
		return getBooleanValue(keyRememberPassword);
	}
	
	/**
	 * 首次进入列表 判断状态
	 * @param context
	 * @return
	 */
	public boolean isFirstLaunchList(Context context) {
		// Same read-and-clear pattern as isFirstLaunchHome, with its own key.
		SharedPreferences prefs = context.getSharedPreferences(prefsName, prefsMode);
		boolean b = prefs.getBoolean(keyFirstLaunchList, true);
		if (b) {
			// 置为false
			SharedPreferences.Editor mEditor = prefs.edit();
			mEditor.putBoolean(keyFirstLaunchList, false);
			mEditor.commit();
		}
		return b;
	}
		
	/**
	 * 获取是否已登录
	 * 
	 */
	public boolean isLogin() {
		// False until setLogin(true) has been committed.
		return getBooleanValue(keyIsLogin);
	}
	
	/**
	 * 首次进入摄像头界面 判断状态
	 * @param context
	 * @return
	 */
	public boolean isFirstLaunchCamera(Context context) {
		// Same read-and-clear pattern as isFirstLaunchHome, with its own key.
		SharedPreferences prefs = context.getSharedPreferences(prefsName, prefsMode);
		boolean b = prefs.getBoolean(keyFirstLaunchCamera, true);
		if (b) {
			// 置为false
			SharedPreferences.Editor mEditor = prefs.edit();
			mEditor.putBoolean(keyFirstLaunchCamera, false);
			mEditor.commit();
		}
		return b;
	}
	
	/**
	 * 清除所有首选项
	 */
	public void clearAll() {
		SharedPreferences.Editor mEditor;
		// Needs appContext from initPreferences. Clearing removes every key in the file, including
		// the account, version and first-launch markers, so the first-launch checks return true
		// again afterwards.
		preferences = appContext.getSharedPreferences(prefsName, prefsMode); 
		mEditor = preferences.edit();
		mEditor.clear();
		mEditor.commit();
	}
}
