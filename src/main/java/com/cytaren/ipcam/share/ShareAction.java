/*
 * Two values with no fields, ACTION_LINK first.
 */
package com.cytaren.ipcam.share;

/**
 * What a SharePopupDialog shares: a link or a photo.
 */
public enum ShareAction {
    ACTION_LINK, ACTION_PHOTO
}
