/*
 * Works on the GATT services of a connected BluetoothLeService. attachService stores the service
 * and takes its list of supported services. The other methods then read, write, enable
 * notification on or log those characteristics through the service. attachService must run first:
 * services and bleService are null until then, and logAllServices and refreshAllCharacteristics
 * iterate services directly.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

public class GattHelper {

    protected BluetoothLeService bleService = null;
    /**
     * Raw List of BluetoothGattService filled by attachService; the casts in the loops depend on
     * that element type.
     */
    protected List services;

    protected String describeService(BluetoothGattService bgs) {
        StringBuffer descriptionBuffer = new StringBuffer();
        descriptionBuffer.append("BluetoothGattService : ").append("").append("\n")
                .append("getType : ").append(bgs.getType()).append("\n")
                .append("getInstanceId : ").append(bgs.getInstanceId()).append("\n")
                .append("getUuid : ").append(bgs.getUuid()).append("\n");

        return descriptionBuffer.toString();
    }

    protected void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.bleService.writeCharacteristic(characteristic);
    }

    /**
     * Packs an integer into the characteristic's local value, using the given
     * BluetoothGattCharacteristic format (such as FORMAT_UINT8) at the byte offset, then logs the
     * resulting bytes as hex. Nothing is sent to the device here.
     */
    protected void setCharacteristicValue2(BluetoothGattCharacteristic gattChar, int value, int formatType, int offset) {
        gattChar.setValue(value, formatType, offset);
        String hexValue = BytesUtil.toHexString(gattChar.getValue());
        BleFlowLogger.logDebug(getClass().getSimpleName(),"setCharacteristicValue()","characteristicValue = " + hexValue);
    }

    protected void setNotification(BluetoothGattCharacteristic gattChar, boolean enabled) {
        this.bleService.setCharacteristicNotification2(gattChar, enabled);
    }

    /**
     * The value is set before the write call, so the characteristic already carries it when the
     * service receives it.
     */
    protected void writeValue(BluetoothGattCharacteristic characteristic, byte[] value) {
        characteristic.setValue(value);
        this.bleService.writeCharacteristic(characteristic);
    }

    public void attachService(BluetoothLeService service) {
        this.bleService = service;
        this.services = service.getSupportedGattServices();
    }

    /**
     * Visits every characteristic of every stored service in order, enabling notification and then
     * requesting a read for each one.
     */
    public void refreshAllCharacteristics(String value) {
        Iterator serviceIterator = services.iterator();
        while (serviceIterator.hasNext()) {
            BluetoothGattService gattService = (BluetoothGattService) serviceIterator.next();
            List characteristics = gattService.getCharacteristics();

            Iterator characteristicIterator = characteristics.iterator();
            while (characteristicIterator.hasNext()) {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) characteristicIterator.next();
                this.bleService.setCharacteristicNotification2(characteristic, true);
                this.bleService.readCharacteristic2(characteristic);
            }
        }
    }


    /**
     * A null or empty value shows as " no data". Otherwise the bytes are read as UTF-8, which
     * every Java platform supports, so the catch branch is not reached in practice.
     */
    protected String describeCharacteristic(BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        String value = "";
        if ((data != null) && (data.length > 0)) {
            try {
                value = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e){
                e.printStackTrace();
                value = " no data";
            }
        } else {
            value = " no data";
        }
        StringBuffer descriptionBuffer = new StringBuffer();
        descriptionBuffer.append("BluetoothGattCharacteristic : ").append("").append("\n")
                .append("Value : ").append(value).append("\n")
                .append("getInstanceId : ").append(characteristic.getInstanceId()).append("\n")
                .append("getUuid : ").append(characteristic.getUuid()).append("\n");

        return descriptionBuffer.toString();
    }

    /**
     * Logs one description per service, followed by one per characteristic of that service, under
     * the method label "logAllServers()".
     */
    public void logAllServices() {
        Iterator serviceIterator = services.iterator();
        while (serviceIterator.hasNext()) {
            BluetoothGattService gattService = (BluetoothGattService) serviceIterator.next();
            List characteristics = gattService.getCharacteristics();
            BleFlowLogger.logDebug(getClass().getSimpleName(), "logAllServers()", "GattServer service : " + describeService(gattService));
            Iterator characteristicIterator = characteristics.iterator();
            while (characteristicIterator.hasNext()) {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) characteristicIterator.next();
                BleFlowLogger.logDebug(getClass().getSimpleName(),"logAllServers()","Loops through available Characteristics: " + describeCharacteristic(characteristic));
            }
        }
    }
}
