/*
 * Hosts the setup flow in one fragment container, owns the AbilityBleController and keeps a
 * ConnectionStatusReceiver registered for its whole lifetime. It starts at FirstStepFragment and
 * swaps screens with animated replace transactions. onActivityResult moves between
 * FirstStepFragment and BleScanFragment depending on the result for request code 1. The controller
 * follows the activity's pause, resume and destroy calls, and finish() closes its connection
 * first. Back presses are swallowed on SetupCompletedFragment.
 */
package com.cytaren.ipcam.zeroconfig;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.cytaren.ipcam.zeroconfig.ble.AbilityBleController;

/**
 * Root Activity of Zero config flow
 * Fragment manager
 */
public class ZeroConfigActivityNew extends FragmentActivity {

    /**
     * Created in onCreate; onPause and onResume call it without a null check, so it must exist
     * before those run.
     */
    public AbilityBleController bleManager;
    /**
     * Also shown as the title text on the completion screen.
     */
    public String cameraUid;
    public String deviceName;
    public String timeZone;
    public boolean isSetupFinished = false;
    /**
     * Created together with the field, so it exists when onCreate registers it and when onDestroy
     * unregisters it.
     */
    private ConnectionStatusReceiver stateReceiver = new ConnectionStatusReceiver(this);

    private void switchFragment(Fragment targetFragment, boolean isAddToBackStack) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.activity_in, R.anim.activity_out, R.anim.back_activity_in, R.anim.back_activity_out)
                .replace(R.id.fragment_container, targetFragment);
        if (isAddToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    final void showConnectFailDialog() {
        final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(ZeroConfigActivityNew.this);
        builder.setTitleText(getString(R.string.zeroconfig_fail_add_camera));
        builder.setMessageText(getString(R.string.zeroconfig_connect_fail_content));
        builder.setPositiveButton(getString(R.string.zeroconfig_ok), new FinishActivityOnClickListener(this));
        builder.show().setCanceledOnTouchOutside(false);
    }

    private void showLostConnectionDialog() {
        final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(ZeroConfigActivityNew.this);
        builder.setTitleText(getString(R.string.zeroconfig_fail_add_camera));
        builder.setMessageText(getString(R.string.zeroconfig_lost_connection));
        builder.setPositiveButton(getString(R.string.zeroconfig_ok), new ExitDialogClickListener(this));
        builder.show().setCanceledOnTouchOutside(false);
    }

    final void checkConnectionLost() {
        Fragment activeFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // No dialog appears on the scan or completion screens; on any other screen, including when
        // no fragment is present, the lost-connection dialog is shown.
        if (!(activeFragment instanceof BleScanFragment) && !(activeFragment instanceof SetupCompletedFragment)) {
            showLostConnectionDialog();
        }
    }

    // show cancel setup dialog
    public void showCancelSetupDialog() {
        final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(ZeroConfigActivityNew.this);
        builder.setTitleText(getString(R.string.zeroconfig_cancel_setup));
        builder.setMessageText(getString(R.string.zeroconfig_make_sure_cancel_setup));
        builder.setPositiveButton(getString(R.string.zeroconfig_yes), new CancelDialogClickListener(this));
        builder.setNegativeButton(getString(R.string.zeroconfig_no), null);
        builder.show();
    }


    @Override
    public void finish() {
        // Closing the BLE connection here covers every path that finishes this activity, including
        // the fragments' dialog listeners that call getActivity().finish().
        if (bleManager != null) {
            bleManager.closeConnection();
        }
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Fragment activeFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // Example: a cancelled result for request 1 while scanning goes back to a new
        // FirstStepFragment, while an OK result for request 1 on any other screen registers the
        // controller and opens BleScanFragment.
        if (activeFragment instanceof BleScanFragment) { // After BLE scanner has been loaded
            if (requestCode == 1 && resultCode == RESULT_CANCELED) {
                switchFragment(new FirstStepFragment(), true);  // switch to first screen
            }

        } else {

            if (requestCode == 1 && resultCode == RESULT_OK) {
                bleManager.register();
                switchFragment(new BleScanFragment(), true);            // go to scanning fragment
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment active = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (active instanceof SetupCompletedFragment) {
            // Returning without calling super makes Back do nothing while SetupCompletedFragment
            // is shown.
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zeroconfig);
        bleManager = new AbilityBleController(this);
        // The receiver is registered before the session check, so even an early finish leaves
        // onDestroy a receiver to unregister.
        registerReceiver(stateReceiver, stateReceiver.createIntentFilter());

        // An empty session calls finish(), but the rest of onCreate still runs, so the first
        // fragment may still be added.
        if (UserSession.getInstance().isEmpty()) {
            finish();
        }

        if (findViewById(R.id.fragment_container) != null) {  // Check that the activity is using the layout with the fragment container

            // A non-null bundle means the activity is being recreated; it finishes instead of
            // restoring, so the flow is never resumed from saved state.
            if (savedInstanceState != null) { // Check saved if reload
                finish();
                return;
            }

            FirstStepFragment firstFragment = new FirstStepFragment(); // Create a new Fragment to be placed in the activity layout
            // Passes the launching intent's extras on to the first screen as its arguments.
            firstFragment.setArguments(getIntent().getExtras());


            // The fragment is added rather than replaced, with no back stack entry, so Back on
            // this first screen leaves the activity.
            getSupportFragmentManager().beginTransaction() // Add the fragment to 'fragment_container' FrameLayout
                    .add(R.id.fragment_container, firstFragment)
                    .commit();

        }
    }

    @Override
    protected void onDestroy() {
        if (bleManager != null) {
            bleManager.destroy();
        }
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bleManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bleManager.onResume();
    }
}
