/*
 * Empty public class that declares no fields or methods.
 */
package com.cytaren.ipcam.widget;

public class Placeholder {
}
