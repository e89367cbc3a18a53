/*
 * Turns a clip path into a URL, optionally given the calling Activity.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.app.Activity;

public interface ClipViewerUrlResolver {

	String resolveUrl(Activity activity, String path);
	String resolveUrl(String path);

}
