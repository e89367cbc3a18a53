/*
 * Handles taps on clip grid cells in two modes. In edit mode, unless a refresh is running, a tap
 * toggles that position's selection and records the position. Outside edit mode, a ready clip
 * (status 2) opens in the clip viewer at its index in the fragment's clipIds. A clip with any
 * other status is posted as message 1006, so ClipListHandler can show a toast for it.
 */
package com.cytaren.ipcam.mainpage;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.cytaren.ipcam.clip.ClipItem;
import com.cytaren.ipcam.widget.clipviewer.ClipViewerIntents;

class ClipItemClickListener implements AdapterView.OnItemClickListener {
    final ClipListFragment fragment;

    ClipItemClickListener(ClipListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // In edit mode with a refresh in progress, neither branch runs, so the tap is dropped.
        if (this.fragment.editMode && !this.fragment.refreshing) {
            Log.e(this.fragment.logTag, (new StringBuilder()).append("position = ").append(position).toString());
            this.fragment.adapter.toggleSelection(position, view);
            // The position is appended on every toggle, whether it selects or deselects, and the
            // list is later handed to deleteClips.
            this.fragment.selectedPositions.add(Integer.valueOf(position));
        } else if (!this.fragment.editMode) {
            ClipItem clip = (ClipItem) this.fragment.adapter.getItem(position);
            if (clip.getStatus() == 2) {
                // publishClips builds clipIds from ready clips in the same reversed order as the
                // ListCache viewer list, so this index points the viewer at the same clip. An id
                // that is not found falls back to the first entry.
                int index = this.fragment.clipIds.indexOf(clip.getClipId());
                if (index == -1) {
                    index = 0;
                }

                Intent intent = ClipViewerIntents.newClipIntent(this.fragment.getActivity(), index);
                this.fragment.startActivity(intent);
            } else {
                Message message = new Message();
                message.what = 1006;
                message.arg1 = clip.getStatus();
                this.fragment.handler.sendMessage(message);
            }
        }

    }
}
