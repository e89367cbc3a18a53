/*
 * Same four names as MoveState, held in a separate type.
 */
package com.cytaren.ipcam.widget;

/**
 * Gesture state of ZoomVideoView: none, one-finger drag, two-finger zoom, or moving back.
 */
enum TouchMode {
    None, Drag, Zoom, AutoMove
}
