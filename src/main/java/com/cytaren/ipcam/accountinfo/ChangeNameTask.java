/*
 * Runnable that sends a profile whose avatar field holds newName to the profile service on behalf
 * of EditPhoto. A "true" result reloads the session avatar and posts message 1001 to EditPhoto's
 * main handler. A false result or an unexpected error opens the no-response dialog. Unknown host,
 * refused connection and socket timeout go to handleTimeout. The call blocks on the network, so
 * run it on a worker thread.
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

class ChangeNameTask implements Runnable {
    final EditPhoto editPhoto;
    private final String newName;

    ChangeNameTask(EditPhoto editPhoto, String newName) {
        this.editPhoto = editPhoto;
        this.newName = newName;
    }

    @Override
    public void run() {
        UserInfo info = new UserInfo();
        info.setUserId(UserSession.getInstance().getDeviceId());
        info.setAvatar(newName);

        SoapObject result = null;
        try {
            result = UserProfileSoap.submitProfile(info);
            if(result.getPropertySafelyAsString("result").equals("true")){
                Logger.error(editPhoto.logTag, "result true");
                // The session avatar changes only after the server accepts the change, so a
                // rejected or failed upload leaves the old avatar in place.
                UserSession.getInstance().loadAvatar(editPhoto, newName);
                editPhoto.mainHandler.sendEmptyMessage(1001);
            } else {
                editPhoto.showNoResponseDialog();
            }

        }catch (UnknownHostException e){
            e.printStackTrace();
            editPhoto.handleTimeout();
            Logger.error(editPhoto.logTag, "Change Name UnknownHost:" + e.getMessage());
        }catch (ConnectException e){
            e.printStackTrace();
            editPhoto.handleTimeout();
            Logger.error(editPhoto.logTag, "Change Name SocketTimeout:" + e.getMessage());
        }catch (SocketTimeoutException e){
            e.printStackTrace();
            editPhoto.handleTimeout();
            Logger.error(editPhoto.logTag, "Change Name SocketTimeout:" + e.getMessage());
        }catch (Exception e){
            e.printStackTrace();
            editPhoto.showNoResponseDialog();
            Log.e(editPhoto.logTag, "Change Name Exception:" + e.getMessage());
        }
    }
}
