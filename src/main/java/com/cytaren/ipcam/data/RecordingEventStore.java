/*
 * Caches camera recordings and events fetched over SOAP in two SQLite tables, table_recording and
 * table_event, and answers timeline queries over them. fetchRecordings and fetchEvents send a
 * request through DeviceSoap, turn each returned child object into a row, and insert the whole
 * batch inside one transaction. Every row of a batch is stamped with the fetch time in
 * servic_return_time, so deleteRecordings and deleteEvents can later drop rows left by earlier
 * fetches. The find and chain methods turn rows back into EventItem objects, while
 * getRecordingArea and getEventArea fold rows into formatted start/end arrays for drawing. Each
 * database call first checks that the handle opened in the constructor is still open; after close,
 * ensureOpen reopens it.
 */
package com.cytaren.ipcam.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.cytaren.ipcam.event.EventItem;
import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.util.DeviceSoap;
import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.watchingpage.Timeline;
import com.cytaren.ipcam.widget.AlarmType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class RecordingEventStore {

	/**
	 * Log tag taken from the runtime class, so a subclass would log under its own simple name.
	 */
	private String tag = RecordingEventStore.this.getClass().getSimpleName();
	/**
	 * Static, so each new RecordingEventStore replaces the helper that all instances share;
	 * ensureOpen reopens through whichever helper was created last.
	 */
	private static PlaybackDbHelper dbHelper;
	/**
	 * The handle returned by getReadableDatabase; inserts, deletes and transactions also go
	 * through it.
	 */
	private SQLiteDatabase database = null;

    public RecordingEventStore(Context context)
    {
        dbHelper = new PlaybackDbHelper(context);
        // Opening here lets every method use database without a null check. After close(), the
        // other methods see isOpen false and return their empty default (false, 0, null or an
        // empty list) until ensureOpen is called.
        database = dbHelper.getReadableDatabase();
    }

    /**
     * Appends a four-element array: formatted start, formatted end, event id (empty for motion and
     * multi areas) and the AlarmType's string form from String.valueOf. getEventArea builds its
     * three per-type lists with it.
     */
    private void addArea(long start, long end, String eventId, AlarmType type, ArrayList areaList) {
        String[] area = new String[4];
        String startStr = AppUtils.formatClockTime(start);
        String endStr = AppUtils.formatClockTime(end);
        area[0] = startStr;
        area[1] = endStr;
        area[2] = eventId;
        area[3] = String.valueOf(type);
        areaList.add(area);
    }

    /**
     * Inserts one row into table_recording. It returns false when the handle is closed or SQLite's
     * insert reports -1, and true otherwise.
     */
    private boolean insertRecording(String deviceID, long recordingStartTime, long recordingEndTime, int recordingDuration, String recordingID, String recordingURL, long servic_return_time)
    {
        ContentValues cv = new ContentValues();

        cv.put("device_id", deviceID);
        cv.put("start_time", recordingStartTime);
        cv.put("endtime", recordingEndTime);
        cv.put("duration", recordingDuration);
        cv.put("recording_id", recordingID);
        cv.put("recording_url", recordingURL);
        cv.put("servic_return_time", servic_return_time);

        // Stays -1 when the database is closed, so a closed handle reads the same as a failed
        // insert.
        long iffy = -1;
        if (database.isOpen()) {
            iffy = database.insert("table_recording", null, cv);
        }
        if(iffy == -1)
            return false;
        else
            return true;
    }

    /**
     * Same as insertRecording but for table_event. videoExist is stored as 0 or 1, and the readers
     * compare it with 1.
     */
    private boolean insertEvent(String deviceID,String deviceName,String eventId, long eventStartTime, long eventEndTime, int eventDuration, String eventType, long servic_return_time,String eventPoster,int videoExist)
    {
        ContentValues cv = new ContentValues();

        cv.put("device_id", deviceID);
        cv.put("device_name", deviceName);
        cv.put("event_id", eventId);
        cv.put("start_time", eventStartTime);
        cv.put("endtime", eventEndTime);
        cv.put("duration", eventDuration);
        cv.put("event_type", eventType);
        cv.put("servic_return_time", servic_return_time);
        cv.put("video_exist", videoExist);
        cv.put("poster", eventPoster);

        long iffy = -1;
        if (database.isOpen()) {

            iffy = database.insert("table_event", null, cv);
        }
        if(iffy == -1)
            return false;
        else
            return true;
    }

    /**
     * Turns one SOAP child into a recording row. It parses recordingStartTime with the pattern
     * yyyy/MM/dd HH:mm:ss in the default time zone, converts duration from seconds to
     * milliseconds, and derives the end. A parse failure returns false, so the caller does not
     * count it. A non-numeric duration throws NumberFormatException, which reaches the catch in
     * fetchRecordings.
     */
    private boolean saveRecordingFromSoap(SoapObject collectionHead,long currentMilliseconds1){
        String deviceID = collectionHead.getPropertySafelyAsString("deviceId");
        String RecordingID = collectionHead.getPropertySafelyAsString("recordingId");
        String StartTime = collectionHead.getPropertySafelyAsString("recordingStartTime");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",Locale.US);
        Date date = null;
        try {
            date = sdf.parse(StartTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        long RecordingStartLong = date.getTime();
        String Duration = collectionHead.getPropertySafelyAsString("duration");
        // Duration arrives in seconds: 90 becomes 90000 ms, so a start of 10:00:00 gives an end of
        // 10:01:30.
        long RecordingDurationLong = (Long.valueOf(Duration))*1000;
        long RecordingEndTimeLong = RecordingStartLong + RecordingDurationLong;
        // Narrowed to int for the duration column; the end time keeps the full long sum.
        int Duration_I = (int)RecordingDurationLong;
        // Recordings are stored with an empty URL; findRecordingAt and findNextRecording copy this
        // column into the item's description.
        String RecordingUrl = "";
        return insertRecording(deviceID,RecordingStartLong,RecordingEndTimeLong,Duration_I,RecordingID,RecordingUrl,currentMilliseconds1);
    }

    /**
     * Event counterpart of saveRecordingFromSoap. The start comes from eventTime, and the end is
     * start plus duration seconds times 1000. videoExist is stored as 1 only for the exact string
     * "true"; any other value, "True" included, stores 0.
     */
    private boolean saveEventFromSoap(SoapObject collectionHead,long currentMilliseconds){
        String deviceID = collectionHead.getPropertySafelyAsString("deviceId");
        String deviceName = collectionHead.getPropertySafelyAsString("deviceName");
        String eventId = collectionHead.getPropertySafelyAsString("eventId");
        String eventStartTime = collectionHead.getPropertySafelyAsString("eventTime");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",Locale.US);
        Date date = null;

        try {
            date = sdf.parse(eventStartTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        long eventStartTimeLong = date.getTime();
        String Duration = collectionHead.getPropertySafelyAsString("duration");
        long eventDurationLong = (Long.valueOf(Duration))*1000;
        long eventEndTimeLong = eventStartTimeLong + eventDurationLong;

        int Duration_I = (int)eventDurationLong;
        String eventType = collectionHead.getPropertySafelyAsString("eventType");
        String eventPoster = collectionHead.getPropertySafelyAsString("poster");
        String videoExist_s = collectionHead.getPropertySafelyAsString("videoExist");
        int videoExist = 0;

        if(videoExist_s.equals("true")){
            videoExist = 1;
        }

        return insertEvent(deviceID,deviceName,eventId,eventStartTimeLong,eventEndTimeLong,Duration_I,eventType,currentMilliseconds,eventPoster,videoExist);
    }

    /**
     * Returns the device's non-disconnection event whose end lies in [time - gapLimit, time] and
     * which has the latest start_time, or null if there is none. Example: time 100000 with
     * gapLimit 5000 considers events ending from 95000 to 100000 inclusive.
     */
    private EventItem findLastEventBefore(String deviceID,String deviceName,long time,long gapLimit) {
        EventItem event = null;

        String[] queryFields = new String[] {
                "event_id", "duration", "event_type",
                "poster", "video_exist", "start_time"};
        // event type 5 (disconnection) is left out
        String[] params = new String[] { deviceID, String.valueOf(5), String.valueOf(time-gapLimit), String.valueOf(time)};
        if (database.isOpen()) {
            // The ORDER BY is appended to the selection string because the orderBy argument is
            // null; moveToLast then picks the latest start.
            Cursor c = database.query("table_event", queryFields, "device_id = ? AND event_type != ? AND endtime BETWEEN ? AND ? ORDER BY start_time ASC", params, null, null, null, null);
            if(!c.isClosed() && c.getCount()>0) {
                c.moveToLast();
                event = new EventItem();
                event.setDeviceId(deviceID);
                event.setDeviceName(deviceName);
                event.setEventId(c.getString(0));
                event.setDuration(c.getInt(1));
                event.setEventType(c.getInt(2));
                event.setPoster(c.getString(3));
                event.setVideoExist(c.getInt(4) == 1);
                event.setEventTimeMillis(c.getLong(5));
            }
            c.close();
        }
        return event;
    }

    /**
     * Mirror of findLastEventBefore. It returns the earliest-starting non-disconnection event
     * whose start lies in [time, time + gapLimit], or null. Example: time 10000 with gapLimit 5000
     * accepts starts from 10000 to 15000 inclusive.
     */
    private EventItem findFirstEventAfter(String deviceID,String deviceName,long time,long gapLimit) {
        EventItem event = null;

        String[] queryFields = new String[] {
                "event_id", "duration", "event_type",
                "poster", "video_exist", "start_time"};
        // event type 5 (disconnection) is left out
        String[] params = new String[] { deviceID, String.valueOf(5), String.valueOf(time), String.valueOf(time+gapLimit)};
        if (database.isOpen()) {
            Cursor c = database.query("table_event", queryFields, "device_id = ? AND event_type != ? AND start_time BETWEEN ? AND ? ORDER BY start_time ASC", params, null, null, null, null);
            if(!c.isClosed() && c.getCount()>0) {
                c.moveToFirst();
                event = new EventItem();
                event.setDeviceId(deviceID);
                event.setDeviceName(deviceName);
                event.setEventId(c.getString(0));
                event.setDuration(c.getInt(1));
                event.setEventType(c.getInt(2));
                event.setPoster(c.getString(3));
                event.setVideoExist(c.getInt(4) == 1);
                event.setEventTimeMillis(c.getLong(5));
            }
            c.close();
        }
        return event;
    }

    /**
     * Requests getEventListWithoutImg for the device and time range, passing the strings as given.
     * It inserts each returned child into table_event in one transaction and returns how many
     * inserts succeeded. A null result or an error namespace returns 0 without touching the
     * database.
     */
    public int fetchEvents(String devId, String startTime, String endTime) {
        int counter = 0;
        String methodName = "getEventListWithoutImg";
        SoapObject collectionHead = new SoapObject("http://impl.webService.cert.service.example", methodName);
        collectionHead.addProperty("devId", devId);
        collectionHead.addProperty("startTime", startTime);
        collectionHead.addProperty("endTime", endTime);

        SoapObject result = DeviceSoap.sendRequest(collectionHead);
        // One timestamp for the whole batch, so every row of this fetch shares the same
        // servic_return_time and deleteEvents can separate it from earlier batches.
        Date currentDate = new Date();
        long currentMilliseconds = currentDate.getTime();

        if (result != null)
        {
            // A result whose namespace is any of these five markers is treated as a failure, and
            // nothing is stored.
            if (!((result.getNamespace()).equals("IllegalArgument") || (result.getNamespace()).equals("ERROR") || (result.getNamespace()).equals("TIMEOUT") || (result.getNamespace()).equals("UnknownHost") || (result.getNamespace()).equals("RESPONSE_NULL")))
            {
                int returnCount = result.getPropertyCount();

                Logger.info(tag, "Event start count:" + returnCount);
                boolean success = false;
                try {
                    // Wraps every insert of the batch in one transaction so they commit together.
                    database.beginTransactionNonExclusive();
                    // Children are walked from last to first; the readers sort by start_time, so
                    // this order only affects insertion order.
                    for (int i = returnCount - 1; i >= 0; i--) {
                        SoapObject collectionHead2 = (SoapObject) result.getProperty(i);
                        success = saveEventFromSoap(collectionHead2, currentMilliseconds);
                        if (success) {
                            counter += 1;
                        }
                    }
                    // Reached only if no exception was thrown. Otherwise the catch resets the
                    // count to 0, and endTransaction rolls back the whole batch.
                    database.setTransactionSuccessful();
                } catch (Throwable e) {
                    e.printStackTrace();
                    counter = 0;
                } finally {
                    // Guards endTransaction for the case where beginTransactionNonExclusive itself
                    // threw.
                    if (database.inTransaction()) {
                        database.endTransaction();
                    }
                }
                Logger.info(tag, "Event end ");
            }
        }
        return counter;
    }

    /**
     * Finds the same device's first recording starting at or after the given item's end (start
     * plus duration ms), excluding the item's own recording_id. Example: an item at 60000 lasting
     * 30000 searches from 90000. The result carries event type -1, the value this class gives
     * every recording item, and the recording URL as its description.
     */
    public EventItem findNextRecording(EventItem event) {
        EventItem newEvent = null;

        long time = event.getEventTimeMillis() + event.getDuration().intValue();
        String deviceId = event.getDeviceId();
        String recordingID = event.getEventId();

        String[] fields = { "duration", "start_time", "recording_id", "recording_url" };
        String[] params = { deviceId, String.valueOf(time), recordingID};
        if(database.isOpen()) {
            // Excluding the current recording_id keeps a zero-length row, which starts exactly at
            // the search time, from being returned again.
            Cursor c = database.query("table_recording", fields, "device_id = ? AND start_time >= ? AND recording_id != ? ORDER BY start_time ASC LIMIT 1", params, null, null, null, null);
            if(!c.isClosed() && c.getCount()>0) {
                c.moveToFirst();
                newEvent = new EventItem();
                newEvent.setDeviceId(deviceId);
                newEvent.setDuration(c.getInt(0));
                newEvent.setEventTimeMillis(c.getLong(1));
                newEvent.setEventId(c.getString(2));
                newEvent.setDescription(c.getString(3));
                newEvent.setEventType(Integer.valueOf(-1));
            }
            c.close();
        }
        return newEvent;
    }

    /**
     * Returns one event of the device that covers time and has video. The start is inclusive and
     * the end exclusive, so at exactly an event's end time that event no longer matches.
     */
    public EventItem findEventAt(String deviceID, long time) {
        EventItem event = null;

        String[] fields = { "device_name", "duration", "event_type", "poster", "video_exist", "start_time", "event_id"};
        String[] params = { deviceID, String.valueOf(time), String.valueOf(time) };

        if (database.isOpen()) {
            Cursor c = database.query("table_event", fields, "device_id = ? AND start_time <= ? AND endtime > ? AND video_exist = 1 LIMIT 1", params, null, null, null, null);
            if(!c.isClosed() && c.getCount()>0) {
                c.moveToFirst();
                event = new EventItem();
                event.setDeviceId(deviceID);
                event.setDeviceName(c.getString(0));
                event.setDuration(c.getInt(1));
                event.setEventType(c.getInt(2));
                event.setPoster(c.getString(3));
                event.setVideoExist(c.getInt(4) == 1);
                event.setEventTimeMillis(c.getLong(5));
                event.setEventId(c.getString(6));
            }
            c.close();
        }

        return event;
    }

    /**
     * Looks up by device and event id; only the first matching row is read, and null means no
     * match or a closed handle.
     */
    public EventItem findEventById(String deviceID, String eventID) {
        EventItem event = null;

        String[] fields = { "device_name", "duration", "event_type", "poster", "video_exist", "start_time" };
        String[] params = { deviceID, eventID };

        if (database.isOpen()) {
            Cursor c = database.query("table_event", fields, "device_id = ? AND event_id = ?", params, null, null, null, null);
            if(!c.isClosed() && c.getCount()>0) {
                c.moveToFirst();
                event = new EventItem();
                event.setDeviceId(deviceID);
                event.setEventId(eventID);
                event.setDeviceName(c.getString(0));
                event.setDuration(c.getInt(1));
                event.setEventType(c.getInt(2));
                event.setPoster(c.getString(3));
                event.setVideoExist(c.getInt(4) == 1);
                event.setEventTimeMillis(c.getLong(5));
            }
            c.close();
        }
        return event;
    }

    /**
     * Builds timeline bars from recordings lying wholly inside [startTime, endTime], merging
     * neighbours whose gap is at most gapLimit. Each bar is a two-element array of formatted start
     * and end. Example with gapLimit 5000: recordings 0–10000, 12000–20000 and 40000–50000 give
     * bars 0–20000 and 40000–50000. Errors are logged, and the bars built so far are returned.
     */
    public ArrayList getRecordingArea(String deviceID, long gapLimit, long startTime, long endTime){
        String[] fields = {"start_time", "endtime"};
        String[] params = { deviceID, String.valueOf(startTime), String.valueOf(endTime), String.valueOf(startTime), String.valueOf(endTime)};
        Cursor c = null;
        ArrayList recordingArea = new ArrayList();
        if(database.isOpen()) {
            // Both start and end must fall inside the window, so a recording that straddles either
            // edge is left out.
            c = database.query("table_recording", fields, "device_id = ? AND ((start_time BETWEEN ? AND ?)AND(endtime BETWEEN ? AND ?))", params, null, null, "start_time ASC", null);
            try {
                int counter = c.getCount();
                if(c.isClosed()){
                    Log.e(tag,"getRecordingArea cursor is Closed" );
                    counter = 0;
                }
                long lastRecordingEndTime = 0L;
                long lastRecordingStartTime = 0L;

                for (int i = 0; i < counter; i++) {
                    c.moveToPosition(i);

                    long currentRecordingStartTime = c.getLong(0);
                    long currentRecordingEndTime = c.getLong(1);

                    // recordings closer than gapLimit are merged into one area
                    if(i!=0) {
                        // A gap larger than gapLimit emits the pending bar. Otherwise the pending
                        // start is carried forward, so the merged bar keeps the earliest start.
                        if(currentRecordingStartTime-lastRecordingEndTime > gapLimit) {
                            String[] area = { AppUtils.formatClockTime(lastRecordingStartTime), AppUtils.formatClockTime(lastRecordingEndTime) };
                            recordingArea.add(area);
                        }
                        else{
                            currentRecordingStartTime = lastRecordingStartTime;
                        }
                    }

                    // The final row always emits the current, possibly merged, bar, since no later
                    // row would.
                    if(i==c.getCount()-1){
                        String[] area = { AppUtils.formatClockTime(currentRecordingStartTime), AppUtils.formatClockTime(currentRecordingEndTime) };
                        recordingArea.add(area);
                    }

                    lastRecordingStartTime = currentRecordingStartTime;
                    lastRecordingEndTime = currentRecordingEndTime;
                }
            }catch (Exception e){
                Log.e(tag,"getRecordingArea "+e.toString());
            } finally{
                if(c != null){
                    c.close();
                    c = null;
                }
            }
        }
        else{
            Log.e(tag,"getRecordingArea db is not open");
        }
        return recordingArea;
    }

    /**
     * Sorts events lying wholly inside the window into three lists of addArea arrays and returns
     * them joined. Multi holds runs of motion events close together, MotionDetect holds lone
     * motion events, and Disconnect holds type 5 events. Motion bars of both kinds are padded to
     * at least the timeline's multi threshold. Other event types add nothing and only carry the
     * previous row's run flag forward.
     */
    public ArrayList getEventArea(String deviceID, Timeline timeline, long startTime, long endTime){
        String[] fields = {"start_time", "endtime", "event_id", "event_type" };
        String[] params = { deviceID, String.valueOf(startTime), String.valueOf(endTime), String.valueOf(startTime), String.valueOf(endTime)};
        Cursor c = null;
        ArrayList multiEventList = new ArrayList();
        ArrayList motionEventList = new ArrayList();
        ArrayList disconnectEventList = new ArrayList();
        ArrayList eventArea = new ArrayList();
        if (database.isOpen()) {
            // Sorting by start and then longest first means that, among events starting at the
            // same time, the longest one is compared first.
            c = database.query("table_event", fields, "device_id = ? AND ((start_time BETWEEN ? AND ?)AND(endtime BETWEEN ? AND ?))", params, null, null, "start_time ASC,duration DESC", null);
            long multiThresholdDuration = timeline.getMultiThreshold();
            long endGapThreshold = timeline.getEndGapThreshold();

            // -1 means no value yet; lastMulti* are -1 whenever no Multi run is open.
            long lastEventEndTime = -1L;
            long lastEventStartTime = -1L;
            long lastMultiEventStartTime = -1L;
            long lastMultiEventEndTime = -1L;
            // Whether the previous row joined a run; a previous event counted in a run is not
            // emitted again as a lone MotionDetect bar.
            boolean isBefEventPartOfMulti = false;
            try {
                int counter = c.getCount();
                if (c.isClosed()) {
                    Log.e(tag, "getEventArea cursor is Closed");
                    counter = 0;
                }
                for (int i = 0; i < counter; i++) {
                    c.moveToPosition(i);

                    long eventStartTime = c.getLong(0);
                    long eventEndTime = c.getLong(1);
                    String eventId = c.getString(2);
                    // event_type is read as text and parsed. A non-numeric value throws, the catch
                    // logs it, and the lists built so far are still returned.
                    int eventType = Integer.valueOf(c.getString(3));

                    boolean isNextEventPartOfMulti = false;

                    // type 1 is motion detection, type 5 a disconnection
                    switch (eventType) {
                        case 1:
                            if (lastEventStartTime != -1L) {
                                // Compare against the open run when there is one, otherwise
                                // against the previous motion event.
                                long tempStart = lastMultiEventStartTime != -1L ? lastMultiEventStartTime : lastEventStartTime;
                                long tempEnd = lastMultiEventEndTime != -1L ? lastMultiEventEndTime : lastEventEndTime;

                                // Example with multiThreshold 10000 and endGapThreshold 3000: a
                                // previous event 0–2000 pads to 0–10000. A new event at 12000 has
                                // currentGap 12000 > 10000 but tempGap 2000 ≤ 3000, so it joins.
                                // One at 14000 has tempGap 4000 and does not join.
                                long tempGapDuration = eventStartTime - padEndTime(tempStart, tempEnd, multiThresholdDuration);
                                long currentGapDuration = eventStartTime - tempStart;

                                isNextEventPartOfMulti = (currentGapDuration <= multiThresholdDuration) || ((currentGapDuration > multiThresholdDuration) && (tempGapDuration <= endGapThreshold));
                            }
                            if (isNextEventPartOfMulti) {
                                // A new run starts at the previous event's start, so the event
                                // before the joining one becomes the run's first member.
                                if (lastMultiEventStartTime == -1L)
                                    lastMultiEventStartTime = lastEventStartTime;
                                lastMultiEventEndTime = eventEndTime;
                            } else {
                                // The new event does not join. An open run is emitted as a Multi
                                // bar; otherwise the previous lone event is emitted as
                                // MotionDetect. Either way, the new event becomes the candidate
                                // for the next comparison.
                                if (lastMultiEventStartTime != -1L) {
                                    addArea(lastMultiEventStartTime, padEndTime(lastMultiEventStartTime, lastMultiEventEndTime, multiThresholdDuration),"", AlarmType.Multi, multiEventList);
                                    lastMultiEventStartTime = -1;
                                    lastMultiEventEndTime = -1;
                                } else if (lastEventStartTime != -1L && isBefEventPartOfMulti == false) {
                                    addArea(lastEventStartTime, padEndTime(lastEventStartTime, lastEventEndTime, multiThresholdDuration), "", AlarmType.MotionDetect, motionEventList);
                                }
                            }
                            lastEventStartTime = eventStartTime;
                            lastEventEndTime = eventEndTime;
                            break;
                        // Disconnections keep their real bounds and id, are not padded, and
                        // neither break nor extend a motion run.
                        case 5:
                            addArea(eventStartTime, eventEndTime,eventId ,AlarmType.Disconnect, disconnectEventList);
                            isNextEventPartOfMulti = isBefEventPartOfMulti;
                            break;
                        default:
                            isNextEventPartOfMulti = isBefEventPartOfMulti;
                            break;
                    }

                    // After the last row, emit whatever is pending: the open run, or the last
                    // motion event if it was not merged.
                    if (i == counter - 1) {
                        if (lastMultiEventStartTime != -1L) {
                            addArea(lastMultiEventStartTime, padEndTime(lastMultiEventStartTime, lastMultiEventEndTime, multiThresholdDuration), "",AlarmType.Multi, multiEventList);
                        } else if (lastEventStartTime != -1L && isNextEventPartOfMulti == false) {
                            addArea(lastEventStartTime, padEndTime(lastEventStartTime, lastEventEndTime, multiThresholdDuration), "", AlarmType.MotionDetect, motionEventList);
                        }
                    }
                    isBefEventPartOfMulti = isNextEventPartOfMulti;
                }
            } catch (Exception e) {
                Log.e(tag,"getEventArea "+e.toString());
            } finally {
                if(c != null){
                    c.close();
                    c = null;
                }
            }
        }
        else{
            Log.e(tag,"getEventArea db is not open");
        }
        // Result order is all Multi bars, then MotionDetect bars, then Disconnect bars, each group
        // in start order.
        eventArea.addAll(multiEventList);
        eventArea.addAll(motionEventList);
        eventArea.addAll(disconnectEventList);

        return eventArea;
    }

    // Areas shorter than the threshold are stretched to the threshold length.
    private long padEndTime(long startTime, long endTime, long multiThresholdDuration) {
        long durationTime = endTime - startTime;
        // Example with threshold 10000: an event 0–2000 ends at 10000, while 0–15000 keeps 15000.
        // A duration equal to the threshold yields start + threshold, which is the same value.
        return (durationTime > multiThresholdDuration) ? endTime : (startTime + multiThresholdDuration);
    }

	/**
	 * Walks backwards from time. Each step takes the latest non-disconnection event ending within
	 * gapLimit before the current point and continues from that event's start. The returned list
	 * runs newest first.
	 */
	public ArrayList getEventChain(String deviceId,String deviceName,long time,long gapLimit){
		ArrayList eventChain = new ArrayList();
		
		EventItem lastEvent = findLastEventBefore(deviceId,deviceName,time,gapLimit);
		
		long endTime = time;
		
		String LastEventId = "";
		// The id check stops the walk when the same event comes back twice in a row. A
		// zero-duration event does this: its end equals the start it resumes from, so it matches
		// again.
		while(lastEvent != null && !TextUtils.equals(LastEventId, lastEvent.getEventId())){
			LastEventId = lastEvent.getEventId();
			endTime = lastEvent.getEventTimeMillis();
			eventChain.add(lastEvent);
			lastEvent = findLastEventBefore(deviceId,deviceName,endTime,gapLimit);
		}

		return eventChain;
	}

    /**
     * Returns every non-disconnection event of the device that overlaps [startTime, endTime], in
     * start order. An event overlaps if it starts or ends inside the window or spans either edge.
     * Example: for window 10000–20000, an event 5000–25000 matches only through the two "? BETWEEN
     * start_time AND endtime" clauses.
     */
    public ArrayList fetchEventsOverlapping(String deviceId, String deviceName, Timeline timeline, long startTime, long endTime) {
        String[] fields = { "event_id", "duration", "event_type", "poster", "video_exist", "start_time" };
        String[] params = { deviceId, String.valueOf(5) , String.valueOf(startTime), String.valueOf(endTime), String.valueOf(startTime), String.valueOf(endTime), String.valueOf(startTime), String.valueOf(endTime)};
        Cursor c;
        int cursorCount = 0;
        ArrayList events = new ArrayList();
        if (database.isOpen()) {
            c = database.query("table_event", fields, "device_id = ? " + " AND " + "event_type != ? AND " + "((" + "start_time"
                + " BETWEEN ? AND ?)" + "OR(" + "endtime" + " BETWEEN ? AND ?)"
                + "OR( ? BETWEEN start_time AND endtime)" + "OR( ? BETWEEN start_time AND endtime))", params, null, null, "start_time ASC", null);
            // A closed cursor leaves cursorCount at 0, so no items are built.
            if(c.isClosed()){
            }else{
                cursorCount = c.getCount();
            }
            for (int i = 0; i < cursorCount; i++) {
                c.moveToPosition(i);
                EventItem lastEvent = new EventItem();
                lastEvent.setDeviceId(deviceId);
                lastEvent.setDeviceName(deviceName);
                lastEvent.setEventId(c.getString(0));
                lastEvent.setDuration(c.getInt(1));
                lastEvent.setEventType(c.getInt(2));
                lastEvent.setPoster(c.getString(3));
                lastEvent.setVideoExist(c.getInt(4) == 1);
                lastEvent.setEventTimeMillis(c.getLong(5));
                events.add(lastEvent);
            }
            c.close();
        }
        return events;
    }
	


    /**
     * ensure that dbHelper connection is connected.
     */
	public void ensureOpen() {
		// Reopens through the shared static helper after close() or when no handle is held.
		if (database == null || !database.isOpen()) {
            database = dbHelper.getReadableDatabase();
        }
	}

    /**
     * delete all recording by the service return time and time interval that you want to del.
     *
     * @param deviceID the device id
     * @param from the start interval
     * @param to the end interval
     * @param serviceReturnTime the interval of service return time to comparison.
     * @return the number of row deleted.
     */
	public int deleteRecordings(String deviceID, long from, long to, long serviceReturnTime)
    {
        // Deletes only rows stamped by fetches earlier than serviceReturnTime, so rows stamped at
        // or after that time stay. The start_time range is inclusive at both ends.
        int numDeleted = 0;
        String params[]= {deviceID,String.valueOf(serviceReturnTime),String.valueOf(from),String.valueOf(to)};
        if (database.isOpen()) {
            numDeleted = database.delete("table_recording", "device_id"
                + " = ? AND " + "servic_return_time" + " < ? AND " + "start_time" + " BETWEEN ? AND ?",params);
        }
        return numDeleted;
    }

    /**
     * fetch recordings from server with soap request and save them in sqlite.
     *
     * @param devId the device id
     * @param startTime the start interval
     * @param endTime the end interval
     * @return the number of recordings saved
     */
    public int fetchRecordings(String devId, String startTime, String endTime)
    {
        // Same flow as fetchEvents, but with getRecordingList and saveRecordingFromSoap. Any
        // exception drops the count to 0, and the batch is rolled back.
        int numRecordings = 0;
        String methodName = "getRecordingList";
        SoapObject collectionHead = new SoapObject("http://impl.webService.cert.service.example", methodName);
        collectionHead.addProperty("devId", devId);
        collectionHead.addProperty("startTime", startTime);
        collectionHead.addProperty("endTime", endTime);
        
        SoapObject result = DeviceSoap.sendRequest(collectionHead);
        Date currentDate = new Date();
        long currentMilliseconds = currentDate.getTime();

        if (result != null)
        {
            if (!((result.getNamespace()).equals("IllegalArgument") || (result.getNamespace()).equals("ERROR") || (result.getNamespace()).equals("TIMEOUT") || (result.getNamespace()).equals("UnknownHost") || (result.getNamespace()).equals("RESPONSE_NULL")))
            {
                int returnCount = result.getPropertyCount();
                boolean success = false;
                Logger.info(tag, "Recording start count:" + returnCount);
                try {
                    database.beginTransactionNonExclusive();
                    // Walked from last child to first, like fetchEvents; readers sort by
                    // start_time.
                    for (int i = returnCount - 1; i >= 0; i--) {
                        SoapObject collectionHead2 = (SoapObject) result.getProperty(i);
                        success = saveRecordingFromSoap(collectionHead2, currentMilliseconds);
                        if (success) {
                            numRecordings = numRecordings + 1;
                        }
                    }
                    database.setTransactionSuccessful();
                } catch (Throwable e) {
                    e.printStackTrace();
                    numRecordings = 0;
                } finally {
                    if (database.inTransaction()) {
                        database.endTransaction();
                    }
                }
                Logger.info(tag, "Recording end");
            }
        }
        return numRecordings;
    }

    /**
     * Returns a recording covering time, with the start inclusive and the end exclusive. The item
     * gets type -1 and carries the stored URL in its description.
     */
    public EventItem findRecordingAt(String deviceID, long time) {
        EventItem event = null;

        String[] fields = { "duration", "start_time", "recording_id", "recording_url" };
        String[] params = { deviceID, String.valueOf(time), String.valueOf(time) };

        if(database.isOpen()) {
            Cursor c = database.query("table_recording", fields, "device_id = ? AND start_time <= ? AND endtime > ? LIMIT 1", params, null, null, null, null);
            if(!c.isClosed() && c.getCount()>0) {
                c.moveToFirst();
                event = new EventItem();
                event.setDeviceId(deviceID);
                event.setDuration(c.getInt(0));
                event.setEventTimeMillis(c.getLong(1));
                event.setEventId(c.getString(2));
                event.setDescription(c.getString(3));
                event.setEventType(Integer.valueOf(-1));
            }
            c.close();
        }

        return event;
    }

    /**
     * Walks forward over table_event rows through findFirstEventAfter, each step continuing from
     * the found event's end. Example with gapLimit 5000, events 0–10000 and 12000–20000, and time
     * 0: it finds the first, resumes at 10000, finds the second, then resumes at 20000. It stops
     * when nothing is found or the same id repeats, as a zero-duration event would.
     */
    public ArrayList getRecordingChain(String deviceId,String deviceName,long time,long gapLimit){
        ArrayList recordingChain = new ArrayList();

        EventItem NextEvent = findFirstEventAfter(deviceId,deviceName,time,gapLimit);
        long startTime = 0L;
        String NextEventId = "";

        while(NextEvent != null && !TextUtils.equals(NextEventId, NextEvent.getEventId())){
            NextEventId = NextEvent.getEventId();
            startTime = NextEvent.getEventTimeMillis();
            startTime += NextEvent.getDuration().longValue();
            recordingChain.add(NextEvent);
            NextEvent = findFirstEventAfter(deviceId,deviceName,startTime,gapLimit);
        }

        return recordingChain;
    }

    public void close()
	{
		// Closes only the handle; the static helper stays, so ensureOpen can reopen it.
		if (database != null && database.isOpen())
			database.close();
	}

    /**
     * delete all events by the service return time and time interval that you want to del.
     *
     * @param deviceID the device id
     * @param from the start interval
     * @param to the end interval
     * @param serviceReturnTime the interval of service return time to comparison.
     * @return the number of row deleted.
     */
	public int deleteEvents(String deviceID, long from, long to, long serviceReturnTime)
    {
        // Same filter as deleteRecordings, applied to table_event.
        int numDeleted = 0;
        String params[]= {deviceID,String.valueOf(serviceReturnTime),String.valueOf(from),String.valueOf(to)};
        if (database.isOpen()) {
            numDeleted = database.delete("table_event", "device_id = ? AND servic_return_time < ? AND start_time BETWEEN ? AND ?",  params);
        }
        return numDeleted;
    }

    /**
     * Recordings take precedence; an event is looked up only when no recording covers time, and
     * then only one with video.
     */
    public EventItem findItemAt(String deviceId, long time) {
        EventItem item = findRecordingAt(deviceId, time);
        if (item == null)
            item = findEventAt(deviceId, time);
        return item;
    }

    /**
     * Removes every row from both tables for all devices. With a null where clause, delete still
     * returns the number of rows removed, which is logged.
     */
    public void clearAll() {
        if(database.isOpen()){
            int nRows_r = database.delete("table_recording", null, null);
            int nRows_e = database.delete("table_event", null, null);
            Logger.info(tag, "removeAll delete Recording = " + nRows_r+ " ,Event = "+nRows_e);
        }
    }

}
