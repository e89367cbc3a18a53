/*
 * Lazily created, process-wide singleton holding one account string; getInstance is synchronized
 * so concurrent first calls create a single instance.
 */
package com.cytaren.ipcam.accountinfo;

public class AccountHolder {

	private static AccountHolder instance;

	private String account;

	public static synchronized AccountHolder getInstance() {
		if (instance == null) {
			instance = new AccountHolder();
		}
		return instance;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccount() {
		return account;
	}
}
