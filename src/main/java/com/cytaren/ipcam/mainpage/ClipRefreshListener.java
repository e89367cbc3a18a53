/*
 * Starts a refresh task when the top panel is pulled open and a load-more task when the bottom
 * panel is. Each is skipped while its fragment flag shows one already running.
 */
package com.cytaren.ipcam.mainpage;

class ClipRefreshListener implements PanelListener {
    final ClipListFragment fragment;

    ClipRefreshListener(ClipListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTopPanelOpened() {
        if (!this.fragment.refreshing) {
            (new ClipRefreshTask(this.fragment)).execute(new String[]{""});
        }

    }

    @Override
    public void onBottomPanelOpened() {
        if (!this.fragment.loadingMore) {
            (new ClipLoadMoreTask(this.fragment)).execute(new String[]{""});
        }

    }
}
