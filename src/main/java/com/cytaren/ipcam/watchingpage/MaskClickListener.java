/*
 * SwitchActivityTask installs this on the full-screen mask before the camera stops, so taps stay
 * absorbed until the next screen launches.
 */
package com.cytaren.ipcam.watchingpage;

import android.view.View;

class MaskClickListener
        implements android.view.View.OnClickListener
{

    final SwitchActivityTask task;

    // Swallows clicks while the mask is shown
    public void onClick(View view)
    {
    }

    MaskClickListener(SwitchActivityTask switchactivitytask)
    {
        super();
        task = switchactivitytask;
    }
}
