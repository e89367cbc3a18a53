/*
 * Base for device tasks that run on the caller's thread. It captures the session's device id at
 * construction and builds requests with DeviceSoap.newRequest. Requests go out through
 * checkSoapResponse, which throws a typed exception for each error marker the reply carries in its
 * namespace and otherwise returns the reply.
 */
package com.cytaren.ipcam.event;

import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.soap.SoapErrorException;
import com.cytaren.ipcam.soap.SoapGenericErrorException;
import com.cytaren.ipcam.soap.SoapResponseNullException;
import com.cytaren.ipcam.soap.SoapTimeOutException;
import com.cytaren.ipcam.soap.SoapUnknownHostException;
import com.cytaren.ipcam.util.DeviceSoap;

import org.ksoap2.serialization.SoapObject;

public abstract class BaseSoapTask
{
  protected String deviceId = null;

  public BaseSoapTask()
  {
	super();
	this.deviceId = UserSession.getInstance().getDeviceId();
  }

  protected String getTaskName() {
	return getClass().getSimpleName();
  }

  public SoapObject parseSoapResponse(String soapCmd)
  {
    return DeviceSoap.newRequest(soapCmd);
  }

  public SoapObject checkSoapResponse(SoapObject soapRequest)
	throws SoapErrorException, SoapGenericErrorException, SoapResponseNullException, SoapTimeOutException, SoapUnknownHostException
  {
	// Blocks the calling thread; the namespace checks below need a non-null reply.
	SoapObject returnValue = DeviceSoap.sendRequest(soapRequest);
	if (returnValue.getNamespace().equals("IllegalArgument"))
		throw new SoapGenericErrorException();
	if (returnValue.getNamespace().equals("ERROR"))
		throw new SoapErrorException();
	if (returnValue.getNamespace().equals("TIMEOUT"))
		throw new SoapTimeOutException();
	if (returnValue.getNamespace().equals("UnknownHost"))
		throw new SoapUnknownHostException();
	if (returnValue.getNamespace().equals("RESPONSE_NULL"))
		throw new SoapResponseNullException();
	return returnValue;
  }
}
