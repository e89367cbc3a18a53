/*
 * Four fixed cache folder kinds; getAll returns a new array of them on each call.
 */
package com.cytaren.ipcam;

public enum CacheFolder {
	Camera, Clip, Event, User;

	public static CacheFolder[] getAll() {
		return values();
	}
}
