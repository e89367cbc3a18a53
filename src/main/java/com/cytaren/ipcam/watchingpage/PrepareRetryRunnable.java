/*
 * Re-issues playVideo with the controller's stored item and position. PreparedListener posts it
 * one second after the view prepares a different URL.
 */
package com.cytaren.ipcam.watchingpage;

class PrepareRetryRunnable
        implements Runnable
{

    final PreparedListener preparer;

    public void run()
    {
        preparer.controller.playVideo(preparer.controller.playbackItem, preparer.controller.playbackPosition);
    }

    PrepareRetryRunnable(PreparedListener preparedlistener)
    {
        super();
        preparer = preparedlistener;
    }
}
