/*
 * Holds one process-wide ClipViewerUrlResolver in a static field. getResolver returns null until
 * setResolver has been called.
 */
package com.cytaren.ipcam.widget.clipviewer;

public class ClipViewerResolverHolder {

	private static ClipViewerUrlResolver resolver;

	public static ClipViewerUrlResolver getResolver() {
		return resolver;
	}

	public static void setResolver(ClipViewerUrlResolver res) {
		resolver = res;
	}

}
