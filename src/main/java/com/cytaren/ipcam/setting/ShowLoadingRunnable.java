/*
 * First half of postBackDelayed: it shows the owner's loading dialog on the handler's thread.
 */
package com.cytaren.ipcam.setting;

class ShowLoadingRunnable implements Runnable {
    final BaseSettingFragment owner;

    ShowLoadingRunnable(BaseSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showLoading();
    }
}
