package com.cytaren.ipcam.setting.cameraconfig;

import android.content.Context;

import com.cytaren.ipcam.event.BaseSoapTask;

import java.io.Serializable;

/**
 * Shared state for every per-device setting: context, device id and display text.
 */
public abstract class CameraSettingBase extends BaseSoapTask implements Serializable {
    private static final long serialVersionUID = 1L;

    protected Context context;
    protected final String cameraDeviceId;

    protected String statusText = "";

    public CameraSettingBase(Context context, String deviceId) {
        this.context = context;
        this.cameraDeviceId = deviceId;

        // Calls the subclass hook before the subclass's field initializers run. A subclass field
        // assigned here must have no initializer, or it is overwritten afterwards. cameraDeviceId
        // is already set at this point.
        onContextReady(this.context);
    }

    @Override
    protected String getTaskName() {
        return getClass().getSimpleName();
    }

    protected abstract void onContextReady(Context context);

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String value) {
        this.statusText = value;
    }

    public String getDeviceId() {
        return cameraDeviceId;
    }
}
