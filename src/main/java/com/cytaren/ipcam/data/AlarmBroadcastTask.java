package com.cytaren.ipcam.data;

import android.content.Intent;
import android.os.Bundle;

import com.cytaren.ipcam.camera.CameraRecord;

class AlarmBroadcastTask implements Runnable {
	
	final CameraStore store;
	final CameraRecord record;
	AlarmBroadcastTask(CameraStore cameraStore, CameraRecord record){
		this.store = cameraStore;
		this.record = record;
	}

	@Override
	public void run() {
		// Skipped entirely until CameraStore.setContext has run. Each alarm has its own record, so
		// a later alarm does not change what this task saves and broadcasts.
		if(store.context != null){
			synchronized (record) {
				//储存信息
    			UserSettings.getInstance().initPreferences(store.context);
    			AlarmDao.getInstance(store.context);
    			AlarmDao.insertAlarm(UserSettings.getInstance().getAccount().getValue(), record);
				//广播添加到报警消息列表
    			Intent broadcastIntent = new Intent();
    			broadcastIntent.setAction("sendAlarmMessage");
    			Bundle bundle = new Bundle();
    			bundle.putSerializable("CameraNewsItem", record);
    			broadcastIntent.putExtras(bundle);
    			store.context.sendBroadcast(broadcastIntent);
			}
		}
    
	}

}
