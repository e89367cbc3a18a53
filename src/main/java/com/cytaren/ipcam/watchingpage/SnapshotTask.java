/*
 * Takes a snapshot of the live video off the UI thread and shows it in a full-screen popup.
 * onPreExecute sets the activity's muteEnabled flag. doInBackground saves a frame from the surface
 * view and has the media scanner index the file. onPostExecute receives the file path, or null
 * when nothing was saved. With a path it builds the popup, wires its buttons and dismiss listener,
 * and shows a toast; with null it shows an error toast instead.
 */
package com.cytaren.ipcam.watchingpage;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cytaren.ipcam.widget.CustomToast;
import com.abilitycorp.cloudcam.R;

class SnapshotTask extends AsyncTask
{

    final WatchCameraActivity watchActivity;

    SnapshotTask(WatchCameraActivity watchCameraActivity)
    {
        super();
        watchActivity = watchCameraActivity;
    }

    protected String doSnapshot(Void params[])
    {
        String snapshotFilePath = null;
        CameraStatus status = watchActivity.playbackController.getState();
        // Only the live states P2P and Relay have a frame to save; playback or any other state
        // returns null and scans nothing.
        if (status == CameraStatus.P2P || status == CameraStatus.Relay) {
            snapshotFilePath = watchActivity.surfaceView.saveSnapshot();
            // With null mime types and a null callback, this only registers the new file with the
            // media store.
            MediaScannerConnection.scanFile(watchActivity.getBaseContext(), new String[] { snapshotFilePath }, null, null);
        }
        return snapshotFilePath;
    }

    protected void showSnapshot(String result)
    {
        if (result != null)
        {
            LayoutInflater inflater = (LayoutInflater)watchActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.snapshot_page, null);
            TextView textView = (TextView)view.findViewById(R.id.snapshot_title);
            ImageView snapshot = (ImageView)view.findViewById(R.id.snapshot_image);
            ImageView cancelImg = (ImageView)view.findViewById(R.id.snapshot_cancel);
            Button share = (Button)view.findViewById(R.id.snapshot_share_bt);
            // Kept on the activity so that SnapshotClickListener can dismiss it.
            watchActivity.calendarWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable together with focus lets the popup close on back or on a touch
            // outside it.
            watchActivity.calendarWindow.setBackgroundDrawable(new BitmapDrawable());
            watchActivity.calendarWindow.setFocusable(true);
            SnapshotClickListener clickListener = new SnapshotClickListener(this, result);
            textView.setText(watchActivity.camera.getCameraName());
            snapshot.setImageBitmap(watchActivity.loadBitmap(result));
            cancelImg.setOnClickListener(clickListener);
            share.setOnClickListener(clickListener);
            // Dismissing clears muteEnabled, so the flag stays set for as long as the popup is
            // open.
            watchActivity.calendarWindow.setOnDismissListener(new SnapshotDismissListener(this));
            watchActivity.calendarWindow.showAtLocation((View) watchActivity.findViewById(R.id.watch_camera), 53, 0, 0);
            CustomToast toast = new CustomToast(watchActivity.getApplicationContext(), watchActivity.getString(R.string.snapshot_toast));
            toast.show();
        }
        else
        {
            // Cleared here because no popup opens, so no dismiss listener would ever clear it.
            watchActivity.muteEnabled = false;
            Toast toast = Toast.makeText(watchActivity.getApplicationContext(), "Sorry,can't snapshot" , Toast.LENGTH_LONG);
            toast.show();
        }
        super.onPostExecute(result);
    }

    protected Object doInBackground(Object params[])
    {
        return doSnapshot((Void[])params);
    }

    /**
     * Called on the UI thread with doInBackground's result, which is the saved path or null.
     */
    protected void onPostExecute(Object obj)
    {
        showSnapshot((String)obj);
    }

    protected void onPreExecute()
    {
        // Cleared again by SnapshotDismissListener or by the null branch of showSnapshot.
        watchActivity.muteEnabled = true;
        super.onPreExecute();
    }
}
