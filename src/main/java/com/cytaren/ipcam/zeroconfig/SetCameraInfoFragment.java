/*
 * Collects a name and time zone for the paired camera. It shows the camera UID that
 * BleScanFragment stored on the activity. A TimeZonePicker selection reaches
 * TimeZoneFieldCallback, which posts to UiMessageHandler; the handler then updates timeZoneOffset
 * and the label. Next stays disabled until UiMessageHandler sees a non-empty title. Pressing Next
 * copies both values to the activity and pushes the Wi-Fi step.
 */
package com.cytaren.ipcam.zeroconfig;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.widget.TimeZonePicker;
import com.cytaren.ipcam.widget.TimeZoneSelectListener;
import com.abilitycorp.cloudcam.R;

import java.util.TimeZone;

public class SetCameraInfoFragment extends BaseZeroConfigFragment {

    public static final int MSG_UPDATE_TIME_ZONE = 100;
    public static final int MSG_TITLE_CHANGED = 101;

    private TextView apNameText;
    EditText cameraTitleInput;
    TextView timeZoneText;
    Button nextButton;
    private ImageButton backButton;
    TimeZonePicker timeZoneDialog;
    private View.OnClickListener nextClickListener = new NextButtonClickListener(this);
    /**
     * This one callback instance is shared by the picker built in loadData and by every picker
     * TimeZoneClickListener builds later.
     */
    TimeZoneSelectListener timeZoneCallback = new TimeZoneFieldCallback(this);
    /**
     * Holds the code of the last selected zone, which seeds a reopened picker. It stays 0 until
     * the first selection.
     */
    int timeZoneOffset = 0;

    public SetCameraInfoFragment() {
        // The handler is built in the constructor, so callbacks can post to it before the views
        // exist.
        uiHandler = new UiMessageHandler(this, Looper.getMainLooper());
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void findViews() {
        timeZoneText = (TextView) getView().findViewById(R.id.add_device_1_time_zone_spinner);
        backButton = (ImageButton) getView().findViewById(R.id.btn_back);
        nextButton = (Button) getView().findViewById(R.id.add_device_1_next_button);
        cameraTitleInput = (EditText) getView().findViewById(R.id.add_device_1_camera_title_editText);
        apNameText = (TextView) getView().findViewById(R.id.add_device_1_camera_ap);

        // The time zone label acts as a button that opens a picker.
        timeZoneText.setOnClickListener(new TimeZoneClickListener(this));

    }

    @Override
    protected void bindListeners() {
        setBackClickListener(backButton);
        nextButton.setOnClickListener(nextClickListener);
    }

    @Override
    protected void setupValidation() {

        cameraTitleInput.addTextChangedListener(new CameraTitleWatcher(this));

        // Next starts disabled, and UiMessageHandler re-enables it only for a non-empty title.
        nextButton.setEnabled(false);
    }

    @Override
    protected void loadData() {
        timeZoneDialog = new TimeZonePicker(getActivity(), timeZoneCallback);
        // The raw offset of the device's default zone, in milliseconds, is passed to preselect the
        // picker.
        timeZoneDialog.setSelectedIndex(TimeZone.getDefault().getRawOffset());

        // Shows the UID that BleScanFragment's onMessage stored on the activity during pairing.
        apNameText.setText(zeroConfigActivity.cameraUid);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a session, the activity is finished before setup continues.
        if (UserSession.getInstance().isEmpty()) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zeroconfig_set_camerainfo, container, false);
    }

}
