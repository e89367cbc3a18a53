package com.cytaren.ipcam.data;

import android.content.Intent;
import android.os.Bundle;

class AlarmBroadcastTask implements Runnable {
	
	final CameraStore store;
	AlarmBroadcastTask(CameraStore cameraStore){
		this.store = cameraStore;
	}

	@Override
	public void run() {
		// Skipped entirely until CameraStore.setContext has run. Tasks on the same record wait on
		// this lock, so each insert and its broadcast run together.
		if(store.context != null){
			synchronized (store.cameraData) {
				//储存信息
    			UserSettings.getInstance().initPreferences(store.context);
    			AlarmDao.getInstance(store.context);
    			AlarmDao.insertAlarm(UserSettings.getInstance().getAccount().getValue(), store.cameraData);
				//广播添加到报警消息列表
    			Intent broadcastIntent = new Intent();
    			broadcastIntent.setAction("sendAlarmMessage");
    			Bundle bundle = new Bundle();
    			bundle.putSerializable("CameraNewsItem", store.cameraData);
    			broadcastIntent.putExtras(bundle);
    			store.context.sendBroadcast(broadcastIntent);
			}
		}
    
	}

}
