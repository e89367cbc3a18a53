/*
 * Captures 8 kHz mono 16-bit PCM from the microphone on its own thread for as long as the owner's
 * recording flag stays set. It hands every read buffer to the owner's onAudioData. When a camera
 * session exists and the buffer is one 640-byte frame, it also forwards that buffer with a running
 * frame counter. The recorder is created and started inside run, so it belongs to this thread,
 * which stops and releases it once the flag clears.
 */
package com.cytaren.ipcam.data;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class AudioRecordFileThread extends Thread {
	final VoiceLevelDetector owner;
	private AudioRecord recorder = null;
	int bufferSize = 0;

	File tempFile;
	boolean saveToFile = false;

	public AudioRecordFileThread(VoiceLevelDetector owner, int bufferSize) {
		this.owner = owner;
		this.bufferSize = bufferSize;
		if (saveToFile) {
			tempFile = new File("/mnt/sdcard/temp.data");
		}
	}

	public void run() {
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
				bufferSize);
		recorder.startRecording();
		byte[] sData = new byte[bufferSize];
		FileOutputStream os = null;
		if (saveToFile) {
			try {
				os = new FileOutputStream(tempFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		BufferedOutputStream bos = new BufferedOutputStream(os);
		int r = 0;
		int samimeCaps = 0;
		// The flag is polled once per pass, so clearing it from another thread ends capture only
		// after the current blocking read returns.
		while (owner.recording) {
			int bufferReadResult = recorder.read(sData, 0, bufferSize);
			// bufferReadResult may be fewer bytes than the buffer, or a negative AudioRecord error
			// code, and it is passed on unchanged.
			owner.onAudioData(sData, bufferReadResult);
			if (saveToFile) {
				try {
					bos.write(sData);
					bos.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 仅当缓冲区恰为一帧(640字节)时发送
			if (owner.cameraSession != null && sData.length == 640) {
				// sData always holds bufferSize bytes, so sending happens only when the thread was
				// built with bufferSize 640. The frame number then runs 0, 1, 2 and the timestamp
				// argument runs 0, 4, 8.
				owner.cameraSession.sendAudioData(sData, sData.length, samimeCaps,
						samimeCaps * 4, owner.recording);
				samimeCaps++;
			}

			if (!owner.recording) {
				break;
			}

		}
		if (recorder != null) {
			recorder.stop();
			recorder.release();
			recorder = null;
			if (saveToFile) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		super.run();
	}
}
