/*
 * Posts the same form fields as SendRegistrationTask to the URL it is given: positional params
 * url, Context, api key, user ID, the stored token, the device serial and type 0. It applies the
 * same JSON status check to the reply. Only an exact "success" status calls
 * GcmHelper.saveGcmDeleteStatus, which clears the per-user flag instead of setting it.
 */
package com.cytaren.ipcam.gcm;

import android.content.Context;
import android.os.AsyncTask;

import com.cytaren.ipcam.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class SendUnregistrationTask extends AsyncTask{

    @Override
    protected Object doInBackground(Object... params) {
        String url = (String) params[0];
        Context context= (Context) params[1];
        String apiKey = (String) params[2];
        String userId = (String) params[3];
        String type = "0";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("apikey", apiKey));
        nameValuePairs.add(new BasicNameValuePair("userid", userId));
        nameValuePairs.add(new BasicNameValuePair("token",  GcmHelper.getRegistrationId(context)));
        nameValuePairs.add(new BasicNameValuePair("duid", android.os.Build.SERIAL));
        nameValuePairs.add(new BasicNameValuePair("type", type));

        Logger.debug(GcmHelper.TAG, "duid : "+android.os.Build.SERIAL);

        try {
            HttpEntity entity = new UrlEncodedFormEntity(nameValuePairs);

            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            post.addHeader(entity.getContentType());
            post.setEntity(entity);
            // The form entity is repeatable, so logging its text here leaves the request body
            // intact for execute.
            Logger.debug(GcmHelper.TAG, "Request Entity : "+ EntityUtils.toString(post.getEntity()));
            HttpResponse response = client.execute(post);

            HttpEntity responseEntity = response.getEntity();
            String responseContent = EntityUtils.toString(responseEntity);

            Logger.info(GcmHelper.TAG, "sendUnRegistrationIdToPushServer , response: " + responseContent);

            // A non-JSON body, or one missing "status" or "message", throws JSONException, which
            // skips both the save and the error logs.
            JSONObject jsonObject = new JSONObject(responseContent);

            Logger.info(GcmHelper.TAG, "sendUnRegistrationIdToPushServer , json string: " + jsonObject.toString());

            String status =jsonObject.getString("status");
            String message= jsonObject.getString("message");

            if(status != null && status.equals("success")){
                // After this, isGcmAddSuccess returns false for this user and the current
                // registration ID.
                GcmHelper.saveGcmDeleteStatus(context, userId);
            }else{
                Logger.error(GcmHelper.TAG, "GCM add token to PUSH SERVER error !!!");
                if(message != null){
                    Logger.error(GcmHelper.TAG, "error message:"+message);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every failure is printed and swallowed, and the caller receives no result.
        return null;
    }
}
