/*
 * Holds constants only; the private constructor prevents instances.
 */
package com.cytaren.ipcam.setting.recordingplan;

/**
 * Message codes (Message.what) that EditScheduleActivity's handler reads. SchedulePresenter sends
 * the RequestType ordinal as what: a saved schedule arrives as REFRESHDATA, so the success code is
 * that ordinal. The presenter sends no failure or timeout yet; their codes lie past the ordinals.
 */
final class PlanMessageCode {
    /**
     * Must stay equal to RequestType.REFRESHDATA.ordinal(), so reordering RequestType breaks the
     * success match.
     */
    static final int MSG_PLAN_SUCCESS = 2;
    static final int MSG_PLAN_FAIL = 3;
    static final int MSG_TASK_TIMEOUT = 4;

    private PlanMessageCode() {
    }
}
