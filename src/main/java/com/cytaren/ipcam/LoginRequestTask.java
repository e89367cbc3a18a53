/*
 * Runnable that logs the user in by calling the loginUser SOAP operation with the activity's
 * account and password wrapped in a UserInfo. When the activity accepts the reply's return object,
 * the task ends there. A rejected or null reply sends message 1003 with an error title and clears
 * the saved user and the login flag. A thrown exception sends 1019, but only when checkNetwork
 * reports a network.
 */
package com.cytaren.ipcam;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.cytaren.ipcam.data.LoginManager;
import com.cytaren.ipcam.data.UserSettings;
import com.abilitycorp.cloudcam.R;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class LoginRequestTask implements Runnable {
    final LoginActivity activity;

    LoginRequestTask(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    public void run() {
        // 110 is the SOAP 1.1 envelope version; dotNet and implicitTypes change how ksoap2 writes
        // the request body.
        SoapSerializationEnvelope soapseri = new SoapSerializationEnvelope(110);
        soapseri.dotNet = true;
        soapseri.implicitTypes = true;
        soapseri.encodingStyle = "UTF-8";
        SoapObject soapobject = new SoapObject("http://impl.webService.cert.service.example", "loginUser");
        UserInfo classUser = new UserInfo();
        // Maps the service type UserWebVo to UserInfo, so the user parameter is written through
        // UserInfo's KvmSerializable properties.
        soapseri.addMapping("http://impl.webService.cert.service.example", "UserWebVo", classUser.getClass());
        UserInfo userinfo = new UserInfo();
        userinfo.setEmail(activity.account);
        userinfo.setPassword(activity.password);
        PropertyInfo property = new PropertyInfo();
        property.setName("user");
        property.setValue(userinfo);
        property.setType(userinfo.getClass());
        soapobject.addProperty("user", userinfo);
        soapseri.setOutputSoapObject(soapobject);
        // Uses a 20000 ms timeout; debug must be on for responseDump to hold the raw reply logged
        // below.
        HttpTransportSE httptransportse = new HttpTransportSE("http://web.service.example/services/userWebWService?wsdl", 20000);
        httptransportse.debug = true;
        try {
            // The SOAP action is the namespace directly followed by the operation name.
            httptransportse.call("http://impl.webService.cert.service.exampleloginUser", soapseri);
            Log.d(activity.tag, (new StringBuilder("responseDump = ")).append(httptransportse.responseDump).toString());
            Object obj = null;
            if (soapseri.getResponse() != null) {
                Object obj1 = soapseri.bodyIn;
                obj = (SoapObject) obj1;
                Log.e("", (new StringBuilder("result = ")).append(((SoapObject) (obj)).getPropertyCount()).toString());
                SoapObject soapobject1 = (SoapObject) ((SoapObject) (obj)).getProperty("return");
                // handleLoginResult decides success. When it returns false, the handler shows the
                // invalid-user title, and both the stored user and the persisted login setting are
                // cleared.
                if (!activity.handleLoginResult(soapobject1)) {
                    Message message = activity.handler.obtainMessage();
                    message.what = 1003;
                    Bundle bundle = message.getData();
                    String s = activity.getResourceString(R.string.camera_login_user_invalid);
                    bundle.putString("login_title", s);
                    message.setData(bundle);
                    message.sendToTarget();
                    LoginManager.getInstance().clearSavedUser();
                    activity.loggedIn = false;
                    UserSettings.getInstance().setLogin(activity.loggedIn);
                }
            } else {
                Message message1 = activity.handler.obtainMessage();
                message1.what = 1003;
                Bundle bundle1 = message1.getData();
                String s1 = activity.getResourceString(R.string.camera_login_error_user);
                bundle1.putString("login_title", s1);
                message1.setData(bundle1);
                message1.sendToTarget();
                LoginManager.getInstance().clearSavedUser();
                activity.loggedIn = false;
                UserSettings.getInstance().setLogin(activity.loggedIn);
            }
        } catch (Exception excep) {
            // When checkNetwork returns false, this task sends no message at all.
            if (activity.checkNetwork()) {
                excep.printStackTrace();
                String s2 = activity.tag;
                StringBuilder stringbuilder = new StringBuilder("e:");
                String s3 = excep.getMessage();
                String s4 = stringbuilder.append(s3).toString();
                Log.e(s2, s4);
                String s5 = "TIME_OUT";
                String s6 = excep.toString();
                Log.d(s5, s6);
                activity.handler.sendEmptyMessage(1019);
            }
        }
    }
}
