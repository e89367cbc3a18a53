package com.cytaren.ipcam.zeroconfig.ble.task;

import com.cytaren.ipcam.zeroconfig.BleFlowLogger;
import com.cytaren.ipcam.zeroconfig.api.BindResultListener;

class CheckBindCallback implements BindResultListener {
	final PairDeviceTask owner;

	CheckBindCallback(PairDeviceTask paramq) {
		this.owner = paramq;
	}

	@Override
	public void onResult(int paramInt) {

		BleFlowLogger.logDebug(getClass().getSimpleName(),
				"OnGetResult() [in PairDeviceTask#checkDeviceBind()]",
				"status = " + paramInt);

		// Lookup codes map as 3 to unbound, 2 to bound to self and 1 to bound to other. Any other
		// code, such as 0 when the lookup failed, is a command failure: no timer is running at
		// that point.
		if (paramInt == 3)
			this.owner.notifyUnbound();
		else if (paramInt == 2)
			this.owner.notifyBoundSelf();
		else if (paramInt == 1)
			this.owner.notifyBoundOther();
		else
			this.owner.onFailure();
	}
}
