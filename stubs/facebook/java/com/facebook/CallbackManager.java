// Stand-in for the Facebook SDK (not served by any registry): the SDK routes its activities'
// results through this. The stand-in sign-in and share answer at once, so no result is ever
// pending and onActivityResult handles nothing.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
	/** true when the result belonged to a Facebook request. */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					// The SDK's manager returns true for its registered request codes.
					return false;
				}
			};
		}
	}
}
