/*
 * Runs on the UI thread to start the video view on the controller's stored item and position. It
 * then logs the item's type and description, which PreparedListener later matches against the
 * prepared URL.
 */
package com.cytaren.ipcam.watchingpage;

import android.util.Log;

class PlayVideoRunnable
        implements Runnable
{

    final WatchController controller;

    public void run()
    {
        controller.videoView.play(controller.playbackItem, controller.playbackPosition);
        Log.e("Watch","type = "+controller.playbackItem.getEventType()+", mWaitPlaybackURL = "+controller.playbackItem.getDescription());
    }

    PlayVideoRunnable(WatchController controller)
    {
        super();
        this.controller = controller;
    }
}
