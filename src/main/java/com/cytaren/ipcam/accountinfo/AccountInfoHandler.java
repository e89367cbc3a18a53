/*
 * Dispatches messages on the main looper to AccountInfoActivity. Code 100 shows a toast built from
 * the "toast" string in the message bundle. 1000 refreshes the views, 1001 closes the loading
 * dialog and then refreshes, 1002 only closes it, and 1003 shows it with the loading text.
 */
package com.cytaren.ipcam.accountinfo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.widget.CustomToast;

/**
 * Main handler of account info.
 */
class AccountInfoHandler extends Handler {
  final AccountInfoActivity owner;

  AccountInfoHandler(AccountInfoActivity owner, Looper looper) {
    super(looper);
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    switch (msg.what) {
      case 100:
        new CustomToast(owner.activity,
                        msg.getData().getString("toast")).show();
        break;

      case 1000:
        owner.refreshViews();
        break;

      case 1001:
        owner.dismissLoadingDialog();
        owner.refreshViews();
        break;

      case 1002:
        owner.dismissLoadingDialog();
        break;

      case 1003:
        owner.showLoadingDialog(owner.getResourceString(R.string.
                loading_dialog));
        break;

    }
  }

}
