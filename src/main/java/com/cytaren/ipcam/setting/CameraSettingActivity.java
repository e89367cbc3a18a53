/*
 * Hosts the camera setting fragments for one camera. The camera id and online flag from the
 * launching intent go into a DeviceSettingsHolder, which fragments read through getCameraInfo. A
 * network-state receiver is registered in onCreate and unregistered in onDestroy. A fragment
 * tagged as needing to wait can hold off a back press.
 */
package com.cytaren.ipcam.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cytaren.ipcam.event.EventManager;
import com.cytaren.ipcam.setting.cameraconfig.DeviceSettingsHolder;
import com.abilitycorp.cloudcam.R;

public class CameraSettingActivity extends FragmentActivity {
    private DeviceSettingsHolder cameraInfo;
    private NetworkStateReceiver networkReceiver;

    public CameraSettingActivity() {
        // Created in the constructor so the receiver already exists when onCreate registers it.
        this.networkReceiver = new NetworkStateReceiver(this);
    }

    private void initCameraInfo() {
        String cameraId = this.getIntent().getStringExtra("cameraid");
        // A missing extra defaults to offline (false).
        Boolean isOnline = this.getIntent().getBooleanExtra("cameraisonline", false);
        this.cameraInfo = new DeviceSettingsHolder(cameraId, isOnline, this);
    }

    final void showNoInternetDialog() {
        Dialog builder = new Dialog(this, R.style.NoTitleDialog);
        View view = View.inflate(this, R.layout.no_internet, null);
        TextView startSettingBtn = (TextView) view.findViewById(R.id.dialog_ok);
        // The OK view's listener receives the dialog itself along with the activity.
        startSettingBtn.setOnClickListener(new ExitToMainClickListener(this, builder));
        builder.setContentView(view);
        builder.show();
        // Outside taps do not close this dialog.
        builder.setCanceledOnTouchOutside(false);
    }

    public DeviceSettingsHolder getCameraInfo() {
        return this.cameraInfo;
    }

    @Override
    public void onBackPressed() {
        // A fragment found under TAG_BACK_NEED_WAIT can hold the back press: when checkCanGoBack
        // returns false, it is asked to post a delayed back instead.
        BaseSettingFragment fragment = (BaseSettingFragment) this.getSupportFragmentManager()
                .findFragmentByTag(BaseSettingFragment.TAG_BACK_NEED_WAIT);
        if (fragment == null || fragment.checkCanGoBack()) {
            if (this.getSupportFragmentManager()
                    .getBackStackEntryCount() == 0) {
                Intent it = EventManager.createCameraIntent(this, this.cameraInfo.getDeviceId());
                if (it != null) {
                    this.startActivity(it);
                }
                this.finish();
            }
            super.onBackPressed();
        } else {
            fragment.postBackDelayed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_camera_setting);
        this.initCameraInfo();
        this.registerReceiver(this.networkReceiver, this.networkReceiver.createIntentFilter());
        // The fragment is added only on first creation; after a restore the fragment manager
        // brings back the existing one, and adding another would duplicate it.
        if (this.findViewById(R.id.fragment_container) != null && savedInstanceState == null) {
            CameraSettingFragment firstFragment = new CameraSettingFragment();
            // The intent extras, including cameraid, become the fragment's arguments.
            firstFragment.setArguments(this.getIntent().getExtras());
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, firstFragment)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.networkReceiver);
    }
}
