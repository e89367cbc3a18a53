/*
 * Shows and edits the signed-in user's account profile: name, email, gender, birth date, photo and
 * password, plus sign-out. onResume either draws the page from the UserSession singleton or starts
 * a worker thread that fetches the user, stores it through saveUserInfo and signals the
 * main-looper handler with MSG_LOGIN_DONE. Each edit dialog keeps its choice in fields (firstName,
 * lastName, gender, datePicker), and the matching update method sends it from a new thread, or
 * posts MSG_NO_NETWORK when offline. Timeouts go through handleTimeout or retryRequest, which
 * share one counter and give up after three retries.
 */
package com.cytaren.ipcam.accountinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytaren.ipcam.LoginActivity;
import com.cytaren.ipcam.MyApplication;
import com.cytaren.ipcam.data.AppCache;
import com.cytaren.ipcam.data.LoginManager;
import com.cytaren.ipcam.data.UserSession;
import com.cytaren.ipcam.data.UserSettings;
import com.cytaren.ipcam.gcm.GcmHelper;
import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.cytaren.ipcam.widget.LoadingDialogFactory;
import com.abilitycorp.cloudcam.R;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;

import org.ksoap2.serialization.SoapObject;

public class AccountInfoActivity extends Activity {

    /**
     * Sent by saveUserInfo once the fetched user has been copied into the session.
     */
    private static final int MSG_LOGIN_DONE = 1000;

    private static final int MSG_UNUSED_1001 = 1001;

    /**
     * Posted by each update method when it cannot start the upload; updateGender also posts it
     * when no gender is chosen.
     */
    private static final int MSG_NO_NETWORK = 1002;

    private static final int MSG_UNUSED_1003 = 1003;

    /**
     * Posted from onResume with a toast text stored in its data bundle under TOAST_KEY.
     */
    private static final int MSG_PASSWORD_CHANGED = 100;

    /**
     * Request codes that onActivityResult matches to tell a camera result from a gallery result.
     */
    private static final int REQUEST_CAMERA = 1;

    private static final int REQUEST_GALLERY = 2;

    private static final String TOAST_KEY = "toast";

    /**
     * Values for handleTimeout's type argument, each naming which update it re-runs;
     * RETRY_ERROR_DIALOG is the type passed to showErrorDialog once retries run out.
     */
    private static final int RETRY_UPDATE_NAME = 1;

    private static final int RETRY_UPDATE_GENDER = 2;

    private static final int RETRY_UPDATE_BIRTH = 3;

    private static final int RETRY_ERROR_DIALOG = 4;

    String tag = getClass().getSimpleName();

    private NetworkStateReceiver2 receiver = new NetworkStateReceiver2(this);

    /**
     * Retries made so far; handleTimeout and retryRequest both increase it and set it back to zero
     * only when they show the error dialog.
     */
    private int timeoutCount = 0;

    /**
     * Bound to the main looper, so worker threads can send messages here and have them handled on
     * the UI thread.
     */
    Handler handler = new AccountInfoHandler(this,Looper.getMainLooper());

    private TextWatcher textWatcher = new FieldsTextWatcher(this);

    /**
     * Set only by showBirthDialog; updateBirth and hideDatePickerDivider read it, so they need
     * that dialog to have been built first.
     */
    private DatePicker datePicker;

    /**
     * Holds at most one loading dialog; it is null when none is showing.
     */
    private Dialog loadingDialog;

    /* account page */
    private Button signOutButton;

    private ImageView backButton;

    private TextView nameText;

    private TextView emailText;

    private TextView genderText;

    private TextView birthText;

    private ImageView photoImage;

    private ImageView cameraButton;

    private View fullNameRow;

    private View emailRow;

    private View genderRow;

    private View birthRow;

    private View pwdRow;

    private TextView termsPrivacyText;

    RelativeLayout noInternetLayout;

    /* change name dialog */
    AccountInfoActivity activity;

    EditText firstNameEdit;

    EditText lastNameEdit;

    Button doneButton;

    /**
     * Copied from the session in refreshViews and used to prefill the change-name dialog.
     */
    private String firstName;

    private String lastName;

    /* photo dialog */
    AlertDialog photoDialog;

    /* gender dialog */
    private Button maleButton;

    private Button femaleButton;

    /**
     * 1 for male, 0 for female; any other value copied from the session means none is chosen yet,
     * and updateGender will not upload it.
     */
    int gender;

    /* birthday dialog */
    private String birthYear;

    private String birthMonth;

    private String birthDay;

    String getTextString(EditText edittext) {
        return edittext.getText().toString();
    }

    void showToast(int msg) {
        // Hands the work to the UI thread, so worker threads may call this.
        runOnUiThread(new VisibilityRunnable(this, msg));
    }

    /**
     * 跳转
     */
    void openActivity(Class<?> cls) {
        Intent i = new Intent();
        i.setClass(activity, cls);
        this.startActivity(i);
    }

    /**
     * Does nothing unless the reply has a userId. The fields go into the session under other
     * setter names: birthday into nickname, gender into mode, firstName into phone and lastName
     * into cloudId. refreshViews reads them back through the same getters, so both sides must be
     * changed together.
     */
    void saveUserInfo(SoapObject obj) {
        if ((obj.getPropertySafelyAsString("userId")) != null) {

            UserSession session = UserSession.getInstance();

            if ((obj.getPropertySafelyAsString("avatar")) != null) {
                session.loadAvatar(this, obj.getPropertySafelyAsString("avatar"));
            }

            if ((obj.getPropertySafelyAsString("birthday")) != null) {
                session.setNickname(obj.getPropertySafelyAsString("birthday"));
            }

            String stringGender = obj.getPropertySafelyAsString("gender");
            // Integer.valueOf needs a numeric string here; an empty or null gender leaves the
            // session mode unchanged.
            if (!TextUtils.isEmpty(stringGender)) {
                session.setMode(Integer.valueOf(stringGender));
            }

            session.setDeviceId(obj.getPropertySafelyAsString("userId"));

            session.setEmail(obj.getPropertySafelyAsString("email"));

            session.setPhone(obj.getPropertySafelyAsString("firstName"));

            session.setCloudId(obj.getPropertySafelyAsString("lastName"));

            session.setRegion(obj.getPropertySafelyAsString("password"));
            // Sent only after every field is stored, so whatever handles the message sees a
            // complete session.
            handler.sendEmptyMessage(MSG_LOGIN_DONE);
        }
    }

    /**
     * 选择性别
     *
     * @param flag true: male button selected
     */
    void updateGenderSelection(boolean flag) {
        // Swaps the two button backgrounds and records the choice in gender; for example, tapping
        // male gives male_s, female_n and gender 1.
        if (flag) {
            maleButton.setBackground(getResources().getDrawable(R.drawable.male_s));
            femaleButton.setBackground(getResources().getDrawable(R.drawable.female_n));
            gender = 1;
        }
        else {
            femaleButton.setBackground(getResources().getDrawable(R.drawable.female_s));
            maleButton.setBackground(getResources().getDrawable(R.drawable.male_n));
            gender = 0;
        }
    }

    /**
     * 缩放到600像素宽并压缩为JPEG
     */
    private byte[] compressBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newwidth = 600;

        float scaleWidth = ((float) newwidth) / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting; the bytes are returned after both bitmaps are
        // freed.
        bit.compress(Bitmap.CompressFormat.JPEG, 100, out);
        byte[] arr = out.toByteArray();
        bitmap.recycle();
        bit.recycle();
        return arr;
    }

    private void initViews() {
        signOutButton = (Button) findViewById(R.id.account_signout);
        signOutButton.setOnClickListener(new AccountClickListener(this));

        backButton = (ImageView) findViewById(R.id.account_back);
        backButton.setOnClickListener(new AccountClickListener(this));

        nameText = (TextView) findViewById(R.id.account_name);
        fullNameRow = (View) findViewById(R.id.fullname_rl);
        fullNameRow.setOnClickListener(new AccountClickListener(this));

        emailText = (TextView) findViewById(R.id.account_email);
        emailRow = (View) findViewById(R.id.email_rl);
        emailRow.setOnClickListener(new AccountClickListener(this));

        genderText = (TextView) findViewById(R.id.account_gender);
        genderRow = (View) findViewById(R.id.gender_rl);
        genderRow.setOnClickListener(new AccountClickListener(this));

        birthText = (TextView) findViewById(R.id.account_birth);
        birthRow = (View) findViewById(R.id.birth_rl);
        birthRow.setOnClickListener(new AccountClickListener(this));

        photoImage = (ImageView) findViewById(R.id.account_photo);

        cameraButton = (ImageView) findViewById(R.id.account_camera);
        cameraButton.setOnClickListener(new AccountClickListener(this));

        pwdRow = (View) findViewById(R.id.pwd_rl);
        pwdRow.setOnClickListener(new AccountClickListener(this));

        termsPrivacyText = (TextView) findViewById(R.id.account_terms_privacy);
        termsPrivacyText.setOnClickListener(new AccountClickListener(this));

        // Sets the underline flag on the text's Paint so the terms link is drawn underlined.
        termsPrivacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        noInternetLayout = (RelativeLayout) findViewById(R.id.no_internet);
    }

    final void handleTimeout(int type) {
        // With the counter at zero, the first three timeouts each re-run the update. The fourth
        // makes the count 4, which shows the error dialog and resets the count instead of
        // retrying.
        timeoutCount++;
        Log.e(tag, "Time Out Count = " + timeoutCount);
        if (timeoutCount > 3) {
            showErrorDialog(RETRY_ERROR_DIALOG);
            timeoutCount = 0;
        }
        else {
            switch (type) {
            case RETRY_UPDATE_NAME:
                updateName();
                break;
            case RETRY_UPDATE_GENDER:
                updateGender();
                break;
            case RETRY_UPDATE_BIRTH:
                updateBirth();
                break;
            // An unknown type still uses up one retry but re-runs nothing.
            default:
                break;
            }
        }
    }

    final String getResourceString(int id) {
        return getResources().getString(id);
    }

    final void requestUserInfo() {
        LoginUserRequestRunnable runnable = new LoginUserRequestRunnable(this);
        // Each call starts a separate thread; the request runs off the UI thread.
        Thread t = new Thread(runnable);
        t.start();
    }

    final void retryRequest() {
        // Shares timeoutCount with handleTimeout, so timeouts from both paths count toward the
        // same limit of three retries.
        timeoutCount++;
        if (timeoutCount > 3) {
            showErrorDialog(RETRY_ERROR_DIALOG);
            timeoutCount = 0;
        }
        else {
            requestUserInfo();
        }
    }

    private void showErrorDialog(int type) {
        runOnUiThread(new ErrorDialogRunnable(this, type));
    }

    final void refreshViews() {
        UserSession session = UserSession.getInstance();

        // The session's phone and cloudId hold the first and last name, as stored by saveUserInfo.
        firstName = session.getPhone();
        lastName = session.getCloudId();
        String email = session.getEmail();
        int mode = session.getMode();
        String nickname = session.getNickname();//生日
        String avatar = session.getAvatar();
        Bitmap bm = null;
        if (!TextUtils.isEmpty(avatar)) {
            // The avatar string is used as a key for the application component's bitmap loader; a
            // null result falls back to the default photo.
            bm = ((MyApplication) getApplication()).getComponent().loadBitmap(avatar);
        }

        if (bm != null) {
            photoImage.setImageBitmap(bm);
        }
        else {
            photoImage.setImageDrawable(getResources().getDrawable(R.drawable.default_photo));
        }

        // The name is shown only when both parts are non-empty; otherwise the view keeps its
        // current text.
        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            nameText.setText(new StringBuilder(firstName).append(" ").append(lastName).toString());
        }

        if (!TextUtils.isEmpty(email)) {
            emailText.setText(email);
        }
        else {
            // With no email in the session, the account value from UserSettings is shown instead.
            emailText.setText(UserSettings.getInstance().getAccount().getValue());
        }

        if (mode == 0) {
            genderText.setText(getResourceString(R.string.account_female));
        }
        else if (mode == 1) {
            genderText.setText(getResourceString(R.string.account_male));
        }
        else {
            genderText.setText(getResourceString(R.string.account_select_gender));
        }

        if (!TextUtils.isEmpty(nickname)) {
            // The birthday is expected as yyyyMMdd with at least eight characters. Integer.valueOf
            // drops leading zeros, so "19900305" becomes 1990, 3 and 5 and is shown as "1990/3/5".
            birthYear = nickname.substring(0, 4);
            birthMonth = String.valueOf(Integer.valueOf(nickname.substring(4, 6)));
            birthDay = String.valueOf(Integer.valueOf(nickname.substring(6, 8)));

            StringBuffer sb = new StringBuffer();
            sb.append(birthYear).append("/").append(birthMonth).append("/").append(birthDay);
            birthText.setText(sb.toString());
        }
        else {
            // With no birthday stored, today's date (month made one-based) becomes the starting
            // value for the birth dialog, while the row shows a prompt instead.
            Calendar calendar = Calendar.getInstance();
            birthYear = String.valueOf(calendar.get(Calendar.YEAR));
            birthMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            birthDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

            birthText.setText(getResourceString(R.string.account_select_birth));
        }

        // Ends the loading dialog that onCreate opened, since the page is now filled.
        dismissLoadingDialog();
    }

    final void displayTip(int id) {
        // Posts to the UI thread, so the tip can be requested from a worker thread.
        runOnUiThread(new NoNetworkDialogRunnable(this, id));
    }

    final void showChangeNameDialog() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
        builder.setTitleText(getResourceString(R.string.account_change_name));

        View view = View.inflate(activity, R.layout.account_info_change_name, null);

        firstNameEdit = (EditText) view.findViewById(R.id.account_firstname);
        // Prefilled from the names that refreshViews last loaded; both edit fields share one text
        // watcher.
        firstNameEdit.setText(firstName);
        firstNameEdit.requestFocus();

        lastNameEdit = (EditText) view.findViewById(R.id.account_lastname);
        lastNameEdit.setText(lastName);

        firstNameEdit.addTextChangedListener(textWatcher);
        lastNameEdit.addTextChangedListener(textWatcher);

        builder.addCustomView(view, this.activity);

        builder.setPositiveButton(getResourceString(R.string.account_done),
                                  new SignOutConfirmListener(this));
        builder.setNegativeButton(getResourceString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // AlertDialog buttons exist only once the dialog has been created, so the positive button
        // is looked up after show() and kept in a field.
        doneButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    }

    final void updateName() {
        if (AppUtils.isNetworkAvailable(activity)) {
            // Runs the name upload on its own thread; handleTimeout calls this again to retry.
            new Thread(new ChangeNameRunnable(this)).start();
        }
        else {
            handler.sendEmptyMessage(MSG_NO_NETWORK);
        }
    }

    final void showPhotoDialog() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
        builder.setTitleText(getResourceString(R.string.account_choose_photo));

        View view = View.inflate(activity, R.layout.account_info_photo, null);

        TextView newPhotoText = (TextView) view.findViewById(R.id.account_new_photo);
        TextView fromGalleryText = (TextView) view.findViewById(R.id.account_from_gallery);

        newPhotoText.setOnClickListener(new AccountClickListener(this));
        fromGalleryText.setOnClickListener(new AccountClickListener(this));

        builder.addCustomViewNoMargin(view, this.activity);
        photoDialog = builder.create();
        photoDialog.setCancelable(true);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
    }

    final void showGenderDialog() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
        builder.setTitleText(getResourceString(R.string.account_select_gender));

        View view = View.inflate(activity, R.layout.account_info_change_gender, null);
        maleButton = (Button) view.findViewById(R.id.account_male_btn);
        femaleButton = (Button) view.findViewById(R.id.account_female_btn);

        // Starts from the session value; if it is neither 0 nor 1, neither button is highlighted.
        gender = UserSession.getInstance().getMode();

        if (gender == 1) {
            maleButton.setBackground(getResources().getDrawable(R.drawable.male_s));
        }
        else if (gender == 0) {
            femaleButton.setBackground(getResources().getDrawable(R.drawable.female_s));
        }

        maleButton.setOnClickListener(new AccountClickListener(this));
        femaleButton.setOnClickListener(new AccountClickListener(this));

        builder.addCustomView(view, this.activity);
        builder.setPositiveButton(getResourceString(R.string.account_done),
                                  new DeleteConfirmListener(this));
        builder.setNegativeButton(getResourceString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    final void updateGender() {
        // An unchosen gender takes the same MSG_NO_NETWORK path as being offline.
        if (AppUtils.isNetworkAvailable(activity) && (gender == 0 || gender == 1)) {
            ChangeGenderRunnable runnable = new ChangeGenderRunnable(this);
            Thread t = new Thread(runnable);
            t.start();
        }
        else {
            handler.sendEmptyMessage(MSG_NO_NETWORK);
        }
    }

    final void showBirthDialog() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);

        StringBuffer title = new StringBuffer();
        // The title shows the current value, for example "Birthday" on one line and "1990/3/5"
        // below it.
        title.append(getResourceString(R.string.account_birth)).append("\n")
        .append(birthYear).append("/").append(birthMonth).append("/").append(birthDay);
        builder.setTitleText(title);

        View view = View.inflate(activity, R.layout.account_info_birth, null);

        datePicker = (DatePicker) view.findViewById(R.id.account_date);

        initDatePicker(builder);

        builder.addCustomView(view, this.activity);
        builder.setPositiveButton(getResourceString(R.string.account_done),
                                  new ResetConfirmListener(this));
        builder.setNegativeButton(getResourceString(R.string.cancel), null);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Runs after show() so that it changes the picker's children as the dialog has built them.
        hideDatePickerDivider();
    }

    final void updateBirth() {
        // Builds yyyyMMdd, the form refreshViews parses. DatePicker months are zero-based, so
        // month index 2 with year 1990 and day 5 gives "19900305".
        StringBuilder sb = new StringBuilder();
        sb.append(datePicker.getYear());
        sb.append(String.format("%02d", datePicker.getMonth() + 1));
        sb.append(String.format("%02d", datePicker.getDayOfMonth()));

        String birthday = sb.toString();

        if (AppUtils.isNetworkAvailable(activity)) {
            // Sends the birthday on a worker thread; retries from handleTimeout read the same
            // picker again.
            new Thread(new AccountNameChangeTask(this, birthday)).start();
        }
        else {
            handler.sendEmptyMessage(MSG_NO_NETWORK);
        }
    }

    private void hideDatePickerDivider() {
        // date picker的分隔线
        LinearLayout ll = (LinearLayout) datePicker.getChildAt(0);
        LinearLayout lll = (LinearLayout) ll.getChildAt(0);
        for (int i = 0; i < lll.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) lll.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                // Finds the private divider field by reflection and replaces its drawable with
                // title_bar. Any failure is only printed, and the loop stops after the first match
                // for each picker.
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);

                    try {
                        pf.set(picker, getResources().getDrawable(R.drawable.title_bar));
                    }
                    catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    final void showSignOutDialog() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
        AlertDialog dialog = builder.setTitleResId(R.string.account_signout)
                .setMessageResId(R.string.account_signout_msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.account_signout, new AccountActivityClickListener(this))
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    final void signOut() {
        ((MyApplication) getApplication()).getComponent().clearAll();
        AppCache.getInstance().getActivity().finish();

        // The device id is read here before UserSession.reset runs.
        GcmHelper.sendUnRegistrationIdToPushServer(activity,
                                                   UserSession.getInstance().getDeviceId());
        UserSession.getInstance().reset();
        LoginManager.getInstance().clearSavedUser();

        AppCache.getInstance().clearCameraMap();
        AppCache.getInstance().clearAlarmList();
        AppCache.getInstance().clearValueMap();
        UserSettings.getInstance().setLogin(false);

        Intent i = new Intent();
        Bundle b = new Bundle();
        // The isSignOut extra is passed to LoginActivity; this screen finishes after starting it.
        b.putBoolean("isSignOut", true);
        i.setClass(activity, LoginActivity.class);
        i.putExtras(b);
        this.startActivity(i);
        this.finish();
    }

    /**
     * 没有网络的弹框
     */
    final void showNoInternetDialog() {
        Dialog dialog = new Dialog(activity, R.style.NoTitleDialog);
        View view = View.inflate(activity, R.layout.no_internet, null);
        TextView ok = (TextView) view.findViewById(R.id.dialog_ok);
        // The OK text gets a listener that is given this dialog, so that it can close it.
        ok.setOnClickListener(new DialogDismissListener(this, dialog));

        dialog.setContentView(view);
        dialog.show();
    }

    public void dismissLoadingDialog() {
        // Dismisses only if the dialog is still showing, then clears the field, so calling this
        // twice is harmless.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    public void showLoadingDialog(String message) {
        // Any earlier dialog is closed first so the field never loses track of a showing dialog.
        // The message parameter is not used; the text comes from R.string.loading_dialog.
        dismissLoadingDialog();
        loadingDialog = LoadingDialogFactory.createLoadingDialog(activity,
                                               this.getString(R.string.loading_dialog));
        loadingDialog.setCancelable(false);
        try {
            // An exception from show() is ignored, which leaves the dialog stored but not showing.
            loadingDialog.show();
        }
        catch (Exception e) {
            //No op
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera returns its image as a Bitmap in the "data" extra; it is resized,
                    // JPEG-encoded and Base64-encoded before being handed on.
                    Bundle bundle = data.getExtras();
                    Bitmap bitmap = (Bitmap) bundle.get("data");

                    byte[] bytes = compressBitmap(bitmap);
                    String uri = Base64.encodeToString(bytes, Base64.DEFAULT);

                    // The encoded image is left in the AccountHolder singleton, which is how
                    // EditPhoto is given the photo.
                    AccountHolder.getInstance().setAccount(uri);
                    Intent intent = new Intent();
                    intent.setClass(activity, EditPhoto.class);
                    startActivity(intent);
                }
                break;

            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();

                    byte[] b = PhotoUtils.readJpegFromUri(uri, this);
                    // If no JPEG bytes come back, the editor is not started.
                    if (b == null) {
                        break;
                    }
                    String s = Base64.encodeToString(b, Base64.DEFAULT);

                    // JPEG图片
                    AccountHolder.getInstance().setAccount(s);
                    Intent intent = new Intent();
                    intent.setClass(activity, EditPhoto.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_info);
        // Must be set before showLoadingDialog, which uses activity as its Context.
        activity = this;
        initViews();
        // The dialog stays up until refreshViews dismisses it.
        showLoadingDialog(getResourceString(R.string.loading_dialog));
        // Paired with unregisterReceiver in onDestroy so the receiver lives as long as the
        // activity.
        this.registerReceiver(receiver, receiver.getIntentFilter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The offline banner is only ever made visible here; nothing in this class hides it again.
        if (!AppUtils.isNetworkAvailable(activity)) {
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        String email = UserSession.getInstance().getEmail();
        // A cached email is taken to mean the session is filled, so the page is drawn locally;
        // otherwise the user is fetched from the server.
        if (!TextUtils.isEmpty(email)) {
            refreshViews();
        }
        else {
            requestUserInfo();
        }

        // 密码修改结束后的逻辑处理
        if (ChangePassword.passwordChanged) {
            // The static flag is cleared before posting, so the toast appears once; the 300 ms
            // delay lets the resumed page settle first.
            ChangePassword.passwordChanged = false;
            Message msg = new Message();
            msg.what = MSG_PASSWORD_CHANGED;
            Bundle b = msg.getData();
            b.putString(TOAST_KEY, getString(R.string.account_change_pwd_toast));
            msg.setData(b);
            handler.sendMessageDelayed(msg, 300);
        }
    }

    /**
     * Turns the one-based birth strings into DatePicker's zero-based month: "1990", "3", "5" gives
     * updateDate(1990, 2, 5). The later init call sets the same date again and attaches the change
     * listener, which gets the builder. setMaxDate with the current time stops a future date from
     * being picked.
     */
    private void initDatePicker(CustomAlertDialogBuilder builder) {
        // 初始化当前日期
        datePicker.updateDate(Integer.valueOf(birthYear).intValue(),
                              Integer.valueOf(birthMonth).intValue() - 1,
                              Integer.valueOf(birthDay).intValue());

        // 设置最大日期
        datePicker.setMaxDate(System.currentTimeMillis());
        // 时间变动监听
        datePicker.init(Integer.valueOf(birthYear).intValue(),
                        Integer.valueOf(birthMonth).intValue() - 1,
                        Integer.valueOf(birthDay).intValue(),
                        new BirthDateChangeListener(this, builder));
    }

}
