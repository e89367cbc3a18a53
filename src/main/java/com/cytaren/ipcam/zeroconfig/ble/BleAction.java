/*
 * Twelve values that carry no codes of their own; names such as GetConnecttionResult must be used
 * exactly as spelled.
 */
package com.cytaren.ipcam.zeroconfig.ble;

/**
 * The commands the controller sends to the camera. PacketEncoder maps each one to its operation
 * code and parameter.
 */
public enum BleAction {
    OpenSession,
    CloseSession,
    PollingScanStatus,
    GetConnecttionResult,
    OpenWifi,
    StartScanWifiAP,
    GetScanWifiAPList,
    GetDeviceUUID,
    RestartMoAgent,
    StartConnectingAP,
    SetTimeZone,
    SetPowerLine
}
