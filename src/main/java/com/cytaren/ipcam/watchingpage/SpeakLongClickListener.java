package com.cytaren.ipcam.watchingpage;

import android.view.View;

/**
 * A long press starts a talk session through the controller. Returning false leaves the long click
 * unconsumed, so a normal click can still follow.
 */
class SpeakLongClickListener implements View.OnLongClickListener
{

    final WatchCameraActivity watchActivity;

    public boolean onLongClick(View view)
    {
        watchActivity.playbackController.setAudioSession(watchActivity.activity, true);
        return false;
    }

    SpeakLongClickListener(WatchCameraActivity watchCameraActivity)
    {
        super();
        watchActivity =watchCameraActivity;
    }
}
