// Stand-in for the Facebook SDK (not served by any registry): the signed-in user's profile.
package com.facebook;

public final class Profile {
	private static Profile current;

	private final String id;
	private final String name;

	public Profile(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public static synchronized Profile getCurrentProfile() {
		return current;
	}

	public static synchronized void setCurrentProfile(Profile profile) {
		// Kept only in memory; the SDK also caches the current profile.
		current = profile;
	}
}
