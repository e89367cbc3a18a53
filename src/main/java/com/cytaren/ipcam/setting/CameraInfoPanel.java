/*
 * Runs the firmware area of the camera info screen: the current version, the upgrade progress and
 * status, and an action button whose click depends on whether newer firmware exists.
 * FirmwareSetting reports through the UpgradeListener callbacks, and refresh redraws the views
 * from its mode, progress and status text. The owning fragment must assign the view fields before
 * refresh or any callback runs. startCheck sets a flag so that the next mode-0 update pops a
 * version toast.
 */
package com.cytaren.ipcam.setting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytaren.ipcam.setting.cameraconfig.CheckState;
import com.cytaren.ipcam.setting.cameraconfig.FirmwareSetting;
import com.cytaren.ipcam.setting.cameraconfig.UpgradeListener;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.cytaren.ipcam.widget.CustomToast;
import com.abilitycorp.cloudcam.R;

import java.io.Serializable;

class CameraInfoPanel
        implements UpgradeListener, Serializable {
    private static final long serialVersionUID = 1L;
    final CameraInfoFragment owner;
    FirmwareSetting firmware;
    private Context context;
    RelativeLayout progressLayout;
    ProgressBar progressBar;
    TextView statusView;
    TextView nameView;
    Button actionButton;
    /**
     * Set by startCheck and cleared by the first updateButton after it, so the version toast
     * appears once per started check rather than on every refresh.
     */
    private boolean pendingCheck;

    public CameraInfoPanel(CameraInfoFragment owner, FirmwareSetting connectionData, Context context) {
        this.owner = owner;
        this.pendingCheck = false;
        this.firmware = connectionData;
        this.context = context;
    }

    /**
     * State 0 shows the action button; every other state hides it and shows the progress area, so
     * the two are never visible together.
     */
    private void setProgressVisible(int state) {
        switch (state) {
            case 0: {
                this.progressLayout.setVisibility(View.GONE);
                this.actionButton.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                this.actionButton.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * State 0 redraws the button and state 2 the status text; other states only toggle visibility.
     */
    private void onStateChanged(int state, int progress) {
        this.setProgressVisible(state);
        switch (state) {
            case 0: {
                this.updateButton(this.firmware);
                break;
            }
            case 2: {
                this.showStatus();
            }
        }
    }

    private void showDeviceName(FirmwareSetting connectionData) {
        SpannableString title = new SpannableString(this.owner.settingsData.getRecordSettings()
                .getCurrentVersion());
        // The underline spans the whole string, from 0 to title.length().
        title.setSpan(new UnderlineSpan(), 0, title.length(), 0);
        this.nameView.setText(title);
    }

    /**
     * latest is true when newer firmware exists; the toast then shows the new-version text and the
     * latest version. Otherwise it shows value3, the current version and the up-to-date text.
     */
    private void showVersionDialog(boolean latest) {
        if (!latest) {
            new CustomToast(this.context, String.valueOf(this.owner.settingsData.getValue3()) + "\n" + this.firmware.getCurrentVersion() + " " + this.context.getString(R.string.camera_setting_camera_info_up_to_update)).show();
        } else {
            new CustomToast(this.context, String.valueOf(this.context.getString(R.string.camera_setting_camera_info_new_version)) + "\n" + this.firmware.getLatestVersion()).show();
        }
    }

    private void updateProgress(int progress) {
        this.progressBar.setProgress(progress);
        this.statusView.setText(this.firmware.getStatusText());
    }

    /**
     * Yellow text marks an available upgrade and white marks none; both cases show the firmware's
     * status text.
     */
    private void updateButton(FirmwareSetting firm) {
        if (firm.isNewVersionAvailable()) {
            this.actionButton.setTextColor(Color.parseColor("#ffff00"));
            this.actionButton.setText(firm.getStatusText());
        } else {
            this.actionButton.setTextColor(Color.parseColor("#ffffff"));
            this.actionButton.setText(firm.getStatusText());
        }
        if (this.pendingCheck) {
            this.pendingCheck = false;
            this.showVersionDialog(firm.isNewVersionAvailable());
        }
    }

    private void bindListeners() {
        this.nameView.setOnClickListener(new ShowDeviceInfoListener(this));
        // The click action follows the same check: an available upgrade opens the upgrade dialog,
        // otherwise the button refreshes. The listeners are replaced on each refresh, so the
        // action tracks the latest state.
        if (this.firmware.isNewVersionAvailable()) {
            this.actionButton.setOnClickListener(new ShowUpgradeListener(this));
        } else {
            this.actionButton.setOnClickListener(new RefreshClickListener(this));
        }
        // The button is enabled only while the owner's settings holder reports the camera online.
        this.actionButton.setEnabled(this.owner.settingsHolder.isOnline());
    }

    private void showStatus() {
        this.statusView.setText(this.firmware.getStatusText());
    }

    /**
     * Titled with the current firmware version, with its build as the message; back and outside
     * taps both close it.
     */
    final void showDeviceInfoDialog() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this.context);
        builder.setTitleText(this.firmware.getCurrentInfo().version);
        builder.setMessageText(this.firmware.getCurrentInfo().build);
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The positive button confirms through ConfirmClickListener. There is no negative button, so
     * the only way to dismiss without confirming is back or an outside tap.
     */
    final void showUpgradeDialog() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this.context);
        builder.setTitleText(this.firmware.getLatestInfo().version);
        builder.setMessageText(this.firmware.getLatestInfo().build);
        builder.setPositiveButton(R.string.camera_setting_camera_upgrade, new ConfirmClickListener(this));
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    final void showTermsDialog() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this.context);
        builder.setTitleText(this.owner.getString(R.string.camera_setting_camera_info_terms_cond));
        builder.setMessageText(this.owner.getString(R.string.camera_setting_camera_info_terms_cond_content));
        // Agreeing runs SelectOptionClickListener; the disagree button is given no listener.
        builder.setPositiveButton(R.string.camera_setting_camera_agree, new SelectOptionClickListener(this));
        builder.setNegativeButton(R.string.camera_setting_camera_disagree, null);
        builder.show();
    }

    /**
     * Visibility and state-driven text come first, then the name, then the listeners, which check
     * isNewVersionAvailable again.
     */
    public void refresh() {
        this.onStateChanged(this.firmware.getMode(), this.firmware.getProgress());
        this.showDeviceName(this.firmware);
        this.bindListeners();
    }

    public void startCheck() {
        // The flag is set before the action starts, so an update reported during the check already
        // finds it set.
        this.pendingCheck = true;
        this.firmware.startAction(CheckState.CHECKSTATUS);
    }

    @Override
    public void onUpgradeStart() {
        this.updateProgress(this.firmware.getProgress());
    }

    @Override
    public void onProgressChanged() {
        this.refresh();
        this.owner.formatPresenter.updateView();
    }

    @Override
    public void onUpgradeFinished() {
        // Reloads camera info through the owner's loader when one exists; without a loader nothing
        // happens.
        if (this.owner.cameraInfoLoader != null) {
            this.owner.cameraInfoLoader.startThread();
        }
    }

    @Override
    public void onUpgradeCancelled() {
        // Cancellation is handed to the owner's handler as message 3.
        this.owner.handler.sendEmptyMessage(3);
    }
}
