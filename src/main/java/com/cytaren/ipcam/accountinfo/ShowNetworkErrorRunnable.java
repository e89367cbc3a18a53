/*
 * Builds ChangeEmail's server-no-response dialog and is posted with runOnUiThread, because the
 * failing request ran on a worker thread. Quit only closes the loading dialog through
 * DismissClickListener, while retry passes requestName on to RetryClickListener to repeat the
 * failed step.
 */
package com.cytaren.ipcam.accountinfo;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;

class ShowNetworkErrorRunnable implements Runnable {
    final ChangeEmail owner;
    private final int requestName;

    ShowNetworkErrorRunnable(ChangeEmail owner, int requestName) {
        this.owner = owner;
        this.requestName = requestName;
    }


    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(owner.activity);
        builder.setTitleResId(R.string.error_title);
        builder.setMessageResId(R.string.server_norespond);
        builder.setNegativeButton(R.string.no_network_quit, new DismissClickListener(this));
        builder.setPositiveButton(R.string.no_network_retry, new RetryClickListener(this, requestName))
                .show();
    }

}
