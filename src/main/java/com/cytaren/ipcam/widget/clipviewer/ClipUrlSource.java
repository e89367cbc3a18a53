/*
 * Resolves a clip id to its play URL with a getClipPlayUrl SOAP call. The activity-taking overload
 * always returns null, so clips give no image path.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.app.Activity;
import android.util.Log;

import com.cytaren.ipcam.util.DeviceSoap;

import org.ksoap2.serialization.SoapObject;

class ClipUrlSource implements ClipViewerUrlResolver{

	@Override
	public String resolveUrl(Activity activity, String context) {
		return null;
	}

	@Override
	public String resolveUrl(String context) {
		String result = null;
		SoapObject o;
		//Use cloud, query from http
		SoapObject request = new SoapObject("http://impl.webService.cert.example", "getClipPlayUrl");
		request.addProperty("clipId", context);
		o = DeviceSoap.sendRequest(request);
		Log.i(ClipViewerIntents.TAG, "query clip URL result = " + o.getNamespace());
		// The response namespace carries the call status, and any of these four markers leaves the
		// result null. Otherwise the "return" object goes to parseSoapResult, which also gives
		// null unless its result field is "true".
		if(o.getNamespace().equals("ERROR") || o.getNamespace().equals("UnknownHost") || o.getNamespace().equals("TIMEOUT") || o.getNamespace().equals("RESPONSE_NULL")){
			Log.e(ClipViewerIntents.TAG, "Soap error");
		}else{
			result = ClipViewerIntents.parseSoapResult((SoapObject)o.getProperty("return"));
		}
		return result;
	}
	
}
