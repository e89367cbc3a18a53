/*
 * Hook for media player completion. It forwards the event through runOnUiThread to
 * CompletionRunnable, so the video view is touched only on the UI thread.
 */
package com.cytaren.ipcam.watchingpage;

import android.media.MediaPlayer;

class PlayerCompletionListener
        implements android.media.MediaPlayer.OnCompletionListener
{

    final WatchController controller;

    public void onCompletion(MediaPlayer mp)
    {
        controller.activity.runOnUiThread(new CompletionRunnable(this));
    }

    PlayerCompletionListener(WatchController controller)
    {
        super();
        this.controller = controller;
    }
}
