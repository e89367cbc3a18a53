/*
 * Ordinals 0 to 2 double as Message.what codes, and PlanMessageCode relies on REFRESHDATA being 2.
 */
package com.cytaren.ipcam.setting;

/**
 * Recording plan replies posted by SchedulePresenter: the mode changed, the schedule arrived, or
 * the data should be redrawn.
 */
public enum RequestType {
    GONEWTYPE, GETSCHEDULE, REFRESHDATA
}
