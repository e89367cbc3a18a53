/*
 * Collects camera alarms in one shared store. Each registration builds a CameraRecord from the
 * camera's entry in AppCache and appends it to that camera's EventRecordList in cameraMap. It then
 * hands the record to a single-thread executor running AlarmBroadcastTask, which saves it through
 * AlarmDao and broadcasts a "sendAlarmMessage" intent. setContext must be called first, or those
 * tasks do nothing. addAlarmNews separately appends to newsList and notifies through a copy of the
 * pending message.
 */
package com.cytaren.ipcam.data;

import android.content.Context;
import android.os.Message;

import com.cytaren.ipcam.camera.CameraInfo;
import com.cytaren.ipcam.camera.CameraRecord;
import com.cytaren.ipcam.camera.EventRecordList;
import com.cytaren.ipcam.camera.SnapshotInfo;
import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CameraStore implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Not synchronized. reset sets this to null, and the next getInstance builds a fresh store,
     * dropping cameraMap, newsList, context, the pending message and the executor.
     */
    private static CameraStore instance = new CameraStore();
    ExecutorService executor;
    Context context;
    private Message pendingMessage = null;
    /**
     * Maps camera id to EventRecordList; getCameraMap hands out this live map.
     */
    private Map cameraMap = new HashMap();
    private List newsList = new ArrayList();
    private static final String TAG = CameraStore.class.getSimpleName();

    public static CameraStore getInstance() {
        if (instance == null) {
            instance = new CameraStore();
        }
        return instance;
    }

    /**
     * Anything still holding the old instance keeps using it, while getInstance returns a new one.
     */
    public static void reset() {
        instance = null;
    }

    public EventRecordList getCamera(String str) {
        return (EventRecordList)cameraMap.get(str);
    }

    public void setContext(Context c) {
        context = c;
    }

    public void setPendingMessage(Message message) {
        pendingMessage = message;
    }

    public void addAlarmNews(String lasttime, String alarmpic) {
        SnapshotInfo alarmRecord = new SnapshotInfo();
        alarmRecord.setLabel(alarmpic);
        newsList.add(alarmRecord);

        // Message.obtain copies the template, so the same pending message can be reused for each
        // later alarm.
        if (pendingMessage != null)
            Message.obtain(pendingMessage).sendToTarget();
    }

    public void registerCamera(String cameraId,String name, int cameraIndex, String timestamp, String imagePath,String timedirname) {

        // Alarms for a camera id absent from AppCache's camera map are dropped, with no record and
        // no broadcast.
        if (null != (CameraInfo) AppCache.getInstance().getCameraMap().get(cameraId)) {
            Logger.info(TAG, name + "==DevName***************************");
            CameraRecord cameraData = new CameraRecord();
            cameraData.setName(cameraId);
            cameraData.setUrl(((CameraInfo) AppCache.getInstance().getCameraMap().get(cameraId)).getCameraName());

            if (null != imagePath && !imagePath.equals("")) {
                cameraData.setThumbnail(imagePath);
            } else {
                cameraData.setThumbnail("");
            }
            cameraData.setGroupKey(timestamp);
            // Overwritten by the setDeviceKey call below, so the stored device key is timedirname.
            cameraData.setDeviceKey(AlarmNewsStorage.picturePath+cameraId+timestamp);
            cameraData.setImageUrl("0");
            // Dashes, colons and spaces are removed and the first 13 characters are parsed as a
            // long. A shorter result throws StringIndexOutOfBoundsException and any non-digit
            // among them throws NumberFormatException, neither caught here.
            String dateSubstring = timestamp.replace("-", "").replace(":","").replace(" ","").substring(0, 13);
            cameraData.setTimestamp(Long.parseLong(dateSubstring));
            cameraData.setDeviceKey(timedirname);
            // With null data savePicture writes nothing, so this call creates no file.
            AlarmNewsStorage.savePicture(null, cameraId+timestamp);
            // The first alarm for a camera creates its list; later ones append to the same list.
            EventRecordList cameraItem = (EventRecordList)cameraMap.get(cameraId);
            if(cameraItem == null){
                cameraItem = new EventRecordList();
            }
            cameraItem.addRecord(cameraData);
            cameraItem.setPrimaryName(cameraId);
            cameraItem.setSecondaryName(((CameraInfo) AppCache.getInstance().getCameraMap().get(cameraId)).getCameraName());
            cameraMap.put(cameraId, cameraItem);
            // A new single-thread pool is made only when none exists or the last one was shut
            // down, so tasks run one at a time in submission order.
            if(this.executor==null||this.executor.isShutdown()){
                this.executor =  Executors.newFixedThreadPool(1);
            }
            this.executor.submit(new AlarmBroadcastTask(this, cameraData));
            try {
                // The executor is not shut down here, so this only blocks the caller for up to 10
                // ms, and the task may still be running when it returns.
                this.executor.awaitTermination(10, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    
    
    /**
     * No AppCache check is made here: cameraId must be in AppCache's camera map, or the
     * getCameraName call throws NullPointerException.
     */
    public void registerCameraWithImage(String cameraId, String devName, byte[] imageBytes) {
        Logger.info(TAG, cameraId + "==cameraId***************************");
            CameraRecord cameraData = new CameraRecord();
            cameraData.setName(cameraId);
            cameraData.setUrl(((CameraInfo) AppCache.getInstance().getCameraMap().get(cameraId)).getCameraName());

            if (null != devName && !devName.equals("")) {
                cameraData.setThumbnail(devName);
            } else {
                cameraData.setThumbnail("");
            }
            // getCurrentDateTime is read four separate times, so group key, device key, timestamp
            // and picture name can differ if the clock moves between calls. The picture is written
            // only when imageBytes is non-empty.
            cameraData.setGroupKey(AppUtils.getCurrentDateTime());
            cameraData.setDeviceKey(AlarmNewsStorage.picturePath+cameraId+AppUtils.getCurrentDateTime());
            cameraData.setImageUrl("0");
            String dateSubstring = AppUtils.getCurrentDateTime().replace("-", "").replace(":","").replace(" ","").substring(0, 13);
            cameraData.setTimestamp(Long.parseLong(dateSubstring));
            AlarmNewsStorage.savePicture(imageBytes, cameraId+AppUtils.getCurrentDateTime());
            EventRecordList cameraItem = (EventRecordList)cameraMap.get(cameraId);
            if(cameraItem == null){
                cameraItem = new EventRecordList();
            }
            cameraItem.addRecord(cameraData);
            cameraItem.setPrimaryName(cameraId);
            cameraItem.setSecondaryName(((CameraInfo) AppCache.getInstance().getCameraMap().get(cameraId)).getCameraName());
            cameraMap.put(cameraId, cameraItem);
            if(this.executor==null||this.executor.isShutdown()){
                this.executor =  Executors.newFixedThreadPool(1);
            }
            this.executor.submit(new AlarmBroadcastTask(this, cameraData));
            try {
                this.executor.awaitTermination(10, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        
    }

    public Map getCameraMap() {
        return cameraMap;
    }

    public List getNewsList() {
        return newsList;
    }

}
