/*
 * Retries playback after a player error by replaying the controller's stored item and position.
 * The error listener posts it one second later.
 */
package com.cytaren.ipcam.watchingpage;

class ErrorRetryRunnable
        implements Runnable
{

    final PlayerErrorListener errorHandler;

    public void run()
    {
        errorHandler.controller.playVideo(errorHandler.controller.playbackItem, errorHandler.controller.playbackPosition);
    }

    ErrorRetryRunnable(PlayerErrorListener playererrorlistener)
    {
        super();
        errorHandler = playererrorlistener;
    }
}
