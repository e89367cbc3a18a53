/*
 * Reads microphone PCM at 8 kHz mono 16-bit while the owner's recording flag is set and reports
 * each read to the owner. It then cuts the buffer into 640-byte frames and sends each one to the
 * owner's camera session, pausing 40 ms between frames. Frame numbers and timestamps keep counting
 * across reads.
 */
package com.cytaren.ipcam.data;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

class AudioRecordThread extends Thread {
	final VoiceLevelDetector owner;
	private AudioRecord audioRecord = null;
	int bufferSize = 0;

	public AudioRecordThread(VoiceLevelDetector owner, int bufferSize) {
		this.owner = owner;
		this.bufferSize = bufferSize;
	}

	public void run() {
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
				bufferSize);
		audioRecord.startRecording();
		byte[] temp = new byte[bufferSize];
		byte[] temp2 = new byte[640];
		int length = 0;
		int samimeCaps = 0;
		while (owner.recording) {
			length = audioRecord.read(temp, 0, bufferSize);
			owner.onAudioData(temp, length);
			// 按640字节一帧发送，帧序号每帧加1，时间戳每帧加4
			for (int j = 0, size = bufferSize / 640; j < size; j++) {
				if (j*640 <= bufferSize) {
					System.arraycopy(temp, j*640, temp2, 0, 640);
				} else {
					System.arraycopy(temp, j*640, new byte[bufferSize%640], 0, bufferSize%640);
				}
				owner.cameraSession.sendAudioData(temp2, temp2.length, samimeCaps, samimeCaps*4, owner.recording);
				samimeCaps ++;
				try {
					// 640 bytes of 16-bit mono is 320 samples, which is 40 ms at 8000 Hz, so this
					// sleep paces sending at roughly real time.
					AudioRecordThread.sleep(40);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if(!owner.recording){
				break;
			}
		}
		if (audioRecord != null) {
			audioRecord.stop();
			audioRecord.release();
			audioRecord = null;
		}
		super.run();
	}
}
