/*
 * Passes clip commands straight through to a ClipModel, which does the work. The controller adds
 * no checks or state of its own, so list loads and deletes run on the model's background threads
 * and report back through the model's callback.
 */
package com.cytaren.ipcam.clip;

import android.content.Context;

import java.util.ArrayList;

public class ClipController {

    private ClipModel model;
    public static final int CODE_200 = 200;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    private String logTag = getClass().getSimpleName();
    private Context context;

    public ClipController(ClipModel model, Context context) {
        this.model = model;
        this.context = context;
    }

    public void clearClips() {
        model.clearClips();
    }

    public void setThumbnailWidth(int width) {
        model.setThumbnailWidth(width);
    }

    public void requestClipList(int count, int arg) {
        model.requestClipList(count, arg);
    }

    public void deleteClips(String[] selectedIds, ArrayList need) {
        model.deleteClips(selectedIds, need);
    }
}
