/*
 * Resolves a playback URL for a recording or an event on a background thread and stores it as the
 * event's description. While lastRun holds, it then updates the controller's playbackEvent. After
 * that it either enters WaitPlayback and starts the video at the seek offset, or drops to
 * PlaybackNull when the URL is empty.
 */
package com.cytaren.ipcam.watchingpage;

import android.text.TextUtils;

import com.cytaren.ipcam.event.EventItem;
import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.widget.clipviewer.ClipViewerIntents;

class PlaybackUrlThread extends Thread {

  final WatchController controller;

  boolean running = false;

  /**
   * Clearing lastRun before resolution finishes leaves the controller untouched, though the URL is
   * still written into the event.
   */
  boolean lastRun = true;

  EventItem event = null;

  long seekTime;

  public PlaybackUrlThread(final WatchController controller,
      final EventItem event, final long seekTime) {
    super();
    this.controller = controller;
    this.event = event;
    this.seekTime = seekTime;
  }

  @Override
  public void run() {
    long offsetTime;
    running = true;
    if (event != null) {
      String ret = "";
      // a type of -1 marks a recording rather than an event
      if (event.getEventType().intValue() == -1) {
        ret = ClipViewerIntents.createRecordingSource().resolveUrl(event.getEventId());
        Logger.info("Watch", "PlaybackGetUrlAndPlay RecordingID="
            + event.getEventId() + " URL=" + ret);
      } else {
        ret = ClipViewerIntents.createEventSource().resolveUrl(event.getEventId());
        Logger.info("Watch", "PlaybackGetUrlAndPlay EventID=" + event.getEventId()
            + " URL=" + ret);
      }
      event.setDescription(ret);
      // Offset from the clip start, clamped at zero: an event time of 10000 and a seekTime of
      // 15000 give 5000, while a seekTime of 8000 gives 0.
      offsetTime = seekTime - event.getEventTimeMillis();
      if (offsetTime < 0) {
        offsetTime = 0;
      }
      final int seekOffset = (int) offsetTime;
      final long et = event.getEventTimeMillis() + event.getDuration().intValue();
      // playbackEvent becomes the recording after this one, which resumePlayback plays next.
      final EventItem e = controller.dataManager.findNextRecording(event);
      if (lastRun) {
        controller.playbackEvent = e;
      }
      if (lastRun) {
        if (TextUtils.isEmpty(ret)) {
          controller.changeState(CameraStatus.PlaybackNull);
        } else {
          controller.changeState(CameraStatus.WaitPlayback);
          controller.playVideo(event, seekOffset);
        }
      }
    }
    running = false;
    super.run();
  }
}
