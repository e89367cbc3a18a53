// Stand-in for the aacdecoder-android library (not served by any registry): events of an
// AACPlayer, called from the thread running play().
package com.spoledge.aacdecoder;

import android.media.AudioTrack;

public interface PlayerCallback {
	/** Decoding has begun. */
	void playerStarted();

	/**
	 * After each block of PCM handed to the AudioTrack: whether it is playing, how much audio is
	 * buffered and the buffer's capacity, both in milliseconds.
	 */
	void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs);

	/**
	 * play() is ending. perf: the time spent decoding as a percentage of the decoded audio's
	 * duration (0 when nothing was decoded; above 100 the decoder cannot keep up).
	 */
	void playerStopped(int perf);

	/** A failure that ended play(). */
	void playerException(Throwable t);

	/** Stream metadata (the stand-in plays raw ADTS streams, which carry none). */
	void playerMetadata(String key, String value);

	/** A new AudioTrack was made for the stream's sample rate and channels. */
	void playerAudioTrackCreated(AudioTrack audioTrack);
}
