/*
 * First screen of the setup flow: it inflates the intro layout, looks up the back and find-camera
 * buttons, and hands the find-camera click to FirstStepClickListener. That listener calls back
 * into the two dialog helpers here when there is no network or no BLE support. Confirming either
 * dialog finishes the activity. The fragment also closes the activity during onCreate if the user
 * session is empty.
 */
package com.cytaren.ipcam.zeroconfig;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;

/**
 *  Fragment for the first setup step
 */
public class FirstStepFragment extends BaseZeroConfigFragment {

    private ImageButton backButton;
    private Button findCamButton;
    /**
     * One listener instance is created with the fragment and reused each time the button is bound.
     */
    private View.OnClickListener findCamClickListener = new FirstStepClickListener(this);

    public FirstStepFragment() {
        // The handler uses the main looper, so its messages are handled on the UI thread.
        uiHandler = new FirstStepHandler(this, Looper.getMainLooper());
    }

    // no internet dialog
    final void showNoInternetDialog() {
        final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
        builder.setTitleText(getString(R.string.no_network_title));
        builder.setMessageText(getString(R.string.zeroconfig_you_dont_have_internet));
        builder.setPositiveButton(getString(R.string.zeroconfig_ok), new NoInternetDialogListener(this));
        // Touching outside does not dismiss the dialog, so the button is the only way out, and the
        // button finishes the activity.
        builder.show().setCanceledOnTouchOutside(false);
    }

    // BLE not supported
    final void showBleNotSupportedDialog() {
        final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
        builder.setTitleText(getString(R.string.zeroconfig_ble_notsupported_title));
        builder.setMessageText(getString(R.string.zeroconfig_ble_notsupported_content));
        builder.setPositiveButton(getString(R.string.zeroconfig_ok), new BleNotSupportedDialogListener(this));
        builder.show().setCanceledOnTouchOutside(false);
    }


    @Override
    protected void initAdapter() {

    }

    @Override
    protected void findViews() {
        // Relies on getView() being non-null, so this must run after onCreateView has returned the
        // inflated layout.
        backButton = (ImageButton) getView().findViewById(R.id.img_btn_back);
        findCamButton = (Button) getView().findViewById(R.id.btn_find_my_cam);
    }

    @Override
    protected void bindListeners() {
        setBackClickListener(backButton);
        findCamButton.setOnClickListener(findCamClickListener);
    }


    @Override
    protected void setupValidation() {

    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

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

        return inflater.inflate(R.layout.fragment_zeroconfig_step_first, container, false);
    }



}
