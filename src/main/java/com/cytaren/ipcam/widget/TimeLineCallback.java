package com.cytaren.ipcam.widget;

/**
 * Timeline scroll events, with positions in pixels from the start of the strip.
 */
public interface TimeLineCallback {
    public void onTouchTimeline();

    public void onScrollPositionChanged(float x);

    public void onStartUpdateTimeline();

    public void onEndUpdateTimeline();

    public void onTimelineClick(float x);

    public default void onTimelineEndReset() {
    }
}
