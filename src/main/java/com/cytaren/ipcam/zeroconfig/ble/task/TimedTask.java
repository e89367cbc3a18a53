/*
 * Base for the BLE setup tasks: each instance owns a HandlerThread and Handler on which subclasses
 * post their work, plus one countdown timer. startTimer() replaces any running timer, and when the
 * countdown ends TimeoutTimer sets timedOut and calls onTimeout(). handleResult() is the shared
 * gate for controller replies, and stop() marks the task stopped and tears down the thread.
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

import android.os.Handler;
import android.os.HandlerThread;

public abstract class TimedTask
{
  private String simpleName = getClass().getSimpleName().toString();
  private TimeoutTimer timer = null;
  /**
   * Default per-step timeout in seconds; subclasses read it when arming the timer and may change
   * it.
   */
  protected int timeoutSeconds = 10;
  protected boolean stopped = false;
  /**
   * Set only by TimeoutTimer and never cleared here, so once a task times out every later reply
   * fails the handleResult() gate.
   */
  protected boolean timedOut = false;
  protected boolean running = false;
  protected HandlerThread workerThread = null;
  protected Handler workerHandler = null;

  public TimedTask()
  {
    // The thread starts in this constructor, before subclass constructors run, so workerHandler is
    // ready for their start methods.
    initThread();
  }

  private void initThread()
  {
    if (this.workerThread == null)
    {
      String simpleName = getClass().getSimpleName();
      String threadName = new StringBuilder(String.valueOf(simpleName)).toString();
      this.workerThread = new HandlerThread(threadName);
      this.workerThread.start();
    }

    if (this.workerHandler == null)
    {
      this.workerHandler = new Handler(this.workerThread.getLooper());
    }
  }

  private void releaseThread()
  {
    if (this.workerHandler != null)
    {
      // Passing null drops every pending post, including queued polls and start runnables, before
      // the looper quits.
      this.workerHandler.removeCallbacksAndMessages(null);
      this.workerHandler = null;
    }
    if (this.workerThread != null)
    {
      // The interrupt lets a runnable blocked in Thread.sleep, as in StartPairRunnable, end early.
      this.workerThread.interrupt();
      this.workerThread.quit();
      this.workerThread = null;
    }
  }

  protected void stop()
  {
    this.stopped = true;
    releaseThread();
  }

  protected abstract void onTimeout();

  protected abstract void onFailure();

  protected void startTimer(int seconds)
  {
    cancelTimer();

    // Example: 15 seconds becomes a 15000 ms countdown with a logged tick every 1000 ms.
    this.timer = new TimeoutTimer(this, seconds * 1000, 1000L);
    this.timer.start();
  }

  protected void cancelTimer()
  {
    if (this.timer != null)
      this.timer.cancel();
  }

  /**
   * Cancels the timer; returns true on success unless timed out, and calls
   * onFailure() on failure unless timed out.
   */
  protected boolean handleResult(boolean success)
  {
    boolean result = false;
    cancelTimer();
    // After a timeout both success and failure return false and onFailure() is skipped, so the
    // timeout report is the only report.
    if (!this.timedOut)
      if (success)
      {
        result = true;
      }
      else
        onFailure();
    return result;
  }

  protected String getSimpleName2()
  {
    return getClass().getSimpleName().toString();
  }
}
