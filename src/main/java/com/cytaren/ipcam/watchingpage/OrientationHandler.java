/*
 * Switches the watch page between normal and fullscreen as the device is rotated. It acts on only
 * one of every eleven callbacks. It holds the activity's renderLock while it reads and changes the
 * shared seekCount and timelineEnabled fields. Rotation is ignored while exitOnBack is set, while
 * mute or talk is active, while the calendar popup shows, or in any state outside the listed
 * playing, paused and stopped ones.
 */
package com.cytaren.ipcam.watchingpage;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationHandler extends OrientationEventListener {

    @Override
    public void onOrientationChanged(int orientation) {
        if (!this.activity.exitOnBack) {
            this.activity.renderLock.lock();
            WatchCameraActivity activity = this.activity;
            // seekCount throttles the callbacks. Starting from 0, callback 1 makes it 1 and acts.
            // Callbacks 2 to 10 do nothing, and callback 11 makes it 11, which is above 10, so it
            // is reset to 0. Callback 12 then acts again.
            activity.seekCount = (1 + activity.seekCount);
            if (this.activity.seekCount == 1) {
                CameraStatus cs = this.activity.playbackController.getState();

                if (((cs == CameraStatus.P2P) || (cs == CameraStatus.Relay) || (cs == CameraStatus.WaitPlayback) || (cs == CameraStatus.Playback) || (cs == CameraStatus.PlaybackPause) || (cs == CameraStatus.LiveStop)) && ((!this.activity.muteEnabled && (!this.activity.playbackController.isTalkActive())) && (this.activity.popupWindow == null || (!this.activity.popupWindow.isShowing())))
                    ) {
                    // Readings of 0–20 or 340 and above count as upright and leave fullscreen.
                    // Readings of 70–110 or 250–290 count as sideways and enter it. Angles in
                    // between, such as 45, and the unknown reading of -1 change nothing.
                    if (((0 <= orientation) && (orientation <= 20)) || (340 <= orientation)) {
                        // timelineEnabled records which mode this handler last chose, so each
                        // transition runs only once per rotation.
                        if (this.activity.timelineEnabled) {
                            this.activity.exitFullscreen();
                            this.activity.timelineEnabled = false;
                        }
                    } else if (((250 <= orientation) && (orientation <= 290)) || ((70 <= orientation) && (orientation <= 110))) {
                        if (!this.activity.timelineEnabled) {
                            this.activity.enterFullscreen();
                            this.activity.timelineEnabled = true;
                        }
                    }
                }
            } else if (this.activity.seekCount > 10) {
                this.activity.seekCount = 0;
            }
            this.activity.renderLock.unlock();
        }
    }

    OrientationHandler(WatchCameraActivity watchCameraActivity, Context context) {
        super(context);
        this.activity = watchCameraActivity;
    }

    final WatchCameraActivity activity;
}
