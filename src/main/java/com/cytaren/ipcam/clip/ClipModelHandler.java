/*
 * Runs clip reloads on the model's worker thread. A successful device-count fetch is followed by a
 * fetch of the first count clips, which replace the model's list before the callback gets them.
 * Any failure reports onLoadFailed with the caller's arg and leaves the list as it was.
 */
package com.cytaren.ipcam.clip;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

class ClipModelHandler extends Handler {

    final ClipModel model;

    ClipModelHandler(ClipModel clipModel, Looper looper) {
        super(looper);
        this.model = clipModel;
    }

    @Override
    public void handleMessage(Message msg) {
        int count = msg.arg1;
        int arg = msg.arg2;
        if (model.fetchClipCountByDevice()) {
            int skip = 0;
            ArrayList clips = model.fetchClipList(skip, count);
            if (clips != null) {
                // Clearing before adding keeps the model list equal to just this load's clips.
                model.clearClips();
                model.clips.addAll(clips);
                model.callback.onClipsLoaded(clips, arg);
            } else {
                Log.e(model.logTag, "getClipList fail, can't update clip");
                model.callback.onLoadFailed(arg);
            }
        } else {
            Log.e(model.logTag, "getClipCountGroupByDevice fail, can't update clip");
            model.callback.onLoadFailed(arg);
        }

        super.handleMessage(msg);
    }
}
