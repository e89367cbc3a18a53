/*
 * Wraps an H264Decoder obtained on first use and passes decode results and lifecycle events to one
 * optional DecoderListener. Each notify method does nothing while no listener is set.
 */
package com.cytaren.ipcam.watchingpage;

import com.brisalor.ffmpeg.core.H264Decoder;
import com.brisalor.ffmpeg.core.ThreadSafeBitmap;

public class FfmpegPlayer {

  private H264Decoder decoder = null;

  private DecoderListener listener = null;

  public void notifyStopped() {
    if (listener != null) {
      listener.onStopped();
    }
  }

  public void notifyProgress(final int progress) {
    if (listener != null) {
      listener.onProgress(progress);
    }
  }

  public void setListener(final DecoderListener listener) {
    this.listener = listener;
  }

  /**
   * Only frames of type 2 are decoded. The method returns true only when a decoded bitmap was
   * handed to onFrame. Any other type, a null result or a missing listener returns false, even
   * though a frame may still have been decoded.
   */
  public boolean decodeFrame(final byte[] input, final int offset, final int inputsize,
      int frameType) {
    ThreadSafeBitmap result = null;
    if (decoder == null) {
      decoder = H264Decoder.getInstance();
    }
    if (frameType == 2) {
      result = decoder.decodeFrame(input, offset, inputsize);
      if ((result != null) && (listener != null)) {
        listener.onFrame(result);
        return true;
      }
    }
    return false;
  }

  public void notifyFinished() {
    if (listener != null) {
      listener.onFinished();
    }
  }
}
