/*
 * Dialog button listener that reaches through its ServerErrorDialogTask to the ChangeEmail screen
 * and calls sendVerificationCode, which checks the address format again before requesting.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.DialogInterface;

/**
 * OnClick Listener for confirm button
 */
class ConfirmSubmitListener implements DialogInterface.OnClickListener {
  final ServerErrorDialogTask owner;

  ConfirmSubmitListener(ServerErrorDialogTask task) {
    owner = task;
  }

  /* (non-Javadoc)
   * @see android.content.DialogInterface.OnClickListener#onClick(android
   * .content
   * .DialogInterface, int)
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.owner.sendVerificationCode();
  }
}
