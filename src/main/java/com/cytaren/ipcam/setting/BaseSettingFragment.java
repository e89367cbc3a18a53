/*
 * Base for the camera-setting screens. onActivityCreated fetches the shared DeviceSettingsHolder
 * and runs five subclass hooks in a fixed order: initData, findViews, createListeners,
 * bindListeners, refreshViews. It also provides fragment replacement, a single loading dialog, and
 * a back guard. recordActionTime starts a wait window, checkCanGoBack reports whether that window
 * has passed, and postBackDelayed shows the loading dialog, then hides it and goes back after the
 * wait.
 */
package com.cytaren.ipcam.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageButton;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.setting.cameraconfig.DeviceSettingsHolder;
import com.cytaren.ipcam.widget.LoadingDialogFactory;

/**
 * @description CameraSetting base module, the sub Fragment need to inherit this
 */
public abstract class BaseSettingFragment extends Fragment {

    /**
     * Assigned only when the host activity is a CameraSettingActivity. The subclasses shown here
     * read it in initData, so they need that host.
     */
    protected DeviceSettingsHolder settingsHolder = null;

    protected ImageButton backButton;
    protected FragmentManager fragmentManager;
    public static String TAG_BACK_NEED_WAIT = "tag_back_need_wait";
    protected Dialog loadingDialog;
    protected boolean canGoBack = true;
    /**
     * Zero means no action has been recorded yet, and back is then always allowed.
     */
    protected long lastActionTime = 0;
    protected int waitSeconds = 2;
    /**
     * Bound to the main looper, so posted runnables can touch views and dialogs.
     * EmailAlertFragment replaces it in its instance initializer, which runs after this field
     * initializer.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    protected abstract void initData();

    /**
     * initialize UI components
     */
    protected abstract void findViews();

    protected abstract void createListeners();

    protected abstract void bindListeners();

    protected abstract void refreshViews();

    protected void replaceFragment(Fragment fragment, boolean addToStack, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The animations are set before replace so that they apply to this transaction's enter,
        // exit and pop transitions.
        transaction.setCustomAnimations(R.anim.activity_in, R.anim.activity_out, R.anim.back_activity_in, R.anim.back_activity_out);
        if (tag != null) {
            transaction.replace(R.id.fragment_container, fragment, tag);
        } else {
            transaction.replace(R.id.fragment_container, fragment);
        }

        if (addToStack) {
            // The entry is added with a null name, so it can be popped only by position, not by
            // name.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private void initFragment() {
        fragmentManager = getActivity().getSupportFragmentManager();

        if (getActivity() instanceof CameraSettingActivity) {
            settingsHolder = ((CameraSettingActivity) getActivity()).getCameraInfo();
        }
        // The order matters: listeners are created from fields initData and findViews have set,
        // and refreshViews runs last, with listeners already bound.
        initData();
        findViews();
        createListeners();
        bindListeners();
        refreshViews();
    }

    protected void initBackButton() {
        backButton = (ImageButton) getView().findViewById(R.id.img_btn_camera_show_back);
        backButton.setOnClickListener(new BackClickListener(this));
    }

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    protected void showLoading() {
        // Dismisses any earlier dialog first, so only one loading dialog is ever referenced. The
        // new dialog cannot be cancelled by the user.
        hideLoading();
        loadingDialog = LoadingDialogFactory.createLoadingDialog(getActivity(), getActivity().getString(R.string.loading_dialog));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    void goBack() {
        getActivity().onBackPressed();
    }

    protected void recordActionTime() {
        lastActionTime = System.currentTimeMillis();
    }

    private void updateCanGoBack() {
        if (lastActionTime == 0) {
            canGoBack = true;
        } else {
            // For example, with lastActionTime 10000 and waitSeconds 2, back is allowed only when
            // the current time is over 12000 ms. At exactly 12000 it is still refused.
            canGoBack = (System.currentTimeMillis() > (lastActionTime + waitSeconds * 1000)) ? true : false;
        }

    }

    public boolean checkCanGoBack() {
        updateCanGoBack();
        return canGoBack;
    }

    public void postBackDelayed() {
        // The show runnable is queued at once. The hide-and-go-back runnable runs waitSeconds ×
        // 1000 ms later, which is 2000 ms by default.
        handler.post(new ShowLoadingRunnable(this));
        handler.postDelayed(new HideLoadingRunnable(this), waitSeconds * 1000);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragment();
    }

}
