/*
 * Second half of postBackDelayed: it dismisses the loading dialog, then performs the back
 * navigation.
 */
package com.cytaren.ipcam.setting;

class HideLoadingRunnable implements Runnable {
    final BaseSettingFragment owner;

    HideLoadingRunnable(BaseSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hideLoading();
        owner.goBack();
    }
}
