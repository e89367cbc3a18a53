package com.cytaren.ipcam.setting;

/**
 * The camera title row either shows the name or edits it.
 */
public enum EditMode {
    SHOW, EDIT
}
