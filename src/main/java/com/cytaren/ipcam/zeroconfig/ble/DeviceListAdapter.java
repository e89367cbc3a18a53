/*
 * Backs a list view with discovered Bluetooth devices: callers add devices one at a time, reset
 * the list with clear(), and read the picked device back by position through getDevice().
 * getView() reuses recycled rows by keeping their two text views in a ViewHolder stored as the row
 * tag, then fills them with the device name and address.
 */
package com.cytaren.ipcam.zeroconfig.ble;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

import java.util.ArrayList;

public class DeviceListAdapter extends BaseAdapter
{

    /**
     * Devices in the order they were first added; these positions are the positions the list view
     * shows.
     */
    private ArrayList devices = new ArrayList();
    private LayoutInflater inflater;

    public DeviceListAdapter(Activity activity)
    {
        inflater = activity.getLayoutInflater();
    }

    public BluetoothDevice getDevice(int i)
    {
        return (BluetoothDevice)devices.get(i);
    }

    public void clear()
    {
        devices.clear();
    }

    public void addDevice(BluetoothDevice bluetoothdevice)
    {
        // contains() compares with equals(), so a device reported again during a scan still takes
        // one row.
        if (!devices.contains(bluetoothdevice))
            devices.add(bluetoothdevice);
    }

    public int getCount()
    {
        return devices.size();
    }

    public Object getItem(int i)
    {
        return devices.get(i);
    }

    public long getItemId(int i)
    {
        // The id is just the position, so the same id refers to a different device after clear().
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // No recycled row: inflate one and attach a holder so later calls skip the findViewById
        // lookups.
        if (view == null)
        {
            view = inflater.inflate(R.layout.listitem_device, null);
            ViewHolder viewholder1 = new ViewHolder(this);
            viewholder1.addressView = (TextView)view.findViewById(R.id.device_address);
            viewholder1.nameView = (TextView)view.findViewById(R.id.device_name);
            view.setTag(viewholder1);
        }
        ViewHolder viewholder = (ViewHolder)view.getTag();
        BluetoothDevice bluetoothdevice = (BluetoothDevice)devices.get(i);
        String s = bluetoothdevice.getName();
        // A null or empty name falls back to a placeholder label, so the row never shows a blank
        // name.
        if ((s != null) && (s.length() > 0))
            viewholder.nameView.setText(s);
        else
            viewholder.nameView.setText("unknow");
        viewholder.addressView.setText(bluetoothdevice.getAddress());
        return view;
    }
}
