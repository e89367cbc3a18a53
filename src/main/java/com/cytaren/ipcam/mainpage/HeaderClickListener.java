/*
 * Receives header clicks from the sticky-header event list, and its handler body is empty, so
 * header taps have no effect. ListenerHolder builds it and EventListFragment.initListView sets it
 * on the list.
 */
package com.cytaren.ipcam.mainpage;

import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnHeaderClickListener;

class HeaderClickListener
        implements OnHeaderClickListener {
    final ListenerHolder holder;

    HeaderClickListener(ListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView stickyListHeadersListView,
                              View headerView,
                              int itemPosition,
                              long headerId,
                              boolean currentlySticky) {
    }
}
