/*
 * Loads the user's clip list from a SOAP service, deletes clips, and holds the state the clip grid
 * reads: thumbnail width, select mode, the current clip list and per-device clip counts. A load
 * request is posted to a single background HandlerThread, where ClipModelHandler first fetches
 * per-device counts and then the first page of clips, and results go to the ClipModelCallback on
 * that thread. Each delete runs on a new thread. The device counts must be fetched before clips
 * are parsed, because parsing copies each clip's group id and count from them. Call quit when done
 * to stop the worker thread.
 */
package com.cytaren.ipcam.clip;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cytaren.ipcam.camera.CameraInfo;
import com.cytaren.ipcam.data.AppCache;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.util.DeviceSoap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class ClipModel {

    /**
     * Rebuilt in place on each successful count fetch; parseClip reads it to assign group ids.
     */
    private ArrayList deviceClipInfos = new ArrayList();
    /**
     * Package-visible so ClipModelHandler can refill it after a load.
     */
    ArrayList clips;
    private int thumbnailWidth;

    private int columnCount;
    String logTag = getClass().getSimpleName();
    /**
     * Package-visible so the handler and DeleteClipsTask can report to it. Load and delete results
     * reach it off the main thread.
     */
    ClipModelCallback callback = null;
    private Activity activity = null;
    private boolean selectMode = false;
    /**
     * The selected-clip count last pushed by the grid adapter.
     */
    private int clipPage;
    private HandlerThread workerThread;
    private Handler handler;

    public ClipModel(Activity activity, ClipModelCallback callback) {
        this.activity = activity;
        this.callback = callback;
        clips = new ArrayList();
        // One worker thread serializes loads, so two quick requests run one after the other rather
        // than at once.
        workerThread = new HandlerThread("ClipModel-soap-thread");
        workerThread.start();
        handler = new ClipModelHandler(this, workerThread.getLooper());
    }

    /**
     * Counts as success only when the reply's result property is exactly "true"; any other string
     * reports a failure. Runs on the delete thread.
     */
    void handleDeleteResult(SoapObject response, ArrayList arrayList) {
        String result = response.getPropertySafelyAsString("result");
        if (result.equals("true")) {
            Log.e(logTag, "deleteClips success");
            callback.onDeleteSucceeded();
        } else {
            callback.onDeleteFailed();
        }
    }

    @SuppressWarnings("unchecked")
    ArrayList fetchClipList(int skip, int intShowClipCount) {
        ArrayList clipItems = new ArrayList();
        SoapObject request = new SoapObject("http://impl.soap.vendor.example", "getClipsListByPage");
        request.addProperty("userId", UserSession.getInstance().getDeviceId());
        request.addProperty("firstResult", skip);
        request.addProperty("maxResults", intShowClipCount);
        SoapObject response = DeviceSoap.sendRequest(request);
        Log.e(logTag, "clip list result = " + response.getNamespace());
        if (TextUtils.isEmpty(response.getNamespace())) {
            Log.e(logTag, "soap getClipsListByPage result namespace is empty");
            return null;
        } else {
            Log.e(logTag, "result = " + response.getNamespace());
            if (response.getNamespace().equals("IllegalArgument") || response.getNamespace().equals("ERROR") || response.getNamespace().equals("TIMEOUT") || response.getNamespace().equals("UnknownHost")) {
                return null;
            } else if (response.getNamespace().equals("RESPONSE_NULL")) {
                return clipItems;
            } else {
                int count = response.getPropertyCount();
                for (int i = 0; i < count; i++) {
                    SoapObject ob = (SoapObject) response.getProperty(i);
                    ClipItem clipItem = parseClip(ob, count);
                    if (clipItem != null) {
                        clipItems.add(clipItem);
                    }
                }
                return clipItems;
            }
        }
    }

    /**
     * For the error namespaces it returns false without touching deviceClipInfos, so the previous
     * counts stay. On success the list is rebuilt, and left empty for RESPONSE_NULL. Each device's
     * index is its position in the reply, e.g. the third device gets group id 2.
     */
    final boolean fetchClipCountByDevice() {
        Log.e(logTag, "getClipCountGroupByDevice ");
        SoapObject request = new SoapObject("http://impl.soap.vendor.example", "getClipCountGroupByDevice");
        request.addProperty("userId", UserSession.getInstance().getDeviceId());

        SoapObject response = DeviceSoap.sendRequest(request);
        if (response.getNamespace().equals("IllegalArgument") || response.getNamespace().equals("ERROR") || response.getNamespace().equals("TIMEOUT") || response.getNamespace().equals("UnknownHost")) {
            return false;
        }
        deviceClipInfos.clear();
        if (!response.getNamespace().equals("RESPONSE_NULL")) {
            Log.e(logTag, "clip result = " + response.getNamespace());
            for (int i = 0; i < response.getPropertyCount(); i++) {
                SoapObject ob = (SoapObject) response.getProperty(i);
                parseDeviceClipCount(ob, i);
            }
        }
        return true;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    /**
     * Builds a ClipItem from one reply entry and returns null when anything throws. That includes
     * a non-numeric length or status, a date that fails the yyyy/MM/dd HH:mm:ss pattern (the date
     * stays null and getTime throws), or a device ID with no camera in the camera map. It also
     * starts the snapshot download.
     */
    protected ClipItem parseClip(SoapObject ob, int i) {
        ClipItem clipItem = null;
        try {
            String clipId = ob.getPropertySafelyAsString("clipId");
            int clipLength = Integer.valueOf(ob.getPropertySafelyAsString("clipLength"));
            String clipName = ob.getPropertySafelyAsString("clipName");
            String createdAt = ob.getPropertySafelyAsString("createdAt");
            String deviceId = ob.getPropertySafelyAsString("deviceId");
            String snapshot = ob.getPropertySafelyAsString("snapshot");
            int status = Integer.valueOf(ob.getPropertySafelyAsString("status"));
            String updatedAt = ob.getPropertySafelyAsString("updatedAt");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
            Date dateCreatedAt = null;
            Date dateUpdatedAt = null;
            try {
                dateCreatedAt = simpleDateFormat.parse(createdAt);
                dateUpdatedAt = simpleDateFormat.parse(updatedAt);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            clipItem = new ClipItem();
            clipItem.setClipId(clipId);
            clipItem.setTitle(clipName);
            clipItem.setLength(clipLength);
            clipItem.setCreatedAt(dateCreatedAt.getTime());
            clipItem.setUpdatedAt(dateUpdatedAt.getTime());
            clipItem.setCameraId(deviceId);
            clipItem.setStatus(status);
            clipItem.setDeviceId(deviceId);
            clipItem.setSnapshotUrl(snapshot);
            // Called after setSnapshotUrl because the download reads that field.
            clipItem.downloadSnapshot(activity, snapshot);
            clipItem.setCameraName((((CameraInfo) AppCache.getInstance().getCameraMap()
                    .get(deviceId)).getCameraName()));
            // If a device appears more than once the last match wins; with no match the group id
            // and count stay 0.
            for (int j = 0; j < deviceClipInfos.size(); j++) {
                if (deviceId
                        .equals(((ClipDeviceInfo) deviceClipInfos.get(j)).getDeviceId())) {
                    clipItem.setGroupId(((ClipDeviceInfo) deviceClipInfos.get(j)).getIndex());
                    clipItem.setClipCount(((ClipDeviceInfo) getDeviceClipInfos().get(j))
                            .getClipCount());
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            clipItem = null;
        }
        return clipItem;
    }

    public void setThumbnailWidth(int width) {
        thumbnailWidth = width;
    }

    /**
     * Queues a full reload: the worker fetches device counts, then up to count clips from offset
     * 0. It passes arg back unchanged in onClipsLoaded or onLoadFailed, and the handler does not
     * read msg.what.
     */
    public void requestClipList(int count, int arg) {
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = count;
        msg.arg2 = arg;
        handler.sendMessage(msg);
    }


    public void setDeviceClipInfos(ArrayList deviceClipInfos) {
        this.deviceClipInfos = deviceClipInfos;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Each call starts its own thread, so overlapping deletes are not ordered relative to each
     * other.
     */
    public void deleteClips(String[] clipIds, ArrayList arrayList) {
        new Thread(new DeleteClipsTask(this, clipIds, arrayList)).start();
    }


    /**
     * Keeps a 16:9 ratio with integer math, dividing before multiplying. Width 320 gives 180, and
     * width 100 gives 6 times 9, which is 54 rather than 56.
     */
    public int getThumbnailHeight() {
        return thumbnailWidth / 16 * 9;
    }

    /**
     * Stores the selected-clip count from the adapter and forwards it straight to onPageChanged on
     * the caller's thread.
     */
    public void setClipPage(int clipPage) {
        this.clipPage = clipPage;
        callback.onPageChanged(clipPage);
    }

    public void setClips(ArrayList clips) {
        this.clips = clips;
    }

    /**
     * Reads the device ID from property 0 and the count from property 1. A non-numeric count
     * throws, and neither the fetch nor the handler catches it.
     */
    protected void parseDeviceClipCount(SoapObject ob, int i) {
        Log.e(logTag, "clip i = " + i);
        ClipDeviceInfo deviceClipInfo = new ClipDeviceInfo();
        deviceClipInfo.setDeviceId(ob.getPropertyAsString(0));
        deviceClipInfo.setClipCount(Integer.valueOf(ob.getPropertyAsString(1)));
        deviceClipInfo.setIndex(i);
        deviceClipInfos.add(deviceClipInfo);
        setDeviceClipInfos(deviceClipInfos);
    }

    public ArrayList getDeviceClipInfos() {
        return deviceClipInfos;
    }

    public ArrayList getClips() {
        return clips;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public int getClipPage() {
        return clipPage;
    }

    /**
     * Ends the list thread once its queued loads have run. The owner calls this when it is
     * destroyed.
     */
    public void quit() {
        workerThread.quitSafely();
    }

    /**
     * Empties the list in place, so anyone holding the reference from getClips sees it emptied
     * too.
     */
    public void clearClips() {
        Log.e(logTag, "clear mClips");
        clips.clear();
        Log.e(logTag, "clear mClips.size() = " + clips.size());
    }
}
