/*
 * Polls the controller for the outcome of a Wi-Fi scan or an AP connection and reports it once
 * through ConnectStatusListener. startPolling() posts a PollRunnable after firstDelay seconds;
 * each run sends a query, and the controller answers through StatusListener. onCode() and
 * onLevel() store the latest scan and connect status, then onFlag() and onEnable() turn a stored 1
 * into success and a stored 3 into failure. Any result, including the runnable giving up after 11
 * runs, stops the task and its worker thread.
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;
import com.cytaren.ipcam.zeroconfig.ble.AbilityBleController;
import com.cytaren.ipcam.zeroconfig.ble.callback.StatusListener;

public class PollingStatusTask extends TimedTask implements StatusListener {
    private static final int DEFAULT_STATUS = 0;
    private final String taskName;
    private ConnectStatusListener listener;
    /**
     * Seconds before the first poll; schedulePoll() multiplies by 1000, so 5 becomes 5000 ms.
     */
    private final int firstDelay;
    private final int maxPollCount;
    /**
     * Last scan status from onCode(); onFlag() reads it and resets it to 0.
     */
    private int scanStatus;
    /**
     * Last connect status from onLevel(); onEnable() reads it and resets it to 0.
     */
    private int connectStatus;
    AbilityBleController bleManager;

    public PollingStatusTask() {
        this.taskName = "PollingStatusTask";

        this.listener = null;

        this.firstDelay = 5;
        this.maxPollCount = 10;

        this.scanStatus = 0;
        this.connectStatus = 0;
    }

    public PollingStatusTask(ConnectStatusListener connectstatuslistener, AbilityBleController abilityblecontroller) {
        this();

        this.listener = connectstatuslistener;
        this.bleManager = abilityblecontroller;
        // Registering here routes the controller's status callbacks to this poller; ScanWifiTask
        // and SetupWifiTask each build one with themselves as listener.
        this.bleManager.setErrorListener(this);
    }

    void notifyPollResult(boolean flag) {
        // After the first result stopPolling() sets stopped, so any later call reaches the
        // listener no more.
        if ((this.listener != null) && (!super.stopped))
            this.listener.onConnectResult(flag);
        stopPolling();
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void onCode(int i) {

        BleFlowLogger.logDebug(getClass().getSimpleName(), "OnGetPollingScanStatus()",
                "status code = " + i);
        this.scanStatus = i;
    }

    public void startPolling(PollType pollType) {

        BleFlowLogger.logDebug(getClass().getSimpleName(), "StartPolling()", "");

        schedulePoll(pollType);
    }

    @Override
    public void onFlag(boolean paramBoolean) {
        // Status 1 means success and 3 failure; any other value, such as 2, is left alone and
        // polling goes on. Resetting to 0 keeps one stored value from being reported twice.
        if (this.scanStatus == 1) {
            this.scanStatus = 0;
            notifyPollResult(true);
        }
        if (this.scanStatus == 3) {
            this.scanStatus = 0;
            notifyPollResult(false);
        }
    }

    @Override
    protected void onTimeout() {
    }

    @Override
    public void onLevel(int i) {
        this.connectStatus = i;
        String str = null;

        // The label is only for the log; values other than 1 to 3 log as null.
        switch (this.connectStatus) {
            case 1:
                str = "OK";
                break;
            case 2:
                str = "Retry";
                break;
            case 3:
                str = "Fail";
        }

        BleFlowLogger.logDebug(getClass().getSimpleName(), "OnGetConnectionStatus()",
                "status code = " + str);
    }

    /**
     * Both types post the same runnable with the same delay; only the query it sends differs. With
     * no handler, as after stop(), it only logs and nothing is scheduled.
     */
    public void schedulePoll(PollType pollType) {
        switch (pollType) {
            case CONNECTAP: {
                if (super.workerHandler != null)
                    super.workerHandler.postDelayed(new PollRunnable(this, pollType), this.firstDelay * 1000);
                else
                    BleFlowLogger.logDebug(getClass().getSimpleName(), "pollingstatus()",
                            "CONNECTAP nonUiHandler is null");
                break;
            }

            case SCANWIFI: {
                if (super.workerHandler != null)
                    super.workerHandler.postDelayed(new PollRunnable(this, pollType), this.firstDelay * 1000);
                else
                    BleFlowLogger.logDebug(getClass().getSimpleName(), "pollingstatus()",
                            "SCANWIFI nonUiHandler is null");
                break;
            }
        }
    }

    @Override
    public void onEnable(boolean flag) {
        // Same rule as onFlag(), applied to the connect status from onLevel().
        if (this.connectStatus == 1) {
            this.connectStatus = 0;
            notifyPollResult(true);
        }
        if (this.connectStatus == 3) {
            this.connectStatus = 0;
            notifyPollResult(false);
        }
    }

    @Override
    protected void onFailure() {
    }

    /**
     * The thread release also removes any queued PollRunnable, so no further query is sent.
     */
    public void stopPolling() {

        BleFlowLogger.logDebug(getClass().getSimpleName(), "StopPolling()", "");

        super.stop();
    }
}
