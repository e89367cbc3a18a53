package com.cytaren.ipcam.event;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cytaren.ipcam.camera.CameraController;
import com.cytaren.ipcam.camera.CameraInfo;
import com.cytaren.ipcam.data.AppCache;
import com.cytaren.ipcam.setting.CameraSettingActivity;
import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.watchingpage.WatchCameraActivity;
import com.cytaren.ipcam.widget.clipviewer.ClipViewerIntents;
import com.abilitycorp.cloudcam.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Loads the event list and the unread count through SOAP calls and fans the results out to
 * registered listeners.
 */
public class EventManager extends BaseSoapTask
{
	/**
	 * FILTER_ALL, FILTER_EVENT and FILTER_SYSTEM map to the filter names sent to the server; see
	 * getFilterName.
	 */
	public static final int     FILTER_ALL                        = 0;

	public static final int     FILTER_EVENT                      = 1;

	public static final int     FILTER_SYSTEM                     = 2;

	public static final int     FILTER_NONE                       = 3;

	/**
	 * These are compared against the eventType value parsed from each response entry.
	 */
	public static final int     TYPE_MOTION_DETECTED              = 1;

	public static final int     TYPE_OFFLINE                      = 5;

	public static final int     TYPE_STORAGE_NOT_ENOUGH           = 12;

	public static final int     TYPE_BATTERY_REMAINING            = 13;

	public static final int     TYPE_FIRMWARE_UPGRADE_SUCCESS     = 19;

	public static final int     TYPE_FIRMWARE_UPGRADE_FAILED      = 20;

	public static final int     TYPE_SHUTS_DOWN                   = 21;

	public static final int     TYPE_BATTERY_MODE                 = 22;

	public static final int     TYPE_FIRMWARE_RELEASE             = 101;

	public static final int     TYPE_SYSTEM_MAINTENANCE           = 105;

	/**
	 * Starts at 0. UnreadCountTask later overwrites it with the unread count.
	 */
	private int                 pageIndex                         = FILTER_ALL;

	private int                 filterType                        = 0;

	private boolean             debugLogging                      = true;

	private String              eventListMethod                   = "getEventListByFilter";

	private String              unreadCountMethod                 = "getUnreadEventCountByLoginUserId";

	/**
	 * Shared by reference through getEvents, so any change made outside this class affects every
	 * view of the list.
	 */
	private ArrayList           events                            = new ArrayList();

	private ArrayList           stateListeners                    = new ArrayList();

	/**
	 * Duplicates are allowed, so a listener added twice is called twice. Callbacks must not add or
	 * remove listeners while being notified, because the ArrayList iterator then throws
	 * ConcurrentModificationException.
	 */
	private ArrayList           listeners                         = new ArrayList();

	public EventManager()
	{
	}

	/**
	 * May return null, both for system maintenance and when the device is not in the camera cache.
	 * A null eventType, or a null read on a motion event, throws on unboxing.
	 */
	public static Intent createIntentForEvent(Context context, EventItem eventItem)
	{
		Intent intent;
		switch (eventItem.getEventType().intValue())
		{
			case TYPE_MOTION_DETECTED:
				// For motion events, a read item opens the clip viewer and an unread item opens
				// the live camera.
				if (eventItem.getRead().booleanValue())
				{
					intent = ClipViewerIntents.newEventIntent(context, eventItem);
				} else
				{
					intent = createCameraIntent(context, eventItem.getDeviceId());
				}
				break;

			case TYPE_FIRMWARE_UPGRADE_SUCCESS:
				intent = new Intent(context, CameraSettingActivity.class);
				intent.putExtra("cameraid", eventItem.getDeviceId());
				intent.putExtra("cameraisonline", isCameraOnline(eventItem.getDeviceId()));
				break;

			case TYPE_FIRMWARE_UPGRADE_FAILED:
				intent = new Intent(context, CameraSettingActivity.class);
				intent.putExtra("cameraid", eventItem.getDeviceId());
				intent.putExtra("cameraisonline", isCameraOnline(eventItem.getDeviceId()));
				break;

			case TYPE_BATTERY_REMAINING:
				intent = createCameraIntent(context, eventItem.getDeviceId());
				break;

			case TYPE_FIRMWARE_RELEASE:
				intent = new Intent(context, CameraSettingActivity.class);
				intent.putExtra("cameraid", eventItem.getDeviceId());
				intent.putExtra("cameraisonline", isCameraOnline(eventItem.getDeviceId()));
				break;

			case TYPE_STORAGE_NOT_ENOUGH:
				intent = new Intent(context, CameraSettingActivity.class);
				intent.putExtra("cameraid", eventItem.getDeviceId());
				intent.putExtra("cameraisonline", isCameraOnline(eventItem.getDeviceId()));
				break;

			case TYPE_BATTERY_MODE:
				intent = createCameraIntent(context, eventItem.getDeviceId());
				break;

			case TYPE_SHUTS_DOWN :
				intent = createCameraIntent(context, eventItem.getDeviceId());
				break;

			case TYPE_OFFLINE:
				intent = createCameraIntent(context, eventItem.getDeviceId());
				break;

			case TYPE_SYSTEM_MAINTENANCE:
				// System maintenance events open nothing
				intent = null;
				break;

			default:
				intent = createCameraIntent(context, eventItem.getDeviceId());
				break;
		}

		return intent;
	}

	/**
	 * The cache is keyed by the device id as the server sent it, so the id is looked up as given;
	 * a null id throws. Only a cached camera produces an intent.
	 */
	public static Intent createCameraIntent(Context context, String s)
	{
		Logger.debug("EVTLOG-TEST", (new StringBuilder("devId : ")).append(s).toString());
		CameraInfo cameraInfo = (CameraInfo)AppCache.getInstance().getCameraMap().get(s);
		Logger.debug("EVTLOG-TEST", (new StringBuilder("cameInfo ==null : ")).append(cameraInfo == null).toString());
		Intent intent;
		if (cameraInfo != null)
		{
			// This is a side effect: the current camera changes even if the returned intent is
			// never started.
			CameraController.getInstance().setCurrentCamera(cameraInfo);
			intent = new Intent(context, WatchCameraActivity.class);
		} else
		{
			intent = null;
		}
		return intent;
	}

	/**
	 * Only system maintenance has body text. Every other type gets the fixed "no define".
	 */
	public static String getEventContent(int i, Context context)
	{
		String s;
		switch (i)
		{
			default:
				s = "no define";
				break;
			case TYPE_SYSTEM_MAINTENANCE:
				s = context.getString(R.string.event_type_system_maintenance_content_message);
		}

		return s;
	}

	/**
	 * Sends the filter name, the offset firstResult, the page size maxResults and, optionally, a
	 * date. It never returns null: any exception stops parsing and returns the items read so far,
	 * which may be none.
	 */
	private List queryEvents(String s, int i, int j, String date)
	{
		List list = new ArrayList();
		Logger.debug(getTaskName(), "getEvents :  userId : " + this.deviceId + " type : " + s);
		SoapObject soapObject = parseSoapResponse(this.eventListMethod);
		soapObject.addProperty("userId", this.deviceId);
		soapObject.addProperty("type", s);
		soapObject.addProperty("firstResult", Integer.valueOf(i));
		soapObject.addProperty("maxResults", Integer.valueOf(j));
		// A null or empty date leaves the property out of the request entirely.
		if (!TextUtils.isEmpty(date))
		{
			soapObject.addProperty("date", date);
		}

		try
		{
			SoapObject response = this.checkSoapResponse(soapObject);
			for (int k = 0; k < response.getPropertyCount(); ++k)
			{
				SoapObject soapObject1 = (SoapObject) response.getProperty(k);
				StringBuffer stringBuffer = new StringBuffer();
				String devId  = soapObject1.getPropertySafelyAsString("deviceId");
				String devName  = soapObject1.getPropertySafelyAsString("deviceName");
				String detail = soapObject1.getPropertySafelyAsString("eventDetail");
				String eventId = soapObject1.getPropertySafelyAsString("eventId");
				String eventMsg  = soapObject1.getPropertySafelyAsString("eventMessage");
				String eventTime = soapObject1.getPropertySafelyAsString("eventTime");
				Integer type = Integer.valueOf(soapObject1.getPropertySafelyAsString("eventType"));
				String userId = soapObject1.getPropertySafelyAsString("userId");
				Boolean read = Boolean.valueOf(soapObject1.getPropertySafelyAsString("videoExist"));
				Boolean videoExist = Boolean.valueOf(soapObject1.getPropertySafelyAsString("read"));
				String poster = soapObject1.getPropertySafelyAsString("poster");
				Integer duration = Integer.valueOf(soapObject1.getPropertySafelyAsString("duration"));
				// A new formatter is made for each item because SimpleDateFormat is not
				// thread-safe and this runs on a worker thread. It parses in the device's default
				// time zone.
				SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
				Date date1 = null;
				try {
					date1 = simpledateformat.parse(eventTime);
				} catch (ParseException e)
				{
					e.printStackTrace();
				}

				stringBuffer.append((new StringBuilder("devId  = ")).append(devId).append(" \n").toString());
				stringBuffer.append((new StringBuilder("detail = ")).append(detail).append("\n").toString());
				stringBuffer.append((new StringBuilder("devName  = ")).append(devName).append(" \n").toString());
				stringBuffer.append((new StringBuilder("eventId  = ")).append(eventId).append(" \n").toString());
				stringBuffer.append((new StringBuilder("eventMessage  = ")).append(eventMsg).append(" \n").toString());
				stringBuffer.append((new StringBuilder("eventTime  = ")).append(eventTime).append(" \n").toString());
				stringBuffer.append((new StringBuilder("eventType  = ")).append(type).append(" \n").toString());
				stringBuffer.append((new StringBuilder("eventuserId  = ")).append(userId).append(" \n").toString());
				stringBuffer.append((new StringBuilder("videoExist  = ")).append(read).append(" \n").toString());
				stringBuffer.append((new StringBuilder("poster  = ")).append(poster).append(" \n").toString());
				stringBuffer.append((new StringBuilder("duration  = ")).append(duration).append(" \n").toString());
				// Each parsed entry is logged only while debugLogging is on.
				if (debugLogging)
					Logger.debug("EVTLOG", (new StringBuilder("GET Res ")).append(stringBuffer.toString()).toString());

				EventItem eventItem = new EventItem();
				eventItem.setDeviceId(devId);
				eventItem.setDeviceName(devName);
				eventItem.setEventDetail(detail);
				eventItem.setEventId(eventId);
				eventItem.setEventMessage(eventMsg);
				eventItem.setEventTime(eventTime);
				eventItem.setEventTimeMillis(Long.valueOf(date1.getTime()));
				eventItem.setEventType(type);
				eventItem.setUserId(userId);
				eventItem.setRead(read);
				eventItem.setVideoExist(videoExist);
				eventItem.setPoster(poster);
				eventItem.setDuration(duration);
				list.add(eventItem);
			}

		} catch (Exception exception)
		{
			if (debugLogging)
				Logger.error("EVTLOG", (new StringBuilder("SSS Res ")).append(exception.toString()).toString());
			exception.printStackTrace();
		}
		return ((List) (list));
	}

	/**
	 * Unknown types get the fixed text "no define" rather than a resource string.
	 */
	public static String getEventTypeName(int i, Context context)
	{
		String s;
		switch (i)
		{
			default:
				s = "no define";
				break;
			case TYPE_MOTION_DETECTED:
				s = context.getString(R.string.event_type_motion_detected);
				break;
			case TYPE_OFFLINE:
				s = context.getString(R.string.event_type_offline);
				break;
			case TYPE_STORAGE_NOT_ENOUGH:
				s = context.getString(R.string.event_type_stroage_usage_not_enough);
				break;

			case TYPE_SHUTS_DOWN:
				s = context.getString(R.string.event_type_shuts_down);
				break;

			case TYPE_BATTERY_REMAINING:
				s = context.getString(R.string.event_type_battery_remaining);
				break;

			case TYPE_BATTERY_MODE:
				s = context.getString(R.string.event_type_battery_mode);
				break;

			case TYPE_FIRMWARE_UPGRADE_SUCCESS:
				s = context.getString(R.string.event_type_firmware_upgrade_successfully);
				break;

			case TYPE_FIRMWARE_UPGRADE_FAILED:
				s = context.getString(R.string.event_type_firmware_upgrade_failed);
				break;

			case TYPE_FIRMWARE_RELEASE:
				s = context.getString(R.string.event_type_firmware_release);
				break;

			case TYPE_SYSTEM_MAINTENANCE:
				s = context.getString(R.string.event_type_system_maintenance);
				break;
		}

		return s;
	}

	/**
	 * Types not listed here get the generic alert icon.
	 */
	public static int getEventIcon(int i)
	{
		int j;
		switch (i)
		{
			default:
				j = R.drawable.alert_icon;
				break;
			case TYPE_MOTION_DETECTED:
				j = R.drawable.motion_icon;
				break;
			case TYPE_SHUTS_DOWN:
				j = R.drawable.battery_empty_icon;
				break;
			case TYPE_FIRMWARE_UPGRADE_SUCCESS:
			case TYPE_FIRMWARE_RELEASE:
			case TYPE_SYSTEM_MAINTENANCE:
				j = R.drawable.system_icon;
				break;
			case TYPE_STORAGE_NOT_ENOUGH:
				j = R.drawable.icon_cloud;
				break;
			case TYPE_BATTERY_REMAINING:
				j = R.drawable.low_battery_icon;
				break;
			case TYPE_BATTERY_MODE:
				j = R.drawable.battery_mode_icon;
				break;

			case TYPE_FIRMWARE_UPGRADE_FAILED:
				j = R.drawable.warning_icon;
				break;
		}

		return j;
	}

	/**
	 * Looks up the id exactly as given, as createCameraIntent does. Only a status value of 1 counts
	 * as online.
	 */
	public static Boolean isCameraOnline(String devId)
	{
		boolean bl = false;
		Map cameraMap = AppCache.getInstance().getCameraMap();
		if (cameraMap.get(devId) != null && ((CameraInfo) cameraMap.get(devId)).getCameraStatus().intValue() == 1)
		{
			bl = true;
		}

		return Boolean.valueOf(bl);
	}

	/**
	 * Only motion detection has a setting title. Every other type returns an empty string.
	 */
	public static String getSettingTitle(int i, Context context)
	{
		String s;
		switch (i)
		{
			default:
				s = "";
				break;
			case TYPE_MOTION_DETECTED:
				s = context.getString(R.string.camera_setting_motion_detection);
				break;
		}

		return s;
	}

	private void notifyFilterChanged(int i)
	{
		Iterator iterator = listeners.iterator();
		do
		{
			if (!iterator.hasNext())
			{
				break;
			}
			EventListener eventlistener = (EventListener)iterator.next();
			eventlistener.onFilterChanged(i);
		} while (true);
	}

	/**
	 * FILTER_NONE and out-of-range values both give an empty filter name.
	 */
	final String getFilterName(int i)
	{
		String s;
		switch (i)
		{
			case 0:
				s = "all";
				break;

			case 1:
				s = "event";
				break;

			case 2:
				s = "system";
				break;
			case FILTER_NONE:
				s = "";
				break;
			default:
				s = "";
				break;
		}

		return s;
	}

	/**
	 * Listeners are told before filterType is stored, so getFilterType still returns the old value
	 * inside the callback. Setting the same value notifies no one.
	 */
	public void setFilterType(int i)
	{
		if (filterType != i)
		{
			notifyFilterChanged(i);
		}
		filterType = i;
	}

	/**
	 * Called on the UI thread from the tasks' pre- and post-execute steps.
	 */
	public void dispatchState(ListState liststate)
	{
		Iterator iterator = stateListeners.iterator();

		do
		{
			if (!iterator.hasNext())
			{
				break;
			}
			StateListener statelistener = (StateListener)iterator.next();
			// A null entry ends the dispatch, and listeners after it are not called.
			if (statelistener == null)
			{
				break;
			}

			switch (liststate)
			{

				case REFRESHSTART:
					statelistener.onRefreshStart();
					break;
				case REFRESHFINISH:
					statelistener.onRefreshFinish();
					break;

				case UPDATESTART:
					statelistener.onUpdateStart();
					break;
				case UPDATEFINISH:
					statelistener.onUpdateFinish();
					break;

				default:
					break;
			}
		} while (true);
	}

	public void addListener(EventListener eventListener)
	{
		listeners.add(eventListener);
	}

	public void addListeners(EventListener eventListener, StateListener statelistener)
	{
		stateListeners.add(statelistener);
		listeners.add(eventListener);
	}

	public void addStateListener(StateListener statelistener)
	{
		stateListeners.add(statelistener);
	}

	public void setEvents(ArrayList arraylist)
	{
		events = arraylist;
	}

	/**
	 * A null collection leaves the list unchanged and reports false. An empty collection reports
	 * true.
	 */
	public void appendEvents(Collection collection)
	{

		boolean bl = false;
		if (collection == null)
		{
			bl = false;
		} else
		{
			bl = true;
		}
		if (bl)
		{
			events.addAll(collection);
		}
		Iterator iterator = listeners.iterator();
		do
		{
			if (!iterator.hasNext())
			{
				break;
			}
			EventListener eventListener = (EventListener)iterator.next();
			eventListener.onEventsAppended(bl);
		} while (true);
	}

	/**
	 * Each response entry carries a count in its first property. The last entry wins. A null first
	 * property returns 0 at once. After an exception, the last parsed count, or 0, is returned.
	 */
	public int queryUnreadCount(String s)
	{
		StringBuffer stringbuffer;
		int k = 0;
		try
		{
			Logger.debug("EVTLOG", (new StringBuilder("getEventNotReadCountRunnable userid : ")).append(deviceId).append(" querytype :  ").append(s).toString());
			SoapObject soapObject = parseSoapResponse(unreadCountMethod);
			soapObject.addProperty("userId", deviceId);
			soapObject.addProperty("type", s);
			SoapObject soapObject1 = checkSoapResponse(soapObject);
			k = 0;
			for (int j = 0; j < soapObject1.getPropertyCount(); ++j)
			{
				SoapObject soapObject2 = (SoapObject) soapObject1.getProperty(j);
				stringbuffer = new StringBuffer();
				if (soapObject2.getProperty(0) == null)
				{
					return 0;
				}
				k = Integer.valueOf(soapObject2.getProperty(0).toString());
				StringBuffer stringbuffer1 = stringbuffer.append((new StringBuilder("deunReadCountvId  = ")).append(k).append(" \n").toString());
				if (debugLogging)
				{
					Logger.debug("EVTLOG", (new StringBuilder("GET Res ")).append(stringbuffer1.toString()).toString());
				}
			}

		} catch (Exception exception)
		{
			Logger.error(getTaskName(), (new StringBuilder("getEventNotReadCount exception e : ")).append(exception).toString());
		}
		return k;
	}

	public ArrayList getEvents()
	{
		return events;
	}

	public void setPageIndex(int i)
	{
		pageIndex = i;
	}

	public void removeListener(EventListener eventlistener)
	{
		listeners.remove(eventlistener);
	}

	public void removeStateListener(StateListener statelistener)
	{
		stateListeners.remove(statelistener);
	}

	/**
	 * A null collection keeps the current list and reports false. Any other collection, even an
	 * empty one, replaces the whole list.
	 */
	public void replaceEvents(Collection collection)
	{

		boolean bl = false;
		if (collection == null)
		{
			bl = false;
		} else
		{
			bl = true;
		}
		if (bl)
		{
			events.clear();
			events.addAll(collection);
		}
		Iterator iterator = listeners.iterator();
		do {

			if (!iterator.hasNext()) {

				break;
			}

			EventListener eventListener = (EventListener)iterator.next();
			eventListener.onEventsReplaced(bl);

		} while (true);
	}

	public int getFilterType()
	{
		return filterType;
	}

	public int getPageIndex()
	{
		return pageIndex;
	}

	public void notifyDataChanged()
	{
		Iterator iterator = listeners.iterator();
		do
		{
			if (!iterator.hasNext())
			{
				break;
			}
			EventListener eventListener = (EventListener)iterator.next();
			eventListener.onDataChanged();
		} while (true);
	}

	/**
	 * Each call starts a new task, and nothing here waits for an earlier one to finish.
	 */
	public void loadMore()
	{
		(new LoadMoreTask(this)).execute(new String[0]);
	}

	public void refresh()
	{
		(new RefreshTask(this)).execute(new String[0]);
	}

	public void loadUnreadCount()
	{
		(new UnreadCountTask(this)).execute(new String[0]);
	}

	/**
	 * The first page: up to 20 events from offset 0.
	 */
	public Collection fetchLatestEvents()
	{
		String s = getFilterName(getFilterType());
		return queryEvents(s, 0, 20, null);
	}

	/**
	 * The next page holds up to 10 events. firstResult is an offset from 0, as on the first page,
	 * so with 20 loaded it is 20. The date anchor is the eventTime of the item at index 0.
	 */
	public Collection fetchMoreEvents()
	{
		String type = getFilterName(getFilterType());
		String date;
		if (getEvents().size() > 0)
		{
			date = ((EventItem)getEvents().get(0)).getEventTime();
		} else
		{
			date = null;
		}

        return queryEvents(type, getEvents().size(), 10, date);
	}

}
