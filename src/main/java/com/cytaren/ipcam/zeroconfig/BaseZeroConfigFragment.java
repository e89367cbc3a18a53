/*
 * Provides the shared base for the setup-wizard fragments. Once the activity exists, it takes the
 * BLE controller from the host activity and runs the subclass setup hooks in a fixed order. It
 * also swaps wizard steps inside one container, optionally putting the step on the back stack, and
 * manages a single blocking loading dialog. Every subclass must be hosted by
 * ZeroConfigActivityNew, because both fields are set by casting getActivity() to that class.
 */
package com.cytaren.ipcam.zeroconfig;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cytaren.ipcam.widget.LoadingDialogFactory;
import com.cytaren.ipcam.zeroconfig.ble.AbilityBleController;
import com.abilitycorp.cloudcam.R;

public abstract class BaseZeroConfigFragment extends Fragment {

    protected Handler uiHandler;
    protected ZeroConfigActivityNew zeroConfigActivity;
    protected AbilityBleController bleController;
    protected FragmentManager fragmentManager;


    /**
     * The hook order matters: initAdapter runs before findViews because BleScanFragment binds its
     * adapter inside findViews. loadData runs last because SetCameraInfoFragment's loadData writes
     * to views that findViews looked up.
     */
    private void setUpFragment() {
        fragmentManager = getActivity().getSupportFragmentManager();
        initAdapter();
        findViews();
        bindListeners();
        setupValidation();
        loadData();
    }

    /**
     * The four animations are enter, exit, pop-enter and pop-exit. When movingForward is true, the
     * transaction goes on the back stack, so Back restores the previous step. When it is false,
     * the replaced step cannot be returned to.
     */
    protected void replaceFragment(Fragment fragment, boolean movingForward) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.activity_in, R.anim.activity_out, R.anim.back_activity_in, R.anim.back_activity_out)
                .replace(R.id.fragment_container, fragment);
        if (movingForward) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    protected void setBackClickListener(View backButton) {
        backButton.setOnClickListener(new BackClickListener(this));
    }

    protected abstract void initAdapter();

    protected abstract void findViews();

    protected abstract void bindListeners();

    protected abstract void setupValidation();

    protected abstract void loadData();

    protected String getSimpleClassName() {
        return getClass().getSimpleName();
    }



    protected Dialog loadingDialog;
    /**
     * Any earlier dialog is dismissed first, so loadingDialog never refers to more than one shown
     * dialog. The new dialog cannot be cancelled by the user.
     */
    protected void showLoading() {
        hideLoading();
        loadingDialog = LoadingDialogFactory.createLoadingDialog(getActivity(), getActivity().getString(R.string.loading_dialog));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }
    protected void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both fields are set before setUpFragment, so subclass hooks can already use
        // bleController and zeroConfigActivity.
        this.bleController = ((ZeroConfigActivityNew) getActivity()).bleManager;
        this.zeroConfigActivity = (ZeroConfigActivityNew)getActivity();
        setUpFragment();
    }




}
