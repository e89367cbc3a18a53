/*
 * Drives one SD card row: a status line, a last-format line, a format button and a progress bar.
 * updateView fills the lines from parent.settingsData and picks button and progress visibility
 * from sdCard.getMode(). The public view fields must be assigned before updateView runs, since the
 * constructor leaves them null. As the SdCardListener, it redraws when loading starts, restarts
 * the parent's loader after a successful format, and messages the parent's handler when loading
 * finishes.
 */
package com.cytaren.ipcam.setting;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.setting.cameraconfig.SdCardListener;
import com.cytaren.ipcam.setting.cameraconfig.SdCardSetting;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;

import java.io.Serializable;

class SdCardItemView implements SdCardListener, Serializable {

    private static final long serialVersionUID = 1L;
    SdCardSetting sdCard;
    public TextView statusText;
    public TextView lastFormatText;
    public Button formatButton;
    public ProgressBar progressBar;
    private Context context;
    final CameraInfoFragment parent;

    public SdCardItemView(CameraInfoFragment parent, SdCardSetting sdCard, Context context) {
        this.parent = parent;
        this.sdCard = sdCard;
        this.context = context;
    }

    /**
     * The positive button hands over to FormatConfirmListener, which calls sdCard.formatCard();
     * the dialog can also be closed by back or by a touch outside it.
     */
    final void showFormatDialog() {

        final CustomAlertDialogBuilder engine = new CustomAlertDialogBuilder(context);
        engine.setTitleText(context.getString(R.string.camera_setting_camera_info_sd_card_format_title));
        engine.setMessageText(context.getString(R.string.camera_setting_camera_info_sd_card_format_text));
        engine.setPositiveButton(context.getString(R.string.camera_setting_camera_info_sd_card_format),
                new FormatConfirmListener(this));
        engine.setNegativeButton(context.getString(R.string.cancel),
                null);
        Dialog dialog = engine.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void updateView() {
        // An empty or null text leaves the previous text in place rather than clearing it.
        String status = parent.settingsData.getAlertSettings().getStatusText();
        if (!TextUtils.isEmpty(status)) {
            statusText.setText(status);
        }
        String storageDate = parent.settingsData.getAlertSettings().getLastFormatTime();
        if (!TextUtils.isEmpty(storageDate)) {
            lastFormatText.setText(parent.getString(R.string.camera_setting_camera_info_sd_card_last_format)+storageDate);
        }
        // Mode 3 shows only the progress bar, 0 and 2 hide both, and 1 shows only the button and
        // attaches a new FormatClickListener; any other mode keeps the current visibility.
        switch (sdCard.getMode()) {
            case 3:

                formatButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                break;
            case 0:
            case 2:

                formatButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                break;
            case 1:

                formatButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                formatButton.setOnClickListener(new FormatClickListener(this));

                break;
            default:
                break;
        }

        // The button ends up enabled only when the camera is online and settingsModel's mode is 0.
        // For example, online with mode 1 gives a disabled button, and offline gives a disabled
        // button whatever the mode.
        formatButton.setEnabled(parent.settingsHolder.isOnline());
        if (formatButton.isEnabled())
            formatButton.setEnabled(parent.settingsModel.getMode() == 0);
    }


    @Override
    public void onFormatStateChanged(boolean success) {
        if (success && parent.cameraInfoLoader != null) {
            parent.cameraInfoLoader.startThread();
        }
    }

    @Override
    public void onLoadingStarted() {
        updateView();
    }

    @Override
    public void onLoadingFinished() {
        // Posts an empty message with what = 3 to the parent fragment's handler.
        parent.handler.sendEmptyMessage(3);
    }
}
