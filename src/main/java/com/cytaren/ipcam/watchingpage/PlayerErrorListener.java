/*
 * Handles video view errors only on API 17 or later, and only when extra is not -110; in every
 * other case it just logs SDK_INT. When it handles an error, it pauses the view. If the view
 * already holds the wanted item's URL, it replays the current event. Otherwise it retries
 * playVideo one second later on the controller's handler, provided that handler exists.
 */
package com.cytaren.ipcam.watchingpage;

import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.cytaren.ipcam.util.Logger;

class PlayerErrorListener
        implements android.media.MediaPlayer.OnErrorListener
{

    final WatchController controller;

    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        int sdk = android.os.Build.VERSION.SDK_INT;
        Log.i("Watch","SDK_INT = "+sdk);
        if(sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1 && extra != -110){
            Logger.info("Watch", (new StringBuilder("mVideoView onError what=")).append(what).append(" extra=").append(extra).toString());
            controller.videoView.pause();
            if (controller.videoView.getVideoPath().equals(controller.playbackItem.getDescription()))
            {
                controller.resumePlayback();
            } else
                if (controller.handler != null)
                    controller.handler.postDelayed(new ErrorRetryRunnable(this), 1000L);
        }
        // Returning true tells MediaPlayer the error was handled, so its completion listener is
        // not called as a result.
        return true;
    }

    PlayerErrorListener(WatchController controller)
    {
        super();
        this.controller = controller;
    }
}
