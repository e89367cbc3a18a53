/*
 * Drives the step where a camera is given a Wi-Fi network over Bluetooth. It starts a
 * ScanWifiTask, shows the networks found and, on a tap, runs a SetupWifiTask with the chosen
 * network, an optional password and the device's UTC offset. Task callbacks (onStatus, onResults,
 * onResult) do not touch views; they post message codes to a ZeroconfigHandler on the main looper.
 * The handler updates the layouts, the adapter and the busy and refreshing flags that gate further
 * taps and rescans. findViews uses wifiAdapter, so initAdapter must run before it.
 */
package com.cytaren.ipcam.zeroconfig;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.util.TimeZoneUtils;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.cytaren.ipcam.zeroconfig.ble.DeviceInfo;
import com.cytaren.ipcam.zeroconfig.ble.WifiScanEntry;
import com.cytaren.ipcam.zeroconfig.ble.task.ResultCallback;
import com.cytaren.ipcam.zeroconfig.ble.task.ScanResultListener;
import com.cytaren.ipcam.zeroconfig.ble.task.ScanWifiTask;
import com.cytaren.ipcam.zeroconfig.ble.task.SetupWifiTask;
import com.abilitycorp.cloudcam.R;

import java.util.ArrayList;

/**
 * Scans and displays nearby Wifi.
 */
public class ZeroconfigWifiFragment extends BaseZeroConfigFragment 
		implements ResultCallback, ScanResultListener, WifiScanCallback
{
	/**
	 * These message codes are read by ZeroconfigHandler; each sender and the handler must use the
	 * same constants.
	 */
	public static final int MSG_SCAN_REFRESH_START = 152;
	public static final int MSG_SCAN_FINISHED = 153;
	public static final int MSG_SCAN_BEGIN = 32;
	public static final int MSG_ENABLE_NEXT = 33;
	public static final int MSG_SETUP_FAILED = 34;
	public static final int MSG_RESET_PAIRING = 35;
	public static final int MSG_PAIR_ITEM = 36;
	public static final int MSG_SHOW_TOAST = 8500;  	
	
	
	private TextView titleView;
	private ImageButton cancelButton;
	
	private FrameLayout scanningLayout;
	private FrameLayout resultLayout;
	
	/**
	 * Network last tapped in the list; startPairing reads its SSID and security.
	 */
	WifiScanEntry selectedWifi;
	private Button frontButton;
	Button nextButton;
	
	private Button rescanButton;

	WifiListAdapter wifiAdapter;
	RefreshListView wifiListView;
	private View noDeviceView;	
	
	/**
	 * True from MSG_SCAN_REFRESH_START until MSG_SCAN_FINISHED; while it is set, row taps and
	 * further refreshes are ignored.
	 */
	boolean refreshing = false;
	
	EditText wifiPasswordInput;
	Button passwordOkButton;

	ScanWifiTask scanTask;
	private SetupWifiTask pairTask;
	
	/**
	 * Latest scan results; onResults replaces this reference, and the handler copies its entries
	 * into the adapter.
	 */
	ArrayList wifiList = new ArrayList();

	/**
	 * Set to this in onActivityCreated and passed to the tasks as their callback; it stays null if
	 * the session is empty.
	 */
	ZeroconfigWifiFragment owner;
	
	/**
	 * True while setup may be running; it blocks row taps and refresh scans, and is cleared by
	 * MSG_ENABLE_NEXT or by resetBusy.
	 */
	boolean busy = false;

	private AlertDialog passwordDialog = null;
	
	private View.OnClickListener clickListener = new ZeroconfigWifiClickListener(this);
	
	private TextWatcher passwordWatcher = new WifiPasswordWatcher(this);

	public ZeroconfigWifiFragment()
	{
		// Messages posted from any thread are handled on the main thread, where views may be
		// changed.
		uiHandler = new ZeroconfigHandler(this, Looper.getMainLooper());
	}

	private DeviceInfo buildWifiConfig(WifiScanEntry wifi, String password)
	{
		return new DeviceInfo(wifi.ssid, wifi.security, password);
	}

	String readInputText(EditText v) {
		return v.getText().toString();
	}

	/**
	 * Converts the activity's time zone id with TimeZoneUtils.formatUtcOffset into the form sent
	 * to the camera; the log line calls it a second time to print the result.
	 */
	private String toDeviceTimeZone(String timeZoneID)
	{
		BleFlowLogger.logDebug(getClass().getSimpleName(), "convertTimeZoneKeyToDeviceUse()", "timeZoneID = " + timeZoneID + "Device timezone : " + TimeZoneUtils.formatUtcOffset(timeZoneID));
		return TimeZoneUtils.formatUtcOffset(timeZoneID);
	}	
	
	/**
	 * Shows or hides the scanning view depending on the scan state.
	 */
	void updateScanState(ScanState state)
	{
		switch (state)
		{
		case SCANING:
			resultLayout.setVisibility(View.INVISIBLE);
			scanningLayout.setVisibility(View.VISIBLE);
			break;
		case SCANFINISH:
			resultLayout.setVisibility(View.VISIBLE);
			scanningLayout.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * Starts a SetupWifiTask for selectedWifi: manual true sends the typed password, and false
	 * sends null for an open network. Any earlier setup task is cancelled and stopped first. busy
	 * and the disabled Next button hold the user on this step until MSG_ENABLE_NEXT arrives.
	 */
	void startPairing(boolean manual)
	{
		nextButton.setEnabled(false);
		busy = true;
		
		if (manual)
		{
			if (pairTask != null) {
				pairTask.cancelTimer();
				pairTask.stop();
			}
			pairTask = new SetupWifiTask(bleController, owner,
					buildWifiConfig(selectedWifi, readInputText(wifiPasswordInput)),
					toDeviceTimeZone(zeroConfigActivity.timeZone));
			pairTask.start();
		} else {
			if (pairTask != null) {
				pairTask.cancelTimer();
				pairTask.stop();
			}
			
			pairTask = new SetupWifiTask(bleController, owner,
					buildWifiConfig(selectedWifi, null),
					toDeviceTimeZone(zeroConfigActivity.timeZone));
			pairTask.start();
		}
	}
	
	/**
	 * Shows the scan result when status 2 is reported.
	 */
	@Override
	public void onStatus(int status)
	{
    	// Reuses MSG_SCAN_FINISHED, so the adapter is refilled from whatever wifiList holds at
    	// that moment, which may still be the empty initial list.
    	if (status == 2)
    	{
    		uiHandler.sendEmptyMessage(MSG_SCAN_FINISHED);
    	}
	}
	
	/**
	 * Update the UI when scanning result data is received.
	 */
	@Override
	public void onResults(ArrayList data)
	{
		BleFlowLogger.logDebug(getClass().getSimpleName(), "onGetWifiList()", "OnGetWifiList length " + data.size());	   			
		// The reference is stored before posting because the handler reads wifiList when it
		// processes MSG_SCAN_FINISHED.
		wifiList = data;
		uiHandler.sendEmptyMessage(MSG_SCAN_FINISHED);
	}
	
	@Override
	protected void initAdapter()
	{
		wifiAdapter = new WifiListAdapter(getActivity());		
	}
	
	/**
	 * Update UI depending on settings result.
	 */
    @Override
    public void onResult(int result)
    {    	
    	// A detached fragment ignores results; 1 enables Next, 2 reports failure, and any other
    	// value does nothing.
    	if(getActivity() != null) {
	    	if (result == 1)
	        {
	    		sendEnableNextMessage();
	        }
	        if (result == 2)
	        {
	        	sendSetupFailedMessage();
	        }
    	}
    }	
	
	@Override
	protected void findViews()
	{
        cancelButton = (ImageButton) getView().findViewById(R.id.img_btn_cancel);
        nextButton = (Button) getView().findViewById(R.id.add_device_2_next_button);
        frontButton =  (Button) getView().findViewById(R.id.add_device_2_front_button);
  
        wifiListView = (RefreshListView) getView().findViewById(R.id.lv_device_wifi_listview);
		// Registers this fragment as the list's refresh listener; startScan is its refresh entry
		// point.
		wifiListView.setRefreshListener(this);
		noDeviceView = getView().findViewById(R.id.ll_zeroconfig_no_device_find);
		rescanButton = (Button) noDeviceView.findViewById(R.id.btn_rescan);
		// The no-device view, which also holds the Rescan button, replaces the list while the
		// adapter is empty.
		wifiListView.setEmptyView(noDeviceView);
		
		//a header added before setAdapter lets header views be added later
		View headerView = new View(getActivity());
		wifiListView.addHeaderView(headerView);
		wifiListView.setAdapter(wifiAdapter);
		wifiListView.removeHeaderView(headerView);

		scanningLayout = (FrameLayout)getView().findViewById(R.id.fl_wifi_scaning);
		resultLayout = (FrameLayout)getView().findViewById(R.id.fl_wifi_scan_result);
		titleView = (TextView)getView().findViewById(R.id.add_device_2_camera_title_textView);
	}
	
	@Override
	protected void bindListeners()
	{
		setBackClickListener(cancelButton);
		setBackClickListener(frontButton);

		nextButton.setOnClickListener(clickListener);
		frontButton.setOnClickListener(clickListener);
		
		rescanButton.setOnClickListener(clickListener);
		wifiListView.setOnItemClickListener(new WifiItemClickListener(this));
	}	
	
	@Override
	protected void setupValidation(){}
	
	/**
	 * Shows the camera title.
	 */
	@Override
	protected void loadData()
	{  		
		titleView.setText(zeroConfigActivity.deviceName);
	}

	/**
	 * Inflates the view of this fragment.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
		return inflater.inflate(R.layout.fragment_zeroconfig_setup_wifi, container, false);
    }
	
	/**
	 * Starts the Wifi scanning task.
	 */
	@Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
		super.onActivityCreated(savedInstanceState);
		
		// With no user session nothing is scanned, and onCreate has already asked the activity to
		// finish.
		if(!UserSession.getInstance().isEmpty()) {
			owner = this;
	        
			scanTask = new ScanWifiTask(bleController, owner);
			scanTask.start();
			
			uiHandler.sendEmptyMessage(MSG_SCAN_BEGIN);
		}
    }	
	
	/**
	 * Finishes the activity when the session is empty.
	 */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      
      if(UserSession.getInstance().isEmpty()) {
  		getActivity().finish();
  	  }
    }	
	
    /**
     * Stops all scanning/pairing running timers.
     */
	@Override
    public void onDestroy()
    {
    	// Both tasks are cancelled and stopped before super.onDestroy; either may be null if it
    	// never started.
    	if (scanTask != null) {
    		scanTask.cancelTimer();
    		scanTask.stop();
    	}

    	if (pairTask != null) {
    		pairTask.cancelTimer();
    		pairTask.stop();
    	}
    	
    	super.onDestroy();
    }

	/**
	 * Called when this fragment resumed.
	 */
	@Override
	public void onResume()
	{
		super.onResume();		
	}
	
	/**
	 * Starts rescanning for Wireless networks.
	 */
	@Override
	public void startScan()
	{
		// Ignored while pairing or while a refresh is already running. Otherwise the current scan
		// is replaced, and MSG_SCAN_REFRESH_START marks the refresh as running until
		// MSG_SCAN_FINISHED.
		if (!busy
				&& !refreshing) {
			
			if (scanTask != null) {
	    		scanTask.cancelTimer();
	    		scanTask.stop();
	    	}
			scanTask = new ScanWifiTask(bleController, owner);
			scanTask.start();
			uiHandler.sendEmptyMessage(MSG_SCAN_REFRESH_START);
		}
	}
	
	/**
	 * Clears busy and returns the selected row to NONE; the Next button is left in whatever state
	 * it has.
	 */
	final void resetBusy()
	{
		busy = false;
    	wifiAdapter.resetState();	
	}
	
	/**
	 * Builds a fresh password dialog each time, with a new input field watched by
	 * WifiPasswordWatcher; OK runs PasswordConfirmListener and Cancel runs PasswordCancelListener.
	 */
	final void showPasswordDialog()
	{
		if (passwordDialog != null)	{
			passwordDialog.dismiss();
		}

		CustomAlertDialogBuilder customAlertDialogBuilder = new CustomAlertDialogBuilder(getActivity());
		customAlertDialogBuilder
		.setTitleText(getActivity().getString(R.string.zeroconfig_wifi_password));
		
		View passswordView = View.inflate(getActivity().getApplicationContext(), R.layout.dialog_wifi_password, null);
		wifiPasswordInput = (EditText) passswordView.findViewById(R.id.et_wifi_password);
		wifiPasswordInput.addTextChangedListener(passwordWatcher);
		
		//Set views to layout.
		customAlertDialogBuilder.addCustomView(passswordView,getActivity());
		customAlertDialogBuilder.setPositiveButton(getActivity().getString(R.string.zeroconfig_ok),
				new PasswordConfirmListener(this));
		customAlertDialogBuilder.setNegativeButton(getActivity().getString(R.string.zeroconfig_cancel),
				new PasswordCancelListener(this));

		AlertDialog dialog = customAlertDialogBuilder.show();
		// A touch outside the dialog does not dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		
		// getButton is read after show(), since AlertDialog creates its buttons only then; OK
		// starts disabled until 8 characters are typed.
		passwordOkButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		passwordOkButton.setEnabled(false);		
	}

	private void sendEnableNextMessage()
	{
		uiHandler.sendEmptyMessage(MSG_ENABLE_NEXT);
	}
	
	private void sendSetupFailedMessage()
	{
		uiHandler.sendEmptyMessage(MSG_SETUP_FAILED);    
	}
	
	/**
	 * Shows a message that informs the user that the setup failed.
	 */
	final void showSetupFailedDialog()
	{
		CustomAlertDialogBuilder alertDialogBuilder = new CustomAlertDialogBuilder(getActivity());
		//Set dialog title.
		alertDialogBuilder.setTitleText(getString(R.string.zeroconfig_wifi_setup_failed));
		
		//Set dialog message.
		alertDialogBuilder.setMessageText(getString(R.string.zeroconfig_camera_unable_connect_wifi));

		//Set a positive button.
		alertDialogBuilder.setPositiveButton(getString(R.string.zeroconfig_ok), null);


		//Create and show the dialog.
		AlertDialog dialog = alertDialogBuilder.show();
		// Shown on MSG_SETUP_FAILED; its OK button has no listener of its own.
		dialog.setCanceledOnTouchOutside(false);
	}
}
