/*
 * Holds one string constant, a dotted permission-style name, and nothing else.
 */
package com.app.ids;

/**
 * Permission ids.
 */
public final class PermissionConstants {
    public static final String EVENT_SERVICE = "com.cytaren.permission.EVENT_SERVICE";
}
