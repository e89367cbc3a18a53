/*
 * Turns a stored name back into a constant.
 */
package com.cytaren.ipcam.share;

/**
 * Share action waiting for Facebook permission; kept across recreation by its name.
 */
enum PendingAction {
    NONE, POST_PHOTO, POST_STATUS_UPDATE;

    /**
     * A null name, as when none was saved, gives NONE.
     */
    static PendingAction fromName(String name) {
        // A name that is none of the three constants makes valueOf throw IllegalArgumentException.
        return name == null ? NONE : valueOf(name);
    }
}
