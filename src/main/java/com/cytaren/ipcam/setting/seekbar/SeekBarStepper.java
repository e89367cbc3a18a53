/*
 * Concrete SeekBarLevels that adds nothing, so the inherited step logic can be instantiated.
 */
package com.cytaren.ipcam.setting.seekbar;

public class SeekBarStepper extends SeekBarLevels {

    public SeekBarStepper() {
        super();
    }

    public SeekBarStepper(int max, int levels) {
        super(max, levels);
    }
}
