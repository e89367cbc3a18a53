/*
 * Toggles the video toolbar when the video surface is tapped. It does so only while the playback
 * controller is in a live, relay, stopped, playback or paused state, so taps during loading or
 * failure states are ignored.
 */
package com.cytaren.ipcam.watchingpage;

import android.view.View;

import com.cytaren.ipcam.util.Logger;

class SurfaceClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Logger.info("TINA", "OnWatchSufaceViewClickListener");
        CameraStatus cs = this.activity.playbackController.getState();

        if ((cs == CameraStatus.P2P) || (cs == CameraStatus.Relay) || (cs == CameraStatus.LiveStop) || (cs == CameraStatus.Playback) || (cs == CameraStatus.PlaybackPause)
                ) {
            // A visibility of 0 is View.VISIBLE. The pause image's visibility is read as the
            // toolbar's, and the tap flips it.
            boolean enable = this.activity.pauseImage.getVisibility() == 0;
            this.activity.showOrHideVideoTool(!enable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    SurfaceClickListener(WatchCameraActivity activity) {
        this.activity = activity;
    }

    final WatchCameraActivity activity;
}
