/*
 * Resolves a recording id to a video URL with a getRecordingVideoURL SOAP call, unpacking the
 * "return" object through parseSoapResult. The activity-taking overload always returns null, so
 * recordings give no image path.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.app.Activity;
import android.util.Log;

import com.cytaren.ipcam.util.DeviceSoap;

import org.ksoap2.serialization.SoapObject;

class RecordingUrlSource implements ClipViewerUrlResolver {

	@Override
	public String resolveUrl(Activity activity, String source) {
		
		return null;
	}

	@Override
	public String resolveUrl(String source) {
		String result = null;
		SoapObject o;
		//Use cloud, query from http
		SoapObject request = new SoapObject("http://impl.webService.cert.example", "getRecordingVideoURL");
		request.addProperty("recordingId", source);
		o = DeviceSoap.sendRequest(request);
		Log.i(ClipViewerIntents.TAG, "query recording URL result = " + o.getNamespace());
		// Any of these five namespace markers leaves the result null; every other namespace is
		// read as a response that carries a "return" object.
		if(o.getNamespace().equals("IllegalArgument") || o.getNamespace().equals("ERROR") || o.getNamespace().equals("UnknownHost") || 
				o.getNamespace().equals("TIMEOUT") || o.getNamespace().equals("RESPONSE_NULL")){
			Log.e(ClipViewerIntents.TAG, "Recording URL Soap error");
		}else{
			result = ClipViewerIntents.parseSoapResult((SoapObject)o.getProperty("return"));
		}
		return result;
	}

}
