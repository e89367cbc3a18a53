/*
 * Runs on its own thread at startup, resolving every clip's URL in list order and caching the
 * non-empty ones for later page loads.
 */
package com.cytaren.ipcam.widget.clipviewer;

class UrlPreloadTask implements Runnable{
	final ClipViewerActivity activity;
	UrlPreloadTask(ClipViewerActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {		
		for(ClipViewerInfo i : activity.clipInfos){
			String url = activity.urlSource.resolveUrl(i.mediaId);
			if(url != null && !url.equals("")){
				activity.urlCache.put(i.mediaId, url);
			}
		}
	}
}
