/*
 * Runs on the UI thread when a clip ends. It pauses the video view, then has the controller replay
 * the held event or report PlaybackNull.
 */
package com.cytaren.ipcam.watchingpage;

import com.cytaren.ipcam.util.Logger;

class CompletionRunnable
        implements Runnable
{

    final PlayerCompletionListener completion;

    public void run()
    {
        Logger.info("Watch", "mVideoView onCompletion");
        completion.controller.videoView.pause();
        completion.controller.resumePlayback();
    }

    CompletionRunnable(PlayerCompletionListener playercompletionlistener)
    {
        super();
        completion = playercompletionlistener;
    }
}
