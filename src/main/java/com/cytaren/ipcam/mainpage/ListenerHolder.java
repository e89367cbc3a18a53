/*
 * Bundles the fragment's header, filter and item listeners, each of which holds this object to
 * reach the fragment. EventListFragment.onCreate builds it, and onActivityCreated and initListView
 * read it, so it must exist before the views are bound.
 */
package com.cytaren.ipcam.mainpage;

import android.view.View;
import android.widget.AdapterView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnHeaderClickListener;

class ListenerHolder {
    final EventListFragment fragment;
    OnHeaderClickListener headerListener;
    View.OnClickListener filterListener;
    AdapterView.OnItemClickListener itemListener;

    ListenerHolder(EventListFragment fragment) {
        this.fragment = fragment;
        this.headerListener = new HeaderClickListener(this);
        this.filterListener = new FilterClickListener(this);
        this.itemListener = new ItemClickListener(this);
    }
}
