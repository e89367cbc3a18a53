/*
 * Pull-to-refresh for the clip grid. onPreExecute scrolls to the top and sets refreshing. The
 * background step then waits one second and requests the first 20 clips as type 201. This task
 * never clears refreshing; onRequestResult does that when the result arrives.
 */
package com.cytaren.ipcam.mainpage;

import android.os.AsyncTask;
import android.util.Log;

class ClipRefreshTask extends AsyncTask {
    final ClipListFragment fragment;

    ClipRefreshTask(ClipListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.fragment.gridView.setSelection(0);
        this.fragment.refreshing = true;
    }

    protected String refreshData(String... params) {
        Log.e(this.fragment.logTag, "RefreshAyscTask");

        try {
            Thread.sleep(1000L);
            this.fragment.clipRequester.requestClipList(20, 201);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.refreshData((String[]) params);
    }
}
