/*
 * Enters multi-select edit mode when any clip cell is long-pressed.
 */
package com.cytaren.ipcam.mainpage;

import android.view.View;
import android.widget.AdapterView;

import com.abilitycorp.cloudcam.R;

class EditModeLongClickListener implements AdapterView.OnItemLongClickListener {
    final ClipListFragment fragment;

    EditModeLongClickListener(ClipListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // 0 is View.VISIBLE.
        this.fragment.editBar.setVisibility(0);
        this.fragment.editMode = true;
        this.fragment.listener.onEditModeChanged(this.fragment.editMode);
        this.fragment.clipModel.setSelectMode(this.fragment.editMode);
        this.fragment.adapter.notifyDataSetChanged();
        // The label starts at zero selected and uses the plural string.
        this.fragment.editText.setText(String.format(this.fragment.getString(R.string.clip_selected_clips), new Object[]{Integer.valueOf(0)}));
        return false;
    }
}
