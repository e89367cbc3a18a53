/*
 * Four fixed UUIDs built on the standard Bluetooth base UUID, so only the short-form part differs
 * between them. Each string is parsed once, when the class loads.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import java.util.UUID;

/**
 * UUIDs of the camera's GATT service and its characteristics. Commands are written to, notified on
 * and read from the write characteristic.
 */
public class GattUuids {
    public static final UUID serviceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID writeUuid = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID notifyUuid = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID readUuid = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
}
