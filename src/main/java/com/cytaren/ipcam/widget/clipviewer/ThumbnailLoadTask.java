/*
 * AsyncTask that fills the fragment's preview image. In the background it takes the clip's
 * thumbnail string, or asks ClipViewerActivity.resolveImagePath for the media id when that string
 * is empty. On the UI thread it turns the result into a bitmap and sets it only if decoding
 * produced one.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;

import com.cytaren.ipcam.ImageCache;
import com.cytaren.ipcam.MyApplication;

class ThumbnailLoadTask extends AsyncTask {

	final VideoItemFragment owner;

	ThumbnailLoadTask(VideoItemFragment vif) {
		owner = vif;
	}

	/**
	 * Any exception, including a failed cast or a missing activity, is swallowed, and the original
	 * thumbnail value is returned, possibly empty.
	 */
	protected String loadThumbnail(Void[] params) {
		String imagePath = owner.clipInfo.thumbnail;
		try {
			imagePath = (TextUtils.isEmpty(imagePath)) ? ((ClipViewerActivity) owner
					.getActivity())
					.resolveImagePath(owner.clipInfo.mediaId)
					: imagePath;
		} catch (Exception ex) {
		}
		return imagePath;
	}

	protected void showThumbnail(String imagePath) {
		// The activity check covers a fragment detached before the task finished. An empty path
		// leaves the preview unchanged.
		if (!TextUtils.isEmpty(imagePath) && owner.getActivity() != null) {
			Bitmap bitmap = null;
			ImageCache imagecache = ((MyApplication) owner.getActivity()
					.getApplication()).getComponent();
			// A cached file is loaded scaled to the screen; anything else is Base64 image data
			if (imagePath.indexOf(imagecache.getCacheDir()) != -1) {
				Display display = owner.getActivity().getWindowManager()
						.getDefaultDisplay();
				Point point = new Point();
				display.getSize(point);
				// Passes the shorter and longer screen edges whatever the orientation, so
				// 1080x1920 gives 1080 and 1920.
				int minEdge = (point.x < point.y) ? point.x : point.y;
				int maxEdge = (point.x > point.y) ? point.x : point.y;
				bitmap = imagecache.loadScaledBitmap(imagePath, minEdge,
						maxEdge);
			} else {
				byte[] data = Base64.decode(imagePath, Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
			if (bitmap != null) {
				owner.previewImage.setImageBitmap(bitmap);
			}
		}
	}

	protected Object doInBackground(Object[] params) {
		return loadThumbnail((Void[]) params);
	}

	protected void onPostExecute(Object result) {
		showThumbnail((String) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}
}
