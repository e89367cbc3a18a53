/*
 * Snaps the SeekBar to the nearest step when the user lifts the finger and reports the resulting
 * level, starting at 1; positions passed during the drag are ignored.
 */
package com.cytaren.ipcam.setting.seekbar;

import android.widget.SeekBar;

class SnapProgressListener implements SeekBar.OnSeekBarChangeListener {
    final SettingSeekBarView view;

    SnapProgressListener(SettingSeekBarView seekBarView) {
        view = seekBarView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = view.snapToStep(seekBar.getProgress());
        seekBar.setProgress(progress);
        // The level comes from the snapped value, so it matches the shown position; the view's
        // listener must be set before the first drag ends.
        view.listener.onLevelChanged(view.progressToLevel(progress));
    }
}
