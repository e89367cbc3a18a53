/*
 * Base for device tasks that need their own background thread. Construction reads the session's
 * device id and starts a HandlerThread named after the subclass, and handler posts work onto that
 * thread. checkSoapResponse sends a request through DeviceSoap and turns error markers in the
 * reply's namespace into typed exceptions. release stops the thread, and clearResults either
 * creates resultCache or empties it.
 */
package com.cytaren.ipcam.event;

import android.os.Handler;
import android.os.HandlerThread;

import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.soap.SoapErrorException;
import com.cytaren.ipcam.soap.SoapGenericErrorException;
import com.cytaren.ipcam.soap.SoapResponseNullException;
import com.cytaren.ipcam.soap.SoapTimeOutException;
import com.cytaren.ipcam.soap.SoapUnknownHostException;
import com.cytaren.ipcam.util.DeviceSoap;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public abstract class BaseNetworkTask
{
  protected HandlerThread workerThread = null;
  public Handler handler = null;
  protected String deviceId = null;
  protected HashMap resultCache = null;

  public BaseNetworkTask()
  {
	super();
	// Read once here, so a later change in UserSession does not reach a task that already exists.
	this.deviceId = UserSession.getInstance().getDeviceId();
	startThread();
  }

  private void startThread()
  {
	if (workerThread == null)
		this.workerThread = new HandlerThread(getClass().getSimpleName()+"KEVAN");

	this.workerThread.start();
	// getLooper waits until the thread has started, so handler is ready when the constructor
	// returns.
	this.handler = new Handler(this.workerThread.getLooper());
  }

  private void stopThread()
  {
    if (this.handler != null)
    	this.handler = null;

    if (this.workerThread != null) {
      this.workerThread.interrupt();
      // quitSafely lets messages that are already due run before the looper stops. handler is null
      // after this, so nothing may be posted after release.
      this.workerThread.quitSafely();
      this.workerThread = null;
    }
  }

  public SoapObject parseSoapResponse(String soapCmd)
  {
    return DeviceSoap.newRequest(soapCmd);
  }

  public SoapObject checkSoapResponse(SoapObject soapRequest)
	throws SoapErrorException, SoapGenericErrorException, SoapResponseNullException, SoapTimeOutException, SoapUnknownHostException
  {
	SoapObject returnValue = DeviceSoap.sendRequest(soapRequest);
	// Each marker namespace maps to one exception type. Any other namespace is returned as a
	// normal reply.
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

  protected void release()
  {
	stopThread();
  }

  protected void clearResults() {
	if (this.resultCache == null) {
		this.resultCache = new HashMap();
	} else
		this.resultCache.clear();
  }

  public String getTaskName() {
	return getClass().getSimpleName();
  }
}
