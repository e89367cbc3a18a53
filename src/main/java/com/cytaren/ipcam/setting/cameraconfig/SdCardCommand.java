/*
 * Three values with no fields, ordered CHECKSTATUS, REQUERY, DOFORMAT.
 */
package com.cytaren.ipcam.setting.cameraconfig;

/**
 * SD card actions: a one-time status check, a delayed status poll, or formatting the card.
 */
public enum SdCardCommand {
    CHECKSTATUS, REQUERY, DOFORMAT
}
