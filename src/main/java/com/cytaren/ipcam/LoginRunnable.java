/*
 * Worker-thread body for the final Start step: it logs in with the just-registered email and
 * password through a "loginUser" SoapCallTask.
 */
package com.cytaren.ipcam;

class LoginRunnable implements Runnable {

	final RegisterActivity activity;

	LoginRunnable(RegisterActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		UserInfo user = new UserInfo();
		user.setEmail(activity.email);
		user.setPassword(activity.password);
		new SoapCallTask(activity).execute(user, "loginUser");
	}

}
