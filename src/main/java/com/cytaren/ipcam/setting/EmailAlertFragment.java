/*
 * Screen for email alerts. A switch turns alerts on or off, a swipeable list shows the addresses,
 * and an add-email panel is inflated lazily from a ViewStub. The CameraSettingPresenter is built
 * with this fragment's ActionHandler, so GET results come back to updateEmptyState on the main
 * thread. Helper listener classes reach into the package-private fields: the stub, the input
 * field, the swipe adapter and the presenter. Touches outside text boxes close the add panel and
 * any open swipe row.
 */
package com.cytaren.ipcam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cytaren.ipcam.LoginActivity;
import com.cytaren.ipcam.setting.cameraconfig.AlertEmailSetting;
import com.cytaren.ipcam.setting.request.CameraSettingPresenter;
import com.cytaren.ipcam.util.KeyboardUtil;
import com.cytaren.ipcam.widget.CustomAlertDialogBuilder;
import com.cytaren.ipcam.widget.SwitchController;
import com.abilitycorp.cloudcam.R;
import com.daimajia.swipe.implments.SwipeItemMangerImpl;

/**
 * Configuration Email Alert
 */
public class EmailAlertFragment extends BaseSettingFragment {

    private RelativeLayout noEmailLayout;
    private LinearLayout onOffLayout;
    private ListView listView;
    View emailDivider;
    private View bottomDivider;
    private SwitchController alertSwitch;
    private Button addEmailButton;
    EditText emailInput;
    AlertEmailAdapter swipeAdapter;
    private EmailActionCallback swipeListener;
    CameraSettingPresenter adapter;

    /**
     * Null until the panel is first inflated. It is used as the "panel exists" flag by
     * hideAddEmail, the add button and the swipe listener.
     */
    ViewStub addEmailStub = null;

    AlertEmailSetting settings;

    {
        // Replaces the base class's plain main-thread handler, so the presenter's messages reach
        // ActionHandler.handleMessage. Runnables posted by postBackDelayed still run directly.
        handler = new ActionHandler(this, Looper.getMainLooper());
    }

    final void setViewVisible(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    void updateEmptyState(AlertEmailSetting settingsModel) {
        // The list is treated as empty when it has zero entries. In that case the no-email layout
        // shows and the list and both dividers are hidden. The adapter is then reloaded whatever
        // the result.
        boolean empty = settingsModel.getEmailList().size() < 1;
        setViewVisible(listView, !empty);
        setViewVisible(noEmailLayout, empty);
        setViewVisible(emailDivider, !empty);
        setViewVisible(bottomDivider, !empty);
        swipeAdapter.reloadEmails();
    }

    void setOnOffVisible(boolean visible) {
        if (visible) {
            onOffLayout.setVisibility(View.VISIBLE);
        } else {
            onOffLayout.setVisibility(View.GONE);
        }
    }

    boolean isValidEmail(String email) {
        String check = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z]+$";
        return email.matches(check);
    }

    private void bindTouchListeners(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        boolean closeOpenItem = !(view instanceof ListView);
        boolean isEditText = view instanceof EditText;
        if (!isEditText) {
            view.setOnTouchListener(new HideKeyboardTouchListener(this, closeOpenItem));
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bindTouchListeners(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    final void inflateAddEmailView() {
        addEmailStub = (ViewStub) getView().findViewById(R.id.vs_camera_setting_add_email);
        // A ViewStub can be inflated only once, so callers guard this with the addEmailStub null
        // check.
        addEmailStub.inflate();
        emailInput = (EditText) getView().findViewById(R.id.et_camera_setting_add_email);
        // The adapter switches to single-open mode while the panel exists.
        swipeAdapter.setMode(SwipeItemMangerImpl.Mode.Single);
        emailInput.setOnEditorActionListener(new EmailEditorActionListener(this));
    }

    final void showKeyboardDelayed() {
        // emailInput must already be inflated. The keyboard request runs 200 ms later on the
        // input's message queue.
        emailInput.postDelayed(new ShowKeyboardRunnable(this), 200);
    }

    private void clearEmailInput() {
        emailInput.setText("");
    }

    final void showEmailError() {
        StringBuffer msgBuilder = new StringBuffer().append(getString(R.string.register_error_format_email));
        CustomAlertDialogBuilder dialogBuilder = new CustomAlertDialogBuilder(getActivity());
        dialogBuilder.setTitleResId(R.string.error_title);
        dialogBuilder.setMessageText(msgBuilder.toString());
        dialogBuilder.setNegativeButton(R.string.register_error_btn, null).show();
    }

    @Override
    protected void initData() {
        settings = settingsHolder.getAlertEmail();
        // The presenter receives the ActionHandler installed above, which is how its results
        // return to this fragment.
        adapter = new CameraSettingPresenter(getActivity(), settings, handler);
    }

    public void hideAddEmail(View view) {
        // Does nothing before the first inflation. Otherwise it hides the keyboard and the panel,
        // refreshes the empty state, and clears any partly typed address.
        if (addEmailStub != null) {
            KeyboardUtil.hideKeyboard(getActivity(), view);
            addEmailStub.setVisibility(View.GONE);
            updateEmptyState(settings);
            clearEmailInput();
        }
    }

    @Override
    protected void findViews() {
        addEmailButton = (Button) getView().findViewById(R.id.btn_camera_setting_alert_add_email);
        listView = (ListView) getView().findViewById(R.id.listview);

        alertSwitch = (SwitchController) getView().findViewById(R.id.ab_switch_camera_setting_email_alert_switch);
        onOffLayout = (LinearLayout) getView().findViewById(R.id.ll_camera_setting_alert_email_on_off);
        noEmailLayout = (RelativeLayout) getView().findViewById(R.id.rl_camera_setting_alert_email_no_email);
        emailDivider = getView().findViewById(R.id.v_camera_setting_had_email_divider);
        bottomDivider = getView().findViewById(R.id.v_camera_setting_had_email_buttom_divider);

        // This runs before bindListeners creates swipeAdapter, so the touch listener has to
        // tolerate a null adapter until then.
        bindTouchListeners(getView());
    }

    @Override
    protected void createListeners() {
        swipeListener = new EmailSwipeListener(this);
    }

    @Override
    protected void bindListeners() {
        addEmailButton.setOnClickListener(new AddEmailClickListener(this));
        alertSwitch.setOnCheckedChangeListener(new AlertSwitchListener(this));
        // The swipe adapter is created here rather than in createListeners, so it does not exist
        // until this hook runs.
        swipeAdapter = new AlertEmailAdapter(getActivity(), settings);
        listView.setAdapter(swipeAdapter);
        listView.setOnItemClickListener(new ListItemClickListener(this));
        listView.setOnItemSelectedListener(new ListItemSelectedListener(this));
    }

    @Override
    protected void refreshViews() {
        // Both the switch and the on/off section are taken from the stored switch state.
        alertSwitch.setChecked(settings.isSwitchOn(), false);
        setOnOffVisible(settings.isSwitchOn());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBackButton();
        // If the settings carry an empty status text, the fragment opens LoginActivity and
        // finishes the host activity instead of staying on this screen.
        if (settings.getStatusText().equals("")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_setting_alert_email, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.startTask();
        swipeAdapter.clearCallback();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.registerListener();
        adapter.unregisterListener();
        // The swipe callback is attached on resume and cleared in onPause. Swipe events therefore
        // reach EmailSwipeListener only while the fragment is resumed.
        swipeAdapter.setCallback(swipeListener);
    }

}
