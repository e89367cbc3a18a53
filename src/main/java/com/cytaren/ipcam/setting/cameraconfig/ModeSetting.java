/*
 * Base for settings whose state is one int mode shown through a text from getModeString. applyMode
 * sets the mode and statusText together. getStatusText, however, recomputes the text from the mode
 * on each call, so a value stored with setStatusText is not what it returns.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.content.Context;

import java.io.Serializable;

public abstract class ModeSetting extends CameraSettingBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * -1 until a mode is applied; subclasses show their fallback text for it.
     */
    protected int mode = -1;

    public ModeSetting(Context context, String deviceId) {
        super(context, deviceId);
    }

    /**
     * For example, 120 gives 100, -5 gives 0 and 42.5 stays 42.5. NaN fails both comparisons and
     * is returned unchanged.
     */
    protected float clampPercent(float value) {
        if (value > 100) {
            value = 100.0f;
        } else if (value < 0) {
            value = 0;
        }
        return value;
    }

    @Override
    public String getStatusText() {
        return getModeString(mode);
    }

    public int getMode() {
        return this.mode;
    }

    protected abstract String getModeString(int mode);

    protected void applyMode(int mode) {
        this.mode = mode;
        statusText = getModeString(this.mode);
    }
}
