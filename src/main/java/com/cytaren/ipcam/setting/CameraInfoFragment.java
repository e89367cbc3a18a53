/*
 * Builds a camera info screen showing product name, serial number, time zone, an editable title,
 * SD card status and version data. initData takes the camera settings and its FirmwareSetting and
 * SdCardSetting models from settingsHolder and creates three helper objects, and findViews then
 * writes view references straight into those helpers' fields. onResume attaches each helper as
 * listener to its model and starts the status checks, and onPause detaches them and stops pending
 * work, so the two calls must stay paired. Results from other threads come back through a handler
 * bound to the main looper.
 */
package com.cytaren.ipcam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytaren.ipcam.LoginActivity;
import com.cytaren.ipcam.setting.cameraconfig.CameraSettings;
import com.cytaren.ipcam.setting.cameraconfig.CheckState;
import com.cytaren.ipcam.setting.cameraconfig.FirmwareSetting;
import com.cytaren.ipcam.setting.cameraconfig.SdCardCommand;
import com.cytaren.ipcam.setting.cameraconfig.SdCardSetting;
import com.cytaren.ipcam.setting.cameraconfig.SwitchListener;
import com.cytaren.ipcam.setting.cameraconfig.UpgradeListener;
import com.cytaren.ipcam.setting.request.CameraInfoLoader;
import com.cytaren.ipcam.util.TimeZoneUtils;
import com.abilitycorp.cloudcam.R;

public class CameraInfoFragment extends BaseSettingFragment implements SwitchListener {

    public static final int MSG_REFRESH_INFO = 1, MSG_LOAD_INFO = 2, MSG_UPDATE_STATE = 3;
    public static final String EXTRA_IS_SUCCESS = "issuccess";
    public static final String UPGRADING_FINISH_ACTION = "com.cytaren.action.UPGRADING_FINISH";

    private View contentView;
    private TextView productNameView, serialNumberView, timeZoneView;
    private ResultCallback infoListener;
    private final String methodName = "updateDeviceName";

    CameraSettings settingsData;
    CameraInfoLoader cameraInfoLoader;
    CameraTitleEditor infoViews;
    SdCardItemView formatPresenter;
    FirmwareSetting settingsModel;
    private CameraInfoPanel infoPresenter;
    private SdCardSetting batteryModel;

    /**
     * The handler is bound to the main looper, so messages such as MSG_REFRESH_INFO sent from a
     * network thread are handled on the UI thread.
     */
    public CameraInfoFragment() {
        handler = new CameraInfoHandler(this, Looper.getMainLooper());
    }

    // Attaches the touch listener to every view except inputs and the back/clear buttons
    private void setTouchListeners(View view) {
        if (view instanceof EditText || view.getId() == R.id.img_btn_camera_show_back || view.getId() == R.id.img_btn_camera_setting_camerainfo_clear) {

        } else {
            view.setOnTouchListener(new HideKeyboardListener(this));
        }

        // Recursion runs even for a skipped view, so the whole tree below the root is visited and
        // only the excluded views go without the keyboard-hiding listener.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setTouchListeners(innerView);
            }
        }
    }

    /**
     * Raises both busy flags before showing the loading view. hideLoadingWhenDone hides it only
     * once both flags are cleared again.
     */
    final void initFragment() {
        settingsModel.enabled = true;
        batteryModel.busy = true;
        showLoading();
    }

    final void hideLoadingWhenDone() {
        // Example: if the firmware check clears enabled first while the SD card check is still
        // busy, the loading view stays up until busy is cleared too.
        if (!settingsModel.enabled && !batteryModel.busy) {
            hideLoading();
        }
    }

    @Override
    protected void initData() {
        // initData must run before findViews, createListeners and refreshViews, since those write
        // into or call the helpers created here and would throw NullPointerException on nulls.
        settingsData = settingsHolder.getCamera();
        settingsModel = settingsData.getRecordSettings();
        batteryModel = settingsData.getAlertSettings();
        cameraInfoLoader = new CameraInfoLoader(settingsHolder);
        infoViews = new CameraTitleEditor(this, settingsData);
        formatPresenter = new SdCardItemView(this, batteryModel, getActivity());
        infoPresenter = new CameraInfoPanel(this, settingsModel, getActivity());
    }

    @Override
    public void onSwitchChanged(boolean flag) {
        // This fragment is registered as listener B on settingsHolder in onResume; a true flag
        // only queues MSG_REFRESH_INFO, and a false flag is ignored.
        if (flag) {
            handler.sendEmptyMessage(MSG_REFRESH_INFO);
        }
    }

    @Override
    protected void findViews() {
        // The helpers expose their view fields directly, so these lookups are what connect each
        // helper to the inflated layout.
        infoViews.titleRow = (RelativeLayout) getView().findViewById(R.id.rl_camera_setting_camerainfo_info_edit_write);
        infoViews.editRow = (RelativeLayout) getView().findViewById(R.id.rl_camera_setting_camerainfo_info_edit_show);
        infoViews.titleView = (TextView) getView().findViewById(R.id.tv_camera_setting_camerainfo_info);
        infoViews.editButton = (ImageButton) getView().findViewById(R.id.img_btn_camera_setting_camerainfo_info_edit);
        infoViews.clearButton = (ImageButton) getView().findViewById(R.id.img_btn_camera_setting_camerainfo_clear);
        infoViews.titleInput = (EditText) getView().findViewById(R.id.et_amera_setting_camerainfo_info_edit);

        formatPresenter.formatButton = (Button) getView().findViewById(R.id.btn_camera_setting_camerainfro_sd_card_format);
        productNameView = (TextView) getView().findViewById(R.id.tv_camera_setting_camerainfro_product_name);
        serialNumberView = (TextView) getView().findViewById(R.id.tv_camera_setting_camerainfro_serial_number);
        timeZoneView = (TextView) getView().findViewById(R.id.tv_camera_setting_camerainfro_time_zone);
        formatPresenter.statusText = (TextView) getView().findViewById(R.id.tv_camera_setting_camerainfro_sd_card);
        formatPresenter.lastFormatText = (TextView) getView().findViewById(R.id.tv_camera_setting_camerainfro_last_formatted_date);
        formatPresenter.progressBar = (ProgressBar) getView().findViewById(R.id.pb_camera_setting_sdcard_formating);

        infoPresenter.nameView = (TextView) getView().findViewById(R.id.tv_camera_setting_camerainfo_current_version);
        infoPresenter.actionButton = (Button) getView().findViewById(R.id.btn_camera_setting_camerainfo_update);
        infoPresenter.progressLayout = (RelativeLayout) getView().findViewById(R.id.rl_camera_setting_camerainfo_updating);
        infoPresenter.statusView = (TextView) getView().findViewById(R.id.tv_camera_setting_camerainfo_update_state);
        infoPresenter.progressBar = (ProgressBar) getView().findViewById(R.id.pb_camera_setting_camerainfo_update);
    }

    @Override
    protected void createListeners() {
        infoViews.createListeners();
        // The refresher is only created here; it is handed to infoViews in onResume and so is
        // active only while the fragment is resumed.
        infoListener = new CameraInfoRefresher(this);
    }

    @Override
    protected void bindListeners() {
        infoViews.bindListeners();
        // Starts at the root view, so every view in the layout is visited.
        setTouchListeners(getView());
    }

    @Override
    protected void refreshViews() {
        productNameView.setText(settingsData.getValue3());
        serialNumberView.setText(settingsData.getValue1());
        // Without a time zone value the screen is abandoned: the login screen opens, this activity
        // finishes, and none of the helpers are refreshed.
        if (settingsData.getValue4() == null) {
            Intent intent = new Intent();
            getActivity().startActivity(intent.setClass(getActivity(), LoginActivity.class));
            getActivity().finish();
        } else {
            // getValue4 is treated as a time zone id and converted to a display name for the
            // current context.
            timeZoneView.setText(TimeZoneUtils.getTimeZoneName(getActivity(),settingsData.getValue4()));
            infoViews.refresh();
            formatPresenter.updateView();
            infoPresenter.refresh();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBackButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_setting_camera_info, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every listener set in onResume is cleared here, and pending SD card and firmware work is
        // suppressed or cancelled, so late results do not reach views of a paused fragment.
        infoViews.detachListener();
        batteryModel.clearListener();
        settingsModel.setListener((UpgradeListener) null);
        settingsHolder.clearListenerB();
        batteryModel.suppressRequery();
        settingsModel.cancel();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are attached before the load message and status checks below are started, so
        // responses to those checks find their receivers in place.
        infoViews.setListener(infoListener);
        batteryModel.setListener(formatPresenter);
        settingsModel.setListener(infoPresenter);
        settingsHolder.setListenerB(this);

        // MSG_LOAD_INFO goes through the main-looper handler, while both status checks start
        // immediately.
        handler.sendEmptyMessage(MSG_LOAD_INFO);
        settingsModel.startAction(CheckState.CHECKSTATUS);
        batteryModel.runCommand(SdCardCommand.CHECKSTATUS);
    }

}
