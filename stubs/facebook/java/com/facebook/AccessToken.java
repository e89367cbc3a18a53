// Stand-in for the Facebook SDK (not served by any registry): the signed-in user's token; e() is
// the obfuscated name of its granted permissions.
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
	private static AccessToken current;

	private final String token;
	private final String userId;
	private final Set<String> permissions;

	public AccessToken(String token, String userId, Collection<String> permissions) {
		this.token = token;
		this.userId = userId;
		this.permissions = Collections.unmodifiableSet(new HashSet<String>(permissions));
	}

	public static synchronized AccessToken getCurrentAccessToken() {
		return current;
	}

	public static synchronized void setCurrentAccessToken(AccessToken token) {
		// Kept only in memory; the SDK also caches the current token across app restarts.
		current = token;
	}

	/** The granted permissions. */
	public Set<String> e() {
		return permissions;
	}

	public String getUserId() {
		return userId;
	}
}
