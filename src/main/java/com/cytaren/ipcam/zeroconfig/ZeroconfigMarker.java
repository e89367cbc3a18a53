/*
 * Declares an empty public class that holds no state or behaviour.
 */
package com.cytaren.ipcam.zeroconfig;

public class ZeroconfigMarker{
}
