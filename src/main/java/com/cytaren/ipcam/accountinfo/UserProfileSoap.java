/*
 * Sends a UserInfo to the changeProfile SOAP operation. It returns the response's "return" object,
 * or null when the envelope holds no response.
 */
package com.cytaren.ipcam.accountinfo;

import android.util.Log;

import com.cytaren.ipcam.UserInfo;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class UserProfileSoap {

    private static String TAG = "ChangeUserSoap";

    public static SoapObject submitProfile(UserInfo userInfo) throws IOException, XmlPullParserException {
        int version = SoapEnvelope.VER11;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(version);

        envelope.dotNet = true;
        envelope.implicitTypes = true;
        envelope.encodingStyle = "UTF-8";

        SoapObject request = new SoapObject("http://impl.webService.cert.service.example", "changeProfile");

        // The mapping lets ksoap2 serialize UserInfo as the service's UserWebVo type in that
        // namespace.
        envelope.addMapping("http://impl.webService.cert.service.example", "UserWebVo", new UserInfo().getClass());

        PropertyInfo property = new PropertyInfo();
        property.setName("user");
        property.setValue(userInfo);
        property.setType(userInfo.getClass());

        request.addProperty("user", userInfo);

        envelope.setOutputSoapObject(request);

        // The second argument is the timeout in milliseconds, so a slow server fails after 20
        // seconds with an IOException such as SocketTimeoutException, which callers catch
        // separately.
        HttpTransportSE se = new HttpTransportSE("http://webservice.example/services/userWebWService?wsdl",20000);
        // Debug mode keeps the raw request and response text, so the dumps below can be logged.
        se.debug = true;
        // The SOAP action is the namespace with the operation name appended directly.
        se.call("http://impl.webService.cert.service.examplechangeProfile", envelope);

        Log.e(TAG, "requestDump = " + se.requestDump);
        Log.e(TAG, "responseDump = " + se.responseDump);

        SoapObject object = null;
        if (envelope.getResponse() != null) {
            object = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty("return");
        }
        return object;
    }
}
