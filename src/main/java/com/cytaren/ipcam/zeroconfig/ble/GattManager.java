/*
 * Joins the GATT handling inherited from GattHelper with the packet codec. discoverAbilityService
 * picks the write characteristic out of the discovered services; the send methods write to it,
 * while encodePacket, framePacket, encodePacketWithArg and decode delegate to PacketEncoder,
 * PacketEncoder2 and PacketDecoder. The public ready flag and writeCharacteristic are read by the
 * controller and stay false and null until discoverAbilityService finds the characteristic.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;

import java.util.List;

public class GattManager extends GattHelper
{
    /**
     * Reset to false at the start of every discovery and set true only when a write characteristic
     * is found.
     */
    public boolean ready = false;
    public BluetoothGattCharacteristic writeCharacteristic = null;

    private PacketEncoder encoder;
	private PacketDecoder decoder;
	private PacketEncoder2 framer;

    public GattManager()
    {
        this.encoder = new PacketEncoder();
		this.decoder = new PacketDecoder();
		this.framer = new PacketEncoder2();
    }

	public Packet decode(byte[] data)
	{
		return this.decoder.parse(data);
	}

    public void discoverAbilityService()
    {
        List<BluetoothGattCharacteristic> characteristics;
        List<BluetoothGattService> services;

        // Reads the service list kept by GattHelper; both results are reset first, so a
        // rediscovery that lacks the service leaves ready false and writeCharacteristic null.
        services = this.services;
        this.ready = false;
        this.writeCharacteristic = null;

        for (BluetoothGattService service : services)
        {
            BleFlowLogger.logDebug(getClass().getSimpleName(), "findAbilityGatt()", "BluetoothGattServiceUUID = " + service.getUuid().toString());
            characteristics = service.getCharacteristics();

            // Characteristics under any other service are not examined.
            if (service.getUuid().equals(GattUuids.serviceUuid))
            {
                for (BluetoothGattCharacteristic characteristic : characteristics)
                {
                    BleFlowLogger.logDebug(getClass().getSimpleName(), "findAbilityGatt()", "gattCharacteristicUUID = " + characteristic.getUuid().toString());

                    if (characteristic.getUuid().equals(GattUuids.notifyUuid))
                    {
                        BleFlowLogger.logDebug(getClass().getSimpleName(), "findAbilityGatt()", "gattCharacteristic ABILITY_BLE_CHARACTER_NOTIFY_UUID = " + characteristic.getUuid().toString());
                    }
                    if (characteristic.getUuid().equals(GattUuids.readUuid))
                    {
                        BleFlowLogger.logDebug(getClass().getSimpleName(), "findAbilityGatt()", "gattCharacteristic ABILITY_BLE_CHARACTER_READ_UUID = " + characteristic.getUuid().toString());
                    }
                    if (characteristic.getUuid().equals(GattUuids.writeUuid))
                    {
                        BleFlowLogger.logDebug(getClass().getSimpleName(), "findAbilityGatt()", "gattCharacteristic ABILITY_BLE_CHARACTER_WRITE_UUID = " + characteristic.getUuid().toString());
                        // If more than one matching characteristic exists, the last one found is
                        // kept, and notification is enabled on each one found.
                        writeCharacteristic = characteristic;

                        setNotification(writeCharacteristic, true);
                    }
                }
            }
        }

        ready = (writeCharacteristic != null);
    }

    /**
     * Only Write does anything; every other operation falls to the default branch and is ignored.
     */
    public void sendAction(GattOperation paramGattOperation)
    {
        switch (paramGattOperation)
        {
        case Write:
            writeCharacteristic(this.writeCharacteristic);
        	break;
        default:
        	break;
        }
    }

    public void sendActionWithData(GattOperation paramGattOperation, byte[] data)
    {
        switch (paramGattOperation)
        {
        case Write:
            writeValue(this.writeCharacteristic, data);
        	break;
        default:
        	break;
        }
    }

	public byte[] encodePacket(BlePacket packet)
	{
		return this.encoder.encode(packet);
	}

	public byte[] framePacket(BlePacket packet, TransferPhase phase)
	{
		return this.framer.encodePacket(packet, phase);
	}

	public byte[] encodePacketWithArg(BlePacket packet, Object data)
	{
		return this.encoder.encodeWithPayload(packet, data);
	}

}
