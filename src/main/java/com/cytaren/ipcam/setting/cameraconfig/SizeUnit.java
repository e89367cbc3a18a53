/*
 * Ordinal n stands for 1024 to the power n bytes, e.g. MB, ordinal 2, is 1048576.
 */
package com.cytaren.ipcam.setting.cameraconfig;

/**
 * Size units in steps of 1024.
 */
public enum SizeUnit {
    BYTE, KB, MB, GB, TB
}
