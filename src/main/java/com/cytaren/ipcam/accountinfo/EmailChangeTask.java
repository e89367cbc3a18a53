/*
 * Worker that commits ChangeEmail's new address. It builds a UserInfo from the session device id
 * and the typed email and submits it through UserProfileSoap. An empty errorCode posts 1001 to the
 * screen's main handler, and a non-empty one opens the no-response dialog. Unknown-host, connect
 * and socket-timeout failures go to handleTimeout with the submit type, which repeats verifyCode;
 * any other exception opens the no-response dialog.
 */
package com.cytaren.ipcam.accountinfo;

import android.text.TextUtils;
import android.util.Log;

import com.cytaren.ipcam.UserInfo;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.util.Logger;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ksoap2.serialization.SoapObject;

/**
 * 
 * Task
 * to submit the email change request to the server
 * 
 */
class EmailChangeTask implements Runnable {

  final ChangeEmail owner;

  EmailChangeTask(ChangeEmail owner) {
    this.owner = owner;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    UserInfo userInfo = new UserInfo();
    userInfo.setUserId(UserSession.getInstance().getDeviceId());
    userInfo.setEmail(owner.emailEdit.getText().toString());

    try {

      SoapObject result = UserProfileSoap.submitProfile(userInfo);
      Log.e(owner.logTag, "ResultWebVo = " + result.getPropertySafelyAsString("errorCode"));
      if (TextUtils.isEmpty(result.getPropertySafelyAsString("errorCode"))) {
        // change succeeded
        owner.mainHandler.sendEmptyMessage(1001);

      } else {
        // Request type 1 makes the dialog's retry button call verifyCode again.
        owner.showNoResponseDialog(1);
      }

    } catch (UnknownHostException e) {
      e.printStackTrace();
      owner.handleTimeout(1);
      Logger.error(owner.logTag, "Change Name UnknownHost:" + e.getMessage());

    } catch (ConnectException e) {
      e.printStackTrace();
      owner.handleTimeout(1);
      Logger.error(owner.logTag, "Change Name SocketTimeout:" + e.getMessage());

    } catch (SocketTimeoutException e) {
      e.printStackTrace();
      owner.handleTimeout(1);
      Logger.error(owner.logTag, "Change Name SocketTimeout:" + e.getMessage());

    } catch (Exception e) {
      e.printStackTrace();
      owner.showNoResponseDialog(1);
      Log.e(owner.logTag, "Change Name Exception:" + e.getMessage());

    }
  }
}
