package com.cytaren.ipcam.widget;

/**
 * Timeline scroll events, with positions in milliseconds.
 */
public interface TimeLineCallback {
    public void onScrollStart();

    public void onScroll(float milliseconds);

    public void onScrollStop();

    public void onOverscroll(float milliseconds);

    public void onConfirm();
}
