/*
 * Handles the app's side of BLE: it checks for BLE support, gets the adapter, registers
 * BleEventReceiver, binds BluetoothLeService, runs a timed LE scan, and connects to or unbonds
 * devices by address. Calls have an order: register() comes first, because it binds the service
 * and creates scanCallback. bleService is filled in later, asynchronously, by
 * BleServiceConnection, so every method that checks it does nothing until then. Scan results reach
 * the DeviceFoundListener through ScanCallback and ScanStopTask, which call the package-private
 * notify methods. GATT data reaches the BleDataCallback through the receiver.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;
import com.cytaren.ipcam.zeroconfig.ble.callback.BleDataCallback;
import com.cytaren.ipcam.zeroconfig.ble.callback.DeviceFoundListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class BleManager {
    /**
     * Request code passed to startActivityForResult, so the Activity can recognise the
     * enable-Bluetooth result in onActivityResult.
     */
    public static final int REQUEST_ENABLE = 1;
    /**
     * Each startScan stops its scan this many milliseconds after starting it.
     */
    private static final int SCAN_TIMEOUT_MS = 7000;
    protected final Context context;
    protected BluetoothManager bluetoothManager;
    @SuppressWarnings("unused")
    private String tag = "BLEManager";
    private ArrayList characteristicGroups = new ArrayList();
    /**
     * Null until register() creates it. It is package-visible so ScanStopTask can stop the scan
     * with the same callback it was started with.
     */
    BluetoothAdapter.LeScanCallback scanCallback = null;
    /**
     * Stays null when isBleSupported() is false; isBluetoothEnabled, startScan and stopScan use it
     * without a null check.
     */
    BluetoothAdapter bluetoothAdapter;
    protected GattHelper serviceHelper;
    private DeviceFoundListener callback;
    /**
     * Written by BleServiceConnection when the bind completes and cleared when the service
     * disconnects.
     */
    protected BluetoothLeService bleService = null;
    private BleEventReceiver receiver = new BleEventReceiver();
    /**
     * One instance is kept for the manager's lifetime because Context.unbindService needs the same
     * object that was passed to bindService.
     */
    private final ServiceConnection serviceConnection = new BleServiceConnection(this);

    public BleManager(Context context) {
        this.context = context;
        if (isBleSupported()) {
            initAdapter();
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void destroy() {
        if (bleService != null) {
            // Close Bluetooth Service
            bleService.close();
            context.unbindService(serviceConnection);
            // Clearing the field makes a second destroy() skip the close and unbind.
            bleService = null;
        }

        // The receiver is unregistered even if the service never bound. Unregistering a receiver
        // that is not registered throws IllegalArgumentException, which is caught and logged, so
        // destroy() can be called more than once.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            BleFlowLogger.logError(getClass().getSimpleName(), "Destroy()", "Not Register Receiver : " + e.toString());
        }
    }

    private void initAdapter() {
        bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    public boolean isBleSupported() {
        // BLE APIs start at API 18 (JELLY_BEAN_MR2); older devices get false without asking the
        // PackageManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        }
        return false;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter.isEnabled();
    }

    public void requestEnable() {
        // Requires the manager to have been built with an Activity context, or the cast fails. The
        // user's answer arrives in that Activity's onActivityResult under REQUEST_ENABLE.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((Activity) context).startActivityForResult(enableBtIntent, REQUEST_ENABLE);
        }
    }

    public void startScan() {
        // Stops any scan running with scanCallback before starting one, so a second call restarts
        // the scan.
        bluetoothAdapter.stopLeScan(scanCallback);
        bluetoothAdapter.startLeScan(scanCallback);

        // new Handler() binds to the calling thread's Looper, so startScan must run on a thread
        // that has one, usually the main thread. Each call posts its own stop task and none is
        // removed. Calling at 0 s and again at 3 s stops the scan and fires onScanEnd at 7 s, then
        // again at 10 s.
        new Handler().postDelayed(new ScanStopTask(this), SCAN_TIMEOUT_MS);
    }

    public void stopScan() {
        bluetoothAdapter.stopLeScan(scanCallback);
    }

    /**
     * Called by ScanStopTask; with no listener set, the end of the scan is dropped.
     */
    void notifyScanFinished() {
        if (this.callback != null) {
            this.callback.onScanEnd();
        }
    }

    /**
     * Called by ScanCallback once for each onLeScan result.
     */
    void notifyDeviceFound(BluetoothDevice device) {
        if (this.callback != null) {
            this.callback.onDeviceFound(device);
        }
    }

    public void closeConnection() {
        if (bleService != null) {
            // The bond with the connected address is removed first, while the service can still
            // report that address. With no address, unpairByAddress matches no device.
            this.unpairByAddress(getConnectedAddress());

            BleFlowLogger.logDebug(getClass().getSimpleName(), "closeConnect()", "close connect() called to close any exist connection");

            bleService.disconnect();
            bleService.close();
        }
    }

    public void logAllServices() {
        this.serviceHelper.logAllServices();
    }

    public String getConnectedAddress() {
        if (this.bleService != null) {
            return this.bleService.getDeviceAddress();
        }

        return null;
    }

    /**
     * Any failure of the reflective lookup or call, such as NoSuchMethodException, is logged and
     * swallowed; the caller gets no result.
     */
    public void unpairDevice2(BluetoothDevice device) {
        BleFlowLogger.logDebug(getClass().getSimpleName(), "unpairDevice()", "unpairDevice() called");
        try {
            // Calls the device's removeBond method by reflection
            Method method = device.getClass().getMethod("removeBond", new Class[0]);
            method.invoke(device, (Object[]) null);
        } catch (Exception e) {
            BleFlowLogger.logError(getClass().getSimpleName(), "unpairDevice()", e.toString());
        }
    }

    /**
     * Failures are handled as in unpairDevice2. The bond itself completes later and its outcome is
     * not reported here.
     */
    public void pairDevice2(BluetoothDevice device) {
        BleFlowLogger.logDebug(getClass().getSimpleName(), "pairDevice()", "pairDevice() called");
        try {
            // Calls the device's createBond method by reflection
            Method method = device.getClass().getMethod("createBond", new Class[0]);
            method.invoke(device, (Object[]) null);
        } catch (Exception e) {
            BleFlowLogger.logError(getClass().getSimpleName(), "pairDevice()", e.toString());
        }
    }

    /**
     * Hands the characteristic to the service's readCharacteristic2; without a bound service it
     * does nothing.
     */
    protected void sendCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (this.bleService != null) {
            this.bleService.readCharacteristic2(characteristic);
        }
    }

    /**
     * Disconnects and closes any previous GATT connection and stops scanning before connecting, so
     * the old connection is released before the new one starts.
     */
    public void connectDevice(String address) {
        if (this.bleService != null) {
            this.bleService.disconnect();
            this.bleService.close();
            this.bluetoothAdapter.stopLeScan(this.scanCallback);
            this.bleService.connect2(address);
        }
    }

    /**
     * Routes GATT events from the receiver to the caller's callback.
     */
    protected void setReceiverListener(BleDataCallback listener) {
        this.receiver.setListener(listener);
    }

    public void setCallback(DeviceFoundListener listener) {
        this.callback = listener;
    }

    protected void setServiceHelper(GattHelper helper) {
        this.serviceHelper = helper;
    }

    /**
     * Unlike connectDevice, leaves any existing connection as it is and only stops the scan before
     * connecting.
     */
    public void connectDirect(String address) {
        if (this.bleService != null) {
            this.bluetoothAdapter.stopLeScan(this.scanCallback);
            this.bleService.connect2(address);
        }
    }

    /**
     * Walks a list of lists: each outer entry must be an ArrayList of BluetoothGattCharacteristic,
     * or the casts throw ClassCastException. Each characteristic gets the string as its local
     * value and then has notification enabled, but only while the service is bound.
     */
    public void writeToAll(String value) {
        Iterator groupIterator = this.characteristicGroups.iterator();
        while (groupIterator.hasNext()) {
            ArrayList group = (ArrayList) groupIterator.next();
            Iterator characteristicIterator = group.iterator();
            while (characteristicIterator.hasNext()) {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) characteristicIterator.next();
                characteristic.setValue(value);
                if (this.bleService != null) {
                    this.bleService.setCharacteristicNotification2(characteristic, true);
                }
            }
        }
    }

    /**
     * Needs setServiceHelper and attachService to have run first, because the helper's services
     * list is null before that.
     */
    public void broadcastValue(String value) {
        this.serviceHelper.refreshAllCharacteristics(value);
    }

    /**
     * Checks every bonded device and unbonds each one whose address equals the argument. A null
     * address matches nothing because equals(null) is false. With no adapter it returns without
     * doing anything.
     */
    public void unpairByAddress(String address) {
        if (this.bluetoothAdapter != null) {

            Set bondedDevices = this.bluetoothAdapter.getBondedDevices();
            Iterator iterator = bondedDevices.iterator();
            while (iterator.hasNext()) {
                BluetoothDevice device = (BluetoothDevice) iterator.next();
                if (device.getAddress().equals(address)) {
                    unpairDevice2(device);
                }
            }
            return;

        }
    }

    /**
     * Passes the current service reference, so call it only after onServiceConnected has set
     * bleService.
     */
    protected void attachService() {
        this.serviceHelper.attachService(this.bleService);
    }

    /**
     * From API 33 (TIRAMISU) the receiver is registered as not exported, so broadcasts from other
     * apps are not delivered to it. The service is bound and the scan callback created only when
     * they are missing.
     */
    public void register() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, receiver.createFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, receiver.createFilter());
        }
        if (bleService == null) {
            bindService();
        }
        if (scanCallback == null) {
            scanCallback = new ScanCallback(this);
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed. The result arrives later in
     * BleServiceConnection.onServiceConnected, not when this method returns.
     */
    public void bindService() {
        Intent gattServiceIntent = new Intent(context, BluetoothLeService.class);
        context.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void clearCallback() {
        this.callback = null;
    }
}
