/*
 * Shows the camera event list with a filter button, a loading overlay and pull-to-refresh.
 * onCreate builds the listeners and an event manager set to the "all" filter. onActivityCreated
 * then binds the views, the list and the presenter, and the presenter reports back through
 * onEventsReplaced and onEventsAppended. Refresh starts and completions are posted to EventHandler
 * as messages 1 and 2, so the UI work runs on the main thread. The presenter listener is removed
 * in onPause and attached again in onResume.
 */
package com.cytaren.ipcam.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytaren.ipcam.event.DragNotificationListView;
import com.cytaren.ipcam.event.EventListPresenter;
import com.cytaren.ipcam.event.EventListener;
import com.cytaren.ipcam.event.EventManager;
import com.cytaren.ipcam.event.EventTypeDialog;
import com.cytaren.ipcam.event.ExpandAnimator;
import com.cytaren.ipcam.event.NotificationAdapter;
import com.cytaren.ipcam.event.NotificationListView;
import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.widget.ControlCallback;
import com.cytaren.ipcam.widget.LoadingOverlay;
import com.abilitycorp.cloudcam.R;

import java.util.WeakHashMap;

public class EventListFragment extends Fragment implements EventListener {
    private static final int FILTER_ALL = 0;
    private static final int FILTER_CAMERA = 1;
    private static final int FILTER_SYSTEM = 2;
    NotificationListView eventList;
    NotificationAdapter eventAdapter;
    EventManager eventManager;
    EventListPresenter eventPresenter;
    EventTypeDialog filterDialog = null;
    ControlCallback loadingDialog = null;
    /**
     * Handed to the list's ExpandAnimator; its weak keys let entries drop once nothing else refers
     * to those keys.
     */
    WeakHashMap animCache = new WeakHashMap();
    private final String tag;
    private final String classTag;
    private Handler handler;
    private String allLabel;
    private String cameraLabel;
    private String systemLabel;
    private DragNotificationListView listView;
    private RelativeLayout mainLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout buttonLayout;
    private TextView buttonText;
    private TextView noEventView;
    private ListenerHolder listeners;

    public EventListFragment() {
        this.tag = "MAREK";
        // The handler is bound to the main looper, so messages sent from presenter callbacks are
        // handled on the UI thread, whatever thread sends them.
        this.handler = new EventHandler(this, Looper.getMainLooper());
        // The log tag is the simple class name with the tag string appended.
        this.classTag = new StringBuilder(String.valueOf(this.getClass().getSimpleName())).append(this.tag).toString();
        this.noEventView = null;
    }

    /**
     * Caches the three filter labels that setFilterLabel uses; it runs in onCreate, before any
     * label is shown.
     */
    private void loadLabels() {
        this.allLabel = this.getString(R.string.event_all);
        this.cameraLabel = this.getString(R.string.event_camera);
        this.systemLabel = this.getString(R.string.event_system);
    }

    private void initListView() {
        this.listView = (DragNotificationListView) this.getView().findViewById(R.id.list);
        this.eventList = this.listView.getListView();
        this.noEventView = (TextView) this.getView()
                .findViewById(R.id.tv_notification_no_event);
        this.eventList.setAnimExecutor(new ExpandAnimator(this.animCache));
        this.eventAdapter = new NotificationAdapter(this.getActivity(), this.eventManager);
        final ProgressBar loadmore = new ProgressBar(this.getActivity());
        this.eventList.addFooterView(loadmore);
        this.eventList.setAdapter(this.eventAdapter);
        this.eventList.removeFooterView(loadmore);
        this.eventList.setOnHeaderClickListener(this.listeners.headerListener);
        this.eventList.setOnItemClickListener(this.listeners.itemListener);
        // Requires the host activity to be a MainPageActivity, otherwise this cast throws
        // ClassCastException.
        this.listView.attachRefreshController(
                ((MainPageActivity) this.getActivity()).getTitleBarLayout(), true, true);
    }

    /**
     * Maps filter codes 0, 1 and 2 to the all, camera and system labels; any other code leaves the
     * button text unchanged. It needs buttonText from onActivityCreated.
     */
    void setFilterLabel(int filterType) {
        switch (filterType) {
            case 0: {
                this.buttonText.setText(this.allLabel);
                break;
            }
            case 1: {
                this.buttonText.setText(this.cameraLabel);
                break;
            }
            case 2: {
                this.buttonText.setText(this.systemLabel);
                break;
            }
        }
    }

    /**
     * With no events, load-more is turned off and the empty-state text is shown. The bottom bar is
     * hidden only under filter 0; under any other filter it keeps its current visibility. With
     * events, the empty text is hidden, the bar is shown and load-more comes back on. The adapter
     * reloads in both cases.
     */
    private void refreshList() {
        if (this.eventManager.getEvents().size() == 0) {
            this.eventList.setLoadMoreEnabled(false);
            // 0 and 8 are View.VISIBLE and View.GONE.
            this.noEventView.setVisibility(0);
            if (this.eventManager.getFilterType() == 0) {
                this.bottomLayout.setVisibility(8);
            }
        } else {
            this.noEventView.setVisibility(8);
            this.bottomLayout.setVisibility(0);
            this.eventList.setLoadMoreEnabled(true);
        }
        this.eventAdapter.reload();
    }

    @Override
    public void onFilterChanged(int filterType) {
        Logger.debug(this.classTag, "OnEventTypeChange  type : " + filterType);
        this.handler.sendEmptyMessage(1);
    }

    @Override
    public void onEventsReplaced(boolean newEvents) {
        // When newEvents is false the list is not rebuilt, but message 2 is still posted, so the
        // overlay goes away after every reply.
        if (newEvents) {
            this.refreshList();
        }
        // The 5 ms delay lets hideContent below run before the handler calls showContent.
        this.handler.sendEmptyMessageDelayed(2, 5);
        this.eventPresenter.hideContent();
        // Sent after every full replace, including one that brought nothing new.
        this.getActivity().sendBroadcast(new Intent("com.cytaren.action.EVENT_READ_CHANGE"));
    }

    @Override
    public void onEventsAppended(boolean newEvents) {
        Logger.debug(this.classTag, "OnGetNewEvents Now Events Count : " + this.eventManager.getEvents().size());
        if (newEvents) {
            this.refreshList();
        }
        this.handler.sendEmptyMessageDelayed(2, 5L);
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mainLayout = (RelativeLayout) this.getView().findViewById(R.id.rl_main);
        this.bottomLayout = (RelativeLayout) this.getView().findViewById(R.id.rl_notification_buttom);
        this.buttonLayout = (RelativeLayout) this.getView().findViewById(R.id.rl_notification_buttom_btn);
        this.buttonText = (TextView) this.getView()
                .findViewById(R.id.tv_notification_buttom_button_text);
        this.buttonLayout.setOnClickListener(this.listeners.filterListener);
        this.initListView();
        LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService("layout_inflater");
        this.loadingDialog = new LoadingOverlay(inflater, R.layout.initalize_loading, this.mainLayout);
        this.eventPresenter = new EventListPresenter(this.eventManager, this.eventList);
        this.eventPresenter.setListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loadLabels();
        this.listeners = new ListenerHolder(this);
        this.eventManager = new EventManager();
        // Filter 0 is the "all" filter that setFilterLabel shows as allLabel.
        this.eventManager.setFilterType(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        return inflater.inflate(R.layout.fragment_camera_message_main, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.eventPresenter.detachListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.eventPresenter.setListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!AppUtils.isNetworkAvailable(this.getActivity())) {
                return;
            }
            this.handler.sendEmptyMessage(1);
            if (this.noEventView != null) {
                this.noEventView.setVisibility(8);
            }
        }
    }

}
