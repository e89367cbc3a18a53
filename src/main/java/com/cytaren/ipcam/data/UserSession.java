/*
 * Keeps one shared set of user fields for the whole process: avatar, nickname, email, phone, cloud
 * id, region, device id and an int mode. getInstance creates the instance lazily under a lock, but
 * the accessors themselves are not synchronized. BaseNetworkTask and BaseSoapTask read deviceId
 * when they are constructed, so it must be set before those tasks are created.
 */
package com.cytaren.ipcam.data;

import android.app.Activity;

import com.cytaren.ipcam.CacheFolder;
import com.cytaren.ipcam.MyApplication;

public class UserSession
{
  private static UserSession instance = null;

  private String avatar = null;
  private String nickname = null;
  private String email = null;
  private String phone = null;
  /**
   * Starts at 2, but reset sets it to 10, so a reset session and a new one differ in mode.
   */
  private int mode = 0x2;

  private String cloudId = null;
  private String region = null;
  private String deviceId = null;

  private UserSession()
  {
	super();
  }

  public static synchronized UserSession getInstance()
  {
	if (instance == null)
		instance = new UserSession();

	return instance;
  }

  public String getAvatar()
  {
	return this.avatar;
  }

  public void setMode(int mode)
  {
	this.mode = mode;
  }

  /**
   * Stores whatever the application component's saveBase64Image returns for this id, saved under
   * the user cache folder as avatar. The activity's application must be a MyApplication or the
   * cast fails.
   */
  public void loadAvatar(Activity activity, String avatarId)
  {
	MyApplication context = (MyApplication) activity.getApplication();
	this.avatar = context.getComponent().saveBase64Image(avatarId, CacheFolder.User, "avatar");
  }

  public void setAvatar(String avatar)
  {
	this.avatar = avatar;
  }

  public void setNickname(String nickName)
  {
	this.nickname = nickName;
  }

  /**
   * Ignores mode, so a session after reset counts as empty.
   */
  public boolean isEmpty()
  {
	return (avatar == null) && (nickname == null) && (email == null) && (phone == null) && (cloudId == null) && (region == null) && (deviceId == null);
  }

  public String getNickname()
  {
	return this.nickname;
  }

  public void setEmail(String email)
  {
	this.email = email;
  }

  public String getEmail()
  {
	return email;
  }

  public void setPhone(String phone)
  {
	this.phone = phone;
  }

  public String getPhone()
  {
	return this.phone;
  }

  public void setCloudId(String cloudId)
  {
	this.cloudId = cloudId;
  }

  public int getMode()
  {
	return this.mode;
  }

  public void setRegion(String region)
  {
	this.region = region;
  }

  public String getCloudId()
  {
	return this.cloudId;
  }

  public void setDeviceId(String deviceId)
  {
	this.deviceId = deviceId;
  }

  public String getRegion()
  {
	return this.region;
  }

  public String getDeviceId()
  {
	return this.deviceId;
  }

  public void reset()
  {
	instance.setAvatar(null);
	instance.setNickname(null);
	instance.setMode(10);
	instance.setDeviceId(null);
	instance.setEmail(null);
	instance.setPhone(null);
	instance.setCloudId(null);
	instance.setRegion(null);
  }
}
