/*
 * Shows the archive rotation settings screen by inflating its layout; every setup hook inherited
 * from BaseZeroConfigFragment is left empty, so the screen loads no data and binds no listeners.
 */
package com.cytaren.ipcam.zeroconfig;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.abilitycorp.cloudcam.R;

/**
 * Camera Setting Fragment
 */
public class ArchiveRotationFragment extends BaseZeroConfigFragment {


    public ArchiveRotationFragment() {
        // The handler is bound to the main looper, so messages sent to it are handled on the UI
        // thread.
        uiHandler = new ArchiveRotationHandler(this, Looper.getMainLooper());
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void setupValidation() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_setting_archive_rotation, container, false);
    }
}
