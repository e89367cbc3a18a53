/*
 * Builds and shows the server-not-responding error dialog for ChangeEmail. Its quit and retry
 * buttons get listeners that receive this task rather than the owner.
 */
package com.cytaren.ipcam.accountinfo;

import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.abilitycorp.cloudcam.R;

class ServerErrorDialogTask implements Runnable {

    final ChangeEmail owner;

    ServerErrorDialogTask(final ChangeEmail owner) {

        this.owner = owner;

    }

    public void run() {
        final CustomAlertDialogBuilder builder =
                new CustomAlertDialogBuilder(owner.activity);
        builder.setTitleResId(R.string.error_title);
        builder.setMessageResId(R.string.server_norespond);
        builder.setNegativeButton(R.string.no_network_quit, new ConfirmDismissListener(this));
        // show is chained onto the positive-button setter, so the dialog appears within the same
        // run call.
        builder.setPositiveButton(R.string.no_network_retry, new ConfirmSubmitListener(this))
                .show();
    }

}
