/*
 * Repeating poll for PollingStatusTask: each run asks the controller for the AP connection result
 * or the scan status, by poll type, then reposts itself 5 seconds later while the task is not
 * stopped. Example: the first run comes 5 seconds after scheduling, and the 11th run, about 55
 * seconds in, reports failure.
 */
package com.cytaren.ipcam.zeroconfig.ble.task;

class PollRunnable implements Runnable {
    final PollingStatusTask owner;

    private int retryCount;
    private PollType pollType;

    public PollRunnable(PollingStatusTask pollingstatustask, PollType pollType) {
        this.owner = pollingstatustask;
        this.retryCount = 0;
        this.pollType = pollType;
    }

    private void reschedule() {

        if (!this.owner.stopped) {
            this.owner.workerHandler.postDelayed(this, 5000L);
        }
    }

    @Override
    public void run() {

        if (!this.owner.stopped) {
            switch (pollType) {
                case CONNECTAP:
                    this.owner.bleManager.getConnectionResult();
                    break;
                case SCANWIFI:
                    this.owner.bleManager.pollScanStatus();
                    break;
            }

            this.retryCount++;

            // notifyPollResult() stops the task, so the reschedule just after sees stopped and the
            // loop ends.
            if (this.retryCount > 10) {
                this.owner.notifyPollResult(false);
            }
            reschedule();
        }
    }
}
