/*
 * Wraps a NotificationListView in a layout with head and foot areas and hands pull handling to a
 * DragPanelController. initViews inflates the layout, hides both progress bars and registers this
 * view as the list's DragCallback. That replaces the list's default drag handler, and the drag
 * callbacks do nothing here. attachRefreshController builds the panel controller over the wrapped
 * list and the chosen head and foot layouts. hideHeader and hideFooter then collapse its panels.
 */
package com.cytaren.ipcam.event;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cytaren.ipcam.mainpage.DragPanelController;
import com.cytaren.ipcam.mainpage.PanelListener;
import com.abilitycorp.cloudcam.R;

public class DragNotificationListView extends RelativeLayout implements
		DragCallback {

	private final String TAG = getClass().getSimpleName().toString();

	private LinearLayout headLayout, footLayout;
	private DragPanelController panelController;

	// list header and footer progress bar
	private ProgressBar headProgress, footProgress;

	public NotificationListView listView;
	/**
	 * Given to the panel controller as its listener in attachRefreshController.
	 */
	private PanelListener refreshBridge = new DragListCallbackImpl(this);

	public DragNotificationListView(Context context) {
		super(context);
		this.init();
	}

	public DragNotificationListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	public DragNotificationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	private void init() {
		this.initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.rl_drag_event, this);

		this.listView = (NotificationListView) this
				.findViewById(R.id.nlv_list);
		headProgress = (ProgressBar) this.findViewById(R.id.camera_head_progress);
		footProgress = (ProgressBar) this.findViewById(R.id.foot_progress);

		headProgress.setVisibility(View.INVISIBLE);
		footProgress.setVisibility(View.INVISIBLE);

		this.listView.setDragListener(this);
	}

	public NotificationListView getListView() {
		return this.listView;
	}

	@Override
	public void showFooter() {
	}

	/**
	 * attachRefreshController must run first; until then panelController is null.
	 */
	@Override
	public void hideFooter() {
		Log.d(TAG, "updateFinish");
		this.panelController.collapseBottomPanel();
	}

	@Override
	public void showHeader() {
	}

	@Override
	public void hideHeader() {
		Log.d(TAG, "refreshFinsih");
		this.panelController.collapseTopPanel();
	}

	@Override
	public void onDragStart(float range) {
	}

	@Override
	public void onDragMove(float range) {
	}

	@Override
	public void onDragEnd() {
	}

	public void attachRefreshController(View content, boolean useHeader,
			boolean useFooter) {
		// A header or footer that is turned off is passed to the controller as null.
		this.headLayout = useHeader ? ((LinearLayout) this
				.findViewById(R.id.head)) : null;
		this.footLayout = useFooter ? ((LinearLayout) this
				.findViewById(R.id.foot)) : null;

		this.panelController = new DragPanelController(this.listView
				.getWrappedList(), content, this.headLayout, this.footLayout);
		this.panelController.setPanelListener(this.refreshBridge);
	}
}
