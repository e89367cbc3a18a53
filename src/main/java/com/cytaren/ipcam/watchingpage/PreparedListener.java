/*
 * Path check run when the video view has prepared a stream. It returns true only while the
 * controller is in WaitPlayback and the URL equals the stored item's description. On a match it
 * sets the playing flag and moves to Playback. On a mismatch it schedules a replay of the stored
 * item after one second, if the handler exists. Every other case only logs and returns false.
 */
package com.cytaren.ipcam.watchingpage;

import com.cytaren.ipcam.util.Logger;

class PreparedListener
        implements com.cytaren.ipcam.widget.PathChecker
{

    final WatchController controller;

    public boolean isReady(String url)
    {
        boolean result = false;
        Logger.info("Watch", "mVideoView onPrepared");
        if (controller.state == CameraStatus.WaitPlayback)
        {
            if (url.equals(controller.playbackItem.getDescription()))
            {
                Logger.info("Watch", "mVideoView onPrepared start play");
                result = true;
                controller.setPlayingState(true);
                controller.changeState(CameraStatus.Playback);
            } else
            if (controller.handler != null)
            {
                Logger.info("Watch", "mVideoView onPrepared change URL");
                controller.handler.postDelayed(new PrepareRetryRunnable(this), 1000L);
            } else
            {
                Logger.info("Watch", "mVideoView onPrepared not play");
            }
        } else
        {
            Logger.info("Watch", "mVideoView onPrepared not play");
        }
        return result;
    }

    PreparedListener(WatchController controller)
    {
        super();
        this.controller = controller;
    }
}
