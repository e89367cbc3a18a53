/*
 * Runnable that submits a profile carrying newName to the profile service and reports the outcome
 * to AccountInfoActivity. On a "true" result it stores the name in UserSession and posts message
 * 1001 to the activity's handler. A false result or an unexpected error shows tip 3. Unknown host,
 * refused connection and socket timeout call handleTimeout(3). The call blocks on the network, so
 * it must run off the main thread.
 */
package com.cytaren.ipcam.accountinfo;

import android.util.Log;

import com.cytaren.ipcam.UserInfo;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.util.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ksoap2.serialization.SoapObject;

 class AccountNameChangeTask implements Runnable {
    final AccountInfoActivity activity;
    private final String newName;

    AccountNameChangeTask(AccountInfoActivity activity, String newName) {
        this.activity = activity;
        this.newName = newName;
    }

    @Override
    public void run() {
        UserInfo info = new UserInfo();
        // The session's device id is sent as the user id for the service to update.
        info.setUserId(UserSession.getInstance().getDeviceId());
        info.setBirthday(newName);

        SoapObject result = null;
        try {
            result = UserProfileSoap.submitProfile(info);
            // A null result from submitProfile throws here and falls into the last catch, which
            // shows tip 3.
            if(result.getPropertySafelyAsString("result").equals("true")){
                UserSession.getInstance().setNickname(newName);
                activity.handler.sendEmptyMessage(1001);
            } else {
                activity.displayTip(3);
            }

        }catch (UnknownHostException e){
            e.printStackTrace();
            activity.handleTimeout(3);
            Logger.error(activity.tag, "Change Name UnknownHost:" + e.getMessage());
        }catch (ConnectException e){
            e.printStackTrace();
            activity.handleTimeout(3);
            Logger.error(activity.tag, "Change Name SocketTimeout:" + e.getMessage());
        }catch (SocketTimeoutException e){
            e.printStackTrace();
            activity.handleTimeout(3);
            Logger.error(activity.tag, "Change Name SocketTimeout:" + e.getMessage());
        }catch (Exception e){
            e.printStackTrace();
            activity.displayTip(3);
            Log.e(activity.tag, "Change Name Exception:" + e.getMessage());
        }
    }
}
