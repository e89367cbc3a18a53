/*
 * Checks audio in both directions on the live page through Robolectric's audio shadows. For
 * playback, a listener on every AudioTrack write keeps the loudest 16-bit sample, and the test
 * waits until the decoded camera sound passes 1000. For talk, a fake microphone feeds a loud wave
 * at real-time pace. A long press on the mic starts sending, shown by the level image and the
 * camerajni log lines; lifting the finger stops it, with no further sends. close removes the
 * listener and source, which both shadows hold statically, before closing the page.
 */
package com.cytaren.ipcam.watchingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.abilitycorp.cloudcam.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LiveAudioTest {
	private ActivityController<WatchCameraActivity> page;
	/**
	 * Kept so close can unregister it from ShadowAudioTrack.
	 */
	private ShadowAudioTrack.OnAudioDataWrittenListener speaker;

	@After
	public void close() throws Exception {
		if (speaker != null) {
			ShadowAudioTrack.removeAudioDataListener(speaker);
		}
		ShadowAudioRecord.clearSource();
		if (page != null) {
			LivePages.close(page);
		}
	}

	@Test
	public void theCamerasSoundIsDecodedAndPlayed() throws Exception {
		AtomicInteger loudest = new AtomicInteger();
		speaker = (AudioTrack track, byte[] pcm, android.media.AudioFormat format) -> {
			// Each pair of bytes is one 16-bit little-endian sample: the low byte is masked to
			// 0..255 and the high byte keeps its sign. For example, bytes 0x18 and 0xFC give
			// (short) 0xFC18 = −1000, magnitude 1000.
			for (int i = 0; i + 1 < pcm.length; i += 2) {
				loudest.accumulateAndGet(Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))), Math::max);
			}
		};
		ShadowAudioTrack.addAudioDataListener(speaker);
		page = LivePages.openLive("CAM0001");
		WatchCameraActivity activity = page.get();
		// the clip's tone, decoded from the camera's AAC frames, reaches the speaker
		LivePages.waitFor(activity, () -> loudest.get() > 1000);
	}

	@Test
	public void holdingTheMicSendsTheVoiceToTheCameraAndItsLevelShows() throws Exception {
		// a loud voice at the device's microphone, in real time (8 kHz, 16 bit)
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++) {
					// Alternating bytes 100 and −100 make every 16-bit sample 100 | (−100 << 8) =
					// −25500, near full scale.
					data[offset + i] = (byte) (i % 2 == 0 ? 100 : -100);
				}
				try {
					// 8 kHz of 2-byte samples is 16 bytes per millisecond, so sleeping size / 16
					// ms makes each read last as long as the audio it returns. For example, 640
					// bytes take 40 ms.
					Thread.sleep(size / 16);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
		page = LivePages.openLive("CAM0001");
		WatchCameraActivity activity = page.get();
		View mic = activity.findViewById(R.id.watch_mic);
		ImageView level = (ImageView) activity.findViewById(R.id.iv_mic_change_view);
		// Cleared so the first camerajni entry below belongs to this talk session.
		ShadowLog.clear();

		mic.performLongClick();
		// mic_lv3 is the level the loud wave must reach, and more than three log entries show that
		// several buffers went to the camera.
		LivePages.waitFor(activity, () -> level.getVisibility() == View.VISIBLE && levelOf(level) == R.drawable.mic_lv3
				&& ShadowLog.getLogsForTag("camerajni").size() > 3);
		assertTrue(activity.playbackController.isTalkActive());
		// The first logged send is a 640-byte read from the recorder.
		assertTrue(ShadowLog.getLogsForTag("camerajni").get(0).msg.startsWith("talk: got 640 bytes"));

		long now = SystemClock.uptimeMillis();
		// performLongClick sends no touch events, so this up event is what ends the talk.
		mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		LivePages.waitFor(activity, () -> level.getVisibility() == View.GONE);
		assertFalse(activity.playbackController.isTalkActive());
		// the recorder ends with the buffer it holds; then nothing more goes to the camera
		int sent = -1;
		// Counts the log lines every 0.5 s until two counts agree or ten tries pass. This lets the
		// recorder's last buffer be logged before the final check that the count has stopped
		// growing.
		for (int i = 0; i < 10 && sent != ShadowLog.getLogsForTag("camerajni").size(); i++) {
			sent = ShadowLog.getLogsForTag("camerajni").size();
			Thread.sleep(500);
		}
		assertEquals(sent, ShadowLog.getLogsForTag("camerajni").size());
	}

	private static int levelOf(ImageView view) {
		// The drawable resource id the image was set from, compared with R.drawable.mic_lv3.
		return ((ShadowDrawable) Shadow.extract(view.getDrawable())).getCreatedFromResId();
	}
}
