/*
 * Same four names as PlayState, held in a separate type.
 */
package com.cytaren.ipcam.camera;

/**
 * Play state of the camera video request.
 */
enum VideoStatus {
    Non, WaitPlay, Play, WaitStop
}
