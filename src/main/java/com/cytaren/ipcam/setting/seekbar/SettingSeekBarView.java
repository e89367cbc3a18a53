/*
 * SeekBar that snaps to eight equal steps and reports levels that start at 1. All step math goes
 * to a SeekBarStepper with max 104. A SnapProgressListener, registered in the constructor, snaps
 * the thumb when a drag ends and notifies the LevelListener. Callers see levels 1 to 9 while the
 * stepper's levels start at 0, so each conversion here adds or subtracts one.
 */
package com.cytaren.ipcam.setting.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.cytaren.ipcam.util.Logger;

public class SettingSeekBarView extends SeekBar implements SeekBarController {

    LevelListener listener;
    /**
     * Built in the field initializer from this, before the constructor body runs; it only stores
     * the reference.
     */
    private OnSeekBarChangeListener progressListener = new SnapProgressListener(this);
    private SeekBarStepper levels;

    public SettingSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        levels = new SeekBarStepper(104, 8);
        setOnSeekBarChangeListener(progressListener);
    }

    @Override
    public int snapToStep(int progress) {
        return levels.snapToStep(progress);
    }

    @Override
    public void notifyDecrease() {
        // Adds one to turn the stepper's zero-based level into the caller's level; listener must
        // already be set, or this call throws.
        listener.onLevelChanged(1 + levels.decreaseProgress(this));
    }

    @Override
    public void setListener(LevelListener listener) {
        this.listener = listener;
    }

    @Override
    public void applyEnabled(boolean enabled) {
        levels.applyEnabled(this, enabled);
    }

    @Override
    public int levelToProgress(int level) {
        return levels.levelToProgress(level);
    }

    @Override
    public void notifyIncrease() {
        listener.onLevelChanged(1 + levels.increaseProgress(this));
    }

    @Override
    public void setSeekBarEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public int progressToLevel(int progress) {
        // Progress 0 gives level 1, and 104 gives level 9.
        return levels.progressToLevel(progress) + 1;
    }

    @Override
    public void setLevel(int level) {
        Logger.debug("SEEKBAR", "sensivity " + level + " getSeekBarFlagProgress  : " + levelToProgress(level));
        // Subtracts one before converting, so level 1 puts the bar at 0 and level 3 puts it at 26.
        setProgress(levelToProgress(level - 1));
    }
}
