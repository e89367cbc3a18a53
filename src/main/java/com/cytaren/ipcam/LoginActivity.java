/*
 * Runs the sign-in screen. It stacks a splash panel and a login form, then either waits for typed
 * credentials or logs in automatically with the account saved in UserSettings. Login,
 * password-recovery and camera-list requests run on worker threads. Helpers here turn their SOAP
 * replies into UserSession fields and cached CameraInfo objects, and signal the UI through a
 * handler bound to the main looper. The loggedIn, loggingIn and pageType fields carry state
 * between these steps, and openTargetPage leaves for the main page or for a page named in saved
 * push-notification preferences.
 */
package com.cytaren.ipcam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.camera.CameraController;
import com.cytaren.ipcam.camera.CameraInfo;
import com.cytaren.ipcam.camera.JniManager;
import com.cytaren.ipcam.data.AppCache;
import com.cytaren.ipcam.data.TextRecord;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.data.UserSettings;
import com.cytaren.ipcam.event.EventManager;
import com.cytaren.ipcam.gcm.GcmHelper;
import com.cytaren.ipcam.mainpage.MainPageActivity;
import com.cytaren.ipcam.setting.CameraSettingActivity;
import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.watchingpage.WatchCameraActivity;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.cytaren.ipcam.widget.LoadingDialog;
import com.cytaren.ipcam.widget.LoadingDialogFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.ksoap2.serialization.SoapObject;

public class LoginActivity extends Activity {
	private static final int MSG_FORGOT_NO_ACCOUNT = 1013;
	private static final int MSG_FORGOT_SENT = 1014;
	private static final int MSG_LOGIN_TIMEOUT = 1015;
	private static final int MSG_SIGNUP = 1016;
	private static final int MSG_RETRY = 1017;
	private static final int MSG_CANCEL = 1018;
	private static final int MSG_DISMISS = 1019;

	/**
	 * Public so that code outside this class can recognise them; handleLoginResult sends
	 * MSG_LOGIN_SUCCESS by its raw value 1002.
	 */
	public static final int MSG_LOGIN_SUCCESS = 1002;
	public static final int MSG_LOGIN_FAILED = 1003;

	ProgressBar loadingBar;

	private Dialog loadingDialog;
	private String pageType;
	private String cameraId;
	Button forgotSendButton;

	EditText forgotEmailEdit;

	public FragmentManager fragmentManager;
	/**
	 * The next three are what-codes for the handler: resume when auto-login is set, immediate
	 * auto-login, and showing the login form.
	 */
	private final int resumeMessageId = 1006;
	private final int autoLoginMessageId = 1011;
	private final int showLoginMessageId = 1012;
	String tag = getClass().getSimpleName();
	boolean enabled = true;
	/**
	 * True when UserSettings already records a login; it then selects the silent path that reads
	 * saved credentials instead of the edit fields.
	 */
	boolean loggedIn = false;
	String account;

	Context context;
	EditText userEdit;
	EditText pwdEdit;
	Button loginButton;
	/**
	 * Set just before the login thread starts and cleared in onDestroy; showMessageDialog shows
	 * nothing unless it is true.
	 */
	boolean loggingIn;
	public LoadingDialog alertDialog = null;
	String password;

	private final String serverHost = "server1.example";
	private final int serverPort = 9000;
	private final int connectionMode = 0;
	private TextView signUpText;
	private TextView forgotPasswordText;

	/**
	 * Screen height minus the white bar; both the splash panel and the login form get this height,
	 * so shifting the splash up by it exposes the form.
	 */
	int contentHeight;
	int whiteBarHeight;

	LinearLayout loginBeforeLayout;

	RelativeLayout titleBar;
	private View contentView;

	/**
	 * Bound to the main looper, so messages sent from worker threads are handled on the UI thread.
	 */
	Handler handler = new LoginHandler(this, Looper.getMainLooper());

	private LoginViewClickListener clickListener;

	/**
	 * Returns the builder unshown so callers can add buttons before show().
	 */
	CustomAlertDialogBuilder buildDialog(int titleId, int msgId) {
		CustomAlertDialogBuilder alertDialog = new CustomAlertDialogBuilder(
				context);
		alertDialog.setTitleResId(titleId);
		alertDialog.setMessageResId(msgId);
		return alertDialog;
	}

	private TextWatcher userTextWatcher = new UserTextWatcher(this);

	private TextWatcher emailTextWatcher = new EmailTextWatcher(this);

	Runnable hideSplashTask = new TitleBarAnimator(this);

	String getResourceString(int i) {
		Resources r = getResources();
		return r.getString(i).toString();
	}

	/**
	 * Ignores null text and also does nothing once no login is in progress, so late results after
	 * onDestroy raise no dialog.
	 */
	private void showMessageDialog(String title, String message) {
		if (message == null || title == null)
			return;
		if (!loggingIn) {
			return;
		}
		CustomAlertDialogBuilder alertBuilder = new CustomAlertDialogBuilder(
				context);

		alertBuilder.setTitleText(title);
		alertBuilder.setMessageText(message);

		alertBuilder.setCancelable(false);
		alertBuilder.setPositiveButton(R.string.confirm, null).show();
	}

	/**
	 * Only a "true" result acts. A data value of "0" reports that no account exists. Any other
	 * value starts ForgotPasswordRequestTask and posts MSG_FORGOT_SENT, with the formatted text
	 * under "toast_string" for the handler to show. A result other than "true" does nothing.
	 */
	void handleForgotPasswordResult(SoapObject result, String email) {
		Logger.debug(tag,
				"result= " + result.getPropertySafelyAsString("result"));
		String r = result.getPropertySafelyAsString("result");

		if (r.equals("true")) {
			String dataStr = result.getPropertySafelyAsString("data");
			if (dataStr.equals("0")) {
				handler.sendEmptyMessage(MSG_FORGOT_NO_ACCOUNT);
			} else {
				Thread requestThread = new Thread(new ForgotPasswordRequestTask(
						this, email));
				requestThread.start();
				String msg_format = getString(R.string.forgot_mail_send);
				String msg_send = String.format(msg_format, email);
				Message message = handler.obtainMessage();
				message.what = MSG_FORGOT_SENT;
				Bundle bundle = message.getData();
				bundle.putString("toast_string", msg_send);
				message.setData(bundle);
				message.sendToTarget();
			}
		}
	}

	/**
	 * Builds a CameraInfo from one camera element, appends it to the caller's list and stores it
	 * in AppCache under its deviceId. The numeric fields go through Integer.valueOf or
	 * Long.parseLong, so a missing or non-numeric value throws NumberFormatException and the
	 * camera is not added.
	 */
	void addCameraFromSoap(SoapObject cameraInfoSoap, ArrayList cameras) {
		String cameraName = cameraInfoSoap
				.getPropertySafelyAsString("cameraName");
		int cameraStatusNum = (int) Integer.valueOf(
				cameraInfoSoap.getPropertySafelyAsString("cameraStatus"))
				.intValue();
		String deviceId = cameraInfoSoap.getPropertySafelyAsString("deviceId");
		Integer storagePlan = Integer.valueOf(cameraInfoSoap
				.getPropertySafelyAsString("storagePlan"));
		String timezone = cameraInfoSoap.getPropertySafelyAsString("timezone");
		int unreadEventCount = Integer
				.valueOf(
						cameraInfoSoap
								.getPropertySafelyAsString("unreadEventCount"))
				.intValue();
		String userDevId = cameraInfoSoap
				.getPropertySafelyAsString("userDevId");
		String userId = cameraInfoSoap.getPropertySafelyAsString("userId");
		CameraInfo newCamInfo = new CameraInfo();
		newCamInfo.setCameraName(cameraName);
		// Status 11 becomes camera status 1 with type 0. Every other status becomes status 0 with
		// type 1; connectCameras later treats status 1 as online.
		if (cameraStatusNum == 11) {
			newCamInfo.setCameraStatus(Integer.valueOf(1));
			newCamInfo.setType(0);
		} else {
			newCamInfo.setCameraStatus(Integer.valueOf(0));
			newCamInfo.setType(1);
		}
		newCamInfo.setDeviceId(deviceId);
		newCamInfo.setStoragePlan(storagePlan);
		newCamInfo.setTimezone(timezone);
		newCamInfo.setUnreadEventCount(Integer.valueOf(unreadEventCount));
		newCamInfo.setUserDevId(userDevId);
		newCamInfo.setUserId(userId);

		// Hour offset taken from the timezone string, keeping a leading minus
		if (timezone.substring(1, 2).equals("-")) {
			newCamInfo.setChannel(Integer.valueOf(timezone.substring(1, 4))
					.intValue());
		} else {
			newCamInfo.setChannel(Integer.valueOf(timezone.substring(2, 4))
					.intValue());
		}

		// An absent messageServer element marks the camera as non-P2P with empty strings and zero
		// port/time, so later readers never see null fields.
		SoapObject p2pServer = (SoapObject) cameraInfoSoap
				.getProperty("messageServer");
		if (p2pServer != null) {
			String p2pId = p2pServer.getPropertySafelyAsString("arrayId");
			long p2pLastAddress = Long.parseLong(p2pServer
					.getPropertySafelyAsString("lastUpdateTime"));
			String p2pLastIp = p2pServer.getPropertySafelyAsString("serverIP");
			String p2pServerId = p2pServer
					.getPropertySafelyAsString("serverId");
			int p2pPort = (int) Integer.valueOf(
					p2pServer.getPropertySafelyAsString("serverPort")).intValue();
			newCamInfo.setIsP2P((byte) 1);
			newCamInfo.setP2pArrayId(p2pId);
			newCamInfo.setP2pLastUpdateTime(Long.valueOf(p2pLastAddress));
			newCamInfo.setP2pServerId(p2pServerId);
			newCamInfo.setP2pServerIp(p2pLastIp);
			newCamInfo.setP2pServerPort(p2pPort);
		} else {
			newCamInfo.setIsP2P((byte) 0);
			newCamInfo.setP2pArrayId("");
			newCamInfo.setP2pLastUpdateTime(Long.valueOf(0L));
			newCamInfo.setP2pServerId("");
			newCamInfo.setP2pServerIp("");
			newCamInfo.setP2pServerPort(0);
		}
		// The same rule applies to the relay server: present means isRelay 1 with its data; absent
		// means 0 with empty values.
		SoapObject relayServer = (SoapObject) cameraInfoSoap
				.getProperty("relayServer");
		if (relayServer != null) {
			String relayId = relayServer.getPropertySafelyAsString("arrayId");
			long relayLastAddress = Long.parseLong(relayServer
					.getPropertySafelyAsString("lastUpdateTime"));
			String relayLastIp = relayServer
					.getPropertySafelyAsString("serverIP");
			String relayServerId = relayServer
					.getPropertySafelyAsString("serverId");
			int relayPort = (int) Integer.valueOf(
					relayServer.getPropertySafelyAsString("serverPort"))
					.intValue();

			newCamInfo.setIsRelay((byte) 1);
			newCamInfo.setRelayArrayId(relayId);
			newCamInfo.setRelayLastUpdateTime(Long.valueOf(relayLastAddress));
			newCamInfo.setRelayServerIp(relayLastIp);
			newCamInfo.setRelayServerId(relayServerId);
			newCamInfo.setRelayServerPort(relayPort);
		} else {
			newCamInfo.setIsRelay((byte) 0);
			newCamInfo.setRelayArrayId("");
			newCamInfo.setRelayLastUpdateTime(Long.valueOf(0L));
			newCamInfo.setRelayServerIp("");
			newCamInfo.setRelayServerId("");
			newCamInfo.setRelayServerPort(0);
		}
		Logger.debug(tag, "mCamerasList add : " + deviceId);
		cameras.add(newCamInfo);
		AppCache.getInstance().putCamera(deviceId, newCamInfo);
	}

	/**
	 * A login counts as successful only when userId is non-empty and not "disabled". Profile
	 * fields from the reply are then copied into the UserSession singleton, MSG_LOGIN_SUCCESS is
	 * sent and true is returned. Otherwise nothing is changed and false tells the caller to treat
	 * it as a failure.
	 */
	boolean handleLoginResult(SoapObject result) {
		String accoutID = result.getPropertySafelyAsString("userId");
		if (!TextUtils.isEmpty(accoutID) && !accoutID.equals("disabled")) {
			UserSession userSession = UserSession.getInstance();
			if (result.getPropertySafelyAsString("avatar") != null) {
				userSession.loadAvatar(this,
						result.getPropertySafelyAsString("avatar"));
			}
			if (result.getPropertySafelyAsString("birthday") != null) {
				userSession.setNickname(result
						.getPropertySafelyAsString("birthday"));
			}
			// Parsed only when non-empty, because Integer.valueOf on an empty string would throw.
			if (!TextUtils.isEmpty(result.getPropertySafelyAsString("gender")))
				userSession
						.setMode(Integer.valueOf(
								result.getPropertySafelyAsString("gender"))
								.intValue());
			// Later used by startListActivity as the id registered with the push server.
			userSession.setDeviceId(accoutID);
			userSession.setEmail(result.getPropertySafelyAsString("email"));
			userSession.setPhone(result.getPropertySafelyAsString("firstName"));
			userSession.setCloudId(result.getPropertySafelyAsString("lastName"));
			userSession
					.setRegion(result.getPropertySafelyAsString("password"));
			handler.sendEmptyMessage(1002);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Inflates the splash, title and form views into their containers. Example: a 1920 px screen
	 * and a 200 px white bar give contentHeight 1720 for both the splash and the form.
	 */
	private void initLayouts() {
		WindowManager wm = getWindowManager();
		Display display = wm.getDefaultDisplay();
		Point pt = new Point();
		display.getSize(pt);
		int screenHeight = pt.y;
		loginBeforeLayout = (LinearLayout) findViewById(R.id.login_before);
		LinearLayout loginCloudLayout = (LinearLayout) findViewById(R.id.login_cloud);
		LinearLayout loginLayout = (LinearLayout) findViewById(R.id.login);
		LayoutInflater inflater = LayoutInflater.from(this);

		View loginBeforeView = inflater.inflate(R.layout.login_before, null);
		loadingBar = (ProgressBar) loginBeforeView
				.findViewById(R.id.progressBar);
		whiteBarHeight = (int) getResources().getDimension(R.dimen.login_white_h);
		contentHeight = screenHeight - whiteBarHeight;
		loginBeforeLayout.addView(loginBeforeView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));

		View logincloud = inflater.inflate(R.layout.login_cloud, null);
		titleBar = (RelativeLayout) logincloud.findViewById(R.id.title_bar);
		titleBar.setBackgroundColor(getResources().getColor(
				R.color.color_green_96b364));
		loginCloudLayout.addView(logincloud);

		contentView = inflater.inflate(R.layout.home_content2, null);
		loginLayout.addView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
	}

	/**
	 * Always clears the loading dialog first. The text "retry" means a network problem and gets
	 * the quit/retry dialog. Any other text is shown as a server error whose confirm button
	 * triggers PendingRetryClickListener. Null falls back to the no-network message, which appears
	 * only while loggingIn is true.
	 */
	final void handleLoginError(String errorMsg) {
		dismissLoadingDialog();
		if (errorMsg != null) {
			if (errorMsg.equals("retry")) {
				showNetworkErrorDialog();
			} else {
				CustomAlertDialogBuilder mBuilder = new CustomAlertDialogBuilder(
						context);
				mBuilder.setTitleResId(R.string.error_title);
				mBuilder.setMessageText(errorMsg);
				mBuilder.setCancelable(false);
				mBuilder.setPositiveButton(R.string.confirm,
						new PendingRetryClickListener(this)).show();
			}
		} else {
			String noNetWorkTitle = getResourceString(R.string.no_network_title);
			String noNetWorkMessage = getResourceString(R.string.no_network_msg);
			showMessageDialog(noNetWorkTitle, noNetWorkMessage);
		}
	}

	/**
	 * An auto-login reads the saved record, whose value is the account and whose label is the
	 * password, the same layout storeCredentials writes. Only a manual login shows the loading
	 * dialog. If checkNetwork fails, no thread starts and the error dialog it raised is the only
	 * feedback.
	 */
	final void startLogin() {
		if (!loggedIn) {
			account = userEdit.getText().toString();
			password = pwdEdit.getText().toString();
		} else {
			account = UserSettings.getInstance().getAccount().getValue();
			password = UserSettings.getInstance().getAccount().getLabel();
		}
		Logger.debug(tag, "startlogin");
		boolean networkAvaliable = checkNetwork();
		if (networkAvaliable) {
			if (!loggedIn) {
				showLoginLoading();
			}
			// Set before the thread starts so error dialogs raised by its results are not
			// suppressed.
			loggingIn = true;
			Thread requestThread = new Thread(new LoginRequestTask(this));
			requestThread.start();
		}
	}

	private void showToast(String msg) {
		if (msg != null && msg.length() != 0) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The send button is looked up only after show(), because AlertDialog creates its buttons
	 * then. It starts disabled, and emailTextWatcher is attached to the email field.
	 */
	final void showForgotPasswordDialog() {
		CustomAlertDialogBuilder customAlertDialogBuilder = new CustomAlertDialogBuilder(
				context);
		View view = View.inflate(context, R.layout.forgotpassword, null);
		customAlertDialogBuilder.addCustomViewNoMargin(view, context);
		forgotEmailEdit = (EditText) view.findViewById(R.id.forgot_edt_email);
		forgotEmailEdit.addTextChangedListener(emailTextWatcher);
		customAlertDialogBuilder.setTitleResId(R.string.forgot_title);
		customAlertDialogBuilder
				.setPositiveButton(R.string.forgot_send,
						new EmailChecker(this))
				.setNegativeButton(R.string.forgot_cancel,
						new CancelClickListener(this));
		AlertDialog forgotDialog = customAlertDialogBuilder.create();
		forgotDialog.setCancelable(true);
		forgotDialog.setCanceledOnTouchOutside(true);
		forgotDialog.show();
		forgotSendButton = forgotDialog
				.getButton(DialogInterface.BUTTON_POSITIVE);
		forgotSendButton.setEnabled(false);
	}

	private void showLoginLoading() {
		Log.i(tag, "-----loginBegin----");
		showProgressDialog(getResourceString(R.string.loading_dialog));
	}

	/**
	 * Credentials are written to settings only after a typed login; an auto-login already has them
	 * stored. CameraListRequestTask is then started and the device's push registration is sent
	 * with the session's device id.
	 */
	final void startListActivity() {
		System.out.println("content2 !! -> startListActivity");
		if (!loggedIn) {
			storeCredentials();
			saveCredentials();
		}
		startBackgroundTask();
		if (alertDialog != null) {
			dismissLoadingDialog();
		}
		GcmHelper.sendRegistrationIdToPushServer(context, UserSession
				.getInstance().getDeviceId());
	}

	// Hands the connection info of every cached camera to the native layer
	final void connectCameras() {
		Map list = AppCache.getInstance().getCameraMap();
		String currentPosition[] = new String[list.size()];
		byte network_type[] = new byte[list.size()];
		String peerIP[] = new String[list.size()];
		int peerPort[] = new int[list.size()];
		byte peerType[] = new byte[list.size()];
		String relayIP[] = new String[list.size()];
		int relayPort[] = new int[list.size()];
		byte isOnLine[] = new byte[list.size()];
		int i = 0;
		Set set = list.keySet();
		CameraInfo cam;
		// The update clause runs after each body: it records online as 1 when the camera status is
		// 1 and 0 otherwise, then advances i for the next camera.
		for (Iterator iterator = set.iterator(); iterator.hasNext(); isOnLine[i++] = cam
				.getCameraStatus().intValue() != 1 ? (byte) 0 : 1) {
			String key = (String) iterator.next();
			cam = (CameraInfo) list.get(key);
			currentPosition[i] = cam.getDeviceId();
			network_type[i] = cam.getIsP2P();
			peerIP[i] = cam.getP2pServerIp();
			peerPort[i] = cam.getP2pServerPort();
			peerType[i] = cam.getIsRelay();
			relayIP[i] = cam.getRelayServerIp();
			relayPort[i] = cam.getRelayServerPort();
		}

		JniManager.getInstance().updateCamListBasicInfo(serverHost, serverPort,
				connectionMode, currentPosition, network_type, peerIP, peerPort,
				peerType, relayIP, relayPort, isOnLine);
	}

	private void startBackgroundTask() {
		Thread requestThread = new Thread(new CameraListRequestTask(this));
		requestThread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK from a launched activity closes the login screen as well; other codes are
		// only logged.
		if (resultCode == RESULT_OK) {
			Log.d("JJ", "RESULT_OK");
			finish();
		} else {
			Log.d("JJ", "RESULT_CANCEL = " + resultCode);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		context = this;
		initLayouts();
		UserSettings.getInstance().initPreferences(this);
		loggedIn = UserSettings.getInstance().isLogin();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getBoolean("isSignOut")) {
			LinearLayout.LayoutParams loginBeforeLayoutParams = (LinearLayout.LayoutParams) loginBeforeLayout
					.getLayoutParams();
			loginBeforeLayoutParams.topMargin = -contentHeight;
			loginBeforeLayout.setLayoutParams(loginBeforeLayoutParams);
			titleBar.setBackground(getResources().getDrawable(R.drawable.title_bar));
		} else {
			if (!loggedIn) {
				handler.sendEmptyMessageDelayed(showLoginMessageId, 1400);
				handler.postDelayed(hideSplashTask, 1800);
				GcmHelper.checkPlayServices(this);
			} else {
				handler.sendEmptyMessage(autoLoginMessageId);
			}
		}
		Intent intent = getIntent();
		// The "page" extra only signals a push-notification launch; the page and camera id
		// actually used are read from the gcm_share_pref preferences. The main page is used when
		// that camera is not in AppCache.
		pageType = intent.getStringExtra("page");
		if (TextUtils.isEmpty(pageType)) {
			pageType = "mainpage";
		} else {
			SharedPreferences preference = getSharedPreferences("gcm_share_pref",0);
			Logger.debug(tag + "JDOE" , " From GCM EXTRAS mPageType :  "+ intent.getStringExtra("page"));
			cameraId = preference.getString("devid", null);
			pageType = preference.getString("page", null);
			CameraInfo cameraInfo = (CameraInfo) AppCache.getInstance().getCameraMap().get(cameraId);
			if (cameraInfo == null) {
				pageType = "mainpage";
			}
			Logger.debug(tag + "JDOE" , " From GCM mPageType :  "+ pageType);
			Logger.debug(tag + "JDOE" , "From GCM mCameraId :  "+ cameraId);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissLoadingDialog();
		// Cleared so that results still arriving from worker threads raise no message dialogs.
		loggingIn = false;
	}

	@Override
	public void onResume() {
		GcmHelper.checkPlayServices(this);
		super.onResume();

		// Only when the auto-login setting is on does resuming post the resume message.
		if (hasSavedSession()) {
			handler.sendEmptyMessage(resumeMessageId);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		clickListener = new LoginViewClickListener(this);
		// contentView comes from initLayouts in onCreate, which the lifecycle runs before onStart.
		// The login button starts disabled.
		userEdit = (EditText) contentView.findViewById(R.id.et_home_user);
		pwdEdit = (EditText) contentView.findViewById(R.id.et_home_pwsd);
		userEdit.addTextChangedListener(userTextWatcher);
		pwdEdit.addTextChangedListener(userTextWatcher);
		loginButton = (Button) contentView.findViewById(R.id.btn_login);
		loginButton.setEnabled(false);
		loginButton.setOnClickListener(clickListener);
		signUpText = (TextView) contentView.findViewById(R.id.txt_signup);
		signUpText.setOnClickListener(clickListener);
		signUpText.getPaint().setFlags(8);
		forgotPasswordText = (TextView) contentView.findViewById(R.id.txt_forgotpassword);
		forgotPasswordText.setOnClickListener(clickListener);
		forgotPasswordText.getPaint().setFlags(8);
	}

	private boolean hasSavedSession() {
		return UserSettings.getInstance().isAutoLogin();
	}

	/**
	 * Always returns true. The name goes in the record's value and the password in its label, the
	 * layout startLogin reads back for auto-login.
	 */
	private boolean storeCredentials() {
		String name = userEdit.getText().toString();
		String password = pwdEdit.getText().toString();
		TextRecord record = new TextRecord();
		record.setValue(name);
		record.setLabel(password);
		UserSettings.getInstance().saveAccount(record);
		return true;
	}

	/**
	 * Builds the same record as storeCredentials but hands it to saveNullMapsAccount.
	 */
	private void saveCredentials() {
		String name = userEdit.getText().toString();
		String password = pwdEdit.getText().toString();
		TextRecord record = new TextRecord();
		record.setValue(name);
		record.setLabel(password);
		UserSettings.getInstance().saveNullMapsAccount(record);
	}

	final void showServerErrorDialog() {
		// Any exception from building or showing the dialog is ignored, so a failure leaves no
		// dialog and does not crash the activity.
		try {
			buildDialog(R.string.error_title,
					R.string.server_norespond).setNegativeButton(
					R.string.no_network_quit, new FinishClickListener(this))
					.setPositiveButton(R.string.no_network_retry,
							new LoginClickListener(this)).setCancelable(false)
					.show();
		} catch (Exception e) {
		}
	}

	final void showNetworkErrorDialog() {
		try {
			buildDialog(
					R.string.no_network_title, R.string.no_network_msg).setNegativeButton(
					R.string.no_network_quit, new ExitClickListener(this))
					.setPositiveButton(R.string.no_network_retry,
							new RetryLoginClickListener(this))
					.setCancelable(false).show();
		} catch (Exception e) {
		}
	}

	/**
	 * Marks the user as logged in, then starts the chosen page with NEW_TASK and CLEAR_TASK so
	 * Back cannot return here. For a push page it first makes the cached camera current;
	 * CameraSettings also gets the camera id and its online state. Any other page name just closes
	 * this screen.
	 */
	final void openTargetPage() {
		handler.sendEmptyMessage(showLoginMessageId);
		UserSettings.getInstance().setLogin(true);

		if (pageType.equals("mainpage")) {
			final Intent intent = new Intent(context, MainPageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		} else {
			CameraInfo camera = (CameraInfo) AppCache.getInstance().getCameraMap().get(cameraId);
			CameraController.getInstance().setCurrentCamera(camera);
			Logger.debug(tag + "JDOE", "mCameraId : " + cameraId);
			Intent mIntent = null;
			if (pageType.equals("CameraSettings")) {
				mIntent = new Intent(getBaseContext(), CameraSettingActivity.class);
				String devId = CameraController.getInstance().getCurrentCamera().getDeviceId();
				mIntent.putExtra("cameraid", devId);
				mIntent.putExtra("cameraisonline",
						EventManager.isCameraOnline(devId));
			}
			if (pageType.equals("WatchingPage")) {
				mIntent = new Intent(context, WatchCameraActivity.class);
			}
			if (mIntent != null) {
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(mIntent);
			}
			finish();
		}
	}

	/**
	 * Returns false only when there is no active network, after showing the network dialog. In
	 * every other path, including an exception, it returns true.
	 */
	final boolean checkNetwork() {
		ConnectivityManager connect = (ConnectivityManager) context
				.getSystemService("connectivity");
		NetworkInfo networkinfo = connect.getActiveNetworkInfo();
		boolean networkAvaliable = true;

		NetworkInfo wifi = connect.getNetworkInfo(1);
		NetworkInfo mobile = connect.getNetworkInfo(0);
		NetworkInfo ethernet = connect.getNetworkInfo(9);
		if (networkinfo == null) {
			showNetworkErrorDialog();
			networkAvaliable = false;
		} else {
			try {
				if (wifi.isAvailable() || mobile.isAvailable()
						|| ethernet.isAvailable()) {
					return networkAvaliable;
				}

				Log.i(tag, "No network !???");
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(tag, "Exception=" + e);
				showNetworkErrorDialog();
			}
		}

		return networkAvaliable;
	}

	/**
	 * Safe to call repeatedly; the field is cleared so a later show creates a fresh dialog.
	 */
	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
	}

	/**
	 * Closes any earlier dialog first, so only one exists. It is not cancelable, so only
	 * dismissLoadingDialog removes it.
	 */
	public void showProgressDialog(String message) {
		dismissLoadingDialog();
		loadingDialog = LoadingDialogFactory.createLoadingDialog(context,getString(R.string.loading_dialog));
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}
}
