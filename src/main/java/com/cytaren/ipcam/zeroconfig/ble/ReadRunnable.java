/*
 * Delayed task posted by AbilityBleController.onData that calls its owner's initAdapter when no
 * follow-up frame is pending.
 */
package com.cytaren.ipcam.zeroconfig.ble;

class ReadRunnable implements Runnable
{
    final AbilityBleController owner;

    ReadRunnable(AbilityBleController paramAbilityBLEController)
    {
        this.owner = paramAbilityBLEController;
    }

    @Override
    public void run()
    {
        this.owner.initAdapter();
    }
}
