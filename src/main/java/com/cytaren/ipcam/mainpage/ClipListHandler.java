/*
 * Applies clip list results and delete outcomes for ClipListFragment on the main looper. Message
 * 1000 replaces the adapter's data, and 1001 runs the same cleanup without data; both then pass
 * the request type in arg1 to onRequestResult. Messages 1003 and 1005 close the delete dialog and
 * clear pendingDelete, and 1003 also shows a toast. Message 1006 shows a toast explaining why a
 * clip that is not ready cannot open.
 */
package com.cytaren.ipcam.mainpage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.widget.CustomToast;

import java.util.ArrayList;

class ClipListHandler extends Handler {
    final ClipListFragment fragment;

    ClipListHandler(ClipListFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        int messageRes = -1;
        int status;
        switch (message.what) {
            case 1000:
                // An obj that is not a list skips the data swap but still runs the cleanup below.
                if (message.obj instanceof ArrayList) {
                    ArrayList clips = (ArrayList) message.obj;
                    // Paging while in edit mode keeps the user's current selection across the
                    // larger list; any other result replaces the data and the selection.
                    if (this.fragment.editMode && this.fragment.loadingMore) {
                        this.fragment.adapter.setClipsKeepSelection(clips);
                    } else {
                        this.fragment.adapter.setClips(clips);
                    }

                    this.fragment.adapter.notifyDataSetChanged();
                }

                this.fragment.gridView.setEnabled(true);
                this.fragment.updateEmptyView();
                this.fragment.showScrollbar();
                this.fragment.onRequestResult(message.arg1);
                break;
            case 1001:
                this.fragment.gridView.setEnabled(true);
                this.fragment.updateEmptyView();
                this.fragment.showScrollbar();
                this.fragment.onRequestResult(message.arg1);
                break;
            case 1003:
                this.fragment.dismissLoading();
                this.fragment.pendingDelete = false;
                // The singular toast is chosen when exactly one clip was selected.
                if (this.fragment.selectedCount == 1) {
                    (new CustomToast(this.fragment.getActivity(), this.fragment.getString(R.string.clip_toast_one))).show();
                } else {
                    (new CustomToast(this.fragment.getActivity(), this.fragment.getString(R.string.clip_toast))).show();
                }
                break;
            case 1005:
                this.fragment.pendingDelete = false;
                this.fragment.dismissLoading();
                break;
            case 1006:
                status = message.arg1;
                // Status 0 or 1 maps to the processing message and 3 to the failure message; any
                // other status, including 2, shows nothing.
                if (status == 0 || status == 1) {
                    messageRes = R.string.clip_is_processing;
                } else if (status == 3) {
                    messageRes = R.string.clip_create_fail;
                }

                if (messageRes != -1) {
                    (new CustomToast(this.fragment.getActivity(), this.fragment.getString(messageRes))).show();
                }
        }

    }
}
