/*
 * Pager that shows camera clips, event videos or recordings one per page, with a caption, arrows,
 * a share button and a go-to-camera button. onCreate takes the list from the intent or from a copy
 * of the shared list cache, and reads the resolver that ClipViewerIntents left in
 * ClipViewerResolverHolder. It then builds the views and pager, and starts a URL preload thread
 * and a tilt listener. PageChangeListener, ToolbarClickListener and AutoRotateListener read and
 * write package-private fields here, so those fields are shared state.
 */
package com.cytaren.ipcam.widget.clipviewer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytaren.ipcam.camera.CameraController;
import com.cytaren.ipcam.camera.CameraInfo;
import com.cytaren.ipcam.data.AppCache;
import com.cytaren.ipcam.data.ListCache;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.share.FacebookShareHelper;
import com.cytaren.ipcam.share.SharePopupDialog;
import com.cytaren.ipcam.share.ShareAction;
import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.watchingpage.WatchCameraActivity;
import com.cytaren.ipcam.widget.CustomViewPager;
import com.abilitycorp.cloudcam.R;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ClipViewerActivity extends FragmentActivity {

	CustomViewPager viewPager;
	RelativeLayout scrollIndicator;

	private ImageView closeButton;
	private TextView cameraNameView;
	private TextView dateView;
	private ImageView arrowLeft;
	private ImageView arrowRight;
	public Button shareButton;
	private Button gotoCameraButton;
	private int defaultPage;

	private ClipViewerPagerAdapter pagerAdapter;
	/**
	 * Width in pixels of one indicator segment, set by setupIndicator; while it is 0,
	 * moveIndicator always sets a zero margin.
	 */
	int itemWidth = 0;
	private int clipViewType = ClipViewerIntents.TYPE_CLIP;

	/**
	 * Replaced in onCreate by the intent list or a cache copy, before the preload thread starts
	 * iterating it.
	 */
	ArrayList<ClipViewerInfo> clipInfos = new ArrayList<ClipViewerInfo>();

	/**
	 * Resolver for the current view type, read from ClipViewerResolverHolder in onCreate; when it
	 * is null, resolveUrl returns only cached values.
	 */
	public ClipViewerUrlResolver urlSource = null;
	/**
	 * Media id to play URL, filled by the preload thread and by resolveUrl; only non-empty URLs
	 * are stored.
	 */
	HashMap<String, String> urlCache = new HashMap<String, String>();
	/**
	 * Media id to image path, filled by resolveImagePath; only non-empty paths are stored.
	 */
	private HashMap<String, String> titleCache = new HashMap<String, String>();

	/**
	 * Passed to the pager adapter; it is true only when the intent's enter-playing extra is true,
	 * which newEventIntent sets.
	 */
	private boolean enterPlaying = false;

	/**
	 * Set only by enterFullscreen and exitFullscreen, and read by toggleFullscreen, onBackPressed
	 * and isFullscreen.
	 */
	private boolean fullscreen = false;

	private RelativeLayout bottomLayout;

	/**
	 * Uses a 12-hour clock in the default time zone and lowercases the marker, so 14:05:09 prints
	 * as 02:05:09 pm after the date.
	 */
	private String formatTime(long time){
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss aaaa", Locale.US);

		String datetime = format.format(new Date(time));

		return datetime.replace("AM", "am").replace("PM", "pm");
	}
	
	/**
	 * Sets the left margin to the fractional page position times itemWidth: position 1 with offset
	 * 0.5 and itemWidth 200 gives a margin of 300 px.
	 */
	final void moveIndicator(int position, float positionOffset) {
		float offset = (position + positionOffset) * itemWidth;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)scrollIndicator.getLayoutParams();
		params.setMargins((int)offset, 0, 0, 0);
		scrollIndicator.setLayoutParams(params);
	}

	/**
	 * Refreshes the caption, share button, arrows and go-to-camera button for one page. It does
	 * nothing for an empty list or a position past the end. onCreate calls it with 0, and
	 * onPageSelected calls it for each later page.
	 */
	void showClip(int pos){
		if(clipInfos.size() > 0 && pos < clipInfos.size()) {
			cameraNameView.setText(clipInfos.get(pos).cameraName);
			dateView.setText(formatTime(clipInfos.get(pos).time));
			shareButton.setEnabled(true);
			updatePrevArrow(pos);
			updateNextArrow(pos);
			updateGotoButton(pos);
		}
	}

	/**
	 * Must run after setContentView; every other method that touches views depends on these
	 * lookups.
	 */
	private void initViews() {
		closeButton = (ImageView) findViewById(R.id.video_pop_cancel);
		viewPager = (CustomViewPager)findViewById(R.id.video_pop_viewpager);
		cameraNameView = (TextView)findViewById(R.id.video_pop_camera_name);
		dateView = (TextView)findViewById(R.id.video_pop_data);
		arrowLeft = (ImageView)findViewById(R.id.video_pop_arrow_left);
		arrowRight = (ImageView)findViewById(R.id.video_pop_arrow_right);
		shareButton = (Button)findViewById(R.id.video_pop_share_bt);
		gotoCameraButton = (Button)findViewById(R.id.video_pop_goto_camerea_bt);
		bottomLayout = (RelativeLayout)findViewById(R.id.video_pop_botton_r);

		scrollIndicator = (RelativeLayout)findViewById(R.id.video_pop_scroll_indicator);

		// Place the bottom bar relative to the screen height.
		Point windowArea = new Point();
		this.getWindowManager().getDefaultDisplay().getSize(windowArea);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)bottomLayout.getLayoutParams();
		// The top margin is 61.3% of the screen height minus AppUtils.dpToPx(16): a 1920 px tall
		// screen gives 1176.96 before the offset is taken off and the result cut to an int.
		params.topMargin = (int)(windowArea.y * 0.613 - AppUtils.dpToPx(16, this));
	}

	/**
	 * With 3 clips, positions 0 and 1 show the right arrow and position 2 hides it; INVISIBLE
	 * keeps the arrow's layout space.
	 */
	private void updateNextArrow(int pos) {
		if(pos < clipInfos.size() - 1){
			arrowRight.setVisibility(View.VISIBLE);
		}else{
			arrowRight.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every activity result on to the share helper.
		shareHelper.forwardActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Needs clipInfos, enterPlaying and defaultPage set first. The listener is attached before the
	 * jump to defaultPage, so the jump is reported to it.
	 */
	private void setupPager() {
		pagerAdapter = new ClipViewerPagerAdapter(getSupportFragmentManager(), clipInfos, enterPlaying);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageListener);
		viewPager.setCurrentItem(defaultPage);
		viewPager.setScrollContainer(false);
	}

	/**
	 * The button is visible only when the page's camera id is found in the cached camera map.
	 */
	private void updateGotoButton(int pos) {
		CameraInfo info = (CameraInfo) AppCache.getInstance().getCameraMap().get(clipInfos.get(pos).cameraId);
		if(info != null){
			gotoCameraButton.setVisibility(Button.VISIBLE);
		}else{
			gotoCameraButton.setVisibility(Button.INVISIBLE);
		}
	}

	private void bindClicks() {
		closeButton.setOnClickListener(clickListener);
		arrowLeft.setOnClickListener(clickListener);
		arrowRight.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		gotoCameraButton.setOnClickListener(clickListener);
	}

	private void updatePrevArrow(int pos) {
		if(pos != 0){
			arrowLeft.setVisibility(View.VISIBLE);
		}else{
			arrowLeft.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Pins a container 7 px tall at the parent's bottom, with 7 px margins and full width. It then
	 * splits the screen width minus both side margins by the clip count: 1080 px with 4 clips
	 * gives 1066 / 4 = 266 px per segment. It divides by the list size, which onCreate has already
	 * checked is non-zero.
	 */
	private void setupIndicator() {
		RelativeLayout.LayoutParams contanierParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 7);
		contanierParams.setMargins(7, 7, 7, 7);
		contanierParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		((View)scrollIndicator.getParent()).setLayoutParams(contanierParams);

		Display display = this.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		this.itemWidth = (size.x - 7 - 7) / clipInfos.size();
		RelativeLayout.LayoutParams indicatorParam = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.scrollIndicator.setLayoutParams(indicatorParam);
		// One clip gives one full-width segment that never moves, so the indicator is hidden.
		if(clipInfos.size() == 1)
			this.scrollIndicator.setVisibility(View.INVISIBLE);
	}

	/**
	 * Does nothing on the last page.
	 */
	final void nextPage(){
		int nextPage = viewPager.getCurrentItem() + 1;
		if(nextPage <= clipInfos.size() - 1)
			viewPager.setCurrentItem(nextPage);
	}

	/**
	 * Does nothing on the first page.
	 */
	final void previousPage(){
		int prevPage = viewPager.getCurrentItem() - 1;
		if(prevPage >= 0)
			viewPager.setCurrentItem(prevPage);
	}

	private OrientationEventListener orientationListener;
	/**
	 * Creates and enables the tilt listener; onDestroy disables it.
	 */
	private final void startOrientationListener(){
		orientationListener = new AutoRotateListener(this, this);
		orientationListener.enable();
	}

	/**
	 * True while tilt has put the viewer into fullscreen; AutoRotateListener checks it so each
	 * enter or exit happens once.
	 */
	boolean rotated = false;
	/**
	 * Cleared by PageChangeListener while a swipe moves, and set again by resumeRunnable 500 ms
	 * after scrolling settles.
	 */
	boolean autoRotateEnabled = true;

	/**
	 * Created with the activity but started only on onCreate's success path; it calls the resolver
	 * for every clip off the main thread.
	 */
	private Thread preloadThread = new Thread(new UrlPreloadTask(this));
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on that thread.
	 */
	Handler handler = new ActivityHandler(this);
	/**
	 * Lays the window over the whole screen, hides the status bar and locks to sensor landscape,
	 * so either landscape side is accepted.
	 */
	final void enterFullscreen(){
		fullscreen = true;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		
	}

	/**
	 * Clears the three window flags and locks to portrait; onCreate calls it first, so the viewer
	 * starts in portrait.
	 */
	final void exitFullscreen(){
		fullscreen = false;
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Created in onCreate before the early-finish check, so onActivityResult and
	 * onSaveInstanceState can always use it.
	 */
	FacebookShareHelper shareHelper;
	
	/**
	 * The dialog title is the camera name and clip title joined by a dash, and the description is
	 * the formatted time. TYPE_CLIP gets the clip link; every other type, recordings included,
	 * gets the event link.
	 */
	final void share(){
		String title;
		String message;
		if(clipViewType == ClipViewerIntents.TYPE_CLIP){
			SharePopupDialog shareDialog = new SharePopupDialog(
					this,
					getString(R.string.share_clip),
					shareHelper, 
					ShareAction.ACTION_LINK,
					true);
			
			title = new StringBuilder()
				.append(clipInfos.get(viewPager.getCurrentItem()).cameraName)
				.append("-")
				.append(clipInfos.get(viewPager.getCurrentItem()).title)
				.toString();
			message = formatTime(clipInfos.get(viewPager.getCurrentItem()).time);
			shareDialog.setTitle(title);
			shareDialog.setDescription(message);
			shareDialog.setLink(buildClipShareUrl());
			shareDialog.show();
		}else{
			title = new StringBuilder()
				.append(clipInfos.get(viewPager.getCurrentItem()).cameraName)
				.append("-")
				.append(clipInfos.get(viewPager.getCurrentItem()).title)
				.toString();
			message = formatTime(clipInfos.get(viewPager.getCurrentItem()).time);
			SharePopupDialog shareDialog = new SharePopupDialog(
					this,
					getString(R.string.share_event_clip),
					shareHelper, 
					ShareAction.ACTION_LINK,
					true);
			
			shareDialog.setTitle(title);
			shareDialog.setDescription(message);
			shareDialog.setLink(buildEventShareUrl());
			shareDialog.show();
		}
	}
	
	/**
	 * Encodes the current page's media id as UTF-8 bytes, then as Base64 with NO_WRAP so no
	 * newline enters the query value.
	 */
	private String buildEventShareUrl() {
		String id = clipInfos.get(viewPager.getCurrentItem()).mediaId;
		byte[] bytes = null;
		try {
			bytes = id.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return "http://web.videoshare.example/share/eventVideo.html?eventId="+android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
	}

	/**
	 * Uses the same encoding as the event link, under the clip page with a clipId parameter.
	 */
	private String buildClipShareUrl() {
		String id = clipInfos.get(viewPager.getCurrentItem()).mediaId;
		byte[] bytes = null;
		try {
			bytes = id.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		return "http://web.videoshare.example/share/clipVideo.html?clipId="+android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
	}

	/**
	 * Makes the current page's camera the controller's current camera, opens the watch screen and
	 * closes this viewer.
	 */
	final void goToCamera(){
		CameraInfo info = (CameraInfo) AppCache.getInstance().getCameraMap().get(clipInfos.get(viewPager.getCurrentItem()).cameraId);
		CameraController.getInstance().setCurrentCamera(info);
		Intent intent = new Intent(this, WatchCameraActivity.class);
		startActivity(intent);
		
		finish();
	}
	
	/**
	 * Returns null instead of throwing for a negative or too-large position.
	 */
	public ClipViewerInfo getClipInfo(int pos) {
		if(pos >= 0 && pos < clipInfos.size()){
			return clipInfos.get(pos);
		}else{
			return null;
		}
	}

	/**
	 * Checks the cache first, then the resolver. Only a non-empty answer is cached, and an empty
	 * string is returned as null. The resolver call blocks on the network, which is why
	 * ClipVideoLoadTask calls this from its background step.
	 */
	public String resolveUrl(String source) {
		String result = urlCache.get(source);
		if(result == null){
			if(urlSource != null){
				result = urlSource.resolveUrl(source);
				if(result != null && !result.equals("")){
					urlCache.put(source, result);
				}else{
					result = null;
				}
			}
		}
		return result;
	}

	/**
	 * Built as a field initializer, before onCreate; it only keeps a reference to this activity,
	 * so views need not exist yet.
	 */
	private ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);
	
	private View.OnClickListener clickListener = new ToolbarClickListener(this);

	public void toggleFullscreen() {
		if(fullscreen){
			exitFullscreen();
		}else{
			enterFullscreen();
		}
	}

	/**
	 * The same instance is always posted, so removeCallbacks in PageChangeListener can cancel a
	 * pending re-enable.
	 */
	Runnable resumeRunnable = new ScrollEndRunnable(this);

	/**
	 * An empty cached value counts as a miss and triggers the resolver's activity-taking overload
	 * again.
	 */
	public String resolveImagePath(String source) {
		String result = titleCache.get(source);
		if(TextUtils.isEmpty(result)){
			result = urlSource.resolveUrl(this, source);
			if(!TextUtils.isEmpty(result))
				titleCache.put(source, result);
		}
		return result;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}
	
	/**
	 * In fullscreen, back only leaves fullscreen; otherwise it closes the viewer.
	 */
	@Override
	public void onBackPressed() {
		if(fullscreen){
			exitFullscreen();
		}else{
			super.onBackPressed();
		}
	}

	/**
	 * Portrait shows the indicator again (unless there is one clip), along with the bottom bar and
	 * close button, and allows swiping. Landscape hides them and blocks swiping; GONE also frees
	 * the layout space of the bar and button.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			if(this.clipInfos.size() != 1)
				this.scrollIndicator.setVisibility(View.VISIBLE);
			this.bottomLayout.setVisibility(View.VISIBLE);
			this.closeButton.setVisibility(View.VISIBLE);
			this.viewPager.setPagingEnabled(true);
		}else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			this.scrollIndicator.setVisibility(View.INVISIBLE);
			this.bottomLayout.setVisibility(View.GONE);
			this.closeButton.setVisibility(View.GONE);
			this.viewPager.setPagingEnabled(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		shareHelper = new FacebookShareHelper();
		shareHelper.initFacebook(this, savedInstanceState);
		setContentView(R.layout.video_page);
		this.exitFullscreen();

		clipViewType = (int)getIntent().getIntExtra(ClipViewerIntents.EXTRA_CLIP_VIEW_TYPE, ClipViewerIntents.TYPE_CLIP);
		this.clipInfos = getIntent().getParcelableArrayListExtra(ClipViewerIntents.EXTRA_INFO_LIST);
		// Clip and recording intents carry no list, so the pages come from a copy of the shared
		// list cache; later changes to the cache list do not add or remove pages here.
		if(clipInfos == null && (clipViewType == ClipViewerIntents.TYPE_CLIP || clipViewType == ClipViewerIntents.TYPE_RECORDING))
			clipInfos = (ArrayList<ClipViewerInfo>) ListCache.getInstance().getItems().clone();

		// With no device id or no clips, the viewer closes and none of the setup below runs; the
		// orientation listener then stays null for onDestroy.
		if(UserSession.getInstance().getDeviceId() == null || clipInfos == null || clipInfos.size() == 0){
			finish();
		}else{
			defaultPage = (int)getIntent().getIntExtra(ClipViewerIntents.EXTRA_DEF_PAGE, 0);
			enterPlaying = (boolean)getIntent().getBooleanExtra(ClipViewerIntents.EXTRA_ENTER_PLAYING, false);

			// The order is needed: the resolver is set before the preload thread starts, and the
			// views exist before showClip, setupPager, bindClicks and setupIndicator touch them.
			this.urlSource = ClipViewerResolverHolder.getResolver();
			initViews();
			showClip(0);
			setupPager();
			bindClicks();
			setupIndicator();
			preloadThread.start();
			startOrientationListener();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		com.facebook.a.b.a(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		shareHelper.saveState(outState);
	}

	@Override
	protected void onDestroy() {
		// The listener is null when onCreate finished early.
		if(orientationListener != null)
			orientationListener.disable();
		super.onDestroy();
	}
}
