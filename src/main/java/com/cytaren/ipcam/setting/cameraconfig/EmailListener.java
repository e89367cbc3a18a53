/*
 * Callbacks for alert email changes; AlertEmailSetting.updateEmailList calls onEmailsChanged.
 */
package com.cytaren.ipcam.setting.cameraconfig;

public interface EmailListener {
    void onEmailDeleted();

    void onEmailAdded();

    void onEmailsChanged();
}
