/*
 * Holds one shared audio session that runs a VoiceLevelDetector, reports its level and mutes the
 * music stream while the session is active. startSession saves the music volume and sets it to 0,
 * and stopSession stops the detector, restores that volume and drops the listener. The detector
 * calls onStatus, which is passed on to the registered AudioStateListener.
 */
package com.cytaren.ipcam.camera;

import android.content.Context;
import android.media.AudioManager;

import com.cytaren.ipcam.data.StatusListener;
import com.cytaren.ipcam.data.VoiceLevelDetector;

import java.io.Serializable;

public class AudioSessionManager implements StatusListener, Serializable {
    private static final long serialVersionUID = 1L;
    private static AudioSessionManager instance = new AudioSessionManager();
    public static boolean isActive = false;
    private AudioStateListener stateListener = null;
    private VoiceLevelDetector audioSession = null;
    private AudioManager audioManager = null;
    private int savedVolume = 0;

    public static AudioSessionManager getInstance() {
        return instance;
    }

    /**
     * getInstance then returns null for the rest of the process, since nothing else assigns the
     * private field.
     */
    public static void resetInstance() {
        instance = null;
    }

    public void setStateListener(AudioStateListener stateListener2) {
        stateListener = stateListener2;
    }

    public boolean startSession(Context context) {
        audioSession = new VoiceLevelDetector(this);
        audioSession.start2();
        isActive = true;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A second start without a stop in between reads the already muted volume, so stopSession
        // would then restore 0.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

        return true;
    }

    public boolean stopSession() {
        // Returns false without touching the volume when no session was started.
        if (audioSession != null) {
            audioSession.stop();

        } else
            return false;

        isActive = false;

        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }

        stateListener = null;
        audioSession = null;

        return true;
    }

    @Override
    public void onStatus() {

        if (stateListener != null) {
            stateListener.onAudioStopped();
        }
    }

    public int getAudioLevel() {
        int level = 0;

        if (audioSession != null) {
            level = audioSession.getLevel();
        }

        return level;
    }
}
