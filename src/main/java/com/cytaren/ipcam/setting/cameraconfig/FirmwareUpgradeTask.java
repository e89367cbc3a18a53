/*
 * Runs one firmware OTA step off the UI thread for a FirmwareSetting. The constructor turns a
 * CheckState into flags, doInBackground asks OtaProgressQuery for the progress code, and
 * onPostExecute either starts UpgradeRequestTask or hands the code to the owner through
 * handleStatus. While the owner reports isUpgrading and cancelled is false, each result calls
 * startAction(REQUERY), so polling runs as a chain of tasks that each wait 3 seconds before
 * querying.
 */
package com.cytaren.ipcam.setting.cameraconfig;

import android.os.AsyncTask;

import com.cytaren.ipcam.util.Logger;

class FirmwareUpgradeTask extends AsyncTask<Void, String, Integer> {
    final FirmwareSetting owner;
    boolean startUpgrade = false;
    boolean delayQuery = false;
    boolean finishWhenDone = false;

    public FirmwareUpgradeTask(FirmwareSetting owner, CheckState state) {
        this.owner = owner;

        // CHECKSTATUS clears owner.cancelled and ends with finishUpgrade after one result. REQUERY
        // only delays the query. DOOTA calls setUpgrading(false) and sets startUpgrade, which
        // onProgressResult checks together with isUpgrading.
        switch (state) {
        case CHECKSTATUS:
            startUpgrade = false;
            delayQuery = false;
            owner.cancelled = false;
            finishWhenDone = true;
            break;
        case REQUERY:
            // call setUpgrading(true) before progress query
            owner.setUpgrading(true);
            
            startUpgrade = false;
            delayQuery = true;
            break;
        case DOOTA:
            owner.setUpgrading(false);
            
            startUpgrade = true;
            delayQuery = false;
            break;
        }
    }
    
    protected Integer queryProgress(Void... param) {
        Integer status = null;
        try {
            if (delayQuery) {
                Thread.sleep(3000);
            }
            // An InterruptedException from the sleep leaves status null, and that null reaches
            // handleStatus. Failures inside fetchProgress come back as -1 instead.
            status = OtaProgressQuery.fetchProgress(owner.getDeviceId());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return status;
    }

    protected void onProgressResult(Integer status) {
        super.onPostExecute(status);

        // When the upgrade is started here, the queried status is not passed to handleStatus.
        // Progress and mode are reset a second time, after onPreExecute, before the request task
        // runs.
        if (!owner.isUpgrading() && startUpgrade) {
            owner.progress = 0;
            owner.setUpgradeMode(0);
            new UpgradeRequestTask(owner).execute();
        } else {
            owner.handleStatus(status);
            Logger.debug(owner.getTaskName(), "setFirwareUpgradeDoingStatus : " + status);

            if (owner.isUpgrading() && !owner.cancelled) {
                Logger.debug(owner.getTaskName(), "ContinueRequest : ");
                owner.startAction(CheckState.REQUERY);
            }

            if (finishWhenDone) {
                finishUpgrade();
            }
        }
    }

    private void finishUpgrade() {
        owner.enabled = false;
        owner.notifyUpgradeCancelled();
    }

    @Override
    protected Integer doInBackground(Void... arg0) {
        return queryProgress(arg0);
    }
    
    @Override
    protected void onPostExecute(Integer result) {
        onProgressResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (startUpgrade) {
            owner.progress = 0;
            owner.setUpgradeMode(0);
            owner.handleStatus(0);
        }
    }

}
