/*
 * Camera list pull-to-refresh. onPreExecute scrolls to the top, sets cameraLoaded and drops any
 * queued 1011 message. The background step waits one second and resumes sound in the camera
 * manager. onPostExecute clears the flag, collapses the top panel and queues 1011 for one second
 * later, when MainHandler stops all cameras and refreshes the adapter.
 */
package com.cytaren.ipcam.mainpage;

import android.os.AsyncTask;
import android.util.Log;

class MainRefreshTask extends AsyncTask {
    final CameraListFragment fragment;

    MainRefreshTask(CameraListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.fragment.cameraGrid.setSelection(0);
        this.fragment.cameraLoaded = true;
        this.fragment.uiHandler.removeMessages(1011);
    }

    protected String refreshData(String... params) {
        Log.d(this.fragment.className, "RefreshAyscTask");

        try {
            Thread.sleep(1000L);
            this.fragment.cameraManager.resumeSound();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    protected void onRefreshDone(String result) {
        // onRefreshDone is reached only through onPostExecute, so it runs on the UI thread.
        super.onPostExecute(result);
        this.fragment.cameraLoaded = false;
        if (this.fragment.cameraListPresenter != null) {
            this.fragment.cameraListPresenter.collapseTopPanel();
        }

        this.fragment.uiHandler.sendEmptyMessageDelayed(1011, 1000L);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.refreshData((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.onRefreshDone((String) result);
    }
}
