/*
 * Plain enum with no fields, ordered Non, WaitPlay, Play, WaitStop.
 */
package com.cytaren.ipcam.camera;

/**
 * Play state of the camera sound request.
 */
enum PlayState {
    Non, WaitPlay, Play, WaitStop
}
