package com.cytaren.ipcam.camera;

import android.util.Log;

import com.cytaren.ipcam.data.AppCache;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.util.DeviceSoap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Background refresh. Waits 5 seconds, refetches the camera list, reports unread events, requests
 * missing images and syncs cached images for added or removed cameras.
 */
class RefreshSnapshotTask implements Runnable{
    final CameraManager manager;

    RefreshSnapshotTask(CameraManager cameraManager) {
        manager = cameraManager;
    }

    @Override
    public void run() {
        SoapObject result;
        try {
            // An interrupt only cuts the wait short; the refresh still runs.
            Thread.sleep(5000L);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        Log.e(manager.logTag, "camera refreshSnapshot");
        Map<String, CameraInfo> _cameraMap = manager.cameraStore.getCameraMap();
        // The snapshot is taken before the request so hasCameraChanged can compare old and new
        // connection details.
        manager.cameraStore.clearSelectedCameraMap();
        for (Iterator<String> iter = _cameraMap.keySet().iterator(); iter.hasNext();)
        {
            String devid = iter.next();
            CameraInfo cam = _cameraMap.get(devid);
            manager.cameraStore.putSelectedCamera(cam.getDeviceId(), cam);
            manager.cameraStore.getSelectedCameraMap();
        }
        manager.cameraStore.getSelectedCameraMap();
        int propertyCount;
        ArrayList toReturn = new ArrayList();
        final SoapObject soap = new SoapObject("http://impl.webService.cert.abCloud.com", "getCameraListByUserWithoutImg");
        soap.addProperty("userId", UserSession.getInstance().getDeviceId());
        result = DeviceSoap.sendRequest(soap);
        if(result.getNamespace().equals("http://impl.webService.cert.abCloud.com"))
        {
            // Held while the camera map, cameraIds and pendingCount are rebuilt.
            manager.lock.lock();
            propertyCount = result.getPropertyCount();
            Log.d(manager.logTag, "PropertyCount = " + propertyCount);
            manager.cameraStore.clearCameraMap();
            int j;
            manager.cameraIds = new String[propertyCount];
            if(propertyCount != 0)
            {
                CameraInfo camera;
                for(int i = 0; i < propertyCount; i++)
                {
                    camera = manager.parseCamera((SoapObject)result.getProperty(i));
                    manager.cameraIds[i] = ((SoapObject)result.getProperty(i)).getPropertySafelyAsString("deviceId");
                    toReturn.add(camera);
                    // Unread counts add up across cameras, so counts of 2, 0 and 3 report 5. The
                    // sum is then reset for the next refresh.
                    j = manager.pendingCount;
                    manager.pendingCount = j + camera.getUnreadEventCount().intValue();
                }
                manager.cameraStore.setAlarmList(toReturn);
                manager.listener.onPendingCount(manager.pendingCount);
                manager.pendingCount = 0;

                // Iterates a copy because loadImagesForDevice writes into the value map during the
                // loop, and iterating the live HashMap could throw
                // ConcurrentModificationException.
                HashMap<String,String> cp = (HashMap<String, String>) manager.cameraStore.getValueMap().clone();
                for(Iterator<String> iter = cp.keySet().iterator();iter.hasNext();){
                    String cameraId = iter.next();
                    if(!cp.get(cameraId).equals("true")){
                        Log.d(manager.logTag,"lack Img = " + cameraId);
                        manager.loadImagesForDevice(cameraId);
                    }
                }
                if(propertyCount > 0)
                {
                    camera = new CameraInfo();
                    camera.setType(2);
                    toReturn.add(camera);
                }
                // the last entry of the current list is the placeholder added after the cameras
                int size = manager.cameras.size() - 1;
                // An empty current list gives -1 here; it is clamped so the array size is never
                // negative.
                if(size == -1)
                    size = 0;
                Log.d(manager.logTag, (new StringBuilder(String.valueOf(size))).append("COMPARE").append(propertyCount).toString());
                String[] new_array = new String[size];
                for(int i = 0; i < size; i++)
                    new_array[i] = ((CameraInfo)manager.cameras.get(i)).getDeviceId();

                String[] addedIds = AppUtils.subtractArrays(new_array, manager.cameraIds);
                String[] removedIds = AppUtils.subtractArrays(manager.cameraIds, new_array);
                // With the same set of ids, only changed connection details trigger a push.
                // Otherwise the snapshot sync loads and deletes images instead.
                if(addedIds.length == 0 && removedIds.length == 0)
                {
                    Map<String, CameraInfo> map = manager.cameraStore.getCameraMap();
                    if(manager.hasCameraChanged() && manager.cameras.size() != 0)
                        manager.pushCamerasToServer();
                }
                if(addedIds.length != 0 || removedIds.length != 0)
                {
                    manager.startSnapshotSync(addedIds, removedIds);
                }
                if (AppCache.getInstance().getAlarmList() != null)
                    manager.activity.runOnUiThread(new CameraListUiTask(this, toReturn));

            } else
            {
                manager.listener.onError("");
            }
            manager.lock.unlock();
        }
        else
        {
            // A RESPONSE_NULL reply posts an empty list to the UI. onError fires for every failed
            // reply, this one included.
            if(result.getNamespace().equals("RESPONSE_NULL"))
                manager.activity.runOnUiThread(new NullResponseUiTask(this, toReturn));
            manager.listener.onError(result.getNamespace());
        }
    }
}
