/*
 * Receives events from the shared AACPlayer decoder, logging decoder exceptions and each PCM
 * feed-buffer report and ignoring the other events.
 */
package com.cytaren.ipcam.camera;

import android.media.AudioTrack;
import android.util.Log;

import com.spoledge.aacdecoder.PlayerCallback;

class AacPlayerCallback implements PlayerCallback {
    @Override
    public void playerException(Throwable t) {
        Log.i("AACPlayer playerException", t.toString());
    }

    @Override
    public void playerMetadata(String key, String value) {
    }

    @Override
    public void playerPCMFeedBuffer(boolean isPlaying, int bufSizeMs, int bufCapacityMs) {
        Log.i("AACPlayer playerPCMFeedBuffer", "play audio!!!");
    }

    @Override
    public void playerStarted() {
    }

    @Override
    public void playerStopped(int perfCode) {
    }

    @Override
    public void playerAudioTrackCreated(AudioTrack arg0) {
    }
}
