/*
 * Loads one fragment's video URL off the main thread. It shows the fragment's loading dialog
 * first, then resolves the URL through the activity's cache-then-resolver lookup. Back on the main
 * thread, it either hands the URL to the video view and enables sharing, or closes the dialog and
 * its timeout, shows a not-found toast and disables sharing.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.os.AsyncTask;

import com.abilitycorp.cloudcam.R;

class ClipVideoLoadTask extends AsyncTask<Void, Void, Void> {
	final VideoItemFragment fragment;

	ClipVideoLoadTask(VideoItemFragment fragment){
		this.fragment = fragment;
	}

	protected Void loadVideoPath(Void...voids){
		try{
			// A URL set earlier is kept, and no lookup is made.
			if(fragment.videoUrl == null){
				fragment.videoUrl = ((ClipViewerActivity)fragment.getActivity()).resolveUrl(fragment.clipInfo.mediaId);
			}
		}catch(Exception e){

		}
		return null;
	}

	protected void showLoadResult(Void voids){
		super.onPostExecute(voids);
		try{
			if(fragment.videoUrl != null){
				fragment.videoView.setVideoPath(fragment.videoUrl);	
				((ClipViewerActivity)fragment.getActivity()).shareButton.setEnabled(true);
			}else{
				fragment.dismissLoadingDialog();
				fragment.cancelLoadingTimeout();
				fragment.showToast(R.string.clip_not_found);
				((ClipViewerActivity)fragment.getActivity()).shareButton.setEnabled(false);
			}
		}catch(Exception e){

		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadVideoPath(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showLoadResult(result);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.showLoadingDialog();
	}
}
