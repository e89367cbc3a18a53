/*
 * Operations that SettingSeekBarView offers to its callers: converting between progress and
 * levels, stepping one level up or down with listener notification, and enabling the bar.
 * setListener must be called before any method that notifies.
 */
package com.cytaren.ipcam.setting.seekbar;

public interface SeekBarController {
    public int snapToStep(int progress);

    public void notifyDecrease();

    public void setListener(LevelListener listener);

    public void applyEnabled(boolean enabled);

    public int levelToProgress(int level);

    public void notifyIncrease();

    public void setSeekBarEnabled(boolean enabled);

    public int progressToLevel(int progress);

    public void setLevel(int level);
}
