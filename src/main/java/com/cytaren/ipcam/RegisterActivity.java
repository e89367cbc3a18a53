/*
 * Runs a two-step sign-up inside one pager layout that holds one step view at a time. Step one
 * takes an email, fetches a verification code through EmailCheckRunnable and then
 * SendCodeRunnable, and needs the terms box checked. Step two takes name and password and sends
 * "registUser" through SoapCallTask, and a start view then logs in through LoginRunnable. Worker
 * threads report back through the handle* methods, which set shared fields such as code and post
 * messages to a main-looper handler for UI work.
 */
package com.cytaren.ipcam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytaren.ipcam.data.TextRecord;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.data.UserSettings;
import com.cytaren.ipcam.gcm.GcmHelper;
import com.cytaren.ipcam.mainpage.MainPageActivity;
import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.cytaren.ipcam.widget.LoadingDialog;
import com.cytaren.ipcam.widget.LoadingDialogFactory;
import com.abilitycorp.cloudcam.R;

import org.ksoap2.serialization.SoapObject;

public class RegisterActivity extends Activity {

	/**
	 * Set by handleVerifyCode from a worker thread and stays null until the server sends a code;
	 * the step-one Next click refuses to advance while it is null.
	 */
	String code = null;// Verfication code from server
	boolean termsAccepted;// if user check the "I accept" or not
	String password;// user input password
	Context context;
	/**
	 * Copied from the email field only when Send accepts its format, so later edits to the field
	 * do not change it until Send is pressed again.
	 */
	String email;// User input email
	LayoutInflater inflater;
	String TAG = "SignUp";
	private static final int MSG_EMAIL_EXISTS = 1000;
	private static final int MSG_REGISTER_OK = 1001;
	public static final int MSG_LOGIN_OK = 1002;
	public static final int MSG_LOGIN_FAILED = 1003;
	private static final int MSG_TOAST = 1014;
	private static final int MSG_EXTRA = 1015;
	public LoadingDialog dialogHolder = null;

	/**
	 * Placeholder hrefs written into the terms HTML; TermsClickableSpan compares against these
	 * exact strings, so both must change together.
	 */
	private static final String KEY_TERM_LINK = "CLICK_KEY_TERM";
	private static final String KEY_PRIVACY_LINK = "CLICK_KEY_PRIVACY";

	EditText firstNameEdit, lastNameEdit, confirmPasswordEdit, passwordEdit,
			verifyCodeEdit, emailEdit;
	Button sendButton, next2Button;
	private Button nextButton, previousButton, startButton;
	ImageView stepImage;
	TextView stepText;
	private TextView showEmailText, termsText, secondaryText;
	private ImageButton cancelButton;
	ImageButton acceptButton;
	LinearLayout pagerLayout;
	View step1View, step2View, startView;
	private Dialog loadingDialog;

	CustomAlertDialogBuilder createDialog(int titleId, int msgId) {
		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(context);
		builder.setTitleResId(titleId);
		builder.setMessageResId(msgId);
		return builder;
	}

	String resString(int id) {
		return getResources().getString(id).toString();
	}

	String getText(EditText et) {
		return et.getText().toString();
	}

	/**
	 * Bound to the main looper so that messages posted from worker threads are handled on the UI
	 * thread.
	 */
	private Handler handler = new RegisterHandler(RegisterActivity.this,
			Looper.getMainLooper());

	/**
	 * Does nothing when title or message is null, so a null error text produces no dialog at all.
	 */
	private void showAlert(String title, String message) {
		if (message != null && title != null) {
			CustomAlertDialogBuilder ab = new CustomAlertDialogBuilder(context);
			ab.setTitleText(title);
			ab.setMessageText(message);
			ab.setPositiveButton(R.string.confirm, null);
			ab.show();
		}
	}

	/**
	 * Reached through handleRegistResult for replies without a "result" field. An empty userId, or
	 * the value "disabled", posts MSG_LOGIN_FAILED, each with its own title string in the Bundle
	 * under "login_title". Any other userId is copied with the remaining fields into the
	 * UserSession singleton before MSG_LOGIN_OK is posted.
	 */
	private void handleLoginResult(SoapObject result) {

		Logger.error(TAG, "handleLoginResult");

		if (!TextUtils.isEmpty(result.getPropertySafelyAsString("userId"))) {
			if (!result.getPropertySafelyAsString("userId").equals("disabled")) {
				// save session
				UserSession session = UserSession.getInstance();

				if (result.getPropertySafelyAsString("avatar") != null) {
					session.loadAvatar(this,
							result.getPropertySafelyAsString("avatar"));
				}

				if (result.getPropertySafelyAsString("birthday") != null) {
					session.setNickname((result
							.getPropertySafelyAsString("birthday")));
				}

				if (!TextUtils.isEmpty(result
						.getPropertySafelyAsString("gender"))) {
					session.setMode(Integer.valueOf(result
							.getPropertySafelyAsString("gender")));
				}

				// The userId becomes the session device id, which finishRegistration later sends
				// with the push registration.
				session.setDeviceId(result.getPropertySafelyAsString("userId"));
				// save user info
				session.setEmail(result.getPropertySafelyAsString("email"));
				session.setPhone(result.getPropertySafelyAsString("firstName"));
				session.setCloudId(result.getPropertySafelyAsString("lastName"));
				session.setRegion(result.getPropertySafelyAsString("password"));
				handler.sendEmptyMessage(MSG_LOGIN_OK);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = MSG_LOGIN_FAILED;
				Bundle data = msg.getData();
				data.putString("login_title",
						resString(R.string.camera_login_user_invalid));
				msg.setData(data);
				msg.sendToTarget();
			}
		} else {
			Message msg = handler.obtainMessage();
			msg.what = MSG_LOGIN_FAILED;
			Bundle data = msg.getData();
			data.putString("login_title",
					resString(R.string.camera_login_error_user));
			msg.setData(data);
			msg.sendToTarget();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_main);
		// The result defaults to cancelled; in this class only finishRegistration switches it to
		// RESULT_OK.
		setResult(RESULT_CANCELED);
		context = this;
		bindViews();
		inflater = LayoutInflater.from(context);
		pagerLayout.removeAllViews();

		step1View = inflater.inflate(R.layout.register_step1,
				(ViewGroup) findViewById(R.id.step1));
		pagerLayout.addView(step1View);
		initStepOne();
	}

	private void bindViews() {
		pagerLayout = (LinearLayout) findViewById(R.id.register_pager);
		stepText = (TextView) findViewById(R.id.register_step_text);
		stepImage = (ImageView) findViewById(R.id.register_step_img);
		cancelButton = (ImageButton) findViewById(R.id.register_cancel);
		cancelButton.setOnClickListener(new RegisterClickListener(this));
	}

	private TextWatcher stepTwoWatcher = new RegisterFormWatcher(this);
	private TextWatcher codeWatcher = new CodeTextWatcher(this);
	private TextWatcher emailWatcher = new EmailInputWatcher(this);

	private void initStepOne() {

		nextButton = (Button) step1View.findViewById(R.id.register_next);
		nextButton.setEnabled(false);
		nextButton.setOnClickListener(new RegisterClickListener(this));

		emailEdit = (EditText) step1View.findViewById(R.id.register_edit_email);

		emailEdit.addTextChangedListener(emailWatcher);

		verifyCodeEdit = (EditText) step1View
				.findViewById(R.id.register_edit_verifi);

		verifyCodeEdit.addTextChangedListener(codeWatcher);

		sendButton = (Button) step1View.findViewById(R.id.register_send);
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(new RegisterClickListener(this));

		acceptButton = (ImageButton) step1View
				.findViewById(R.id.register_accept);
		termsText = (TextView) step1View.findViewById(R.id.register_termsofuse);
		setupTermsText();
		termsAccepted = false;
		acceptButton.setOnClickListener(new RegisterClickListener(this));
	}

	/**
	 * Writes the sentence as HTML so that Html.fromHtml turns the two placeholder hrefs into
	 * URLSpans. It then rebuilds the text with all spans cleared and a TermsClickableSpan over
	 * each URLSpan's range, so a tap opens the in-app terms screen instead of following the
	 * placeholder as a link.
	 */
	private void setupTermsText() {
		String accept = getString(R.string.register_accept);
		String term = getString(R.string.register_terms);
		String and = getString(R.string.register_and);
		String privacy = getString(R.string.register_privacy);
		String period = getString(R.string.register_period);

		String innerHTMLString = accept + " <a href=\"" + KEY_TERM_LINK
				+ "\">" + "<font color=\"#62a400\">" + term + "</font></a> "
				+ and + " <a href=\"" + KEY_PRIVACY_LINK + "\">"
				+ "<font color=\"#62a400\">" + "<u>" + privacy + "</u>"
				+ "</font></a>" + period;

		termsText.setText(Html.fromHtml(innerHTMLString));
		termsText.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = termsText.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) termsText.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// clearSpans also drops the font colour and underline spans from the HTML, so link
			// colour and underline come only from TermsClickableSpan.
			style.clearSpans();
			Log.i("TERMS", "url s=" + urls.length);
			for (URLSpan url : urls) {
				TermsClickableSpan myURLSpan = new TermsClickableSpan(
						url.getURL(), this);
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			termsText.setText(style);
		}
		termsText.setHighlightColor(getResources().getColor(
				android.R.color.transparent));
	}

	/**
	 * Next is enabled only when both the email and code fields are non-empty and the terms box is
	 * checked; for example, with both fields filled but terms unchecked it stays disabled.
	 */
	final void updateNextButton() {
		if (!TextUtils.isEmpty(verifyCodeEdit.getText().toString())
				&& !TextUtils.isEmpty(emailEdit.getText().toString())) {
			if (termsAccepted) {
				nextButton.setEnabled(true);
			} else
				nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(false);
		}
	}

	/**
	 * Requires step2View to be inflated first. Because it is re-inflated on each step-one Next,
	 * this binds fields and listeners to fresh views, and earlier step-two input is not kept.
	 */
	final void initStepTwo() {

		showEmailText = (TextView) step2View
				.findViewById(R.id.register_show_email);
		showEmailText.setText(email);

		firstNameEdit = (EditText) step2View
				.findViewById(R.id.register_edit_first);
		firstNameEdit.addTextChangedListener(stepTwoWatcher);
		lastNameEdit = (EditText) step2View
				.findViewById(R.id.register_edit_last);
		lastNameEdit.addTextChangedListener(stepTwoWatcher);
		passwordEdit = (EditText) step2View.findViewById(R.id.register_edit_pwd);
		passwordEdit.addTextChangedListener(stepTwoWatcher);
		confirmPasswordEdit = (EditText) step2View
				.findViewById(R.id.register_edit_conpwd);
		confirmPasswordEdit.addTextChangedListener(stepTwoWatcher);
		next2Button = (Button) step2View.findViewById(R.id.register_next2);
		next2Button.setEnabled(false);
		next2Button.setOnClickListener(new RegisterClickListener(this));
		previousButton = (Button) step2View
				.findViewById(R.id.register_previous);
		previousButton.setOnClickListener(new RegisterClickListener(this));
	}

	/**
	 * Requires startView to be assigned first; it hides the top cancel button, though the back key
	 * still opens the cancel dialog through onKeyDown.
	 */
	final void initStartView() {
		cancelButton.setVisibility(View.INVISIBLE);
		startButton = (Button) startView.findViewById(R.id.register_start);
		startButton.setOnClickListener(new RegisterClickListener(this));
	}

	/**
	 * "No" only closes the dialog; "Yes" runs CancelExitListener, which finishes with the
	 * RESULT_CANCELED set in onCreate.
	 */
	final void showCancelDialog() {
		Dialog alert = createDialog(R.string.register_cancel,
				R.string.register_cancel_msg)
				.setNegativeButton(R.string.no, null)
				.setPositiveButton(R.string.yes,
						new CancelExitListener(RegisterActivity.this)).create();
		alert.setCancelable(true);
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showCancelDialog();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Relies on handleLoginResult having filled the session, because the device id sent to the
	 * push server comes from it. It stores the email/password record through UserSettings twice,
	 * closes the loading dialog, returns RESULT_OK and opens the main page. The push registration
	 * is sent after finish is requested.
	 */
	final void finishRegistration() {
		saveAccount();
		removeAccount();
		dismissLoading();
		setResult(RESULT_OK);
		goToMainPage();

		GcmHelper.sendRegistrationIdToPushServer(context, UserSession
				.getInstance().getDeviceId());

	}

	private boolean saveAccount() {
		TextRecord textRecord = new TextRecord();
		textRecord.setValue(email);
		textRecord.setLabel(password);

		UserSettings.getInstance().saveAccount(textRecord);

		return true;
	}

	private void removeAccount() {
		TextRecord textRecord = new TextRecord();
		textRecord.setValue(email);
		textRecord.setLabel(password);
		UserSettings.getInstance().saveNullMapsAccount(textRecord);
	}

	private void goToMainPage() {

		UserSettings.getInstance().setLogin(true);

		startActivity(new Intent(context, MainPageActivity.class));

		finish();
	}

	/**
	 * Shows a loading dialog that cannot be cancelled, then logs in on a new thread; the dialog
	 * stays until a result path calls dismissLoading.
	 */
	final void requestLogin() {
		showLoading(resString(R.string.loading_dialog));
		new Thread(new LoginRunnable(RegisterActivity.this)).start();
	}

	/**
	 * Receives the "return" object of both "registUser" and "loginUser" calls. A non-empty
	 * "result" is taken as a registration answer, where only "true" posts MSG_REGISTER_OK and
	 * other values are ignored. Without "result", the object is handled as a login answer.
	 */
	final void handleRegistResult(SoapObject sob) {
		Logger.debug(TAG, "result= " + sob.getPropertySafelyAsString("result"));
		if (!TextUtils.isEmpty(sob.getPropertySafelyAsString("result"))) {
			if (sob.getPropertySafelyAsString("result").equals("true")) {
				handler.sendEmptyMessage(MSG_REGISTER_OK);
			}
		} else {
			handleLoginResult(sob);
		}
	}

	/**
	 * Runs on the SendCodeRunnable thread. It stores "data" as the expected code only when
	 * "result" is "true" and "errorCode" is empty; otherwise code keeps its previous value, which
	 * is null if none has arrived.
	 */
	final void handleVerifyCode(SoapObject sob) {
		if (sob.getPropertySafelyAsString("result").equals("true")
				&& TextUtils.isEmpty(sob.getPropertySafelyAsString("errorCode"))) {
			code = sob.getPropertySafelyAsString("data");
			Logger.debug(TAG, "data=" + code);
		}
	}
	
	
	/**
	 * Can be called when nothing is showing; clearing the field makes the next showLoading build a
	 * new dialog.
	 */
	public void dismissLoading() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
	}
	
	/**
	 * Dismisses any earlier dialog first so that only one is shown, and makes it non-cancelable so
	 * back or an outside touch cannot close it.
	 */
	public void showLoading(String message) {
		dismissLoading();
		loadingDialog = LoadingDialogFactory.createLoadingDialog(context,
				getString(R.string.loading_dialog));
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}
	
	/**
	 * Always closes the loading dialog. The fixed no-network alert appears only when msg is
	 * non-null, such as the "error" name SoapCallTask returns after an exception.
	 */
	void onNetworkError(String msg) {
		dismissLoading();
		if (msg != null) {
			showAlert(resString(R.string.no_network_title),
					resString(R.string.no_network_msg));
		}
	}

	void handleRegisterError(String msg) {
		dismissLoading();
		showAlert(resString(R.string.error_title), msg);
	}

	/**
	 * Runs on the EmailCheckRunnable thread, so UI work goes through handler messages. A "data"
	 * value of "1" posts MSG_EMAIL_EXISTS; any other value posts a toast naming the email and
	 * starts SendCodeRunnable. Nothing happens unless "result" is "true".
	 */
	void handleSendCodeResult(SoapObject sob) {

		Logger.debug(TAG, "result= " + sob.getPropertySafelyAsString("result"));
		if (sob.getPropertySafelyAsString("result").equals("true")) {
			String result = sob.getPropertySafelyAsString("data");
			if (result.equals("1")) {
				handler.sendEmptyMessage(MSG_EMAIL_EXISTS);
			} else {

				String msg = String.format(getString(R.string.register_send_email), email);

				Message msgTmp = handler.obtainMessage();
				msgTmp.what = MSG_TOAST;
				Bundle data = msgTmp.getData();
				data.putString("toast_string", msg);
				msgTmp.setData(data);
				msgTmp.sendToTarget();

				new Thread(new SendCodeRunnable(this)).start();
			}
		}
	}

}
