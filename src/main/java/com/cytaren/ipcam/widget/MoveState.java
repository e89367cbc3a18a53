/*
 * Four values with no fields; AutoMove comes last, after the gesture states.
 */
package com.cytaren.ipcam.widget;

/**
 * Gesture state of WatchSurfaceView: none, one-finger drag, two-finger zoom, or moving back.
 */
enum MoveState {
    None, Drag, Zoom, AutoMove
}
