/*
 * Loads the user's camera list from a SOAP service, turns each entry into a CameraInfo cached in
 * AppCache, fetches snapshot images, and hands camera connection data to native code.
 * fetchCameraList clears and refills the cache through parseCamera. Before that, queryCameraList
 * copies the cache into the selected-camera map, so hasCameraChanged can compare old and new and
 * decide whether pushCamerasToServer runs. The start methods move this work onto background
 * threads through the task classes, which read and write this object's package-private fields
 * directly. Listener callbacks fire on whichever thread does the work.
 */
package com.cytaren.ipcam.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.cytaren.ipcam.CacheFolder;
import com.cytaren.ipcam.MyApplication;
import com.cytaren.ipcam.data.AppCache;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.util.DeviceSoap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.serialization.SoapObject;

public class CameraManager {

    /**
     * Receives every result; it is called from worker threads on the fetch and image paths, not
     * only from the UI thread.
     */
    CameraListener listener;
    /**
     * Raw list of CameraInfo entries, possibly ending with the type-2 entry from fetchCameraList;
     * it is replaced as a whole by updateCameras, queryCameraList and CameraQueryTask rather than
     * edited in place.
     */
    ArrayList cameras;
    String logTag = this.getClass().getSimpleName();
    Activity activity;
    /**
     * Stored and returned only; nothing in this class reads it.
     */
    private int selectedIndex;
    /**
     * Shared singleton cache holding the current camera map, the selected-camera snapshot, the
     * per-device image flags and the alarm list.
     */
    AppCache cameraStore;
    /**
     * Host, port and type are passed unchanged to the native layer on every pushCamerasToServer
     * call.
     */
    private final String serverHost;
    private final int serverPort;
    private final int serverType;
    /**
     * Taken only by updateCameras, around the list swap and its listener call.
     */
    ReentrantLock lock;
    int pendingCount;
    String cameraIds[];

    public CameraManager(CameraListener listener, Activity activity)
    {
        serverHost = "camserver.example";
        serverPort = 9000;
        serverType = 0;
        lock = new ReentrantLock();
        this.listener = listener;
        cameras = new ArrayList();
        this.activity = activity;
        cameraStore = AppCache.getInstance();
    }

    /**
     * Builds one CameraInfo from a SOAP item and also stores it in the cache under its device id,
     * so a repeated id overwrites the earlier entry. Numeric fields go through Integer.valueOf and
     * Long.parseLong, so a non-numeric value throws NumberFormatException and aborts the whole
     * list fetch.
     */
    CameraInfo parseCamera(SoapObject item)
    {
        String cameraName = item.getPropertySafelyAsString("cameraName");
        int cameraStatus = Integer.valueOf(item.getPropertySafelyAsString("cameraStatus"));
        String deviceId = item.getPropertySafelyAsString("deviceId");
        Integer storagePlan = Integer.valueOf(item.getPropertySafelyAsString("storagePlan"));
        String timezone = item.getPropertySafelyAsString("timezone");
        int unreadEventCount = Integer.valueOf(item.getPropertySafelyAsString("unreadEventCount"));
        String userDevId = item.getPropertySafelyAsString("userDevId");
        String userId = item.getPropertySafelyAsString("userId");
        CameraInfo camera = new CameraInfo();
        camera.setCameraName(cameraName);
        // A raw status of 11 becomes status 1 with type 0; any other raw value becomes status 0
        // with type 1.
        if(cameraStatus == 11)
        {
            camera.setCameraStatus(Integer.valueOf(1));
            camera.setType(0);
        }
        else
        {
                camera.setCameraStatus(Integer.valueOf(0));
                camera.setType(1);
        }
        camera.setDeviceId(deviceId);
        camera.setStoragePlan(storagePlan);
        camera.setTimezone(timezone);
        camera.setUnreadEventCount(Integer.valueOf(unreadEventCount));
        camera.setUserDevId(userDevId);
        camera.setUserId(userId);

        // The channel comes from the timezone string. If the character at index 1 is '-',
        // characters 1 to 3 are parsed with their sign, so "T-05:00" gives -5. Otherwise
        // characters 2 to 3 are parsed, so "T+08:00" gives 8. A string shorter than four
        // characters throws StringIndexOutOfBoundsException.
        if(timezone.substring(1, 2).equals("-"))
            camera.setChannel(Integer.valueOf(timezone.substring(1, 4)).intValue());
        else
            camera.setChannel(Integer.valueOf(timezone.substring(2, 4)).intValue());

        SoapObject messageServer = (SoapObject) item.getProperty("messageServer");
        if(messageServer != null)
        {
            String arrayId = messageServer.getPropertySafelyAsString("arrayId");
            long lastUpdateTime = Long.parseLong(messageServer.getPropertySafelyAsString("lastUpdateTime"));
            String p2pServerIp = messageServer.getPropertySafelyAsString("serverIP");
            String p2pServerId = messageServer.getPropertySafelyAsString("serverId");
            int p2pServerPort = Integer.valueOf(messageServer.getPropertySafelyAsString("serverPort")).intValue();
            // The presence of a messageServer object is the only thing that marks the camera as
            // P2P.
            camera.setIsP2P((byte)1);
            camera.setP2pArrayId(arrayId);
            camera.setP2pLastUpdateTime(Long.valueOf(lastUpdateTime));
            camera.setP2pServerId(p2pServerId);
            camera.setP2pServerIp(p2pServerIp);
            camera.setP2pServerPort(p2pServerPort);
        }
        else
        {
            // Empty strings and zeros are stored rather than nulls, so hasCameraChanged can call
            // equals on these fields without a null check.
            camera.setIsP2P((byte)0);
            camera.setP2pArrayId("");
            camera.setP2pLastUpdateTime(Long.valueOf(0L));
            camera.setP2pServerId("");
            camera.setP2pServerIp("");
            camera.setP2pServerPort(0);
        }
        // Same scheme as the P2P block: a relayServer object sets the relay flag and its address,
        // otherwise empty values are stored.
        SoapObject relayServer = (SoapObject) item.getProperty("relayServer");
        if(relayServer != null)
        {
            String arrayId = relayServer.getPropertySafelyAsString("arrayId");
            long lastUpdateTime = Long.parseLong(relayServer.getPropertySafelyAsString("lastUpdateTime"));
            String relayServerIp = relayServer.getPropertySafelyAsString("serverIP");
            String relayServerId = relayServer.getPropertySafelyAsString("serverId");
            int relayServerPort = Integer.valueOf(relayServer.getPropertySafelyAsString("serverPort")).intValue();
            camera.setIsRelay((byte)1);
            camera.setRelayArrayId(arrayId);
            camera.setRelayLastUpdateTime(Long.valueOf(lastUpdateTime));
            camera.setRelayServerIp(relayServerIp);
            camera.setRelayServerId(relayServerId);
            camera.setRelayServerPort(relayServerPort);
        }
        else
        {
            camera.setIsRelay((byte)0);
            camera.setRelayArrayId("");
            camera.setRelayLastUpdateTime(Long.valueOf(0L));
            camera.setRelayServerIp("");
            camera.setRelayServerId("");
            camera.setRelayServerPort(0);
        }

        // The cache is written per camera, so fetchCameraList must clear the map before parsing
        // for removed cameras to disappear from it.
        cameraStore.putCamera(deviceId, camera);
        return camera;
    }

    /**
     * Encodes the bitmap as PNG, where the quality argument has no effect because PNG is lossless.
     * Base64.DEFAULT inserts line breaks, so the result spans several lines for larger images.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bitmapBytes = baos.toByteArray();
        return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
    }
    //returns true when the list was loaded or the server had no data, false on error
    final boolean fetchCameraList(ArrayList toReturn){
        SoapObject result;
        CameraInfo camera;
        boolean handled = false;
        Log.e(logTag, "camera queryCameraListAboutSoap");
        final SoapObject soap = new SoapObject("http://impl.webService.cert.abCloud.com", "getCameraListByUserWithoutImg");
        // The userId property is filled from UserSession.getDeviceId().
        soap.addProperty("userId", UserSession.getInstance().getDeviceId());
        result = DeviceSoap.sendRequest(soap);
        Log.d(logTag, "result = " + result.getNamespace());
        // A response whose namespace equals the request namespace counts as success; any other
        // namespace is treated as an error code, and RESPONSE_NULL means no reply.
        if(result.getNamespace().equals("http://impl.webService.cert.abCloud.com"))
        {
            // Both cache maps are cleared only on success, so after a failed request the previous
            // cameras and image flags stay in place.
            cameraStore.clearCameraMap();
            cameraStore.clearValueMap();
            int propertyCount = result.getPropertyCount();
            for(int i = 0; i < propertyCount; i++)
            {
                camera = parseCamera((SoapObject)result.getProperty(i));
                toReturn.add(camera);
                // Each device starts flagged "false" until loadImagesForDevice saves its snapshot
                // and sets "true".
                cameraStore.putValue(camera.getDeviceId(), "false");
            }
            // After at least one real camera, a bare CameraInfo of type 2 is appended, so three
            // parsed cameras yield a list of four; an empty response yields an empty list.
            if(propertyCount > 0)
            {
                camera = new CameraInfo();
                camera.setType(2);
                toReturn.add(camera);
            }
            return true;
        }
        if(result.getNamespace().equals("RESPONSE_NULL"))
        {
            // Both listener calls run on the calling thread before the method returns.
            listener.onNoResponse();
            handled = true;
        }
        else
        {
            listener.onError(result.getNamespace());
        }
        return handled;
    }

    /**
     * Flattens the cached camera map into parallel arrays, one slot per camera in the map's key
     * iteration order, so index i of every array describes the same device, and sends them in one
     * native call. Status is reduced to 1 when the camera status is 1 and to 0 otherwise.
     */
    final void pushCamerasToServer()
    {
        Map cameras = AppCache.getInstance().getCameraMap();
        String devidArray[] = new String[cameras.size()];
        byte isp2pArray[] = new byte[cameras.size()];
        String serverIPArray[] = new String[cameras.size()];
        int serverPortArray[] = new int[cameras.size()];
        byte isRelayArray[] = new byte[cameras.size()];
        String relayIPArray[] = new String[cameras.size()];
        int relayPortArray[] = new int[cameras.size()];
        byte camStatusArray[] = new byte[cameras.size()];

        int i = 0;
        for(Iterator j = cameras.keySet().iterator(); j.hasNext();)
        {
            String devid = (String)j.next();
            CameraInfo camera = (CameraInfo)cameras.get(devid);
            devidArray[i] = camera.getDeviceId();
            isp2pArray[i] = camera.getIsP2P();
            serverIPArray[i] = camera.getP2pServerIp();
            serverPortArray[i] = camera.getP2pServerPort();
            isRelayArray[i] = camera.getIsRelay();
            relayIPArray[i] = camera.getRelayServerIp();
            relayPortArray[i] = camera.getRelayServerPort();
            if(camera.getCameraStatus().intValue() == 1)
                camStatusArray[i] = 1;
            else
                camStatusArray[i] = 0;
            // The index advances once per map entry, so it ends equal to the map size and no array
            // slot stays unset.
            i++;
        }

        JniManager.getInstance().updateCamListBasicInfo(serverHost, serverPort, serverType, devidArray, isp2pArray, serverIPArray, serverPortArray, isRelayArray, relayIPArray, relayPortArray, camStatusArray);
    }

    /**
     * Compares the selected-camera snapshot taken by queryCameraList with the freshly fetched
     * camera map. An empty snapshot counts as no change, so a first load never reports one, while
     * a size difference always does. Otherwise each old camera is looked up by device id and
     * compared field by field: P2P flag, P2P array id, address and port, then the relay flag,
     * array id, address and port, then status. The loop stops at the first difference or missing
     * camera.
     */
    final boolean hasCameraChanged(){
        Map cameras = cameraStore.getCameraMap();
        Map oldCamera = cameraStore.getSelectedCameraMap();
        boolean change = false;
        if(!oldCamera.isEmpty())
        {
            if(cameras.size() != oldCamera.size())
                change = true;
            else
            {
                for(Iterator iterator = oldCamera.keySet().iterator(); iterator.hasNext();)
                {
                    String key = (String)iterator.next();
                    CameraInfo oldCam = (CameraInfo)oldCamera.get(key);
                    CameraInfo newCam = (CameraInfo)cameras.get(oldCam.getDeviceId());
                    if(newCam == null || oldCam.getIsP2P() != newCam.getIsP2P())
                    {
                        change = true;
                        break;
                    }
                    if(!oldCam.getP2pArrayId().equals(newCam.getP2pArrayId()))
                    {
                        change = true;
                        break;
                    }
                    if(!oldCam.getP2pServerIp().equals(newCam.getP2pServerIp()))
                    {
                        change = true;
                        break;
                    }
                    if(oldCam.getP2pServerPort() != newCam.getP2pServerPort())
                    {
                        change = true;
                        break;
                    }
                    if(oldCam.getIsRelay() != newCam.getIsRelay())
                    {
                        change = true;
                        break;
                    }
                    if(!oldCam.getRelayArrayId().equals(newCam.getRelayArrayId()))
                    {
                        change = true;
                        break;
                    }
                    if(!oldCam.getRelayServerIp().equals(newCam.getRelayServerIp()))
                    {
                        change = true;
                        break;
                    }
                    if(oldCam.getRelayServerPort() != newCam.getRelayServerPort())
                    {
                        change = true;
                        break;
                    }
                    if(oldCam.getCameraStatus() != newCam.getCameraStatus())
                    {
                        change = true;
                        break;
                    }
                }

            }
        }
        return change;
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Requests snapshot images for a device id and saves each one to the camera cache folder
     * through the application component. The first response property carries a data string holding
     * a JSON array of objects with id and image keys. When an image is saved, the device's cache
     * flag becomes "true" and onImageLoaded fires on the calling thread; otherwise the flag
     * becomes "false".
     */
    public void loadImagesForDevice(String devId) {
        SoapObject result;
        final SoapObject soap = new SoapObject("http://impl.webService.cert.abCloud.com", "getCameraImages");
        soap.addProperty("userId", UserSession.getInstance().getDeviceId());
        soap.addProperty("devId", devId);
        result = DeviceSoap.sendRequest(soap);
        Log.d(logTag, "result = " + result.getNamespace());
        if (result.getNamespace().equals("http://impl.webService.cert.abCloud.com"))
        {
            int propertyCount = result.getPropertyCount();
            Log.d(logTag, "PropertyCount = " + propertyCount);
            // Only property 0 is read, even when the response has more.
            String  responseData = ((SoapObject)result.getProperty(0)).getPropertySafelyAsString("data");
            Log.d(logTag, "data = " + responseData);

            // A malformed array or entry ends the loop at that point; entries handled before it
            // keep their saved images and flags, and the exception is only printed.
            try {
                JSONArray jsonArray = new JSONArray(responseData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String dev_id = jsonArray.getJSONObject(i).getString("id");
                    String base64Bitmap = jsonArray.getJSONObject(i).getString("image");
                    // When a comma is present, the second comma-separated segment is kept, so
                    // "header,abcd" becomes "abcd"; a string with no comma is used whole.
                    String parts[] = base64Bitmap.split(",");
                    if (parts.length > 1)
                        base64Bitmap = parts[1];
                    else
                        base64Bitmap = parts[0];

                    String workingBitmap = ((MyApplication) activity.getApplication()).getComponent().saveBase64Image(base64Bitmap,
                            CacheFolder.Camera, dev_id);
                    if(workingBitmap != null){
                        this.cameraStore.putValue(dev_id, "true");
                        listener.onImageLoaded(dev_id);
                    }else {
                        Log.d("ImgData","deviceid = " + dev_id+" hava not cache image");
                        this.cameraStore.putValue(dev_id, "false");
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
            if (propertyCount == 0) {
                listener.onError("");
            }

        }
        else {
            listener.onError(result.getNamespace());
        }
    }

    public void setCameras(ArrayList _cameras)
    {
        cameras = _cameras;
    }

    /**
     * Copies both arrays before starting the thread, so the caller may change its own arrays
     * afterwards; a null array throws here, before any thread starts.
     */
    public void startSnapshotSync(String[] addedIds, String[] removedIds)
    {
        String[] addedCopy = Arrays.copyOf(addedIds, addedIds.length);
        String[] removedCopy = Arrays.copyOf(removedIds, removedIds.length);
        new Thread(new SnapshotSyncTask(this, addedCopy, removedCopy)).start();
    }

    public ArrayList getCameras()
    {
        return cameras;
    }

    public void updateCameras(ArrayList newCameras)
    {
        // onCamerasChanged runs while the lock is held and on the caller's thread.
        lock.lock();
        cameras = newCameras;
        listener.onCamerasChanged();
        lock.unlock();
    }

    public void startCameraQuery()
    {
        Log.e("CamDebug","model CameraManager list size = "+ cameraStore.getAlarmList().size());
        Log.e("CamDebug","model setcamera list size = "+ cameras.size());
        // Each call starts a new thread, so overlapping calls run concurrently and whichever
        // finishes last sets cameras.
        new Thread(new CameraQueryTask(this)).start();
    }

    public void startSnapshotRefresh(){
        // RefreshSnapshotTask is wrapped in a Thread object and handed to
        // ExecutorManager.executePrimary rather than started here.
        ExecutorManager.getInstance().executePrimary(new Thread(new RefreshSnapshotTask(this)));
    }


    /**
     * Synchronous full refresh that waits for two DeviceSoap requests. It copies the current
     * camera map into the selected-camera map before fetchCameraList clears and refills the cache;
     * reversing that order would make hasCameraChanged compare the new list with itself. The fetch
     * result is ignored, so after a failure cameras becomes an empty list while the cache keeps
     * the old map.
     */
    public void queryCameraList() {
        ArrayList list;
        Log.d(logTag, "model queryCameraList");
        Map<String, CameraInfo> _cameraMap = cameraStore.getCameraMap();

        cameraStore.clearSelectedCameraMap();
        for (Iterator<String> iter = _cameraMap.keySet().iterator(); iter.hasNext();)
        {
            String devid = iter.next();
            CameraInfo cam = _cameraMap.get(devid);
            cameraStore.putSelectedCamera(cam.getDeviceId(), cam);
        }
        list = new ArrayList();
        fetchCameraList(list);

        loadImagesForDevice((String)null);

        cameras = list;
        // onSyncComplete fires only when the cache already has an alarm list, which
        // CameraQueryTask sets.
        if (AppCache.getInstance().getAlarmList() != null)
            listener.onSyncComplete();
        // Native data is pushed only when the snapshot differs and the new list is non-empty.
        if(hasCameraChanged() && cameras.size() != 0)
        {
            pushCamerasToServer();
        }
    }
}
