/*
 * Backs a list of Bluetooth devices for a scan screen, drawing one row per device with its name
 * and address. Devices come in through addDevice or setDevices. One row at a time is marked as
 * selected through the shared AdapterState, and its pairing state decides whether that row shows a
 * progress view, a success icon with a highlighted background, or neither. Changing the device
 * list does not refresh the view by itself, while setSelected, resetState and markSuccess each
 * call notifyDataSetChanged.
 */
package com.cytaren.ipcam.zeroconfig;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

import java.util.ArrayList;

/**
 * Controls the Bluetooth devices shown in the scanning view.
 */
public class BleDeviceAdapter extends BaseAdapter
{
  /**
   * Raw list of BluetoothDevice objects; every read casts the element back.
   */
  private ArrayList devices;
  private LayoutInflater inflater;
  
  private AdapterState state;

  /**
   * Fills the adapter state with default values.
   */
  public BleDeviceAdapter(Activity activity)
  {
	super();
	
	state = new AdapterState(this);
    devices = new ArrayList();
    inflater = activity.getLayoutInflater();
  }

  /**
   * Gives rows that are not selected the NONE look, which is needed because recycled row views
   * keep the visibility set for an earlier position.
   */
  private void hideRowProgress(DeviceViewHolder holder) {
  	holder.progressView.setVisibility(View.INVISIBLE);
  	holder.successView.setVisibility(View.GONE);
  }

  private void updateRowProgress(DeviceViewHolder holder) {
  	switch (state.pairState) {
  	case DOING:
    	holder.progressView.setVisibility(View.VISIBLE);
    	holder.successView.setVisibility(View.GONE);
    	break;
  	case SUCCESS:
    	holder.progressView.setVisibility(View.GONE);
    	holder.successView.setVisibility(View.VISIBLE);
		break;
  	case NONE:
  		// INVISIBLE rather than GONE keeps the progress view's space in the row layout.
  		holder.progressView.setVisibility(View.INVISIBLE);
    	holder.successView.setVisibility(View.GONE);
		break;
  	}
  }
  
  public BluetoothDevice getDevice(int position) {
    return (BluetoothDevice) devices.get(position);
  }
  
  public void clearDevices() {
      devices.clear();
  }
  
  public void setSelected(int position, PairState pairState) {
  	state.selectedIndex = position;
  	state.pairState = pairState;
	notifyDataSetChanged();
  }

  public void addDevice(BluetoothDevice device) {
	// Duplicates are found with contains, which relies on BluetoothDevice.equals, so a device
	// reported again by a scan is listed once.
	if(!devices.contains(device)) {
	  devices.add(device);
	}
  }

  public void setDevices(ArrayList data) {
    devices.clear();
    
    // Devices with a null or empty name are dropped here, while addDevice accepts them and getView
    // shows a fallback label for them.
    for (BluetoothDevice dev : (ArrayList<BluetoothDevice>) data) {
    	String name = dev.getName();
		if (name != null
				&& name.length() > 0) {
			devices.add(dev);
		}
	}
  }
  
  public void resetState() {
	state.pairState = PairState.NONE;
	notifyDataSetChanged();
  }
  
  public void markSuccess() {
    state.pairState = PairState.SUCCESS;
	notifyDataSetChanged();
  }

  public int getCount() {
    return devices.size();
  }

  public Object getItem(int i) {
    return devices.get(i);
  }

  public long getItemId(int i) {
    return i;
  }

  public View getView(int position, View view, ViewGroup viewGroup)
  {
    DeviceViewHolder holder;
    
    if (view == null)
    {
      view = inflater.inflate(R.layout.listitem_device, null);
      
      holder = new DeviceViewHolder(this);
      holder.addressView = (TextView) view.findViewById(R.id.device_address);
      holder.nameView = (TextView) view.findViewById(R.id.device_name);
      holder.progressView = view.findViewById(R.id.pb_ble_pair_progress);
      holder.successView = view.findViewById(R.id.iv_ble_pair_success);
      
      view.setTag(holder);
    } else {
      holder = (DeviceViewHolder) view.getTag();
    }

    BluetoothDevice device = (BluetoothDevice) devices.get(position);
    
    String name = device.getName();
	if (name != null && name.length() > 0) {
		holder.nameView.setText(name);	
	} else {
		holder.nameView.setText("unknow");	
	}
	
    holder.addressView.setText(device.getAddress());
    
    // The background is reset first so a recycled row that once showed success does not keep the
    // highlighted drawable.
    view.setBackgroundResource(R.drawable.list_bg);

    if (position == state.selectedIndex) {
    	updateRowProgress(holder);
    	
    	if (state.pairState == PairState.SUCCESS) {
        	view.setBackgroundResource(R.drawable.list_bg_f);
    	}
    } else {
    	hideRowProgress(holder);
    }

    return view;
  }
}
