/*
 * Plain enum with no fields, ordered None, Drag, Zoom.
 */
package com.cytaren.ipcam.accountinfo;

/**
 * Touch state of the photo being edited: no gesture, one-finger drag or two-finger zoom.
 */
enum TouchMode {
    None, Drag, Zoom
}
