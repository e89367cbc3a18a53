/*
 * Final setup screen: it shows the camera UID and, from setupValidation, sends an
 * AddUserDeviceTask with the activity's time zone, UID and device name. SetupCallback receives
 * that result and either starts a ConnectTask or shows a failure dialog whose button finishes the
 * activity. When onStatus receives status 1, the activity finishes three seconds later through the
 * handler. onDestroy stops any ConnectTask so that it does not outlive the screen.
 */
package com.cytaren.ipcam.zeroconfig;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.cytaren.ipcam.zeroconfig.task.AddUserDeviceTask;
import com.cytaren.ipcam.zeroconfig.ble.task.ConnectTask;
import com.cytaren.ipcam.zeroconfig.ble.task.StatusCallback;

/**
 * Setup Completed Fragment
 * callback on connect task in onStatus
 */
public class SetupCompletedFragment extends BaseZeroConfigFragment implements StatusCallback {

    /**
     * Set to this in onActivityCreated and passed to ConnectTask; it stays null until then.
     */
    SetupCompletedFragment host;
    /**
     * Created by SetupCallback on success and null before that, which is why onDestroy checks it.
     */
    ConnectTask connectTask;
    private TextView titleView;
    private final int retryLimit =3;


    public SetupCompletedFragment() {
        uiHandler = new SetupCompletedHandler(this, Looper.getMainLooper()); // create handler

    }

    // connect fail dialog
    final void showConnectFailDialog() {
        // The callback may arrive after the fragment is detached, so the dialog is skipped when
        // there is no activity.
        if (getActivity() != null) {
            final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
            builder.setTitleText(getActivity().getString(R.string.zeroconfig_fail_add_camera));
            builder.setMessageText(getActivity().getString(R.string.zeroconfig_connect_fail_content));
            builder.setPositiveButton(getActivity().getString(R.string.zeroconfig_yes), new ConnectFailDialogListener(this));
            builder.show();
        }
    }

    /**
     * Callback method for setup status
     *
     * @param status
     */
    @Override
    public void onStatus(int status) {
        // Status updates are dropped once the fragment is detached, because the delayed finish
        // needs an activity.
        if (getActivity() == null) {
            return;
        }

        switch (status) {
            case 1: // Callback when CAM connected
                // With 3000L the activity finishes three seconds after the status arrives; any
                // other status is ignored.
                uiHandler.postDelayed(new FinishActivityRunnable(this), 3000L);
        }
    }


    @Override
    protected void initAdapter() {
    }

    @Override
    protected void findViews() {
        titleView = (TextView) getView().findViewById(R.id.add_device_3_camera_title_textView);
    }

    @Override
    protected void bindListeners() {
    }


    @Override
    protected void setupValidation() {
        // Reads timeZone, cameraUid and deviceName from the activity, so they must be set
        // before this screen. The result goes to SetupCallback.
        AddUserDeviceTask task = new AddUserDeviceTask(getActivity(), false, UserSession.getInstance().getDeviceId(),
                (zeroConfigActivity.timeZone), (zeroConfigActivity.cameraUid), (zeroConfigActivity.deviceName));
        SetupCallback cb = new SetupCallback(this);
        task.setCallback(cb);
        // Starts the task with an empty parameter array; its result reaches SetupCallback through
        // the setCallback call above.
        task.execute(new Void[0]);
    }

    @Override
    protected void loadData() {
        // Needs titleView from findViews, so findViews must run first.
        titleView.setText(zeroConfigActivity.cameraUid);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        host = this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check user session
        if (UserSession.getInstance().isEmpty()) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zeroconfig_setup_completed, container, false);
    }

    @Override
    public void onDestroy() {
        if (connectTask != null) {
            // Cancels the task's timer and stops the task, so neither keeps running after the
            // screen is destroyed.
            connectTask.cancelTimer();
            connectTask.stop();
        }

        super.onDestroy();
    }


}
