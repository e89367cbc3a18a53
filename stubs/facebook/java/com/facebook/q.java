// Stand-in for the Facebook SDK (not served by any registry), under the SDK's obfuscated name:
// the sign-in (authorization) failure.
package com.facebook;

public class q extends FacebookException {
	private static final long serialVersionUID = 1L;

	public q(String message) {
		super(message);
	}
}
