/*
 * Plain enum; valueOf is case-sensitive, so the lowercase find must be spelled exactly.
 */
package com.cytaren.ipcam.data;

/**
 * Operations of TimeEventManager.operate.
 */
public enum PeriodOperation {
	find, Insert, Replace, Remove, Clean
}
