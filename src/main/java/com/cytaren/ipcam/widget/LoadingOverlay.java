package com.cytaren.ipcam.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.abilitycorp.cloudcam.R;

/**
 * Shows and hides an inflated loading view inside a given parent. The shown flag makes repeated
 * onShow or onHide calls do nothing. The view is added hidden, centred, then made visible, and it
 * is removed again on hide.
 */
public class LoadingOverlay implements ControlCallback {

    private View loadingView = null;
    private ViewGroup parent = null;
    private boolean shown = false;

    public LoadingOverlay(LayoutInflater mInflater, int id, ViewGroup parent) {
        loadingView = mInflater.inflate(R.layout.initalize_loading, null);

        this.parent = parent;
    }

    @Override
    public void onShow() {
        if (!shown) {
            // Kept invisible while it is added and centred, then made visible.
            loadingView.setVisibility(View.INVISIBLE);
            parent.addView(loadingView);
            centerView(loadingView);
            loadingView.setVisibility(View.VISIBLE);
            shown = true;
        }
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the parent passed in must be a RelativeLayout. The
     * -1 passed to addRule is RelativeLayout.TRUE.
     */
    protected void centerView(View parent) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent
                .getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        parent.setLayoutParams(layoutParams);
    }

    @Override
    public void onHide() {
        if (shown) {
            parent.removeView(loadingView);
            shown = false;
        }
    }
    @Override
    public boolean isShowing() {
        return shown;
    }

}
