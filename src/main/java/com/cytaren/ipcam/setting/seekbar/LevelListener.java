/*
 * Callback through which the seek bar reports a level after snapping or stepping;
 * SettingSeekBarView passes levels starting at 1.
 */
package com.cytaren.ipcam.setting.seekbar;

public interface LevelListener {
    public void onLevelChanged(int level);
}
