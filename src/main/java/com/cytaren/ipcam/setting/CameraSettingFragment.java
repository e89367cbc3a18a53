/*
 * Shows a camera's settings summary and keeps it in step with the data held in settingsHolder. On
 * each resume the fragment registers itself as listener A and queues a loading indicator, then
 * starts a CameraInfoLoader thread. onSwitchChanged routes the outcome through SettingHandler on
 * the main looper. A true result redraws every row through goBack and re-enables the rows; a false
 * one hides loading, disables the rows and shows a no-connection popup under the title bar. Row
 * clicks go to listeners held in SettingClickListeners, most of which open a sub-settings
 * fragment, and onPause removes the listener registration.
 */
package com.cytaren.ipcam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytaren.ipcam.LoginActivity;
import com.cytaren.ipcam.event.EventManager;
import com.cytaren.ipcam.setting.cameraconfig.AlertEmailSetting;
import com.cytaren.ipcam.setting.cameraconfig.ArchiveRotationSetting;
import com.cytaren.ipcam.setting.cameraconfig.BatteryModeSetting;
import com.cytaren.ipcam.setting.cameraconfig.CameraSettings;
import com.cytaren.ipcam.setting.cameraconfig.DeviceSettingsData;
import com.cytaren.ipcam.setting.cameraconfig.RecordingPlanSetting;
import com.cytaren.ipcam.setting.cameraconfig.StoragePlanSetting;
import com.cytaren.ipcam.setting.cameraconfig.SwitchListener;
import com.cytaren.ipcam.setting.cameraconfig.ToggleSetting;
import com.cytaren.ipcam.setting.request.CameraInfoLoader;
import com.cytaren.ipcam.util.Logger;
import com.abilitycorp.cloudcam.R;

public class CameraSettingFragment extends BaseSettingFragment implements SwitchListener {


    /**
     * Message codes handled by SettingHandler: MSG_UPDATE redraws and re-enables the rows,
     * MSG_LOAD shows loading, MSG_RESET hides it, and MSG_SHOW_POPUP disables the rows and shows
     * the popup.
     */
    public static final int MSG_UPDATE = 1;
    public static final int MSG_LOAD = 2;
    public static final int MSG_RESET = 3;
    public static final int MSG_SHOW_POPUP = 4;

    /**
     * Setting sources taken from settingsHolder in initData; the field names do not follow the
     * getters, e.g. cameraNameSource comes from getBattery() and feeds batteryModeText.
     */
    private StoragePlanSetting storageSource;
    private RecordingPlanSetting versionSource;
    private CameraSettings quotaSource;
    private BatteryModeSetting cameraNameSource;
    /**
     * Built on settingsHolder in initData; its thread is started again on every onResume through
     * initFragment.
     */
    private CameraInfoLoader cameraInfoAdapter;
    private ArchiveRotationSetting upgradeSource;
    private ToggleSetting emailSource;
    private AlertEmailSetting motionSource;
    // Header title
    private TextView cameraTitleText;
    private TextView emailAlertText;
    private TextView motionAlertText;
    private TextView versionText;
    private TextView batteryModeText;
    private TextView storagePlaceText;
    private TextView storageStateText;
    private TextView recordingPlanText;

    private RelativeLayout cameraInfoLayout;
    private RelativeLayout storagePlanLayout;
    private RelativeLayout archiveRotationItem;
    private RelativeLayout motionAlertItem;
    private RelativeLayout emailAlertItem;
    private RelativeLayout batteryModeItem;
    private RelativeLayout recordingPlanItem;
    /**
     * Package-private so SettingHandler can anchor the no-connection popup below it.
     */
    RelativeLayout titleLayout;

    private ImageButton backButton2;
    private Button upgradeButton;
    private TextView unbindButton;
    private SettingClickListeners clickListeners;

    private View archiveDivider;

    /**
     * Created by SettingHandler on the first MSG_SHOW_POPUP and reused after that; MSG_UPDATE
     * dismisses it if it is showing.
     */
    PopupWindow popupWindow = null;

    /**
     * The handler is bound to the main looper, so its message handling, which touches views, runs
     * on the UI thread whichever thread sends the message.
     */
    public CameraSettingFragment() {
        handler = new SettingHandler(this, Looper.getMainLooper());
    }

    /**
     * Builds one debug log entry with every DeviceSettingsData getter, one per line; the line
     * labelled isAlertByEmail prints isEnabled().
     */
    private void logCameraInfo(DeviceSettingsData data) {
        StringBuffer sb = new StringBuffer();
        sb.append("getCameraName : " + data.getCameraName() + " \n ");
        sb.append("getCurrentVersion : " + data.getCurrentVersion() + " \n ");
        sb.append("getCurrentVersionDesc : " + data.getCurrentVersionDesc() + " \n ");
        sb.append("getDeviceId : " + data.getDeviceId() + " \n ");
        sb.append("getLatestVersion : " + data.getLatestVersion() + " \n ");
        sb.append("getLatestVersionDesc : " + data.getLatestVersionDesc() + " \n ");
        sb.append("getProductName : " + data.getProductName() + " \n ");
        sb.append("getTimezone : " + data.getTimezone() + " \n ");
        sb.append("getUserDevId : " + data.getUserDevId() + " \n ");
        sb.append("getArchiveRotation : " + data.getArchiveRotation() + " \n ");
        sb.append("getBatteryMode : " + data.getBatteryMode() + " \n ");
        sb.append("getFirmwareUpgradeStatus : " + data.getFirmwareUpgradeStatus() + " \n ");
        sb.append("getMotionAlarmSensitivity : " + data.getMotionAlarmSensitivity() + " \n ");
        sb.append("getRecordingPlan : " + data.getRecordingPlan() + " \n ");
        sb.append("getSdQuota : " + data.getSdQuota() + " \n ");
        sb.append("getSdTotal : " + data.getSdTotal() + " \n ");
        sb.append("getStoragePlan : " + data.getStoragePlan() + " \n ");
        sb.append("getStorageQuota : " + data.getStorageQuota() + " \n ");
        sb.append("getStorageTotal : " + data.getStorageTotal() + " \n ");
        sb.append("isAlertByEmail : " + data.isEnabled() + " \n ");
        sb.append("isMotionAlarm : " + data.isMotionAlarm() + " \n ");
        sb.append("isSdCardExist : " + data.isSdCardExist() + " \n ");
        Logger.debug(getLogTag(), "Camera Info : " + sb.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_camera_setting, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When no camera intent can be built for the stored device id, the screen opens
        // LoginActivity and finishes its activity instead of going on.
        Intent intent = EventManager.createCameraIntent(getActivity(), settingsHolder.getDeviceId());
        if (intent == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause; it mirrors settingsHolder.setListenerA(this) in onResume.
        settingsHolder.clearListenerA();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters here: the listener is set and the loading message queued before
        // initFragment starts the loader, so a result that arrives through onSwitchChanged finds
        // both in place.
        settingsHolder.setListenerA(this);

        //切換編輯狀態為，讀取畫面
        handler.sendEmptyMessage(MSG_LOAD);

        initFragment();
    }

    /**
     * 根據設定資料修改UI
     */
    final void goBack() {
        // Reached from MSG_UPDATE on the main looper; it needs initData and findViews to have
        // filled the fields used below. The version line comes from
        // quotaSource.getRecordSettings(), while the upgrade check compares data's own two
        // versions, so getCurrentVersion() must be non-null.
        DeviceSettingsData data = settingsHolder.getData();
        logCameraInfo(data);
        cameraTitleText.setText(data.getCameraName());
        versionText.setText(quotaSource.getRecordSettings().getCurrentVersion());
        // emailAlertText is filled from motionSource, the AlertEmailSetting, and motionAlertText
        // from emailSource, the ToggleSetting returned by getRotation().
        emailAlertText.setText(motionSource.getStatusText());
        motionAlertText.setText(emailSource.getStatusText());
        batteryModeText.setText(cameraNameSource.getStatusText());
        recordingPlanText.setText(versionSource.getStatusText());
        updateStorageInfo(data);
        // When the current and latest versions differ, the upgrade button is shown. Nothing here
        // hides it again when they match.
        if (!data.getCurrentVersion().equals(data.getLatestVersion())) {
            upgradeButton.setVisibility(View.VISIBLE);
        }

        // Mode 99 leaves the archive rotation row and its divider at their layout visibility; any
        // other mode makes both visible.
        if (upgradeSource.getMode() != 99) {
            archiveRotationItem.setVisibility(View.VISIBLE);
            archiveDivider.setVisibility(View.VISIBLE);
        }
    }

    private void initFragment() {
        // Runs on each resume, so each return to this screen starts a new loader thread.
        cameraInfoAdapter.startThread();
    }

    private void updateStorageInfo(DeviceSettingsData data) {
        // Plan 0 hides the state line. Plan 1 turns it red once getUsagePercent() is above 75: 80
        // turns red, 75 does not. Other non-zero plans show the text without changing its colour.
        int storagePlan = data.getStoragePlan();
        // The place text is set for every plan, including plan 0.
        storagePlaceText.setText(storageSource.getStatusText());
        //hide extra info if storage plan is 0
        if (storagePlan == 0) {
            storageStateText.setVisibility(View.GONE);
        } else {
            storageStateText.setVisibility(View.VISIBLE);
            storageStateText.setText(storageSource.getUsageText());
            if (storagePlan == 1) {
                if (storageSource.getUsagePercent() > 75.0F) {
                    storageStateText.setTextColor(getResources().getColor(R.color.color_setting_title_text_red));
                }
            }
        }
    }

    /**
     * Switches every tappable row and the unbind button together. backButton2 is not in this set,
     * so back stays usable while the rows are disabled under the no-connection popup.
     */
    void setControlsEnabled(boolean enable) {
        cameraInfoLayout.setEnabled(enable);
        storagePlanLayout.setEnabled(enable);
        motionAlertItem.setEnabled(enable);
        emailAlertItem.setEnabled(enable);
        batteryModeItem.setEnabled(enable);
        archiveRotationItem.setEnabled(enable);
        recordingPlanItem.setEnabled(enable);
        unbindButton.setEnabled(enable);
    }

    @Override
    protected void initData() {
        // A new loader is built each time initData runs, on the same settingsHolder that the
        // sources below come from.
        cameraInfoAdapter = new CameraInfoLoader(settingsHolder);
        cameraNameSource = settingsHolder.getBattery();
        storageSource = settingsHolder.getArchive();
        versionSource = settingsHolder.getMotion();
        emailSource = settingsHolder.getRotation();
        motionSource = settingsHolder.getAlertEmail();
        quotaSource = settingsHolder.getCamera();
        upgradeSource = settingsHolder.getArchiveRotation();
    }

    @Override
    public void onSwitchChanged(boolean switchState) {
        // true queues MSG_UPDATE, which redraws, re-enables the rows and then hides loading. false
        // queues MSG_RESET and then MSG_SHOW_POPUP, which the main looper handles in that order,
        // so loading is hidden before the rows are disabled and the popup appears.
        if (switchState) {
            handler.sendEmptyMessage(MSG_UPDATE);
        } else {
            handler.sendEmptyMessage(MSG_RESET);
            handler.sendEmptyMessage(MSG_SHOW_POPUP);
        }
    }

    @Override
    protected void findViews() {
        // Every lookup goes through getView(), so this must run after onCreateView has returned
        // the inflated layout, and each cast must match the widget type in that layout.
        cameraTitleText = (TextView) getView().findViewById(R.id.camera_setting_camera_title_textview);
        emailAlertText = (TextView) getView().findViewById(R.id.tv_camera_setting_email_alert_on_off);
        motionAlertText = (TextView) getView().findViewById(R.id.tv_camera_setting_motion_alert_on_off);
        versionText = (TextView) getView().findViewById(R.id.camera_setting_camera_version_textview);
        batteryModeText = (TextView) getView().findViewById(R.id.tv_camera_setting_battery_mode_item);
        storagePlaceText = (TextView) getView().findViewById(R.id.tv_camera_storage_plan_place);
        storageStateText = (TextView) getView().findViewById(R.id.tv_camera_storage_plan_state);
        recordingPlanText = (TextView) getView().findViewById(R.id.tv_camera_setting_recording_plan_item);


        upgradeButton = (Button) getView().findViewById(R.id.camera_setting_camera_version_upgrade_btn);

        cameraInfoLayout = (RelativeLayout) getView().findViewById(R.id.rl_camera_setting_camera_info);
        storagePlanLayout = (RelativeLayout) getView().findViewById(R.id.rl_camera_setting_storage_plan_item);
        archiveRotationItem = (RelativeLayout) getView().findViewById(R.id.rl_camera_setting_archive_rotation_item);
        motionAlertItem = (RelativeLayout) getView().findViewById(R.id.rl_camera_setting_motion_alert_item);
        emailAlertItem = (RelativeLayout) getView().findViewById(R.id.rl_camera_setting_email_alert_item);
        batteryModeItem = (RelativeLayout) getView().findViewById(R.id.rl_camera_setting_battery_mode_item);
        recordingPlanItem = (RelativeLayout) getView().findViewById(R.id.rl_camera_setting_recording_plan_item);

        titleLayout = (RelativeLayout) getView().findViewById(R.id.rl_camera_show_titile);
        backButton2 = (ImageButton) getView().findViewById(R.id.img_btn_camera_show_back);
        archiveDivider = getView().findViewById(R.id.v_camera_setting_archive_divider);

        unbindButton = (TextView) getView().findViewById(R.id.tv_camera_setting_unbind_btn);
    }

    @Override
    protected void createListeners() {
        // bindListeners reads this object's fields, so it must be created first.
        clickListeners = new SettingClickListeners(this);
    }

    @Override
    protected void bindListeners() {
        // The listener field names do not match the rows they serve; each listener class decides
        // the target screen.
        backButton2.setOnClickListener(clickListeners.loginListener);
        // Going by the listener classes, cameraInfoLayout opens CameraInfoFragment,
        // storagePlanLayout StoragePlanFragment, motionAlertItem MotionDetectionFragment,
        // emailAlertItem EmailAlertFragment, archiveRotationItem ArchiveRotationFragment and
        // recordingPlanItem RecordingPlanFragment.
        cameraInfoLayout.setOnClickListener(clickListeners.nameListener);
        storagePlanLayout.setOnClickListener(clickListeners.versionListener);
        motionAlertItem.setOnClickListener(clickListeners.storageListener);
        emailAlertItem.setOnClickListener(clickListeners.recordingListener);
        archiveRotationItem.setOnClickListener(clickListeners.alertListener);
        recordingPlanItem.setOnClickListener(clickListeners.motionListener);
        batteryModeItem.setOnClickListener(clickListeners.batteryListener);
        unbindButton.setOnClickListener(clickListeners.unbindListener);
    }

    /**
     * Empty here: the rows are redrawn by goBack when MSG_UPDATE is handled.
     */
    @Override
    protected void refreshViews() {
    }

}
