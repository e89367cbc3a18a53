/*
 * Maps a SeekBar's raw progress onto evenly sized steps. The range max is split into levelCount
 * steps by integer division, and progress is snapped, stepped and turned into a zero-based level
 * against that step size. The class holds no bar of its own: callers pass the SeekBar in, and the
 * stepping methods read its progress, write the new value back and return the level.
 */
package com.cytaren.ipcam.setting.seekbar;

import android.graphics.Rect;
import android.widget.SeekBar;

import com.cytaren.ipcam.util.Logger;

public abstract class SeekBarLevels {
    /**
     * The defaults give 104 / 8 = 13 progress units per step, so levels 0 to 8 map to progress 0,
     * 13, ..., 104.
     */
    int max = 104;
    int levelCount = 8;

    public SeekBarLevels() {
    }

    public SeekBarLevels(int max, int levels) {
        this.max = max;
        levelCount = levels;
    }

    /**
     * Integer division, so levelCount must be nonzero and no larger than max; otherwise the step
     * is zero and every later division by it throws.
     */
    private int stepSize() {
        return max / levelCount;
    }

    /**
     * Progress of the last whole step, which is below max when max is not a multiple of levelCount
     * (max 100 with 8 levels gives step 12 and 96).
     */
    private int scaledMax() {
        return levelCount * stepSize();
    }

    /**
     * Rounds to the nearest step, and an exact half rounds down: with step 13, 19 (remainder 6)
     * gives 13 and 20 (remainder 7) gives 26.
     */
    public int snapToStep(int progress) {
        int modulo = progress % stepSize();
        int steps = progress / stepSize();
        int newValue = (modulo > (stepSize() / 2) ? ++steps : steps) * stepSize();
        // Landing on the last whole step returns max instead, so the bar can reach its end: with
        // max 100 and 8 levels, 95 rounds to 96 and comes back as 100.
        return newValue != scaledMax() ? newValue : max;
    }

    /**
     * Moves down one step, clamping at 0, and writes the snapped value. The level is taken from
     * the unsnapped value: 30 becomes 17, the bar shows 13, and the level is 1.
     */
    public int decreaseProgress(SeekBar bar) {
        int current = bar.getProgress();
        if (current >= stepSize()) {
            current -= stepSize();
        } else {
            current = 0;
        }
        bar.setProgress(snapToStep(current));
        return progressToLevel(current);
    }

    public void applyEnabled(SeekBar bar, boolean enabled) {
        Rect rect = bar.getProgressDrawable().getBounds();
        bar.setEnabled(enabled);
        if (enabled) {
            bar.getProgressDrawable().setBounds(rect);
        } else {
            bar.getProgressDrawable().setBounds(rect);
        }
    }

    /**
     * Zero-based level found by truncating division: with step 13, progress 25 gives level 1 and
     * 104 gives level 8.
     */
    public int progressToLevel(int progress) {
        int eventFlag = progress / stepSize();
        Logger.debug("SEEKBAR", "progress : " + progress + "eventflag :" + eventFlag + "LevelMax : "
                + "getSeekLevelArea : " + stepSize() + " getmaxAdd()  : " + scaledMax());
        return eventFlag;
    }

    /**
     * Moves up one step without snapping; once progress reaches scaledMax it is set to max, so
     * repeated calls stop at the end.
     */
    public int increaseProgress(SeekBar bar) {
        int current = bar.getProgress();
        if(current < scaledMax()) {
            current += stepSize();
        } else {
            current = max;
        }
        bar.setProgress(current);
        return progressToLevel(current);
    }

    /**
     * Inverse of progressToLevel for whole levels: level 3 with step 13 gives 39.
     */
    public int levelToProgress(int level) {
        return (stepSize() * level);
    }
}
