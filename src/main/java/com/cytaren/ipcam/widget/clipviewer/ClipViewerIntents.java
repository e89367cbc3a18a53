/*
 * Builds the intents that open ClipViewerActivity, and stores the matching URL resolver in
 * ClipViewerResolverHolder before returning each one, for the activity to read in onCreate. Clip
 * and recording intents carry only a start page and leave the list to the shared list cache. The
 * event intent packs a one-item list. The class also turns event items into ClipViewerInfo records
 * and unpacks the result wrapper shared by all the SOAP resolvers.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cytaren.ipcam.event.EventItem;
import com.cytaren.ipcam.event.EventManager;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ClipViewerIntents {
	/**
	 * View type values; the activity's share picks the clip link only for TYPE_CLIP, and falls
	 * back to the list cache for TYPE_CLIP and TYPE_RECORDING.
	 */
	public static final int TYPE_CLIP = 1;
	public static final int TYPE_EVENT = 2;
	public static final int TYPE_RECORDING = 3;

	/**
	 * Intent extra keys matched by ClipViewerActivity.onCreate.
	 */
	public final static String EXTRA_CLIP_VIEW_TYPE = "clipViewType";
	public final static String EXTRA_INFO_LIST = "infoList";
	public final static String EXTRA_QUERY_URL = "queryURL";
	public final static String EXTRA_DEF_PAGE = "defPage";
	public final static String EXTRA_ENTER_PLAYING = "enterPlaying";

	
	/**
	 * Log tag for all resolvers; Class.toString gives "class " followed by the full class name.
	 */
	static String TAG = ClipViewerIntents.class.toString();
	
	private static ClipViewerUrlResolver createClipSource(){
		return new ClipUrlSource();
	}

	public static ClipViewerUrlResolver createEventSource() {
		return new EventMediaSource();
	}

	public static ClipViewerUrlResolver createRecordingSource() {
		return new RecordingUrlSource();
	}

	/**
	 * Has no list extra, so the activity copies the list cache; playback does not start on entry.
	 */
	public static Intent newClipIntent(Context context, int defPage){
		ClipViewerResolverHolder.setResolver(createClipSource());
		Intent i = new Intent(context, com.cytaren.ipcam.widget.clipviewer.ClipViewerActivity.class);
		i.putExtra(EXTRA_DEF_PAGE, defPage);
		i.putExtra(EXTRA_ENTER_PLAYING, false);
		i.putExtra(EXTRA_CLIP_VIEW_TYPE, ClipViewerIntents.TYPE_CLIP);
		return i;
	}

	/**
	 * Always one page at index 0 that starts playing on entry, resolved by the event resolver.
	 */
	public static Intent newEventIntent(Context context, EventItem eventInfo){
		ArrayList<ClipViewerInfo> clips = new ArrayList<ClipViewerInfo>();
		clips.add(buildEventInfo(context, eventInfo));
		ClipViewerResolverHolder.setResolver(createEventSource());

		Intent i = new Intent(context, com.cytaren.ipcam.widget.clipviewer.ClipViewerActivity.class);
		i.putParcelableArrayListExtra(EXTRA_INFO_LIST, clips);
		i.putExtra(EXTRA_DEF_PAGE, 0);
		i.putExtra(EXTRA_ENTER_PLAYING, true);
		i.putExtra(EXTRA_CLIP_VIEW_TYPE, ClipViewerIntents.TYPE_EVENT);
		return i;
	}

	/**
	 * Like newClipIntent but tagged TYPE_RECORDING, so the activity also takes its pages from the
	 * list cache.
	 */
	public static Intent newRecordingIntent(Context context, int defPage){
		ClipViewerResolverHolder.setResolver(createEventSource());

		Intent i = new Intent(context, com.cytaren.ipcam.widget.clipviewer.ClipViewerActivity.class);
		i.putExtra(EXTRA_DEF_PAGE, defPage);
		i.putExtra(EXTRA_ENTER_PLAYING, false);
		i.putExtra(EXTRA_CLIP_VIEW_TYPE, ClipViewerIntents.TYPE_RECORDING);
		return i;
	}
	
	/**
	 * Same as buildEventInfo except that null goes where that method passes the event's device id.
	 */
	public static ClipViewerInfo buildClipInfo(Context context, EventItem eventInfo) {
		String title = title = EventManager.getSettingTitle(eventInfo.getEventType(), context);
		
		int titleImage = EventManager.getEventIcon(eventInfo.getEventType());
		
		Log.i("ALEX", "title="+title+" titleImageRes="+titleImage+" event.getDeviceName()="+eventInfo.getDeviceName()+" event.getEventTime()="+eventInfo.getEventTimeMillis());
		ClipViewerInfo info = new ClipViewerInfo(
				title, 
				titleImage, 
				eventInfo.getDeviceName(), 
				eventInfo.getEventTimeMillis(), 
				eventInfo.getEventId(), 
				null,
				eventInfo.getPoster(),
				eventInfo.getDuration());
		return info;
	}
	/**
	 * Title and icon come from the event type; device name, time in milliseconds, event id, device
	 * id, poster and duration follow in constructor order.
	 */
	private static ClipViewerInfo buildEventInfo(Context context, EventItem eventInfo) {
		String title = title = EventManager.getSettingTitle(eventInfo.getEventType(), context);
		
		int titleImage = EventManager.getEventIcon(eventInfo.getEventType());
		
		Log.i("ALEX", "title="+title+" titleImageRes="+titleImage+" event.getDeviceName()="+eventInfo.getDeviceName()+" event.getEventTime()="+eventInfo.getEventTimeMillis());
		ClipViewerInfo info = new ClipViewerInfo(
				title, 
				titleImage, 
				eventInfo.getDeviceName(), 
				eventInfo.getEventTimeMillis(), 
				eventInfo.getEventId(), 
				eventInfo.getDeviceId(),
				eventInfo.getPoster(),
				eventInfo.getDuration());
		return info;
	}
	
	/**
	 * Returns the data field only when result is the string "true"; any other value logs the
	 * errorCode field and gives null.
	 */
	static String parseSoapResult(SoapObject s){
		String result = null;
		if(s.getPropertySafelyAsString("result").equals("true")){
			result = s.getPropertySafelyAsString("data");
		}else{
			Log.e(TAG, "Soap result error code:" + s.getPropertySafelyAsString("errorCode"));
		}
		return result;
	}
}
