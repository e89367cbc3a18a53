/*
 * Touch listener for the speak button that works together with the long-click listener. A press
 * shows a short hint toast, and a release ends the talk session. Returning false lets the view go
 * on to detect the long press that starts talking. A release is ignored when the activity has no
 * controller, and actions other than down and up do nothing.
 */
package com.cytaren.ipcam.watchingpage;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.widget.CustomToast;
import com.abilitycorp.cloudcam.R;

class SpeakTouchListener implements View.OnTouchListener
{

    final WatchCameraActivity watchActivity;

    SpeakTouchListener(WatchCameraActivity watchCameraActivity)
    {
        super();
        watchActivity = watchCameraActivity;
    }

    public boolean onTouch(View view, MotionEvent ev)
    {
        Logger.info(watchActivity.logTag, (new StringBuilder(" mSpeakBtn onTouch:")).append(ev.getAction()).toString());
        if (ev.getAction() == MotionEvent.ACTION_UP && watchActivity.playbackController != null)
        {
            watchActivity.playbackController.setAudioSession(watchActivity.activity, false);
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN){
            CustomToast toast2 = new CustomToast(watchActivity.getApplicationContext(), watchActivity.getString(R.string.watch_speak_tips));
            toast2.setDuration(Toast.LENGTH_SHORT);
            toast2.show();
        }
        return false;
    }
}
