/*
 * Runs the Bluetooth scan-and-pair step of camera setup. The controller reports devices and scan
 * end through the callbacks installed with setCallback. Found devices collect in foundDevices and
 * reach the list adapter only when onScanEnd posts a message to BleScanHandler, which makes every
 * view change on the main thread. Pair results arrive in onPairResult and become handler messages;
 * a failure state is retried up to MAX_PAIR_RETRIES times before a lost-connection dialog appears.
 * A successful pair enables the Setup button, which moves on to SetCameraInfoFragment. The
 * callback and the Bluetooth state receiver are installed in onActivityCreated and removed in
 * onDestroyView.
 */
package com.cytaren.ipcam.zeroconfig;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.cytaren.ipcam.zeroconfig.ble.callback.DeviceFoundListener;
import com.cytaren.ipcam.zeroconfig.ble.task.PairDeviceTask;
import com.cytaren.ipcam.zeroconfig.ble.task.PairListener;
import com.abilitycorp.cloudcam.R;

import java.util.ArrayList;

public class BleScanFragment extends BaseZeroConfigFragment implements DeviceFoundListener, PairListener, WifiScanCallback {


    /**
     * These are the message codes BleScanHandler switches on. Callbacks post them instead of
     * touching views directly, so all UI work runs on the main looper.
     */
    public static final int MSG_SCAN_START = 49;
    public static final int MSG_SHOW_SCANNING = 50;
    public static final int MSG_SCAN_FINISHED = 51;
    public static final int MSG_ENABLE_SETUP = 52;
    public static final int MSG_PAIR_FAILED = 53;
    public static final int MSG_ALREADY_BOUND = 54;
    public static final int MSG_DEVICE_PAIRING = 55;
    public static final int MSG_RESET_LIST = 56;
    public static final int MSG_WRONG_SELECTION = 57;
    public static final int MSG_CANCEL_PAIRING = 64;

    RefreshListView deviceListView;
    private View noDeviceView;
    private Button rescanButton;
    /**
     * Set true when a retry pair starts, and cleared by resetPairing or by the MSG_ENABLE_SETUP
     * handling.
     */
    boolean pairing = false;
    private ImageButton cancelButton;
    Button setupButton;
    private FrameLayout scanningLayout;
    private FrameLayout scanResultLayout;
    private View.OnClickListener setupClickListener = new SetupButtonClickListener(this);
    /**
     * True only between the handler processing MSG_SCAN_START and MSG_SCAN_FINISHED. startScan
     * checks it so a second refresh does not restart a scan that is still running.
     */
    boolean scanning = false;
    BluetoothDevice selectedDevice;
    PairDeviceTask pairTask = null;
    /**
     * Holds the devices collected during the current scan, with duplicates removed in
     * onDeviceFound. startScan clears it, and MSG_SCAN_FINISHED hands it to the adapter.
     */
    ArrayList foundDevices = new ArrayList();
    /**
     * Assigned this in onActivityCreated and passed to each PairDeviceTask that retryPairing
     * creates.
     */
    BleScanFragment pairListener;
    private BluetoothStateReceiver bleReceiver = new BluetoothStateReceiver(this);
    /**
     * Counts retries for the current selected device; retryPairing sets it back to zero once it
     * gives up.
     */
    int pairRetryCount = 0;
    static final int MAX_PAIR_RETRIES = 3;
    BleDeviceAdapter deviceAdapter;

    public BleScanFragment() {
        // The handler is created in the constructor, so uiHandler already exists before any
        // lifecycle callback or listener posts to it.
        uiHandler = new BleScanHandler(this, Looper.getMainLooper());
    }


    /**
     * SCANING shows the progress layout and SCANFINISH shows the results layout. INVISIBLE keeps
     * each hidden layout's space, and any other state leaves the layouts unchanged.
     */
    void updateScanState(ScanState state) {
        switch (state) {
            case SCANING:
                scanResultLayout.setVisibility(View.INVISIBLE);
                scanningLayout.setVisibility(View.VISIBLE);
                return;
            case SCANFINISH:
                scanResultLayout.setVisibility(View.VISIBLE);
                scanningLayout.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * Clears the pairing flag and the adapter's per-row pair state. It is reached from
     * MSG_CANCEL_PAIRING and MSG_WRONG_SELECTION.
     */
    final void resetPairing() {
        pairing = false;
        deviceAdapter.resetState();
    }

    private void sendEnableSetupMessage() {
        uiHandler.sendEmptyMessage(MSG_ENABLE_SETUP);
    }

    /**
     * Trace with MAX_PAIR_RETRIES of 3: the first three failure results raise the count to 1, 2
     * and 3, and each starts a new task. The fourth raises it to 4, which exceeds the limit, so
     * the count returns to 0 and MSG_PAIR_FAILED is posted. With no selected device, it fails at
     * once.
     */
    private void retryPairing() {
        pairRetryCount++;
        if (pairRetryCount > MAX_PAIR_RETRIES || selectedDevice == null) {
            pairRetryCount = 0;
            uiHandler.sendEmptyMessage(MSG_PAIR_FAILED);
            return;
        }
        // The previous task's timer is cancelled, its listener detached and the task stopped
        // before a fresh task replaces it.
        if (pairTask != null) {
            pairTask.cancelTimer();
            pairTask.removeListener();
            pairTask.stop();
        }
        BleFlowLogger.logDebug(getClass().getSimpleName(), "OnPairedFail", "retry pair" + selectedDevice.getAddress() + " ,retry " + pairRetryCount + " time");
        pairing = true;
        pairTask = new PairDeviceTask(bleController, selectedDevice, pairListener);
        pairTask.startPair();
    }


    private void sendWrongSelectionMessage() {
        uiHandler.sendEmptyMessage(MSG_WRONG_SELECTION);
    }

    private void sendAlreadyBoundMessage() {
        uiHandler.sendEmptyMessage(MSG_ALREADY_BOUND);
    }


    final void showWrongSelectionDialog() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
        builder.setTitleText(getString(R.string.zeroconfig_oops));
        builder.setMessageText(getString(R.string.zeroconfig_make_sure_you_choose));
        builder.setPositiveButton(getString(R.string.zeroconfig_ok), new NoOpDialogListener(this));
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    final void showLostConnectionDialog() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
        builder.setTitleText(getString(R.string.zeroconfig_oops));
        builder.setMessageText(getString(R.string.zeroconfig_lost_connection));
        builder.setPositiveButton(getString(R.string.zeroconfig_ok), new FinishActivityDialogListener(this));
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    final void showAlreadyBoundDialog() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
        builder.setTitleText(getString(R.string.zeroconfig_oops));
        builder.setMessageText(getString(R.string.zeroconfig_has_been_bound));
        builder.setPositiveButton(getString(R.string.zeroconfig_ok), new ClosePromptNoOpListener(this));
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * This is reached through the list's refresh listener, set in findViews. It drops any pending
     * pair task's timer and listener, resets pair state, empties the device list, and restarts the
     * controller scan with stop-then-start. MSG_SCAN_START then raises the scanning flag on the
     * main thread.
     */
    @Override
    public void startScan() {
        if (!scanning) {
            if (pairTask != null) {
                pairTask.cancelTimer();
                pairTask.removeListener();
            }
            uiHandler.sendEmptyMessage(MSG_CANCEL_PAIRING);
            foundDevices.clear();
            bleController.stopScan();
            bleController.startScan();
            uiHandler.sendEmptyMessage(MSG_SCAN_START);
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice bluetoothDevice) {
        // BluetoothDevice equality compares hardware addresses, so repeated reports of one device
        // add a single entry.
        if (!foundDevices.contains(bluetoothDevice)) {
            foundDevices.add(bluetoothDevice);
        }
    }

    @Override
    public void onMessage(String cameraUid) {
        // Results that arrive after the fragment has detached are dropped. Otherwise, the UID is
        // stored on the activity for SetCameraInfoFragment to display.
        if (getActivity() != null) {
            zeroConfigActivity.cameraUid = cameraUid;
        }
    }

    @Override
    public void onPairResult(String content, int pairState) {
        if (getActivity() != null) {
            BleFlowLogger.logDebug(getClass().getSimpleName(), "OnPairedStatusChange", "OnPairedStatusChange : " + pairState);
            // State 1 enables Setup, 2 starts a retry, 3 shows the already-bound dialog and 4
            // shows the wrong-selection dialog. Any other value is only logged.
            if (pairState == 1) {
                sendEnableSetupMessage();
            }
            if (pairState == 2) {
                retryPairing();
            }
            if (pairState == 3) {
                sendAlreadyBoundMessage();
            }
            if (pairState == 4) {
                sendWrongSelectionMessage();
            }
        }
    }

    @Override
    protected void initAdapter() {
        deviceAdapter = new BleDeviceAdapter(getActivity());
    }

    @Override
    protected void findViews() {
        // noDeviceView becomes the list's empty view, so it shows whenever the adapter has no
        // rows. The rescan button is found inside it.
        deviceListView = (RefreshListView) getView().findViewById(R.id.lv_device_ble_listview);
        noDeviceView = getView().findViewById(R.id.ll_zeroconfig_no_device_find);
        rescanButton = (Button) noDeviceView.findViewById(R.id.btn_rescan);
        deviceListView.setEmptyView(noDeviceView);
        // A blank header is present when setAdapter runs, so ListView wraps the adapter in its
        // header-aware wrapper. The header is removed straight afterwards, so none is displayed.
        View v = new View(getActivity());
        deviceListView.addHeaderView(v);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.removeHeaderView(v);
        deviceListView.setRefreshListener(this);
        cancelButton = (ImageButton) getView().findViewById(R.id.img_btn_cancel);
        setupButton = (Button) getView().findViewById(R.id.btn_setup);
        scanningLayout = (FrameLayout) getView().findViewById(R.id.fl_ble_scaning);
        scanResultLayout = (FrameLayout) getView().findViewById(R.id.fl_ble_scan_result);
    }

    @Override
    protected void bindListeners() {
        // The cancel button opens the activity's cancel-setup dialog. The Setup button stays inert
        // in practice until MSG_ENABLE_SETUP enables it.
        setBackClickListener(cancelButton);
        setupButton.setOnClickListener(setupClickListener);
        rescanButton.setOnClickListener(new RescanClickListener(this));
        deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
    }

    @Override
    protected void setupValidation() {

    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onScanEnd() {
        this.uiHandler.sendEmptyMessage(MSG_SCAN_FINISHED);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super has already fetched bleController and looked up the views. The first scan calls
        // the controller directly instead of startScan, so the scanning flag stays false and
        // finishLoading is skipped when that scan ends.
        super.onActivityCreated(savedInstanceState);

        this.pairListener = this;
        bleController.startScan();
        uiHandler.sendEmptyMessage(MSG_SHOW_SCANNING);
        bleController.setCallback(this);
        // This registration is paired with the unregisterReceiver call and clearCallback in
        // onDestroyView.
        getActivity().registerReceiver(bleReceiver, bleReceiver.createIntentFilter());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a logged-in session, the whole setup activity is closed before any view is
        // created.
        if (UserSession.getInstance().isEmpty()) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zeroconfig_setup_ble, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any outstanding pair attempt and its timer when the fragment is destroyed.
        if (pairTask != null) {
            pairTask.cancelTimer();
            pairTask.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bleController.clearCallback();
        getActivity().unregisterReceiver(bleReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
