/*
 * Three values with no fields, ordered EDIT, DELETE, SAVE.
 */
package com.cytaren.ipcam.setting.recordingplan;

/**
 * State of one schedule bar: being edited, offering delete, or saved.
 */
public enum EditAction {
    EDIT, DELETE, SAVE
}
