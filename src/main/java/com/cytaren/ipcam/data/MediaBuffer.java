/*
 * Tracks media by URL and downloads each item through Android's DownloadManager. addMedia stores a
 * HashMap entry and starts its download. On the completion broadcast, the receiver finds the entry
 * by its stored download id, records the local URI on success and tells the listener. setContext
 * and registerReceiver2 must run before any adds, since launchDownload and completion handling use
 * the context. finish2 unregisters the receiver and clears CacheManager's cache. activeDownloads
 * caps started downloads at MAX_DOWNLOADS.
 */
package com.cytaren.ipcam.data;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Media Buffer Container, <BR/>
 * so we don't download the same file many times
 */
public class MediaBuffer {
	private static final String TAG = "MediaBuffer";
	private static MediaBuffer instance;

	/**
	 * Keys of each entry map: every entry has URL_KEY, and DOWNLOAD_ID_KEY and URI_KEY are added
	 * as the download starts and succeeds.
	 */
	public static final String URL_KEY = "key_url";
	public static final String URI_KEY = "key_uri";
	public static final String MIME_KEY = "key_mime";
	public static final String EXT_KEY = "key_ext";
	public static final String TAG_KEY = "key_tag";
	public static final String CACHE_KEY = "key_cache";
	public static final String DOWNLOAD_ID_KEY = "key_download_id";

	public static final String TYPE_AUDIO = "audio";
	public static final String TYPE_VIDEO = "video";
	public static final String TYPE_IMAGE = "image";
	public static final String EXT_JPG = ".jpg";
	public static final String EXT_MP3 = ".mp3";
	public static final String EXT_MP4 = ".mp4";

	private final int ACTION_START = 0;
	private final int ACTION_COMPLETE = 1;
	private final int NONE = -1;
	private final int MAX_DOWNLOADS = 3;
	/**
	 * Incremented for each started download and decremented for each completion handled by
	 * manageDownload.
	 */
	private int activeDownloads = 0;

	private ArrayList mediaList;
	private MediaBufferListener listener;
	private Context context;

	private long launchDownload(Context context, String url, String notifyTitle, int objectIndex, String dirType, String fileName) {
		Log.i(TAG, "launchDownload() \nURL:" + url + "\n  save at:" + fileName);
		// The description carries the entry's list index as text.
		String description = objectIndex + "";
		int noticeVisible = 0;
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);

		//Setting the mobile data usage
		request.setAllowedOverMetered(true);

		request.setTitle(notifyTitle);//title in Download Manager
		request.setDescription(description);
		request.setVisibleInDownloadsUi(false);
		request.setNotificationVisibility(noticeVisible);
		request.setDestinationInExternalPublicDir(dirType, fileName);

		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		long downloadID = manager.enqueue(request);
		return downloadID;
	}

	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The id defaults to -1 when the extra is missing, which matches no entry.
			long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

			String eventType = intent.getAction();
			// matches treats the action as a regular expression. Only the completion action is
			// handled, so the view-downloads action registered in registerReceiver2 is ignored.
			if (eventType.matches(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				manageDownload(ACTION_COMPLETE, referenceId, NONE);
			}
		}
	};

	/**
	 * Get Singleton Instance of the Buffer
	 */
	public synchronized static MediaBuffer getInstance() {
		if (instance == null) {
			instance = new MediaBuffer();
			// The download directory is prepared once, when the first instance is made.
			CacheManager.getInstance().initDownloadDir();
			Log.i(TAG, "Create Instance " + instance.toString());
		}
		return instance;
	}

	public MediaBuffer() {
		mediaList = new ArrayList();
	}

	final synchronized void manageDownload(int taskAction, long downloadID, int mediaIndex){
		HashMap map = null;

		// An empty list returns before either branch, including the counter update on completion.
		if(mediaList == null || mediaList.size() == 0){
			Log.w(TAG, "manageDownload(), Media List is empty, return");
			return;
		}

		Log.i(TAG, "manageDownload(), TaskAction " + taskAction +", downloadID " + downloadID + ", mediaIndex " + mediaIndex);

		switch(taskAction){

			case ACTION_START:

				// At the cap the entry keeps no DOWNLOAD_ID_KEY. For example, a fourth addMedia
				// with three downloads running returns here, and a later start with NONE finds
				// that entry by the scan below.
				if(activeDownloads >= MAX_DOWNLOADS)
				{
					Log.w(TAG,"DownloadTask reaches Maximum, count:" + activeDownloads);
					return;
				}

				//Download a specific media item
				if(mediaIndex != NONE){
					map = (HashMap) mediaList.get(mediaIndex); //Search by Index
				}
				else{
					// Without an index, the first entry with neither a local URI nor a download id
					// is chosen.
					int i = 0;
					for(i = 0; i < mediaList.size(); i++){
						map = (HashMap)mediaList.get(i);
						if( map.containsKey(URI_KEY) || map.containsKey(DOWNLOAD_ID_KEY)) {
							continue;
						}
						else{
							Log.d(TAG, "Found no-cached media " + i);
							break;
						}
					}
					if(i >= mediaList.size()) return; //All files have been cached. No action required.
					else mediaIndex = i;
				}

				if(map != null) {
					String url = (String) map.get(URL_KEY); //Locate by url
					// Entries without MIME_KEY are saved with no extension.
					String objectName = CacheManager.getInstance().getFileKey(url) + getExtension((String) map.get(MIME_KEY));
					String dirType = CacheManager.getInstance().getDownloadDirName();
					long id = launchDownload(context, url, (String) map.get(TAG_KEY), mediaIndex, dirType, objectName);
					activeDownloads++;
					// Stored as a string, so the completion branch compares against downloadID+"".
					map.put(DOWNLOAD_ID_KEY, id+"");
					if(listener != null) listener.onStatusChanged((String)map.get(URL_KEY), ACTION_START, mediaIndex);
				}
				break;

			case ACTION_COMPLETE:
				// Decremented before the lookup, even when the id belongs to no entry.
				activeDownloads--;
				DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadID);
				Cursor cursor = manager.query(query);
				String url = null;
				String uri = null;
				String reason = null;
				// uri stays null unless the status is STATUS_SUCCESSFUL, which sends the entry to
				// onDownloadFailed below.
				if (cursor.moveToFirst()) {
					url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
					int resultCode = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
					reason = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
					if (DownloadManager.STATUS_SUCCESSFUL == resultCode) {
						uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					} else {
						uri = null;
					}
					Log.d(TAG, String.format(
							"download complete: \n  url: %s \n  resultCode: %s \n  reason: %s \n  uri: %s ",
							url, resultCode, reason, uri));
				}

				// When called from the receiver, mediaIndex is NONE, so the entry is found only by
				// its download id; if no entry holds it, nothing is reported.
				for (int i = 0; i < mediaList.size(); i++) {
					if ((downloadID + "").equals(((HashMap) mediaList.get(i)).get(DOWNLOAD_ID_KEY))) {
						mediaIndex = i;
						break;
					}
				}
				if (mediaIndex == NONE) break;
				map = (HashMap) mediaList.get(mediaIndex);
				if (uri == null) {
					if(listener != null) listener.onDownloadFailed((String) map.get(URL_KEY), mediaIndex);
				} else {
					map.put(URI_KEY, uri);
					if(listener != null) listener.onDownloadComplete((String) map.get(URL_KEY), Uri.parse((String) map.get(URI_KEY)), mediaIndex);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Check if the request media already exists
	 */
	private boolean hasMedia(String url) {
		int count = mediaList.size();
        boolean result = false;
		if (count >= 1) {
			result = (findMedia(url) != null);
		}
		return result;
	}

    private HashMap findMedia(String url){
        Iterator i = mediaList.iterator();
        while (i.hasNext()) {
            HashMap map = (HashMap) i.next();
            // Relies on every entry having URL_KEY, which addMedia ensures.
            if (((String) map.get(URL_KEY)).equals(url)) {
                return map;
            }
        }
        return null;
    }

    private String getExtension(String mimeType){
        String extension = "";
        if (mimeType == null) return extension;
        // matches needs the whole string, so "video" gives .mp4 but "video/mp4" gives an empty
        // extension.
        if (mimeType.matches(TYPE_VIDEO)) {
            extension = EXT_MP4;
        } else if (mimeType.matches(TYPE_IMAGE)) {
            extension = EXT_JPG;
        } else if (mimeType.matches(TYPE_AUDIO)) {
            extension = EXT_MP3;
        }
        return extension;
    }

    /**
     * Add a new Media Object to the List
     *
     * @param url
     * @param mimeType
     * @param notifyTitle
     * @return new item index in the list
     *        -1 for not-added
     */
    public int addMedia(String url, String mimeType, String notifyTitle, boolean isCache) {
        int index = -1;

        // Returns -1 for a null, empty or already listed URL. The index is returned even when the
        // cap stops the download from starting.
        if (url != null && url.length() >= 1 && !hasMedia(url)) {
            HashMap map = new HashMap();
            map.put(URL_KEY, url);
            if(mimeType != null) map.put(MIME_KEY, mimeType);
            if(notifyTitle != null) map.put(TAG_KEY, notifyTitle);
            if(isCache) map.put(CACHE_KEY, "TRUE");

            mediaList.add(map);
            index = mediaList.size() - 1;
            manageDownload(ACTION_START, NONE, index);
        }

        return index;
    }

	public boolean removeMedia(String url){
		boolean result = false;
		if (url != null && url.length() >= 1) {
			HashMap map = findMedia(url);
			if(map != null){
				// Later entries shift down one place, so indices handed earlier to the listener,
				// or used as download descriptions, no longer point at them.
				result = mediaList.remove(map);
			}
		}
		return result;
	}

    public Uri getMediaUri(String url, String mimeType) {
        Uri mediaUri = null;
        HashMap map = null;

        // mimeType must be non-null. A video or image URI from CacheManager takes precedence;
        // otherwise the URI recorded by a successful download is used, or null.
        if (mimeType.matches(TYPE_VIDEO)) {
            mediaUri = CacheManager.getInstance().getVideoUri(url);
            if (mediaUri != null) {
                return mediaUri;
            }
        }

		if (mimeType.matches(TYPE_IMAGE)) {
			mediaUri = CacheManager.getInstance().getImageUri(url);
			if (mediaUri != null) {
				return mediaUri;
			}
		}

        map = findMedia(url);

		if (map != null && map.containsKey(URI_KEY)) {
			mediaUri = Uri.parse((String)map.get(URI_KEY));
		}
        return mediaUri;
    }

    public void setContext(Context context){
        this.context = context;
    }
    public void setListener(MediaBufferListener listener){
    	this.listener = listener;
    }

    public void registerReceiver2(){
        if(context != null){
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            filter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
            context.registerReceiver(downloadReceiver, filter);
			Log.i(TAG,"registerReceiver() ");
        }
        else{
            Log.w(TAG,"Context is NULL");
        }
    }

    public void finish2(){
		Log.w(TAG,"finish()");
        // Throws if the context is null or the receiver was never registered, since
        // unregisterReceiver rejects unknown receivers.
        context.unregisterReceiver(downloadReceiver);
		CacheManager.getInstance().clearCache();
    }
	public ArrayList getMediaList(){
        // Returns null for an empty list; otherwise a shallow copy, so the entry maps are shared
        // with the buffer.
        return (mediaList.size() < 1)? null : (ArrayList) mediaList.clone();
    }

	public void clearMedia(){
        mediaList.clear();
    }

	public void reset() {
		// Only the list is cleared; activeDownloads, listener, context and the receiver
		// registration stay as they are.
		clearMedia();
	}

}
