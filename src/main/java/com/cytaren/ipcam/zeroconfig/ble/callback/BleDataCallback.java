/*
 * Callbacks for a BLE link: connect and disconnect, incoming data, write and notify payloads as
 * byte arrays, and errors.
 */
package com.cytaren.ipcam.zeroconfig.ble.callback;

public abstract interface BleDataCallback
{
  public abstract void onConnected();

  public abstract void onDisconnected();

  public abstract void onData(byte[] paramArrayOfByte);

  public abstract void onWrite(byte[] paramArrayOfByte);

  public abstract void onNotify(byte[] paramArrayOfByte);

  public abstract void onError();
}
