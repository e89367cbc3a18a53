/*
 * Loads the next page when the bottom panel opens. On the UI thread it scrolls to the last item
 * and sets loadingMore. In the background it waits one second, then re-requests the list with 20
 * more clips than the adapter holds, as type 202.
 */
package com.cytaren.ipcam.mainpage;

import android.os.AsyncTask;
import android.util.Log;

class ClipLoadMoreTask extends AsyncTask {
    final ClipListFragment fragment;

    ClipLoadMoreTask(ClipListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.fragment.gridView.setSelection(this.fragment.adapter.getCount() - 1);
        this.fragment.loadingMore = true;
    }

    protected String loadMoreData(String... params) {
        Log.e(this.fragment.logTag, (new StringBuilder()).append("LoadMoreAyscTask = ").append(this.fragment.adapter.getCount()).toString());

        try {
            Thread.sleep(1000L);
            // The request asks for the whole list up to the larger count, not for an offset: with
            // 40 clips shown it requests 60.
            this.fragment.clipRequester.requestClipList(20 + this.fragment.adapter.getCount(), 202);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.loadMoreData((String[]) params);
    }
}
