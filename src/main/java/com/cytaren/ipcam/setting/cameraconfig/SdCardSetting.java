/*
 * Holds a camera's SD card state and builds its usage text. For a mounted card, setStorageInfo
 * derives the used size and percentage from free and total bytes and applies STATUS_USED;
 * otherwise it applies STATUS_NOT_EXIST. getModeString returns the matching text. checkStatus,
 * formatCard and runCommand start SdCardStatusTask, which, together with SdCardFormatTask, sets
 * the mode, formatting flag and last format time. Both tasks also read statusMethod,
 * requerySuppressed and listener directly.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.content.Context;

import com.abilitycorp.cloudcam.R;

import java.io.Serializable;

public class SdCardSetting extends ModeSetting implements Serializable {
    /**
     * SdCardStatusTask applies the received sdstatus value directly as the mode, so these codes
     * must match the service's values.
     */
    public static final int STATUS_NOT_EXIST = 0;
    public static final int STATUS_USED = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_FORMATTING = 3;

    private static final long serialVersionUID3 = 1L;

    private final String formatMethod = "formatSDCard";
    private String resetMethod = "resetSDStatus";
    String statusMethod = "getSDStatus";
    
    private String notExistText;
    private String usageText;
    private String usedFormat;
    private String totalText;
    private String usagePercentText;
    private String usedText;
    private String formattingText;
    private String lastFormatTime;

    /**
     * Cleared by SdCardStatusTask when a CHECKSTATUS query completes.
     */
    public boolean busy = false;
    private Long freeBytes;
    private Long totalBytes;
    private SizeFormatter usedSize;
    private SizeFormatter totalSize;
    private boolean mounted;
    private float usagePercentValue = 0;

    private final int unitDivisor = 1024;
    private float usedKb = 0;
    private float totalKb = 0;
    private boolean formatting = false;
    /**
     * When true, SdCardStatusTask starts no further REQUERY polls. Each CHECKSTATUS task resets it
     * to false.
     */
    boolean requerySuppressed = false;
    SdCardListener listener = null;

    public SdCardSetting(Context context, String deviceId) {
        super(context, deviceId);
    }

    private void computeUsage() {
        // usedSize and usagePercentValue both come from totalBytes minus freeBytes. For example,
        // total 1000 and free 250 give 750 and 75.0. A zero total gives NaN or infinity.
        float used = totalBytes - freeBytes;
        this.usedSize = new SizeFormatter(SizeUnit.MB, used);
        // The byte counts are divided by 1024, so 2048 used bytes give a usedKb of 2.0.
        this.usedKb = used / unitDivisor;
        this.totalKb = totalBytes / (float) unitDivisor;
        this.usagePercentValue = used / totalBytes * 100;
    }

    private void updateTexts() {
        // The percentage is truncated, not rounded: 75.9 becomes 75 if clampPercent leaves it
        // unchanged.
        usagePercentText = String.valueOf((int) clampPercent(usagePercentValue));
        usedText = usedSize.format();
        totalText = totalSize.format();
    }

    private void formatUsageText() {

        // Arguments go in the order used value, used unit, total value, total unit. usedFormat
        // stays null until onContextReady runs.
        this.usageText = String.format(usedFormat, usedText, usedSize.getUnitName(),
                totalText, totalSize.getUnitName());
    }

    @Override
    protected void onContextReady(Context context) {
        notExistText = context.getString(R.string.camera_setting_camera_info_sd_card_not_exist);
        usedFormat = context.getString(R.string.camera_setting_camera_info_sd_card_used);
        formattingText = context.getString(R.string.camera_setting_camera_info_sd_card_formatting);
    }
    
    public void setListener(SdCardListener listener) {
        this.listener = listener;
    }
    
    public void runCommand(SdCardCommand cmd) {
        new SdCardStatusTask(this, cmd).execute();
    }

    public void setStorageInfo(Long freeBytes, Long totalBytes, boolean mounted) {
        this.freeBytes = freeBytes;
        this.totalBytes = totalBytes;
        // totalSize is built even for an unmounted card, so totalBytes must be non-null on every
        // call. freeBytes is only read when mounted.
        totalSize = new SizeFormatter(SizeUnit.MB, this.totalBytes.longValue());

        this.mounted = mounted;

        // Only a mounted card gets fresh usage texts. For an unmounted card, the old usageText
        // stays but is not shown, because STATUS_NOT_EXIST maps to the not-exist text.
        if (mounted) {
            computeUsage();
            updateTexts();
            formatUsageText();
            applyMode(STATUS_USED);
        } else {
            applyMode(STATUS_NOT_EXIST);
        }
    }

    public void setFormatting(boolean format) {
        formatting = format;
    }


    @Override
    protected String getModeString(int type) {
        String status = "";
        // STATUS_ERROR shows the same text as a missing card. Any other code, such as the -5 from
        // a failed query, gives an empty string.
        switch (type) {
            case STATUS_NOT_EXIST:
                status = notExistText;
                break;
            case STATUS_USED:
                status = usageText;
                break;
            case STATUS_ERROR:
                status = notExistText;
                break;
            case STATUS_FORMATTING:
                status = formattingText;
                break;
        }
        return status;
    }

    public void setLastFormatTime(String time) {
        lastFormatTime = time;
    }

    public void suppressRequery() {
        requerySuppressed = true;
    }

    public boolean isMounted() {
        return mounted;
    }

    public void checkStatus() {
        new SdCardStatusTask(this, SdCardCommand.CHECKSTATUS).execute();
    }
    
    public void formatCard() {
        new SdCardStatusTask(this, SdCardCommand.DOFORMAT).execute();
    }
    
    public String getLastFormatTime() {
        return lastFormatTime;
    }

    public void clearListener() {
        listener = null;
    }

    public boolean isFormatting() {
        return formatting;
    }

}
