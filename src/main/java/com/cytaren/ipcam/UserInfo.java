/*
 * Plain user record that ksoap2 can serialize through KvmSerializable. Each of the nine fields has
 * a fixed index from 0 to 8, and getProperty, getPropertyInfo and setProperty must keep the same
 * order. getPropertyCount must match that number. LoginRequestTask sends one of these as the user
 * parameter with only email and password set.
 */
package com.cytaren.ipcam;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class UserInfo implements KvmSerializable{

	protected String email;

	protected String password;

	protected String firstName;

	protected String lastName;

	protected Long languageId;

	protected String avatar;

	protected String birthday;

	protected Integer gender;

	protected String userId;
	public UserInfo() {
	}

	public UserInfo(String email, String password) {
		this.email = email;
		this.password = password;
	}

	public String getAvatar() {
		return avatar;
	}
	public void setGender(Integer gender) {
		this.gender = gender;
	}
	public void setLanguageId(Long languageId) {
		this.languageId = languageId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public Integer getGender() {
		return gender;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public Long getLanguageId() {
		return languageId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLastName() {
		return lastName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public Object getProperty(int index) {
		Object resultData = null;
		// An index outside 0 to 8 returns null.
		switch (index) {
		case 0:
			resultData = email;
			break;
		case 1:
			resultData = password;
			break;
		case 2:
			resultData = firstName;
			break;
		case 3:
			resultData = lastName;
			break;
		case 4:
			resultData = languageId;
			break;
		case 5:
			resultData = avatar;
			break;
		case 6:
			resultData = birthday;
			break;
		case 7:
			resultData = gender;
			break;
		case 8:
			resultData = userId;
			break;
		}
		return resultData;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indexes the switches handle; raising it without adding cases
		// would write null values.
		return 9;
	}

	@Override
	public void getPropertyInfo(int i, Hashtable hashtable,
			PropertyInfo propertyInfo) {
		// Every field, including the Long languageId and the Integer gender, is declared as a
		// string type, so numbers are sent as text; an unknown index leaves propertyInfo
		// unchanged.
		switch (i) {
		case 0:
			propertyInfo.name = "email";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 1:
			propertyInfo.name = "password";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 2:
			propertyInfo.name = "firstName";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 3:
			propertyInfo.name = "lastName";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 4:
			propertyInfo.name = "languageId";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 5:
			propertyInfo.name = "avatar";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 6:
			propertyInfo.name = "birthday";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 7:
			propertyInfo.name = "gender";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 8:
			propertyInfo.name = "userId";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		}
	}

	public String getUserId() {
		return userId;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public void setProperty(int index, Object value) {
		// Values are read through toString, so a null value throws NullPointerException. Indexes 4
		// and 7 parse numbers and throw NumberFormatException on non-numeric text. Any other index
		// is ignored.
		switch (index) {
		case 0:
			email = value.toString();
			break;
		case 1:
			password = value.toString();
			break;
		case 2:
			firstName = value.toString();
			break;
		case 3:
			lastName = value.toString();
			break;
		case 4:
			languageId = Long.valueOf(value.toString());
			break;
		case 5:
			avatar = value.toString();
			break;
		case 6:
			birthday = value.toString();
			break;
		case 7:
			gender = Integer.valueOf(value.toString());
			break;
		case 8:
			userId = value.toString();
			break;
		}
	}
}
