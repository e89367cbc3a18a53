/*
 * Opens the event-type filter dialog when the bottom filter button is clicked. The dialog is built
 * on the first click, kept in the fragment's filterDialog and reused after that. It is shown with
 * the current filter type highlighted.
 */
package com.cytaren.ipcam.mainpage;

import android.view.View;

import com.cytaren.ipcam.event.EventTypeDialog;

class FilterClickListener
        implements View.OnClickListener {
    final ListenerHolder holder;

    FilterClickListener(ListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.fragment.filterDialog == null) {
            this.holder.fragment.filterDialog = new EventTypeDialog(this.holder.fragment.getActivity(),
                    this.holder.fragment.eventManager);
        }
        this.holder.fragment.filterDialog.show();
        this.holder.fragment.filterDialog.highlightOption(this.holder.fragment.eventManager.getFilterType());
    }
}
