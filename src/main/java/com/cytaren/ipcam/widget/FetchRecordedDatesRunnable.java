/*
 * Runs on a worker thread and sends a SOAP request through DeviceSoap for the device's calendar
 * recording list between startDate and endDate. The reply's namespace marks several failure kinds,
 * and any of them just redraws the month. Otherwise every property is a date string, parsed to
 * local midnight and added to the popup's recordedTimes before the month is redrawn through
 * showMonth.
 */
package com.cytaren.ipcam.widget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;

import com.cytaren.ipcam.util.DeviceSoap;

class FetchRecordedDatesRunnable implements Runnable {
	private final String deviceId;
	private final String startDate;
	private final String endDate;
	final DateTimeSelectorPopupWindow popup;
	
	FetchRecordedDatesRunnable(
	        DateTimeSelectorPopupWindow dateTimeSelectorPopupWindow, final String deviceId,
			final String startDate, final String endDate) {
		this.popup = dateTimeSelectorPopupWindow;
		this.deviceId = deviceId;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public void run() {
		// Cleared first so that on any failure branch the month is redrawn with no listed days
		// rather than the previous month's.
		if (popup.recordedTimes != null) {
			popup.recordedTimes.clear();
		}
			
		SoapObject request = new SoapObject("http://service.vendor.example","getCalendarVideoRecordingList");
		request.addProperty("devId", deviceId);
		request.addProperty("startDateStr", startDate);
		request.addProperty("endDateStr", endDate);
		
		SoapObject result = DeviceSoap.sendRequest(request);
		if (result.getNamespace().equals("IllegalArgument")) {  //對應服務器端不同的返回值做處理
		    popup.showMonth(popup.month,popup.year);
		}else if(result.getNamespace().equals("ERROR")) {
		    popup.showMonth(popup.month,popup.year);
		}else if(result.getNamespace().equals("TIMEOUT")) {
		    popup.showMonth(popup.month,popup.year);
		}else if(result.getNamespace().equals("UnknownHost")) {
		    popup.showMonth(popup.month,popup.year);
		}else if(result.getNamespace().equals("RESPONSE_NULL")) {
		    popup.showMonth(popup.month,popup.year);
		}else {
			for(int i=0;i<result.getPropertyCount();i++) {				
				popup.logDate(result.getPropertyAsString(i));
				
				SimpleDateFormat mysimpledateformat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    		try {
					// Properties hold only yyyy/MM/dd, so appending a midnight time lets the full
					// pattern parse them in the default time zone. An entry that fails to parse is
					// skipped and the loop goes on.
					Date mydate = mysimpledateformat.parse(result.getPropertyAsString(i) + " 00:00:00");
					popup.recordedTimes.add(mydate.getTime());
				} catch (ParseException e) {
					e.printStackTrace();
				};
			}
			popup.showMonth(popup.month,popup.year);
		}    
	}

}
