/*
 * Callbacks for playback end, current position, state changes with the playing flag, and buffering
 * and seeking toggles.
 */
package com.cytaren.ipcam.watchingpage;

public abstract interface PlaybackCallback {

  public abstract void onEnded();

  public abstract void onProgress(long currentTime);

  public abstract void onStateChanged(CameraStatus state, boolean playing);

  public abstract void onBuffering(boolean buffering);

  public abstract void onSeeking(boolean seeking);
}
