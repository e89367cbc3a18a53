/*
 * Callbacks a decoding source uses to report progress, each decoded frame, stop and finish.
 */
package com.cytaren.ipcam.watchingpage;

import com.brisalor.ffmpeg.core.ThreadSafeBitmap;

public abstract interface DecoderListener {

  public abstract void onProgress(int progress);

  public abstract void onFrame(ThreadSafeBitmap bitmap);

  public abstract void onStopped();

  public abstract void onFinished();
}
