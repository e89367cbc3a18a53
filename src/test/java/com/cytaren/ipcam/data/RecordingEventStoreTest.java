/*
 * Checks RecordingEventStore against the cloud. The store syncs a day's recordings and events,
 * joins neighbouring items into timeline areas, finds the item at a given time, and drops rows
 * that an older sync left behind. Setup gives each test a fresh cloud and an emptied store. It
 * takes the test day from the first ten characters of REC0003's start time, which is the date part
 * of the TIME pattern. All times are compared as epoch milliseconds parsed with that same pattern.
 */
package com.cytaren.ipcam.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.event.EventItem;
import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.watchingpage.Timeline;
import com.cytaren.ipcam.widget.AlarmType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecordingEventStoreTest {
	/**
	 * Layout of the cloud's recordingStartTime and eventTime fields. Parsing with it turns them
	 * into the epoch milliseconds the store is queried with.
	 */
	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
	private CloudServer cloud;
	private RecordingEventStore store;
	private String day;

	@Before
	public void setUp() throws Exception {
		cloud = TestSupport.freshCloud();
		store = new RecordingEventStore(RuntimeEnvironment.getApplication());
		// clearAll runs before each test so the counts below see only that test's syncs.
		store.clearAll();
		day = cloud.data.first("recording", "recordingId", "REC0003").get("recordingStartTime").substring(0, 10);
	}

	@Test
	public void recordingsSyncAndJoinIntoAreas() throws Exception {
		// fetchRecordings returns how many recordings it stored for the range. The unpadded 0:0
		// and 23:59 bound the whole day.
		assertEquals(3, store.fetchRecordings("CAM0001", day + " 0:0", day + " 23:59"));
		long rec1 = time("REC0001");
		long rec3 = time("REC0003");
		// The window opens 60 s before REC0003 and closes 120 s after REC0001 starts, with the
		// five-minute interval's seconds as the join step. Each area is a String[] whose [0] and
		// [1] hold its formatted start and end.
		ArrayList areas = store.getRecordingArea("CAM0001", Timeline.FiveMin.getIntervalSeconds(), rec3 - 60000, rec1 + 120000);
		// REC0001 ends where REC0002 starts: one area; REC0003 stands alone
		assertEquals(2, areas.size());
		// REC0003 lies earlier in time than REC0001, so it is area 0 and the joined run is area 1.
		assertEquals(AppUtils.formatClockTime(rec1), ((String[]) areas.get(1))[0]);
		assertEquals(AppUtils.formatClockTime(rec1 + 60000), ((String[]) areas.get(1))[1]);

		// the recording at a time, then the one after it
		EventItem at = store.findItemAt("CAM0001", rec1 + 10000);
		assertEquals("REC0001", at.getEventId());
		// A recording comes back as an EventItem whose event type is -1.
		assertEquals(-1, at.getEventType().intValue());
		assertEquals("REC0002", store.findNextRecording(at).getEventId());
		// One second before REC0001 falls outside every recording, so no item is found.
		assertNull(store.findItemAt("CAM0001", rec1 - 1000));
	}

	@Test
	public void eventsKeepTheirVideoFlagAndMotionRunsJoin() throws Exception {
		// EV1 and EV2 are 5 s apart. EV3 comes 600000 ms (10 min) later and EV4 1200000 ms (20
		// min) later, and each lasts 3 s per its duration field.
		long base = TIME.parse("2026/01/10 10:00:00").getTime();
		event("EV1", base, "1", "true");
		event("EV2", base + 5000, "1", "true");
		event("EV3", base + 600000, "1", "false");
		event("EV4", base + 1200000, "5", "false");
		assertEquals(4, store.fetchEvents("CAM0001", "2026/01/10 0:0", "2026/01/10 23:59"));

		// As the asserted kinds show, EV1 and EV2 merge into one Multi area, EV3 alone is
		// MotionDetect, and EV4, of type 5, is reported as Disconnect. Index 3 of each area array
		// holds the kind.
		ArrayList areas = store.getEventArea("CAM0001", Timeline.FiveMin, base - 60000, base + 1800000);
		List<String> kinds = new ArrayList<>();
		for (Object a : areas) {
			kinds.add(((String[]) a)[3]);
		}
		assertEquals(List.of(AlarmType.Multi.toString(), AlarmType.MotionDetect.toString(), AlarmType.Disconnect.toString()), kinds);

		// only events with a stored video play back, and the flag survives the store
		assertNotNull(store.findEventAt("CAM0001", base + 1000));
		assertEquals(Boolean.TRUE, store.findEventById("CAM0001", "EV1").getVideoExist());
		// base + 601000 is 1 s into EV3. That event exists but has no video, so findEventAt
		// returns null.
		assertNull(store.findEventAt("CAM0001", base + 601000));
		assertEquals(Boolean.FALSE, store.findEventById("CAM0001", "EV3").getVideoExist());
	}

	@Test
	public void aLaterSyncReplacesWhatTheCloudNoLongerHas() throws Exception {
		store.fetchRecordings("CAM0001", day + " 0:0", day + " 23:59");
		cloud.data.remove("recording", cloud.data.first("recording", "recordingId", "REC0003"));
		// The 5 ms pause makes sync later than every row of the first sync and earlier than every
		// row of the second, so sync separates the two.
		Thread.sleep(5);
		long sync = System.currentTimeMillis();
		long rec1 = time("REC0001");
		store.fetchRecordings("CAM0001", day + " 0:0", day + " 23:59");
		long start = TIME.parse(day + " 00:00:00").getTime();
		// the rows of the first sync go, the second sync's stay
		assertEquals(3, store.deleteRecordings("CAM0001", start, start + 86340000L, sync));
		assertNotNull(store.findItemAt("CAM0001", rec1));
		// Interval 0 still joins REC0001 and REC0002, which meet end to start, so the two rows
		// left by the second sync form one area.
		assertEquals(1, store.getRecordingArea("CAM0001", 0, start, start + 86400000L).size());
	}

	private long time(String recordingId) throws Exception {
		return TIME.parse(cloud.data.first("recording", "recordingId", recordingId).get("recordingStartTime")).getTime();
	}

	/**
	 * Adds an event row straight to the cloud table. Type, duration and the video flag are given
	 * as strings, as the table holds them.
	 */
	private void event(String id, long time, String type, String videoExist) {
		Map<String, String> e = new LinkedHashMap<>();
		e.put("deviceId", "CAM0001");
		e.put("eventId", id);
		e.put("eventTime", TIME.format(time));
		e.put("eventType", type);
		e.put("duration", "3");
		e.put("videoExist", videoExist);
		cloud.data.add("event", e);
	}
}
