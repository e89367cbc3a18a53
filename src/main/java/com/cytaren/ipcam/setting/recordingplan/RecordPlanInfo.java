/*
 * Carries one device's recording plan to and from a SOAP service through ksoap2's KvmSerializable
 * interface: a plan number plus one schedule string for each weekday. ksoap2 reads and writes the
 * fields by position, so getProperty, getPropertyInfo and setProperty must share one index order.
 * That order is deviceId at 0, recordPlan at 1, then sun to sat at 2 to 8. getPropertyCount must
 * report that many positions.
 */
package com.cytaren.ipcam.setting.recordingplan;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class RecordPlanInfo implements KvmSerializable{

	//record plan of day in weeks
	protected String sun;  
	protected String mon; 
	protected String tue ;
	protected String wed; 
	protected String thu; 
	protected String fri;  
	protected String sat;
	/**
	 * Plan number; it is declared with the string type on the wire and parsed back into an int on
	 * receipt.
	 */
	protected int recordPlan;
	protected String deviceId; 
	
	public String getDeviceId() {
		return deviceId;
	}

	public void setRecordPlan(int recordPlan) {
		this.recordPlan = recordPlan;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId; 
	}

	/**
	 * Leaves every field at its default: the strings null and recordPlan 0.
	 */
	public RecordPlanInfo(){}

	public void setFri(String fri) {
		this.fri = fri;
	}

	public String getFri() {
		return fri;
	}

	public void setMon(String mon) {
		this.mon = mon;
	}

	public String getMon() {
		return mon;
	}

	public int getRecordPlan() {
		return recordPlan;
	}

	public void setSat(String sat) {
		this.sat = sat;
	}

	public String getSat() {
		return sat;
	}

	public void setSun(String sun) {
		this.sun = sun;
	}

	public String getSun() {
		return sun;
	}

	public void setThu(String thu) {
		this.thu = thu;
	}

	public String getThu() {
		return thu;
	}

	public void setTue(String tue) {
		this.tue = tue;
	}

	public String getTue() {
		return tue;
	}

	public void setWed(String wed) {
		this.wed = wed;
	}

	public String getWed() {
		return wed;
	}

	/**
	 * Returns the field at a wire position, with recordPlan boxed as an Integer; an index outside
	 * 0 to 8 yields null.
	 */
	@Override
	public Object getProperty(int arg0) {
		Object obj=null;
        switch(arg0){
            case 0:
                obj=deviceId;
                break;
            case 1:
            	obj=recordPlan;
            	break;
            case 2:
                obj=sun;
                break;
            case 3:
                obj=mon;
                break;
            case 4:
                obj=tue;
                break;
            case 5:
                obj=wed;
                break;
            case 6:
            	obj=thu;
            	break;
            case 7:
            	obj=fri;
            	break;
            case 8:
            	obj=sat;
            	break;
        }
        return obj;
	}

	/**
	 * Must equal the number of positions the three switches handle; any index past them reads as
	 * null and has no name or type.
	 */
	@Override
	public int getPropertyCount() {
		return 9; 
	}

	/**
	 * Names each position for the serializer and declares every one as a string type, recordPlan
	 * included. arg2 is left unchanged for an unknown index, and the hashtable is not used.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
          switch(arg0){
          case 0:
              arg2.type=PropertyInfo.STRING_CLASS;
              arg2.name="deviceId";
              break;
          case 1:
        	  arg2.type=PropertyInfo.STRING_CLASS;
              arg2.name="recordPlan";
              break;
          case 2:
              arg2.type=PropertyInfo.STRING_CLASS;
              arg2.name="sun";
              break;
          case 3:
              arg2.type=PropertyInfo.STRING_CLASS;
              arg2.name="mon";
              break;
          case 4:
              arg2.type=PropertyInfo.STRING_CLASS;
              arg2.name="tue";
              break;
          case 5:
              arg2.type=PropertyInfo.STRING_CLASS;
              arg2.name="wed";
              break;
          case 6:
        	  arg2.type=PropertyInfo.STRING_CLASS;
              arg2.name="thu";
              break;
          case 7:
        	  arg2.type=PropertyInfo.STRING_CLASS;
              arg2.name="fri";
              break;
          case 8:
        	  arg2.type=PropertyInfo.STRING_CLASS;
              arg2.name="sat";
              break;
          }
	}

	/**
	 * Stores an incoming value by position through toString, so a null value throws
	 * NullPointerException; unknown indices are ignored.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
        switch(arg0){
        case 0:
            deviceId=arg1.toString();
            break;
        case 1: 
            // The value is read through toString and parsed as an int, so non-numeric text throws
            // NumberFormatException.
            recordPlan=Integer.parseInt(arg1.toString());
            break;
        case 2:
        	sun=arg1.toString();
            break;
        case 3:
            mon=arg1.toString();
            break;
        case 4:
            tue=arg1.toString();
            break;
        case 5:
            wed=arg1.toString();
            break;
        case 6:
            thu=arg1.toString();
            break;
        case 7:
            fri=arg1.toString();
            break;
        case 8:
            sat=arg1.toString();
            break;
		}
	}

}
