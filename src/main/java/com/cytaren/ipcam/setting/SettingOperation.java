/*
 * Three values with no fields, ordered GET, ADD, DELETE.
 */
package com.cytaren.ipcam.setting;

/**
 * Alert email list operations: reading the list, adding an address and deleting one.
 */
public enum SettingOperation {
    GET, ADD, DELETE
}
