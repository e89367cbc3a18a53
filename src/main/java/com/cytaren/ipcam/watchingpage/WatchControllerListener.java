/*
 * Receives playback controller events and turns them into messages for the activity's uiHandler.
 * Code 11 shows loading, 12 hides it, 2 leaves fullscreen, 10 refreshes the pause button and 13
 * carries the new state. It also toggles the timeline's auto date while seeking, ends talk audio
 * when a relay stops, and restarts playback when a video ends. A reset event resets zoom and
 * re-arms playRequested, so the next playing state is reported once as playback OK.
 */
package com.cytaren.ipcam.watchingpage;

import android.os.Message;

import com.cytaren.ipcam.util.Logger;

class WatchControllerListener implements PlaybackCallback {

    @Override
    public void onStateChanged(CameraStatus currentCameraStatus, boolean reset) {
        // WaitLive shows the loading view. Every other state hides it.
        if (currentCameraStatus == CameraStatus.WaitLive) {
            this.activity.uiHandler.sendEmptyMessage(11);
        } else {
            this.activity.uiHandler.sendEmptyMessage(12);
            // In landscape, LiveFail, RelayStop, OTAing and PlaybackNull all leave fullscreen.
            if ((currentCameraStatus == CameraStatus.LiveFail) && (this.activity.isLandscape)) {
                this.activity.uiHandler.sendEmptyMessage(2);
            }
            if (currentCameraStatus == CameraStatus.RelayStop) {
                if (this.activity.isLandscape) {
                    this.activity.uiHandler.sendEmptyMessage(2);
                }
                // When a relay stops while talk is active, the audio session is turned off.
                if (this.activity.playbackController.isTalkActive()) {
                    this.activity.playbackController.setAudioSession(this.activity.activity, false);
                }
            }
            if (((currentCameraStatus == CameraStatus.OTAing) || (currentCameraStatus == CameraStatus.PlaybackNull)) && (this.activity.isLandscape)) {
                this.activity.uiHandler.sendEmptyMessage(2);
            }

            // Any status message still queued is dropped, so the handler only sees the newest
            // state.
            this.activity.uiHandler.removeMessages(13);
            Message msg = new Message();
            msg.what = 13;
            // arg1 stays 0 unless a flag applies. When a play was requested, reaching P2P, Relay
            // or Playback marks it playbackOkArg once and clears the request. LiveStop,
            // LiveOnPauseStop and PlaybackPause are always marked.
            if (!reset) {
                if ((this.activity.playRequested) && ((currentCameraStatus == CameraStatus.P2P) || (currentCameraStatus == CameraStatus.Relay) || (currentCameraStatus == CameraStatus.Playback))) {
                    msg.arg1 = WatchCameraActivity.playbackOkArg;
                    this.activity.playRequested = false;
                } else if ((currentCameraStatus == CameraStatus.LiveStop) || (currentCameraStatus == CameraStatus.LiveOnPauseStop) || (currentCameraStatus == CameraStatus.PlaybackPause)) {
                    msg.arg1 = WatchCameraActivity.playbackOkArg;
                }
            }
            this.activity.uiHandler.sendMessage(msg);
        }
        // Reset is applied even for WaitLive. Example: a reset event with P2P sends arg1 0 and
        // sets playRequested. The next non-reset P2P sends playbackOkArg and clears the flag, and
        // later P2P events send 0 again.
        if (reset) {
            this.activity.resetVideoZoom();
            this.activity.playRequested = true;
        }
    }

    @Override
    public void onBuffering(boolean stateFlag) {
        // The buffering flag is ignored; any change only refreshes the pause button.
        this.activity.uiHandler.sendEmptyMessage(10);
    }

    @Override
    public void onSeeking(boolean stateFlag) {
        if (this.activity.timelineController != null) {
            if (stateFlag) {
                // Auto date runs on the timeline only while seeking is active.
                this.activity.timelineController.startAutoDate();
            } else {
                this.activity.timelineController.cancelAutoDate();
            }
        }
    }

    @Override
    public void onProgress(long progress) {
    }

    @Override
    public void onEnded() {
        Logger.info("TINA", "mWatchController.setOnVideoChangeListener onStartVideo");
        // When a video ends, the activity starts playback again.
        this.activity.startPlayback();
    }

    WatchControllerListener(WatchCameraActivity watchCameraActivity) {
        this.activity = watchCameraActivity;
    }

    final WatchCameraActivity activity;
}
