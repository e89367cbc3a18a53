package com.cytaren.ipcam.setting.recordingplan;

/**
 * Message codes (Message.what) for the result of a plan request in EditScheduleActivity. They lie
 * outside the RequestType ordinals that SchedulePresenter sends to the same handler, so a
 * presenter message is never taken for a plan result.
 */
final class PlanMessageCode {
    static final int MSG_PLAN_SUCCESS = 100;
    static final int MSG_PLAN_FAIL = 101;
    static final int MSG_TASK_TIMEOUT = 102;

    private PlanMessageCode() {
    }
}
