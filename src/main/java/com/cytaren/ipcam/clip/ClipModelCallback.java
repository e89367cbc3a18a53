/*
 * Receives events from ClipModel: load and delete results arrive on background threads, and page
 * changes arrive on the thread that set them.
 */
package com.cytaren.ipcam.clip;

import java.util.ArrayList;

public interface ClipModelCallback {

    void onClipsLoaded(ArrayList clips, int page);

    void onLoadFailed(int page);

    void onPageChanged(int page);

    void onDeleteSucceeded();

    void onDeleteFailed();

}
