/*
 * Holds one clip as parsed from the clip list reply: IDs, title, length, times, status, snapshot
 * URL, the camera name, the per-device group id and count copied from ClipDeviceInfo, and the
 * grid's selection flag. It can also fetch its snapshot into the image cache under its clip ID,
 * which is the same key the grid uses to find the thumbnail file.
 */
package com.cytaren.ipcam.clip;

import android.app.Activity;

import com.cytaren.ipcam.CacheFolder;
import com.cytaren.ipcam.ImageCache;
import com.cytaren.ipcam.MyApplication;

import java.net.MalformedURLException;
import java.net.URL;

public class ClipItem {

    /**
     * Status codes are compared with the server's status field. The grid draws a cached thumbnail
     * for STATUS_2, a failure image for STATUS_3 and a placeholder for any other value.
     */
    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;

    private String clipId;
    private String title;
    private int length = 0;
    /**
     * Both times are stored as milliseconds since the epoch, from Date.getTime in
     * ClipModel.parseClip.
     */
    private long createdAt; // 作成日時
    private long updatedAt; // 更新日時
    private String cameraId;
    /**
     * Defaults to 0, which the grid treats like any status other than 2 or 3.
     */
    private int status = 0;
    private int clipCount; // clip count in camera
    private int groupId; // header group index of the camera
    private String snapshotUrl; // image url
    private String deviceId;
    private boolean selected = false; // check Select clip item
    private String cameraName;

    public String getClipId() {
        return clipId;
    }

    /**
     * Downloads from the snapshotUrl field into the Clip cache folder keyed by clip ID, and skips
     * the request when that file already exists, so call it after setSnapshotUrl. A malformed URL
     * is printed and nothing is fetched.
     */
    public void downloadSnapshot(Activity activity, String imageUrl) {
        ImageCache imageCache = ((MyApplication) activity.getApplication()).getComponent();
        if (!imageCache.imageExists(CacheFolder.Clip, clipId)) {
            try {
                imageCache.downloadImage(new URL(snapshotUrl), CacheFolder.Clip, clipId);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public void setClipCount(int clipCount) {
        this.clipCount = clipCount;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public int getClipCount() {
        return clipCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getTitle() {
        return title;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public int getLength() {
        return length;
    }

    public long getCreatedAt(){return  createdAt; }

    public String getCameraName() {
        return cameraName;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }
}
