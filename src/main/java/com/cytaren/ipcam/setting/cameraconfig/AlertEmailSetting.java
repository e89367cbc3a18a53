/*
 * Keeps a camera's alert email list next to the inherited alarm switch. Each entry is a
 * ThreeStringHolder with the device id as first, the address as second and the server id as third.
 * Adding or deleting starts an EditEmailTask, which on completion calls loadEmailList.
 * LoadEmailTask then refills the list through updateEmailList, which notifies the registered
 * EmailListener. deleteEmail needs a loaded list, because it picks the entry by position.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.content.Context;

import com.cytaren.ipcam.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlertEmailSetting extends AlarmSwitchSetting implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String getEmailListByDeviceIdMethod = "getAlertEmailListByDeviceId";
    private final String deleteEmailMethod = "deleteAlertEmail";
    private final String addEmailMethod = "addAlertEmail";
    public final int flag = 0;

    private final String emailKey = "email";
    private final String idKey = "id";
    private final String deviceIdKey = "deviceId";

    /**
     * Null until setEmailList or the first updateEmailList call; it is a raw list holding
     * ThreeStringHolder entries.
     */
    private ArrayList emailList = null;
    private EmailListener emailListener;

    public AlertEmailSetting(Context context, String deviceId) {
        super(context, deviceId);
    }

    /**
     * updateEmailList refills this one instance, so a reference taken earlier from getEmailList
     * sees the new entries.
     */
    private void ensureEmailList() {
        if (emailList == null) {
            emailList = new ArrayList();
        }
    }

    private void notifyEmailListener() {
        if (emailListener != null) {
            emailListener.onEmailsChanged();
        } else {
            Logger.error(getTaskName(), "Email Listener = null");
        }
    }

    /**
     * The task constructor reads the entry at once, so a position outside the list throws
     * IndexOutOfBoundsException before any request, and a null list throws NullPointerException.
     */
    public void deleteEmail(int position) {
        EditEmailTask editEmailTask = new EditEmailTask(this, context, position);
        editEmailTask.execute();
    }

    public void setEmailListener(EmailListener listener) {
        emailListener = listener;
    }

    /**
     * Replaces the reference without notifying the listener, unlike updateEmailList, which keeps
     * the instance.
     */
    public void setEmailList(ArrayList list) {
        emailList = list;
    }

    /**
     * A null list just empties the entries. The listener is told in both cases, or an error is
     * logged when none is set.
     */
    public void updateEmailList(List list) {
        ensureEmailList();
        emailList.clear();
        if (list != null) {
            emailList.addAll(list);
        }
        notifyEmailListener();
    }

    /**
     * Local only: updates switchOn and the status text without any server call.
     */
    public void setAlarmSwitch(boolean on) {
        applySwitch(on);
    }

    public void clearEmailListener() {
        this.emailListener = null;
    }

    public void addEmail(String email) {
        EditEmailTask editEmailTask = new EditEmailTask(this, context, email);
        editEmailTask.execute();
    }

    public void loadEmailList() {
        LoadEmailTask loadEmailTask = new LoadEmailTask(this, context);
        loadEmailTask.execute();
    }

    /**
     * Sends the current flag to the server; the flag itself is not changed here or by the task.
     */
    public void switchAlarm() {
        GetSwitchStateTask getSwitchStateTask = new GetSwitchStateTask(this, switchKey);
        getSwitchStateTask.execute();
    }

    public ArrayList getEmailList() {
        return emailList;
    }
}
