/*
 * Leaves the watch screen for the stored intent's activity once the camera has gone quiet.
 * onPreExecute hides the loading views and shows a mask whose listener absorbs clicks.
 * doInBackground pauses the controller if one exists, then waits for the camera video and the
 * sound manager to stop. onPostExecute then starts the intent and finishes this activity.
 */
package com.cytaren.ipcam.watchingpage;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.cytaren.ipcam.camera.CameraController;
import com.cytaren.ipcam.camera.SoundManager;
import com.abilitycorp.cloudcam.R;

class SwitchActivityTask extends AsyncTask
{

    final WatchCameraActivity watchActivity;
    Intent intent;

    protected Void stopCameraTask(Void params[])
    {
        if(watchActivity.playbackController!=null){
            watchActivity.playbackController.onPause();
        }
        CameraController.getInstance().waitVideoStopped();
        SoundManager.getInstance().waitUntilIdle();
        return null;
    }

    protected void launchActivity(Void param)
    {
        watchActivity.startActivity(intent);
        // Finishing right after startActivity removes the watch screen from the back stack.
        watchActivity.finish();
        super.onPostExecute(param);
    }

    protected Object doInBackground(Object params[])
    {
        return stopCameraTask((Void[])params);
    }

    protected void onPreExecute()
    {
        watchActivity.loadingLayout.setVisibility(View.INVISIBLE);
        watchActivity.zoomVideoView.getProgressBar().setVisibility(View.INVISIBLE);
        View view = watchActivity.findViewById(R.id.watch_all_mask);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new MaskClickListener(this));
    }

    protected void onPostExecute(Object obj)
    {
        launchActivity((Void)obj);
    }

    public SwitchActivityTask(WatchCameraActivity watchCameraActivity, Intent intent1)
    {
        super();
        watchActivity=watchCameraActivity;
        intent = intent1;
    }
}
