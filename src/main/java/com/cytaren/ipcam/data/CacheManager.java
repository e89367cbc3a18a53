/*
 * Maps media URLs to files in a download folder on external storage and clears that folder in the
 * background. Each file is named by the uppercase MD5 hex of its URL plus an extension.
 * initDownloadDir must run before the path methods, because until then downloadPath is null and
 * every path would start with "null". The Uri methods return null while the mapped file does not
 * exist.
 */
package com.cytaren.ipcam.data;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheManager {

	public static final String ROOT_NAME = "ability_cache";
	
	private static String TAG = "CacheManager";
	
	private static Object LOCK = new Object();
	
	private static CacheManager instance = null;
	
	public static CacheManager getInstance(){
		// LOCK guards creation, so concurrent first calls share one instance.
		synchronized (LOCK) {
			if(null == instance){
				instance = new CacheManager();
				Log.d(TAG, " NEW instance:" + instance.toString());
			}
		}
		
		return instance;
	}
	
	private String downloadPath;
	private final static String DOWNLOAD_DIR = "/"+ROOT_NAME+"_download";
	
	public String getDownloadDirName(){
		return DOWNLOAD_DIR; 
	}

	private String resolvePath(String url, String ext) {
		// With a null ext, an extension is taken from the URL only if it is exactly four
		// characters including the dot and comes after the last slash. "h/a/b.jpg" gives ".jpg"
		// and "h/a/b.jpeg" gives "". Every caller in this class passes ".jpg" or ".mp4".
		if( ext == null){
			int dot = url.lastIndexOf(".");
			int validExtLength = 4;
			if(dot > url.lastIndexOf("/") && dot == (url.length() - validExtLength)){
				ext = url.substring(dot ,url.length());
			}else{
				ext = "";
				Log.w(TAG, "Can Not find ext");
			}
		}
		
		String nakedFileName = md5(url);
		// Example: downloadPath D with ext ".jpg" gives D, a slash, 32 hex characters, then
		// ".jpg".
		String absoluteFilePath = downloadPath + "/" + nakedFileName + ext;
		return absoluteFilePath;
	}
	
	public static String md5(String s) {
	    String ret = null;
	    if(s!=null){
	    	byte[] hash;
		    try {
		    	MessageDigest md = MessageDigest.getInstance("MD5");
		    	// getBytes uses the platform default charset, so the hash of a non-ASCII URL
		    	// depends on that charset.
		    	md.update(s.getBytes());
		        hash = md.digest();
		    } catch (NoSuchAlgorithmException e) {
		      Log.e(TAG, "NoSuchAlgorithmException");
		      return null;
		    }
		    final StringBuilder hex = new StringBuilder();
		    for (int i = 0; i < hash.length; i++) {
		      // Each byte is masked to 0..255 and written as two uppercase hex digits, which gives
		      // 32 characters for the 16-byte digest.
		      hex.append(String.format("%02X", (int) 0xFF & hash[i]));
		    }
		    ret = hex.toString();
	    }
	    return ret;
	  }
	
	public String getFileKey(String url){
		String ret = md5(url);
		return ret;
	}
	
	public String getImagePath(String url){
		String ext = ".jpg";
		return resolvePath(url, ext);
	}
	
	public Uri getImageUri(String url){
		Uri ret = null;
		String ext = ".jpg";
		String path = resolvePath(url, ext);
		File f = new File(path);
		Log.d(TAG, "mapped path:" + path);
		if(f.exists()){
			// The Uri is built from a bare absolute path, with no scheme.
			ret = Uri.parse(f.getAbsolutePath());
		}
		return ret;
	}
	
	public void clearCache(){
		cleanCache2();
	}
	
	private void cleanCache2(){
		Log.i(TAG, "cleanCache()");
		FileDeleteTask task = new FileDeleteTask(this); 
		
		// The whole download folder is deleted, the folder itself included. Calling
		// initDownloadDir again recreates it.
		task.configure(task.OP_DELETE, downloadPath);
		// From Honeycomb on, plain execute runs tasks one after another, so the thread pool
		// executor lets this deletion run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new Void[0]);
		} else {
			task.execute(new Void[0]);
		}		
	}
	
	
	public String getDownloadPath(){
		return downloadPath;
	}
	
	
	public void initDownloadDir(){
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File f = new File(Environment.getExternalStorageDirectory() + DOWNLOAD_DIR);
		if (!f.exists()) {
			f.mkdirs();
		}
		downloadPath = f.getAbsolutePath();
		Log.i(TAG, " SET download path:" + downloadPath);
		
	}

	public String getVideoPath(String url) {
		String ext = ".mp4";
		return resolvePath(url, ext);
	}
	
	public Uri getVideoUri(String url){
		Uri ret = null;
		String ext = ".mp4";
		String mappedPath = resolvePath(url, ext);
		File f = new File(mappedPath);
		
		Log.d(TAG, "mapped path:" + mappedPath);
		
		if(f.exists()){
			ret = Uri.parse(f.getAbsolutePath());
		}
		return ret;
	}
	
	

}
