/*
 * Holds a camera's cloud storage plan and builds its display text. setStorageInfo applies the plan
 * type as the mode. For every plan except MODE_LIVE, it computes the free size and percentage and
 * builds usageText. The two day-limited plans show a due-time label with the formatted dueTime,
 * and the other plans show a usage line from a format string. getModeString maps plan codes to
 * titles loaded in onContextReady. getDisplayText rebuilds the same kind of text from a separate
 * string resource.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.content.Context;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.util.DateFormatter;
import com.cytaren.ipcam.util.Logger;

import java.io.Serializable;

public class StoragePlanSetting extends ModeSetting implements Serializable {
    public static final int MODE_LIVE = 0;
    public static final int MODE_DROPBOX = 1;
    public static final int MODE_THREE_DAYS = 2;
    public static final int MODE_THIRTY_DAYS = 3;
    
    private static final long serialVersionUID4 = 1L;
    public static String PLAN_MODEL_KEY = "storage.plan.model";

    private String liveModeText;
    private String dropboxModeText;
    private String threeDaysText;
    private String thirtyDaysText;
    private String usageText;
    private String usageFormat;
    /**
     * Kept so getDisplayText can load its format string.
     */
    private Context context2;
    
    private final String tag = getClass().getSimpleName();
    private long usedBytes = 0;
    private long totalBytes = 0;
    private float usagePercent = 0;
    private long dueTime = 0;
    private DateFormatter durationFormatter = new DateFormatter();

    private SizeFormatter totalSize;
    private SizeFormatter freeSize;
    private String usagePercentText;
    private String freeSizeText;
    private String totalSizeText;
    private String dueTimeLabel;

    public StoragePlanSetting(Context context, String deviceId) {
        super(context, deviceId);
        context2 = context;
    }

    private void computeFreeSize() {
        float free = totalBytes - usedBytes;
        freeSize = new SizeFormatter(SizeUnit.BYTE, free);
        // free is total minus used, and usagePercent holds the free share. Total 1000 and used 250
        // give free 750 and 75.0. A zero total gives NaN or infinity.
        usagePercent = free / totalBytes * 100;
    }

    private void updateTexts() {
        // The percentage is truncated to an int after clampPercent, so 42.8 prints as 42 if
        // clampPercent leaves it unchanged.
        usagePercentText = String.valueOf((int) clampPercent(usagePercent));
        freeSizeText = freeSize.format();
        totalSizeText = totalSize.format();
    }

    private void updateUsageText() {
        // The day-limited plans show a due date instead of sizes.
        if (mode == MODE_THREE_DAYS || mode == MODE_THIRTY_DAYS) {
            usageText = buildDueTimeText();
        }
        else {
            // The percent sign is passed as an argument, so the format string needs no escaped
            // percent. The order is percent, %, free value, free unit, total value, total unit.
            usageText = String.format(usageFormat,
                    usagePercentText, "%",
                    freeSizeText,
                    freeSize.getUnitName(),
                    totalSizeText,
                    totalSize.getUnitName());
        }
    }

    private String buildDueTimeText() {
        return dueTimeLabel + durationFormatter.formatDateTimeAmPm(dueTime);
    }

    /**
     * Byte counts and dueTime are stored for every plan. Sizes and texts are recomputed only when
     * the mode is not MODE_LIVE, so for a live plan usageText keeps its earlier value.
     */
    public void setStorageInfo(int type, long usedBytes, long totalBytes, long dueTime) {
        applyMode(type);
        this.usedBytes = usedBytes;
        this.totalBytes = totalBytes;
        this.dueTime = dueTime;

        if (mode != MODE_LIVE) {
            // totalSize is built before computeFreeSize so that updateTexts can format both sizes.
            totalSize = new SizeFormatter(SizeUnit.BYTE, totalBytes);
            computeFreeSize();
            updateTexts();
            updateUsageText();
        }
    }
    
    @Override
    protected void onContextReady(Context context) {
        liveModeText = context.getString(R.string.camera_setting_storage_plan_title_live);
        dropboxModeText = context.getString(R.string.camera_setting_storage_plan_title_dropbox);
        threeDaysText = context.getString(R.string.camera_setting_storage_plan_title_three_days);
        thirtyDaysText = context.getString(R.string.camera_setting_storage_plan_title_thirty_days);
        usageFormat = context.getString(R.string.camera_setting_storage_used);
        dueTimeLabel = context.getString(R.string.camera_setting_storage_due_time);
    }
    
    @Override
    protected String getModeString(int type) {
        Logger.debug(tag, "getModeStringByType type : " + type);

        String modeString;
        switch (type) {
            case MODE_LIVE:
                modeString = liveModeText;
                break;
            case MODE_DROPBOX:
                modeString = dropboxModeText;
                break;
            case MODE_THREE_DAYS:
                modeString = threeDaysText;
                break;
            case MODE_THIRTY_DAYS:
                modeString = thirtyDaysText;
                break;
            // Unknown codes yield a fixed fallback string rather than null.
            default:
                modeString = "no this mode";
                break;
        }
        return modeString;
    }
    
    public String getUsageText() {
        return usageText;
    }

    public float getUsagePercent() {
        return usagePercent;
    }

    public String getDisplayText() {

        String text;

        // For the day-limited plans this also overwrites usageText with the due-time text. For the
        // other plans it reads freeSize and totalSize, which setStorageInfo sets only for a
        // non-live mode.
        if (mode == MODE_THREE_DAYS || mode == MODE_THIRTY_DAYS) {
            text = buildDueTimeText();
            usageText = text;
        }
        else {
            text = String.format(context2
                                                    .getString(R.string.camera_setting_storage_storage_useage),
                                 usagePercentText,
                                                        "%",
                                                        freeSizeText,
                                                        freeSize.getUnitName(),
                                                        totalSizeText,
                                                        totalSize.getUnitName());
        }

        return text;
    }

}
