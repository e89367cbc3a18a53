/*
 * Creates the app-wide ImageCache before the base onCreate runs and exposes it through
 * getComponent.
 */
package com.cytaren.ipcam;

public class MyApplication extends CatchCrashApp {
	ImageCache component;
	
	public ImageCache getComponent() {
		return component;
	}

	@Override
	public void onCreate() {
		component = new ImageCache(this);
		super.onCreate();
	}
}
