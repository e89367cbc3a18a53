/*
 * Event resolver with two lookups. The plain overload asks the cloud for an event's video URL. The
 * activity-taking overload returns a local image file for the event: it uses the app image cache's
 * event folder when the file exists, and otherwise fetches the image by SOAP and saves it there.
 * Both treat five namespace markers on the response as failure and return null.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.app.Activity;
import android.util.Log;

import com.cytaren.ipcam.CacheFolder;
import com.cytaren.ipcam.ImageCache;
import com.cytaren.ipcam.MyApplication;
import com.cytaren.ipcam.util.DeviceSoap;

import java.io.File;

import org.ksoap2.serialization.SoapObject;

class EventMediaSource implements ClipViewerUrlResolver{

	@Override
	public String resolveUrl(Activity activity, String eventId) {
		ImageCache cache = ((MyApplication)activity.getApplication()).getComponent();
		String result = null;
		
		// The path depends only on the folder and event id, so once an image is saved, later calls
		// return it without a network request.
		File cacheFile = new File(cache.getFilePath(CacheFolder.Event, eventId));
		if(cacheFile.exists()){
			result = cacheFile.getPath();
		}else{
			SoapObject o;
			//Use cloud, query from http
			SoapObject request = new SoapObject("http://impl.webService.cert.example", "getEventImage");
			request.addProperty("eventId", eventId);
			o = DeviceSoap.sendRequest(request);
			Log.i(ClipViewerIntents.TAG, "query event image result = " + o.getNamespace());
			
			if(o.getNamespace().equals("ERROR") || o.getNamespace().equals("UnknownHost") || 
					o.getNamespace().equals("TIMEOUT") || o.getNamespace().equals("RESPONSE_NULL") || 
					o.getNamespace().equals("IllegalArgument")){
				Log.e(ClipViewerIntents.TAG, "Event image Soap error");
				
			}else{
				
				// The return property holds the image as Base64 text; it is handed to
				// saveBase64Image, whose returned path becomes the result.
				String base64 = o.getPropertySafelyAsString("return");
				
				String path = cache.saveBase64Image(base64, CacheFolder.Event, eventId);
				result = path;
			}
		}
		return result;
	}

	@Override
	public String resolveUrl(String eventId) {
		String result = null;
		SoapObject o;
		//Use cloud, query from http
		SoapObject request = new SoapObject("http://impl.webService.cert.example", "getEventVideoUrlFromCloud");
		request.addProperty("eventId", eventId);
		o = DeviceSoap.sendRequest(request);
		Log.i(ClipViewerIntents.TAG, "query event URL result = " + o.getNamespace());
		if(o.getNamespace().equals("ERROR") || o.getNamespace().equals("UnknownHost") || 
				o.getNamespace().equals("TIMEOUT") || o.getNamespace().equals("RESPONSE_NULL") || 
				o.getNamespace().equals("IllegalArgument")){
			Log.e(ClipViewerIntents.TAG, "Event URL Soap error");
		}else{
			// A successful call still gives null unless the wrapped result field is "true".
			result = ClipViewerIntents.parseSoapResult((SoapObject)o.getProperty("return"));
		}
		return result;
	}

	
}
