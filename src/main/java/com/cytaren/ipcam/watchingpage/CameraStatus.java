/*
 * Twelve values with no fields: the eight live-stream values come first, then the four playback
 * ones.
 */
package com.cytaren.ipcam.watchingpage;

/**
 * State of the watch page's stream: the live states, the playback states and their stops.
 */
public enum CameraStatus {
    WaitLive, P2P, Relay, LiveStop, LiveFail, RelayStop, OTAing, LiveOnPauseStop,
    WaitPlayback, Playback, PlaybackPause, PlaybackNull
}
