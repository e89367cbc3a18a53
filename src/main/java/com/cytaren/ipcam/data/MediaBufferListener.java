/*
 * Callbacks from MediaBuffer's download handling, each carrying the entry's URL and list index.
 */
package com.cytaren.ipcam.data;

import android.net.Uri;

public interface MediaBufferListener {
	public void onDownloadComplete(String url, Uri uri, int mediaIndex);
	public void onDownloadFailed(String url, int mediaIndex);
	public void onStatusChanged(String url, int taskAction, int mediaIndex);
}
