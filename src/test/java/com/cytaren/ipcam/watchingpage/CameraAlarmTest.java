package com.cytaren.ipcam.watchingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.cytaren.ipcam.TestSupport;
import com.cytaren.ipcam.camera.CameraRecord;
import com.cytaren.ipcam.data.AlarmDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraAlarmTest {
	private ActivityController<WatchCameraActivity> page;

	@After
	public void close() throws Exception {
		if (page != null) {
			LivePages.close(page);
		}
		// the alarm database is held in static fields, so it outlives a test in this JVM
		AlarmDao.deleteByUser(TestSupport.EMAIL);
	}

	/** The alarm records that the app has broadcast, oldest first. */
	private static List<CameraRecord> broadcasts() {
		List<CameraRecord> records = new ArrayList<>();
		for (Intent i : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("sendAlarmMessage".equals(i.getAction())) {
				records.add((CameraRecord) i.getSerializableExtra("CameraNewsItem"));
			}
		}
		return records;
	}

	@Test
	public void aCamerasMotionAlarmLandsInTheAlarmDatabaseAndIsBroadcast() throws Exception {
		page = LivePages.open("CAM0001");
		WatchCameraActivity activity = page.get();
		// alarm reports are on by default: opening the page turns them on in the camera library
		AlarmDao.getInstance(activity);
		LivePages.waitFor(activity, () -> !broadcasts().isEmpty() && !AlarmDao.findByUser(TestSupport.EMAIL).isEmpty());
		List<?> alarms = AlarmDao.findByUser(TestSupport.EMAIL);
		CameraRecord alarm = (CameraRecord) alarms.get(0);
		assertEquals(1, alarms.size());
		assertEquals("CAM0001", alarm.getName());
		assertEquals("Front door", alarm.getUrl());
		// the message names the alarm's type: 1, motion
		assertEquals("1", alarm.getThumbnail());
	}

	@Test
	public void aLaterAlarmLeavesTheEarlierOnesRecordAsItWas() throws Exception {
		page = LivePages.open("CAM0001");
		LivePages.waitFor(page.get(), () -> broadcasts().size() == 1);
		String first = broadcasts().get(0).getGroupKey();
		LivePages.close(page);
		// alarm times are in whole seconds
		Thread.sleep(1100);
		page = LivePages.show("CAM0001");
		LivePages.waitFor(page.get(), () -> broadcasts().size() == 2);
		assertEquals(first, broadcasts().get(0).getGroupKey());
		assertNotEquals(first, broadcasts().get(1).getGroupKey());
	}
}
