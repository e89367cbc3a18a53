/*
 * Turns audio buffers into a level from 0 to 3 and calls the listener's onStatus when the level
 * changes. start2 sizes a buffer for 8 kHz mono 16-bit capture and starts one of two recording
 * threads. stop clears the recording flag, and start2 sets it again.
 */
package com.cytaren.ipcam.data;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.cytaren.ipcam.camera.JniManager;
import com.cytaren.ipcam.util.Logger;

import java.io.Serializable;

public class VoiceLevelDetector implements Serializable{

	private static final String TAG = VoiceLevelDetector.class.getSimpleName();
	private static final long VERSION_SERIAL = 1L;
	private static final int SAMPLE_RATE = 8000;

	private int level = 0;
	
	private StatusListener listener = null;

	public VoiceLevelDetector(StatusListener listener) {
		this.listener = listener;
	}

	JniManager cameraSession = JniManager.getInstance();
	boolean recording = true;

	final void onAudioData(byte[] audioData, int r) {
		int oldLevel = level;
		level = computeLevel(audioData, r);
		if (listener != null && level != oldLevel) {
			listener.onStatus();
		}
		Logger.debug("DEYU", "VoiceLevel : " + level+" data :"+audioData.length+"    r: "+r);
	}

	int computeLevel(byte[] audioData, int r) {

		int sum = 0;
		for (int j = 0; j < audioData.length; j++) {
			// Squares each signed byte of the whole array, then divides by r. A result above 3200
			// gives 3, above 2800 gives 2 and above 2500 gives 1. With r zero, a positive sum
			// becomes Integer.MAX_VALUE (level 3) and a zero sum becomes 0.
			sum += (audioData[j]) * (audioData[j]);
		}
		sum = (int) ((float) sum / r);
		int newLevel = 0;
	
		if (sum > 3200) {
			newLevel = 3;
		} else if (sum > 2800) {
			newLevel = 2;
		} else if (sum > 2500) {
			newLevel = 1;
		}
		
		return newLevel;
	}

	public void start2() {
		recording = true;
		int min_buf_size = android.media.AudioRecord.getMinBufferSize(
				SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);

		Logger.info(TAG, "buffer size =" + min_buf_size);
		// Buffers over 640 bytes use AudioRecordThread, and smaller ones use
		// AudioRecordFileThread.
		if (min_buf_size > 640) {
			new AudioRecordThread(VoiceLevelDetector.this, min_buf_size).start();
		} else {
			new AudioRecordFileThread(VoiceLevelDetector.this, min_buf_size).start();
		}
	}

	public void stop() {
		recording = false;
		
	}
	
	public int getLevel(){
		return level;
	}

}
