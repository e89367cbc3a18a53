/*
 * Hosts the main screen. It has a three-page ViewPager for clips, cameras and events, a title bar
 * with the avatar and a notification icon, a pop-up notification list, and an edit bar that
 * replaces the title bar in edit mode. onCreate sends a user without a session to login, then
 * builds the pager, an EventManager, the popup list and an EventListPresenter over them. It also
 * registers two broadcast receivers and a camera-change listener, which onDestroy removes. The
 * presenter reports through the EventListener callbacks and the camera page through
 * onValueChanged; both post codes to uiHandler on the main looper. Several static fields are
 * shared with the package's listener classes, such as titleBarLayout, notificationShown and
 * currentPage.
 */
package com.cytaren.ipcam.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytaren.ipcam.EventDispatcher;
import com.cytaren.ipcam.IntEventListener;
import com.cytaren.ipcam.LoginActivity;
import com.cytaren.ipcam.MyApplication;
import com.cytaren.ipcam.clip.ClipSelectionHub;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.data.UserSettings;
import com.cytaren.ipcam.event.DragNotificationListView;
import com.cytaren.ipcam.event.EventListPresenter;
import com.cytaren.ipcam.event.EventListener;
import com.cytaren.ipcam.event.EventManager;
import com.cytaren.ipcam.event.ExpandAnimator;
import com.cytaren.ipcam.event.NotificationAdapter;
import com.cytaren.ipcam.event.NotificationListView;
import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.widget.CustomViewPager;
import com.abilitycorp.cloudcam.R;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.WeakHashMap;

public class MainPageActivity extends FragmentActivity implements
		GestureDetector.OnGestureListener, EventListener, ValueCallback, ClipEditListener {
	/**
	 * Page indexes in the order initViews adds the tabs: 0 clips, 1 cameras, 2 events.
	 */
	private final static int TAB_CLIPS = 0;
	private final static int TAB_CAMERAS = 1;
	private final static int TAB_EVENTS = 2;
	private final static int TAB_FOURTH = 3;
	private final static int TAB_FIFTH = 4;

	private View titleBar;
	private ImageView userPic;
	private ImageButton userPicMask;
	private ImageButton notificationsIcon;
	private TextView notificationCount;
	private PagerTabStrip pagerTabStrip;
	CustomViewPager viewPager;
	private PageFragmentAdapter pagerAdapter;
	private RelativeLayout editBar;
	private boolean editMode;
	/**
	 * TabInfo entries in page order; PageFragmentAdapter builds the pages from them.
	 */
	private ArrayList pages = new ArrayList();

	public final static String ACTION_EVENT_READ_CHANGE = "com.cytaren.action.EVENT_READ_CHANGE";
	/**
	 * onCreate registers eventReceiver with this as the broadcaster permission, so broadcasts
	 * reach it only from senders holding it.
	 */
	public final static String PERMISSION_EVENT_SERVICE = "com.cytaren.permission.EVENT_SERVICE";
	String className = getClass().getSimpleName();
	/**
	 * Static so LayoutParamsHandler can reach it without an instance; getTitleBarLayout returns
	 * the same view.
	 */
	static View titleBarLayout;
	/**
	 * Weakly keyed cache handed to the popup list's ExpandAnimator.
	 */
	private WeakHashMap imageCache = new WeakHashMap();
	private DragNotificationListView dragListView = null;
	NotificationListView notificationList = null;
	NotificationAdapter eventAdapter = null;
	/**
	 * Starts at 1, the cameras page; onBackPressed reads it to choose between going back to
	 * cameras and finishing.
	 */
	static int currentPage = 1;
	/**
	 * True while the popup sits in notificationContainer. MainClickListener sets it and
	 * hideNotificationPopup clears it; onBackPressed and startEventRefresh check it.
	 */
	public static boolean notificationShown = false;
	View popupView;
	FrameLayout notificationContainer;
	/**
	 * Last count from onValueChanged, read when code 4 is handled.
	 */
	int unreadCount;
	EventListPresenter eventPresenter;
	RelativeLayout noInternetLayout;
	private ReadChangeReceiver eventReceiver = new ReadChangeReceiver(this);
	private NetworkStateReceiver networkReceiver = new NetworkStateReceiver(
			this);
	ImageView notificationPoint;
	private TextView noEventText;
	private Button seeAllButton;
	private IntEventListener cameraChangeListener = new MainPageSelectListener(
			this);
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new EventItemClickListener(
			this);
	private View.OnClickListener clickListener;
	Activity mActivity;
	/**
	 * Main-looper handler for codes 2, 3 and 4.
	 */
	private Handler uiHandler = new MainMessageHandler(this,
			Looper.getMainLooper());
	EventManager eventManager;
	static float dragOffset;
	static int dragState;
	private static int bannerHeight;
	/**
	 * Only one animator is kept; startEventRefresh stops the previous one before starting another.
	 */
	private static TopMarginAnimator refreshThread;
	private static GestureDetector gestureDetector;
	static Handler layoutHandler = new LayoutParamsHandler();

	/**
	 * Needs eventManager to exist, since the NotificationAdapter is built from it; onCreate
	 * creates the manager before createPopupView.
	 */
	private void initNotificationPopup(View paramView) {
		this.dragListView = ((DragNotificationListView) paramView
				.findViewById(R.id.list));
		this.notificationList = this.dragListView.getListView();
		this.noEventText = ((TextView) paramView
				.findViewById(R.id.tv_notification_no_event));
		this.seeAllButton = ((Button) paramView
				.findViewById(R.id.btn_event_popup_window_see_all));
		this.notificationList.setAnimExecutor(new ExpandAnimator(
				this.imageCache));
		this.eventAdapter = new NotificationAdapter(this, this.eventManager);
		ProgressBar localProgressBar = new ProgressBar(this);
		this.notificationList.addFooterView(localProgressBar);
		this.notificationList.setAdapter(this.eventAdapter);
		this.notificationList.setOnItemClickListener(this.itemClickListener);
		this.notificationList.removeFooterView(localProgressBar);
		this.dragListView.attachRefreshController(null, true, false);
		this.eventManager.setFilterType(3);
		this.seeAllButton.setOnClickListener(new EventsTabClickListener(this));
	}

	/**
	 * A running animator is stopped by clearing its running flag. A new one starts only while the
	 * popup is closed, so with the popup open the old animation just stops.
	 */
	private static void startEventRefresh(int paramInt) {
		if ((refreshThread != null) && (refreshThread.animating))
			refreshThread.running = false;
		if (!notificationShown) {
			refreshThread = new TopMarginAnimator(paramInt);
			refreshThread.start();
		}
	}

	/**
	 * Edit mode locks paging and swaps the title bar for the edit bar; INVISIBLE keeps the title
	 * bar's space, while GONE collapses the tab strip.
	 */
	private void updateEditBar(boolean bEdit) {
		if (bEdit) {
			viewPager.setPagingEnabled(false);
			titleBar.setVisibility(View.INVISIBLE);
			editBar.setVisibility(View.VISIBLE);
			pagerTabStrip.setVisibility(View.GONE);
		} else {
			viewPager.setPagingEnabled(true);
			titleBar.setVisibility(View.VISIBLE);
			editBar.setVisibility(View.INVISIBLE);
			pagerTabStrip.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		clickListener = new MainClickListener(this);
		titleBarLayout = findViewById(R.id.main_title_bar_rl);
		titleBar = findViewById(R.id.main_title_bar);
		viewPager = (CustomViewPager) findViewById(R.id.main_viewpager);
		pagerTabStrip = (PagerTabStrip) findViewById(R.id.main_PagerTab);
		userPic = (ImageView) findViewById(R.id.main_user_pic);
		userPicMask = (ImageButton) findViewById(R.id.main_user_pic_mask);
		notificationsIcon = (ImageButton) findViewById(R.id.img_btn_main_notifications_icon);
		notificationPoint = (ImageView) findViewById(R.id.img_main_below_notifications_icon_point);
		notificationCount = (TextView) findViewById(R.id.tv_camera_event_notification_count);
		userPicMask.setOnClickListener(clickListener);
		notificationsIcon.setOnClickListener(clickListener);
		noInternetLayout = (RelativeLayout) findViewById(R.id.no_internet);
		editBar = (RelativeLayout) findViewById(R.id.main_edit_bar);
		notificationContainer = (FrameLayout) findViewById(R.id.v_notification);
		// Pages are added in TAB_ order, so index 0 is clips, 1 cameras and 2 events.
		TabInfo cliptabInfo = new TabInfo(ClipListFragment.class, null,
				getText(R.string.clips_page_name));
		pages.add(cliptabInfo);
		TabInfo cameratabInfo = new TabInfo(CameraListFragment.class, null,
				getText(R.string.cameras_page_name));
		pages.add(cameratabInfo);
		TabInfo eventtabInfo = new TabInfo(EventListFragment.class, null,
				getText(R.string.events_page_name));
		pages.add(eventtabInfo);

		pagerAdapter = new PageFragmentAdapter(this, pages);
		// All three pages stay created: a page's setUserVisibleHint needs its fragment attached,
		// also when "See all" or a camera change jumps over the middle page.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		// Starts on the cameras page, matching currentPage's initial value of 1.
		viewPager.setCurrentItem(TAB_CAMERAS);
		viewPager.setOnPageChangeListener(pageChangeListener);
		styleTabStrip();
	}

	/**
	 * Any positive count shows the badge and the ring-on icon, and the text caps at 99+: 5 shows
	 * "5" and 150 shows "99+". Zero or a negative count hides the badge.
	 */
	final void updateNotificationCount(int eventCount) {
		if (eventCount > 0) {
			this.notificationsIcon
					.setImageResource(R.drawable.ring_noti_on);
			this.notificationCount.setVisibility(View.VISIBLE);
			if (eventCount > 99)
				this.notificationCount.setText("99+");
			else {
				this.notificationCount.setText(eventCount + "");
			}
		} else {
			this.notificationsIcon
					.setImageResource(R.drawable.ring_noti_off);
			this.notificationCount.setVisibility(View.GONE);
		}
	}

	private void styleTabStrip() {
		Log.i("ROBIN", "mPagerTabStrip.getChildCount()="
				+ pagerTabStrip.getChildCount());
		pagerTabStrip.setNonPrimaryAlpha(1);
		pagerTabStrip.setDrawFullUnderline(false);
		pagerTabStrip.setTabIndicatorColor(getResources().getColor(
				R.color.color_main_PagerTab_background));
		pagerTabStrip.setGravity(Gravity.CENTER_VERTICAL);

		// The switch uses the child's index among all of the strip's children, and only TextView
		// children are styled: index 0 gets left padding, 1 a set text size, and 2 right padding.
		for (int i = 0; i < pagerTabStrip.getChildCount(); i++) {
			View nextChild = pagerTabStrip.getChildAt(i);
			if (nextChild instanceof TextView) {
				TextView textViewToConvert = (TextView) nextChild;
				switch (i) {
				case 0:
					textViewToConvert
							.setPadding(
									getResources()
											.getDimensionPixelSize(
													R.dimen.main_PagerTab_text_margin),
									0, 0, 0);
					break;
				case 1:
					textViewToConvert.setTextSize(getResources().getInteger(
							R.integer.main_PagerTab_select_txt_size));
					break;
				case 2:
					textViewToConvert
							.setPadding(
									0,
									0,
									getResources()
											.getDimensionPixelSize(
													R.dimen.main_PagerTab_text_margin),
									0);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Inflated without a parent; MainClickListener adds it to notificationContainer when the icon
	 * is selected.
	 */
	private void createPopupView() {
		this.popupView = getLayoutInflater().inflate(
				R.layout.popupwindow_event, null);
		this.popupView.setFocusable(true);
		initNotificationPopup(this.popupView);
	}

	private void refreshEventList() {
		updateEmptyState();
	}

	/**
	 * With no events, the empty text shows and See all hides, and the reverse otherwise; the
	 * adapter reloads in both cases.
	 */
	private void updateEmptyState() {
		if (this.eventManager.getEvents().size() == 0) {
			this.noEventText.setVisibility(View.VISIBLE);
			this.seeAllButton.setVisibility(View.GONE);
		} else {
			this.noEventText.setVisibility(View.GONE);
			this.seeAllButton.setVisibility(View.VISIBLE);
		}
		this.eventAdapter.reload();
	}

	/**
	 * Also resets the icon's selected state, so the next click in MainClickListener opens the
	 * popup again.
	 */
	final void hideNotificationPopup() {
		this.notificationsIcon.setSelected(false);
		this.notificationsIcon
				.setImageResource(R.drawable.ring_noti_off);
		this.notificationPoint.setVisibility(View.GONE);
		this.noEventText.setVisibility(View.GONE);
		this.notificationContainer.removeAllViews();
		notificationShown = false;
	}

	public EventManager getEventManager() {
		return this.eventManager;
	}

	@Override
	public void onFilterChanged(int paramInt) {
	}

	@Override
	public void onEditModeChanged(boolean bEditMode) {
		editMode = bEditMode;
		updateEditBar(bEditMode);
	}

	public void refreshEventPresenter() {
		this.eventPresenter.loadUnreadCount();
	}

	/**
	 * Content is hidden now and shown again about 5 ms later through code 3, after this method has
	 * returned and the unread count has been requested.
	 */
	@Override
	public void onEventsReplaced(boolean isEmpty) {
		if (isEmpty)
			refreshEventList();
		this.uiHandler.sendEmptyMessageDelayed(3, 5L);
		this.eventPresenter.hideContent();
		refreshEventPresenter();
	}

	public View getTitleBarLayout() {
		return this.titleBarLayout;
	}

	/**
	 * Unlike onEventsReplaced, this neither hides content nor reloads the unread count.
	 */
	@Override
	public void onEventsAppended(boolean isEmpty) {
		if (isEmpty)
			refreshEventList();
		this.uiHandler.sendEmptyMessageDelayed(3, 5L);
	}

	@Override
	public void onDataChanged() {
		// Code 2 sets the badge from the event manager's page index on the main looper.
		this.uiHandler.sendEmptyMessage(2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent paramIntent) {
		super.onActivityResult(requestCode, resultCode, paramIntent);
	}

	/**
	 * Back closes the first open layer. The popup closes first, then edit mode, which also tells
	 * ClipSelectionHub listeners it ended. On the clips or events page, back returns to cameras;
	 * otherwise the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		if (notificationShown) {
			hideNotificationPopup();
		} else if (editMode) {
			editMode = false;
			updateEditBar(false);
			ClipSelectionHub.getInstance().notifyListeners(false);
		} else if ((currentPage == TAB_CLIPS) || (currentPage == TAB_EVENTS))
			viewPager.setCurrentItem(TAB_CAMERAS);
		else
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserSettings.getInstance().initPreferences(this);
		UserSettings.getInstance().isLogin();
		// finish() does not end onCreate, so the setup below still runs before the login screen
		// takes over.
		if (UserSession.getInstance().isEmpty()) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
		setContentView(R.layout.main_page);
		mActivity = this;
		initViews();
		// Uses this activity as the gesture listener; onTouchEvent feeds it.
		gestureDetector = new GestureDetector(this);
		// Order matters: the manager must exist before createPopupView builds the adapter from it,
		// and the presenter needs notificationList, which createPopupView sets.
		this.eventManager = new EventManager();
		createPopupView();

		this.eventPresenter = new EventListPresenter(this.eventManager,
				this.notificationList);
		this.eventPresenter.setListener(this);
		this.eventPresenter.setLoadingEnabled(false);

		registerReceiver(this.eventReceiver,
				eventReceiver.getIntentFilter(), PERMISSION_EVENT_SERVICE, null);
		registerReceiver(this.networkReceiver,
				this.networkReceiver.getIntentFilter());
		EventDispatcher.getInstance()
				.addListener(this.cameraChangeListener);

		// Logs the hash of the app's signing certificate.
		try {
			// Each signature's bytes are hashed with SHA and logged in Base64; any failure, such
			// as the package not being found, is only logged.
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.cytaren.ipcam", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("hash key",
						new String(Base64.encode(md.digest(), 0)));
			}
		} catch (Exception e) {
			Log.e("exception", e.toString());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.eventReceiver);
		unregisterReceiver(this.networkReceiver);
		EventDispatcher.getInstance()
				.removeListener(this.cameraChangeListener);
	}

	@Override
	public boolean onDown(MotionEvent paramMotionEvent) {
		return false;
	}

	/**
	 * Slides the hidden title bar back in on a downward fling.
	 */
	@Override
	public boolean onFling(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		boolean bool = false;
		// Only a downward fling counts, where the second event's raw Y is greater than the
		// first's. dragState must also be -1 and the title bar's top margin negative; then
		// startEventRefresh(0) runs and the fling is consumed. E.g. start Y 300, end Y 500 and
		// margin -120 start it. The cast needs the title bar to sit in a RelativeLayout.
		if ((paramMotionEvent1 != null) && (paramMotionEvent2 != null)) {
			float f = paramMotionEvent1.getRawY();
			if (paramMotionEvent2.getRawY() > f) {
				RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.titleBarLayout
						.getLayoutParams();
				if ((dragState == -1) && (localLayoutParams.topMargin < 0)) {
					startEventRefresh(0);
					bool = true;
				}
			}
		}
		return bool;
	}

	@Override
	public void onLongPress(MotionEvent paramMotionEvent) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with setListener in onResume.
		this.eventPresenter.detachListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.eventPresenter.setListener(this);
		refreshEventPresenter();
		// The avatar falls back to the default photo when the session has no avatar path or
		// loading returns null.
		Bitmap localBitmap = null;
		if (!TextUtils.isEmpty(UserSession.getInstance().getAvatar()))
			localBitmap = ((MyApplication) getApplication()).getComponent().loadBitmap(
					UserSession.getInstance().getAvatar());
		if (localBitmap != null)
			this.userPic.setImageBitmap(localBitmap);
		else
			this.userPic.setImageDrawable(getResources().getDrawable(
					R.drawable.default_photo));
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		int width = size.x;
		// Integer division truncates at each step: a width of 1080 gives 540, then 33, then 297.
		bannerHeight = width / 2 / 16 * 9;
		// Only shown here; NetworkStateReceiver hides it again.
		if (!AppUtils.isNetworkAvailable(this))
			this.noInternetLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onScroll(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent paramMotionEvent) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
		return false;
	}
	
	/**
	 * Touches that no view consumes reach here and go to the gesture detector, which calls
	 * onFling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.info(className, "onTouchEvent");
		return this.gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onValueChanged(final int paramInt) {
		Log.d(this.className, "onUnreadEvent = " + paramInt);
		// Called from CameraListFragment.onPendingCount; the badge update is posted as code 4 so
		// it runs on the main looper.
		this.unreadCount = paramInt;
		this.uiHandler.sendEmptyMessage(4);
	}
}
