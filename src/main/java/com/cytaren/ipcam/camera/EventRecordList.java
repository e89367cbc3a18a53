/*
 * Holds three optional names and a list of CameraRecord entries kept free of duplicates as judged
 * by CameraRecord.equals.
 */
package com.cytaren.ipcam.camera;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EventRecordList implements Serializable{
    private static final long serialVersionUID = 1L;
    private String primaryName = null;
    private String secondaryName = null;
    private String tertiaryName = null;
    /**
     * getRecords returns this list directly, so callers see and can change the live list outside
     * the synchronized block in addRecord.
     */
    private List records = new ArrayList();
    public List getRecords() {
        return records;
    }
    /**
     * Appends, then rebuilds the list keeping the first occurrence of each equal record, so adding
     * a record whose groupKey and deviceKey match an existing one leaves the list unchanged. Each
     * call rescans the whole list.
     */
    public void addRecord(CameraRecord record) {
        synchronized (records) {
            records.add(record);
            Set hashSet = new HashSet();
            List tempList = new ArrayList();
            for (Iterator iterator = records.iterator(); iterator.hasNext();) {
                CameraRecord value = (CameraRecord) iterator.next();
                if (hashSet.add(value)) {
                    tempList.add(value);
                }
            }
            records.clear();
            records.addAll(tempList);
        }
    }
    public void setPrimaryName(String primaryName) {
        this.primaryName = primaryName;
    }
    public String getPrimaryName() {
        return primaryName;
    }
    public void setSecondaryName(String secondaryName) {
        this.secondaryName = secondaryName;
    }
    public String getSecondaryName() {
        return secondaryName;
    }
    public void setTertiaryName(String tertiaryName) {
        this.tertiaryName = tertiaryName;
    }
    public String getTertiaryName() {
        return tertiaryName;
    }
}
