/*
 * Keeps process-wide in-memory state shared between screens: camera maps keyed by string, a string
 * key/value map, a selected-camera map, the alarm list and the current Activity. The getters
 * return the live collections, so a caller that modifies one changes the shared state directly.
 * setAlarmList takes effect only while an Activity is registered through setActivity and is not
 * finishing.
 */
package com.cytaren.ipcam.data;

import android.app.Activity;

import com.cytaren.ipcam.camera.CameraInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据缓存类
 * 
 * 
 */
public class AppCache {

    /**
     * 单例静态实例变量
     */
    private static AppCache instance;

    /**
     * 摄像机信息MAP
     */
    private Map cameraMap = new HashMap();

    /**
     * 键值MAP
     */
    private HashMap valueMap = new HashMap();

    /**
     * 选择摄像机MAP
     */
    private Map selectedCameraMap = new HashMap();

    /**
     * 当前摄像机信息
     */
    private static CameraInfo currentCamera;

    /**
     * 消息列表
     */
    private ArrayList alarmList = new ArrayList();

    /**
     * activity实例
     */
    private Activity activity = null;

    /**
     * 获取单例
     * 
     * @return
     */
    public static synchronized AppCache getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new AppCache();
        }

        return instance;
    }

    public void setActivity(final Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置当前摄像机
     * 
     * @param camera
     */
    public void setCurrentCamera(CameraInfo camera) {
        // Stores a fresh CameraInfo with only device id, P2P server ip, name and status set. Later
        // changes to the caller's object are therefore not seen, and the result lands in a static
        // field shared by all callers.
        CameraInfo cam = new CameraInfo();
        cam.setDeviceId(camera.getDeviceId());
        cam.setP2pServerIp(camera.getP2pServerIp());
        cam.setCameraName(camera.getCameraName());
        cam.setCameraStatus(camera.getCameraStatus());
        currentCamera = cam;
    }

    /**
     * 移出键值
     * 
     * @param key
     */
    public void removeValue(String key) {
        // A key mapped to a null value is left in the map.
        if (this.valueMap.get(key) != null) {
            this.valueMap.remove(key);
        }
    }

    /**
     * 存放键值
     * 
     * @param key
     * @param value
     */
    public void putValue(String key, String value) {
        this.valueMap.put(key, value);
    }

    /**
     * 设置alarmList
     * 
     * @param alarmList
     */
    public void setAlarmList(ArrayList alarmList) {
        // When no Activity is set, or it is finishing, the new list is dropped and the previous
        // one stays.
        if(null != activity && !activity.isFinishing()) {
            this.alarmList = alarmList;
        }
    }

    /**
     * 获取消息列表
     * 
     * @return
     */
    public ArrayList getAlarmList() {
        return this.alarmList;
    }

    /**
     * 存放选择摄像机
     * 
     * @param key
     * @param camerainfo
     */
    public void putSelectedCamera(String key, CameraInfo camerainfo) {
        this.selectedCameraMap.put(key, camerainfo);
    }

    /**
     * 存放摄像机
     * 
     * @param key
     * @param camerainfo
     */
    public void putCamera(String key, CameraInfo camerainfo) {
        this.cameraMap.put(key, camerainfo);
    }

    public Map getCameraMap() {
        return this.cameraMap;
    }

    public void clearCameraMap() {
        this.cameraMap.clear();
    }

    /**
     * 清楚掉alarm内容
     * 
     */
    public void clearAlarmList() {
        // Empties the current list object in place, which may be a list a caller passed to
        // setAlarmList.
        this.alarmList.clear();
    }

    /**
     * 清楚掉键值MAP
     */
    public void clearValueMap() {
        this.valueMap.clear();
    }

    /**
     * 获取键值MAP
     * 
     * @return
     */
    public HashMap getValueMap() {
        return this.valueMap;
    }

    public void reset() {
    }

    /**
     * 获取选择摄像机MAP
     * 
     * @return
     */
    public Map getSelectedCameraMap() {
        return this.selectedCameraMap;
    }

    /**
     * 清理选择摄像机MAP
     */
    public void clearSelectedCameraMap() {
        this.selectedCameraMap.clear();
    }

    public Activity getActivity() {
        return activity;
    }

}
