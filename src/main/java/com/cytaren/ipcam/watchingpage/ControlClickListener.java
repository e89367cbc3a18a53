/*
 * Routes taps on the watch page's controls, switching on the view id, to actions on the shared
 * WatchCameraActivity. It reads the activity's fields (muteEnabled, timelineController,
 * exitOnBack, isLiveOnly, popupWindow) to decide whether an action may run. It then drives
 * fullscreen, snapshots, timeline moves, the storage plan screen, the calendar popup and the
 * settings screen. A tap on any other id does nothing.
 */
package com.cytaren.ipcam.watchingpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytaren.ipcam.camera.CameraController;
import com.cytaren.ipcam.event.EventManager;
import com.cytaren.ipcam.setting.CameraSettingActivity;
import com.cytaren.ipcam.setting.StoragePlanFragment;
import com.cytaren.ipcam.setting.cameraconfig.StoragePlanSetting;
import com.abilitycorp.cloudcam.R;

class ControlClickListener implements View.OnClickListener {


    ControlClickListener(WatchCameraActivity watchCameraActivity) {
        this.activity = watchCameraActivity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.watch_fullscreen:
                this.activity.enterFullscreen();
                break;
            case R.id.watch_snapshot:
                // A snapshot is started only while muteEnabled is false.
                if (!this.activity.muteEnabled) {
                    new SnapshotTask(this.activity).execute(new Void[0]);
                }
                break;
            case R.id.watch_go_live:
                // The timeline controller can be null, for example on a live-only page, so every
                // timeline action is guarded.
                if (this.activity.timelineController != null) {
                    this.activity.timelineController.goLive();
                }
                break;
            case R.id.watch_timeline_select:
                this.activity.showTimelineSelectDialog();
                break;
            case R.id.watch_back30:
                if (this.activity.timelineController != null) {
                    this.activity.timelineController.rewind30Seconds();
                }
                break;
            case R.id.watch_learn_more:
                // exitOnBack is set before the fragment is added, so repeated taps cannot stack
                // several storage plan fragments. The orientation handler also stops reacting
                // while the flag is set.
                if (!this.activity.exitOnBack) {
                    this.activity.exitOnBack = true;
                    StoragePlanFragment storagePlanSetting = new StoragePlanFragment();
                    Bundle bundle = new Bundle();
                    // The fragment receives the current camera's device id under PLAN_MODEL_KEY.
                    // Adding it to the back stack lets the back key remove it again.
                    bundle.putString(StoragePlanSetting.PLAN_MODEL_KEY, CameraController.getInstance().getCurrentCamera().getDeviceId());
                    storagePlanSetting.setArguments(bundle);
                    this.activity.getSupportFragmentManager().beginTransaction().add(R.id.watch_camera, storagePlanSetting).addToBackStack(null).commit();
                }
                break;
            case R.id.watch_exitfullscreen:
                this.activity.exitFullscreen();
                break;
            case R.id.watch_pause:
                this.activity.toggleVideoState();
                break;
            case R.id.watch_date_RL:
                // The calendar popup is not available on a live-only page.
                if (!this.activity.isLiveOnly) {
                    // The date row works as a toggle. A showing popup is dismissed and the arrow
                    // points down. Otherwise a new popup is shown with dateChangeListener and the
                    // arrow points up.
                    if ((this.activity.popupWindow != null) && (this.activity.popupWindow.isShowing())) {
                        this.activity.popupWindow.dismiss();
                        this.activity.dateArrowImage.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.drop_down_arrow_seletor));
                    } else {
                        this.activity.popupWindow = this.activity.showCalendarWindow2(v, this.activity.dateChangeListener);
                        this.activity.dateArrowImage.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.drop_up_arrow));
                    }
                }
                break;
            case R.id.watch_back:
                this.activity.backToMain();
                break;
            case R.id.watch_setting:
                // The settings screen gets the camera id and its current online flag as extras.
                // The intent goes through the activity's startLoadTask rather than being started
                // here.
                Intent intent = new Intent(this.activity.getBaseContext(), CameraSettingActivity.class);
                String target = CameraController.getInstance().getCurrentCamera().getDeviceId();
                intent.putExtra("cameraid", target);
                intent.putExtra("cameraisonline", EventManager.isCameraOnline(target));

                this.activity.startLoadTask(intent);
        }
    }

    final WatchCameraActivity activity;
}
