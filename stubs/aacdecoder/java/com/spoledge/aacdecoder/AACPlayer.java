// Stand-in for the aacdecoder-android library (not served by any registry): plays an AAC stream
// in ADTS framing. Frames are decoded with the JAAD decoder shipped in org.jcodec:jcodec
// (net.sourceforge.jaad.aac.Decoder) into 16-bit PCM, which is written to an AudioTrack.
// play() runs on the calling thread until the stream ends, a failure occurs (reported through
// PlayerCallback.playerException) or stop() is called from another thread.
package com.spoledge.aacdecoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.IOException;
import java.io.InputStream;

import net.sourceforge.jaad.aac.Decoder;
import net.sourceforge.jaad.aac.SampleBuffer;

public class AACPlayer {
	/** The AudioTrack buffer holds this much audio. */
	private static final int AUDIO_BUFFER_CAPACITY_MS = 1500;
	private static final int[] SAMPLE_RATES = { 96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000,
			12000, 11025, 8000, 7350 };

	private final PlayerCallback callback;
	private volatile boolean stopped;
	private volatile AudioTrack audioTrack;

	/**
	 * The library's AACPlayer also has a constructor that takes the audio and decode buffer
	 * capacities in milliseconds, with 1500 ms as its default audio capacity. This class offers
	 * only this constructor: the audio capacity is always AUDIO_BUFFER_CAPACITY_MS, and there is
	 * no separate decode buffer, since each frame's PCM goes to the AudioTrack as soon as it is
	 * decoded.
	 */
	public AACPlayer(PlayerCallback callback) {
		this.callback = callback;
	}

	/** Decodes and plays the stream; returns when it ends, fails or is stopped. */
	public void play(InputStream is) {
		stopped = false;
		AudioTrack track = null;
		int trackRate = 0;
		int trackChannels = 0;
		int capacityMs = 0;
		long framesWritten = 0;
		long decodedFrames = 0;
		long decodeNanos = 0;
		int decodedRate = 0;
		try {
			if (callback != null) {
				callback.playerStarted();
			}
			AdtsReader reader = new AdtsReader(is);
			SampleBuffer samples = new SampleBuffer();
			samples.setBigEndian(false);
			Decoder decoder = null;
			int decoderConfig = -1;
			byte[] payload;
			while (!stopped && (payload = reader.next()) != null) {
				int config = reader.config();
				if (decoder == null || config != decoderConfig) {
					decoder = new Decoder(reader.audioSpecificConfig());
					decoderConfig = config;
				}
				long start = System.nanoTime();
				decoder.decodeFrame(payload, samples);
				decodeNanos += System.nanoTime() - start;

				byte[] pcm = samples.getData();
				int channels = samples.getChannels();
				int rate = samples.getSampleRate();
				if (pcm == null || pcm.length == 0 || channels <= 0 || rate <= 0) {
					continue;
				}
				if (channels > 2) {
					throw new IOException("Unsupported channel count: " + channels);
				}
				int bytesPerFrame = 2 * channels;
				decodedFrames += pcm.length / bytesPerFrame;
				decodedRate = rate;
				if (stopped) {
					break;
				}
				if (track == null || rate != trackRate || channels != trackChannels) {
					release(track);
					int bufferSize = rate * bytesPerFrame * AUDIO_BUFFER_CAPACITY_MS / 1000;
					int channelMask = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
					int minSize = AudioTrack.getMinBufferSize(rate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
					bufferSize = Math.max(bufferSize, minSize);
					track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, channelMask, AudioFormat.ENCODING_PCM_16BIT,
							bufferSize, AudioTrack.MODE_STREAM);
					trackRate = rate;
					trackChannels = channels;
					capacityMs = (int) (bufferSize / bytesPerFrame * 1000L / rate);
					framesWritten = 0;
					audioTrack = track;
					if (callback != null) {
						callback.playerAudioTrackCreated(track);
					}
					track.play();
				}
				int offset = 0;
				while (offset < pcm.length && !stopped) {
					int written = track.write(pcm, offset, pcm.length - offset);
					if (written < 0) {
						throw new IOException("AudioTrack write failed: " + written);
					}
					if (written == 0 && track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
						break;
					}
					offset += written;
				}
				framesWritten += offset / bytesPerFrame;
				if (callback != null) {
					boolean playing = track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
					callback.playerPCMFeedBuffer(playing, bufferedMs(track, framesWritten, rate), capacityMs);
				}
			}
			if (track != null && !stopped) {
				drain(track, framesWritten, trackRate);
			}
		} catch (Throwable t) {
			if (callback != null) {
				callback.playerException(t);
			}
		} finally {
			audioTrack = null;
			release(track);
			if (callback != null) {
				long audioNanos = decodedRate == 0 ? 0 : decodedFrames * 1000000000L / decodedRate;
				callback.playerStopped(audioNanos == 0 ? 0 : (int) (decodeNanos * 100 / audioNanos));
			}
		}
	}

	/** Ends play() as soon as possible; the buffered audio is dropped. */
	public void stop() {
		stopped = true;
		AudioTrack track = audioTrack;
		if (track != null) {
			try {
				track.pause();
				track.flush();
			} catch (IllegalStateException ignored) {
				// already released
			}
		}
	}

	private static int bufferedMs(AudioTrack track, long framesWritten, int rate) {
		long played = track.getPlaybackHeadPosition() & 0xffffffffL;
		long pending = Math.max(0, framesWritten - played);
		return (int) (pending * 1000 / rate);
	}

	/** Lets the audio already written play out. */
	private void drain(AudioTrack track, long framesWritten, int rate) throws InterruptedException {
		track.stop();
		long deadline = System.currentTimeMillis() + bufferedMs(track, framesWritten, rate) + 200;
		while (!stopped && bufferedMs(track, framesWritten, rate) > 0 && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
	}

	private static void release(AudioTrack track) {
		if (track != null) {
			try {
				track.stop();
			} catch (IllegalStateException ignored) {
				// never started
			}
			track.release();
		}
	}

	/** Splits an ADTS stream into frames and gives each frame's raw AAC payload. */
	static final class AdtsReader {
		private final InputStream in;
		private final byte[] header = new byte[7];
		private int objectType;
		private int sampleRateIndex;
		private int channelConfig;

		AdtsReader(InputStream in) {
			this.in = in;
		}

		/** The next frame's payload, or null at the end of the stream. */
		byte[] next() throws IOException {
			while (true) {
				if (!sync()) {
					return null;
				}
				if (!readFully(header, 2, 5)) {
					return null;
				}
				boolean crcPresent = (header[1] & 0x01) == 0;
				int profile = (header[2] >> 6) & 0x03;
				int rateIndex = (header[2] >> 2) & 0x0f;
				int channels = ((header[2] & 0x01) << 2) | ((header[3] >> 6) & 0x03);
				int frameLength = ((header[3] & 0x03) << 11) | ((header[4] & 0xff) << 3) | ((header[5] >> 5) & 0x07);
				int headerLength = crcPresent ? 9 : 7;
				if (rateIndex >= SAMPLE_RATES.length || frameLength <= headerLength) {
					continue; // not a frame header: look for the next sync word
				}
				if (crcPresent && !readFully(new byte[2], 0, 2)) {
					return null;
				}
				byte[] payload = new byte[frameLength - headerLength];
				if (!readFully(payload, 0, payload.length)) {
					return null;
				}
				objectType = profile + 1;
				sampleRateIndex = rateIndex;
				channelConfig = channels;
				return payload;
			}
		}

		/** Identifies the stream format of the last frame. */
		int config() {
			return (objectType << 8) | (sampleRateIndex << 4) | channelConfig;
		}

		/** The 2-byte AudioSpecificConfig for the last frame's format. */
		byte[] audioSpecificConfig() {
			return new byte[] { (byte) ((objectType << 3) | (sampleRateIndex >> 1)),
					(byte) (((sampleRateIndex & 0x01) << 7) | (channelConfig << 3)) };
		}

		/** Reads up to and including a 12-bit sync word (0xFFF); false at the end. */
		private boolean sync() throws IOException {
			int previous = in.read();
			while (previous != -1) {
				int current = in.read();
				if (current == -1) {
					return false;
				}
				if (previous == 0xff && (current & 0xf0) == 0xf0) {
					header[0] = (byte) previous;
					header[1] = (byte) current;
					return true;
				}
				previous = current;
			}
			return false;
		}

		private boolean readFully(byte[] buffer, int offset, int length) throws IOException {
			while (length > 0) {
				int n = in.read(buffer, offset, length);
				if (n < 0) {
					return false;
				}
				offset += n;
				length -= n;
			}
			return true;
		}
	}
}
