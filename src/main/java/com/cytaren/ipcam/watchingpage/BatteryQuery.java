/*
 * Runs status checks for the current camera on a private HandlerThread, which the constructor
 * already starts. startQuery makes sure the thread exists, marks the camera enabled with sort
 * order 0, and posts a RequeryTask at once. handleCommand with REQUERY posts one more after ten
 * seconds. closeQuery sets queryStopped and tears the thread down; after that every post is
 * skipped until startQuery builds a new thread.
 */
package com.cytaren.ipcam.watchingpage;

import android.os.Handler;
import android.os.HandlerThread;

import com.cytaren.ipcam.camera.CameraController;
import com.cytaren.ipcam.util.Logger;

import java.util.HashMap;

public class BatteryQuery
{

    private final int maxCount = 10;
    private final int retryLimit = 3;
    private final int initialDelay = 0;
    private final boolean enabled = true;
    protected HandlerThread thread = null;
    protected Handler handler = null;
    protected HashMap queryMap = null;
    boolean queryStopped = false;
    CameraController camera = CameraController.getInstance();
    private Stoppable listener = null;

    // Background looper thread that runs the status queries
    private void startThread()
    {
        // Each part is built only when it is missing, so the calls from the constructor and from
        // startQuery share one thread. After stopThread both are null, and a fresh pair is made.
        if (thread == null)
        {
            thread = new HandlerThread((new StringBuilder(String.valueOf(getClass().getSimpleName()))).append("MILO").toString());
            thread.start();
        }
        if (handler == null)
            handler = new Handler(thread.getLooper());
    }

    private void stopThread()
    {
        if (handler != null)
            handler = null;
        if (thread != null)
        {
            thread.interrupt();
            // quitSafely still runs tasks that are already due but discards delayed ones, so a
            // pending ten-second REQUERY is lost.
            thread.quitSafely();
            thread = null;
        }
    }

    /**
     * Calls stop on the Stoppable given to the constructor, if there is one. WatchController
     * passes itself, so this reaches its callback's notifyFinished.
     */
    final void notifyListenerClose()
    {
        if (listener != null)
            listener.stop();
    }

    final String getName()
    {
        return getClass().getSimpleName();
    }

    public void refreshStatus()
    {
        camera.getCurrentCamera().setEnabled(true);
        camera.getCurrentCamera().setSortOrder(0);
    }

    /**
     * Both commands do nothing once stopThread has nulled the handler; the debug line logs true in
     * that case.
     */
    public void handleCommand(QueryCommand query)
    {
        switch (query) {
            case CHECKSTATUS:
                Logger.debug(getName(), (new StringBuilder("CHECKSTATUS   nonUiHandler= null ")).append(handler == null).toString());
                if (handler != null)
                    handler.post(new RequeryTask(this));
                break;

            case REQUERY:
                Logger.debug(getName(), (new StringBuilder("REQUERY   nonUiHandler= null ")).append(handler == null).toString());
                if (handler != null)
                    handler.postDelayed(new RequeryTask(this), 10000L);
                break;
        }
    }

    public void startQuery()
    {
        Logger.debug(getName(), "StartQuery");
        startThread();
        refreshStatus();
        handleCommand(QueryCommand.CHECKSTATUS);
    }

    public void closeQuery()
    {
        Logger.debug(getName(), "CloseQuery");
        queryStopped = true;
        stopThread();
    }

    public BatteryQuery()
    {
        super();
        listener = null;
        startThread();
    }

    public BatteryQuery(Stoppable stoppable)
    {
        super();
        listener = null;
        listener = stoppable;
        startThread();
    }
}
