/*
 * Lets the user view a week of recording schedule as seven swipeable day pages, Sunday to
 * Saturday, with a row of day labels kept in step with the pager. onCreate reads the launch extras
 * into a RecordingPlanSetting and builds a SchedulePresenter around it and the main-thread
 * handler. It then feeds the week schedule to a SchedulePagerAdapter. Label taps, page swipes and
 * the starting day from the extras all highlight a label the same way:
 * resetUnselectedViewsBackground, then paint one label. When a page reports a schedule change, the
 * labels are recolored and the presenter reloads, and its result messages close the loading
 * dialog.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

import com.cytaren.ipcam.setting.cameraconfig.RecordingPlanSetting;
import com.cytaren.ipcam.setting.request.SchedulePresenter;
import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.util.Logger;
import com.cytaren.ipcam.widget.LoadingDialogFactory;

import java.util.ArrayList;

public class EditScheduleActivity extends FragmentActivity implements
        PageChangeCallback {

    /**
     * Launch extras: KEY_DATAS is a String array of day schedules and KEY_DEV_ID the device id.
     * KEY_RECORDING_TYPE is an int mode, and KEY_DAY an int page index from 0 (Sunday) to 6
     * (Saturday).
     */
    public static final String KEY_DATAS = "datas";
    public static final String KEY_DEV_ID = "dev_id";
    public static final String KEY_RECORDING_TYPE = "recording_type";
    public static final String KEY_DAY = "day";
    private ImageButton backButton;
    TextView sunText;
    TextView monText;
    TextView tueText;
    TextView wedText;
    TextView thuText;
    TextView friText;
    TextView satText;
    /**
     * Day labels by page index, filled in initUI. Index i must line up with page i in
     * pageFragments and with datas[i].
     */
    private TextView[] dayTextViews = new TextView[7];
    RecordingPlanSetting recodingPlanSetting;
    private Dialog loadingDialog;
    /**
     * Bound to the main looper, so presenter messages are handled on the UI thread whichever
     * thread sends them.
     */
    private Handler mHandler = new MyHandler(Looper.getMainLooper());
    /**
     * PageInfo entries in page order. They must be added before initData creates the adapter from
     * this list.
     */
    private ArrayList pageFragments = new ArrayList();
    private OnPageChangeListener onPageChangeListener =
            new ScheduleActivityPageChangeListener();
    private SchedulePagerAdapter pagerAdapter;
    private SchedulePresenter presenter;
    ViewPager schedulePager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_schedule);
        // initUI must run before initData, which uses the pager, the day label array and the page
        // list. Listeners are bound last, once all views are found.
        initUI();
        initData();
        bindButtonListeners();
    }

    private void initData() {
        // datas must hold at most seven strings, because colorTextView uses the same index into
        // the seven-slot dayTextViews.
        String[] datas = getIntent().getExtras().getStringArray(KEY_DATAS);
        int modeType = getIntent().getExtras().getInt(KEY_RECORDING_TYPE);
        String devid = getIntent().getExtras().getString(KEY_DEV_ID);
        int indexZeroToSix = getIntent().getExtras().getInt(KEY_DAY);
        for (String data : datas) {
            Logger.debug(getTag(), "datas = " + data);
        }
        Logger.debug(getTag(), " modetype : " + modeType);
        Logger.debug(getTag(), " dev_id : " + devid);

        recodingPlanSetting = new RecordingPlanSetting(this, devid);
        recodingPlanSetting.setMode(modeType);
        recodingPlanSetting.setWeekSchedule(datas);
        // The presenter is given mHandler, which is how its success and failure messages reach
        // MyHandler.
        this.presenter = new SchedulePresenter(recodingPlanSetting, mHandler);

        // The adapter gets the setting's week schedule and this activity as the page-change
        // callback, so pages can call onSchedulesChanged.
        pagerAdapter = new SchedulePagerAdapter(this, pageFragments,
                recodingPlanSetting.getWeekSchedule(), this);
        schedulePager.setAdapter(pagerAdapter);

        colorTextView(datas);
        selectButton(indexZeroToSix);
    }

    /**
     * Moves the pager to the given day and highlights its label. For a value outside 0 to 6 the
     * pager call still runs, but no label is reset or highlighted.
     */
    @SuppressLint("ResourceAsColor") private void selectButton(int indexZeroToSix) {
        schedulePager.setCurrentItem(indexZeroToSix);
        switch (indexZeroToSix) {
            case 0:
                resetUnselectedViewsBackground();
                sunText.setBackgroundColor(this.getResources().getColor(R.color.recording_plan_text_background));
                break;
            case 1:
                resetUnselectedViewsBackground();
                monText.setBackgroundColor(this.getResources().getColor(R.color.recording_plan_text_background));
                break;
            case 2:
                resetUnselectedViewsBackground();
                tueText.setBackgroundColor(this.getResources().getColor(R.color.recording_plan_text_background));
                break;
            case 3:
                resetUnselectedViewsBackground();
                wedText.setBackgroundColor(this.getResources().getColor(R.color.recording_plan_text_background));
                break;
            case 4:
                resetUnselectedViewsBackground();
                thuText.setBackgroundColor(this.getResources().getColor(R.color.recording_plan_text_background));
                break;
            case 5:
                resetUnselectedViewsBackground();
                friText.setBackgroundColor(this.getResources().getColor(R.color.recording_plan_text_background));
                break;
            case 6:
                resetUnselectedViewsBackground();
                satText.setBackgroundColor(this.getResources().getColor(R.color.recording_plan_text_background));
                break;
            default:
                break;
        }

    }

    /**
     * Colors each day's label by its schedule, entry i going to dayTextViews[i]. For example,
     * datas[1] of "000100" marks Monday as having data.
     */
    void colorTextView(String[] datas) {
        for (int i = 0; i < datas.length; i++) {
            colorTextView(dayTextViews[i], datas[i]);
        }

    }

    private void colorTextView(TextView textView, String data) {
        // A day counts as having data when any character is '1'. An all-zero or empty string gets
        // the no-data color.
        boolean hasData = data.contains("1");
        if (hasData)
            textView.setTextColor(this.getResources().getColor(R.color.recording_plan_text));
        else
            textView.setTextColor(this.getResources().getColor(R.color.recording_plan_text_no_data));

    }

    private void initUI() {
        this.schedulePager = (ViewPager) this.findViewById(R.id.schedule);
        schedulePager.setOnPageChangeListener(onPageChangeListener);
        this.backButton =
                (ImageButton) this.findViewById(R.id.img_btn_camera_show_back);
        this.sunText = (TextView) this.findViewById(R.id.sun);
        this.monText = (TextView) this.findViewById(R.id.mon);
        this.tueText = (TextView) this.findViewById(R.id.Tue);
        this.wedText = (TextView) this.findViewById(R.id.Wed);
        this.thuText = (TextView) this.findViewById(R.id.Thr);
        this.friText = (TextView) this.findViewById(R.id.Fri);
        this.satText = (TextView) this.findViewById(R.id.Sat);
        dayTextViews[0] = sunText;
        dayTextViews[1] = monText;
        dayTextViews[2] = tueText;
        dayTextViews[3] = wedText;
        dayTextViews[4] = thuText;
        dayTextViews[5] = friText;
        dayTextViews[6] = satText;

        // The cast needs the pager's parent in test_schedule to be a RelativeLayout. The height is
        // set to viewWidthEdit dp, 1126 dp with the default values, the same height the edit chart
        // column measures to.
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) schedulePager.getLayoutParams();
        layoutParams.height =
                (int) (AppUtils
                        .dpToPx(ChartDimensions.viewWidthEdit,
                                EditScheduleActivity.this));

        // Pages are added Sunday first, so page indexes 0 to 6 follow the same order as
        // dayTextViews and the switch cases.
        PageInfo sunPage =
                new PageInfo(SchedulePageFragment.class, getString(R.string.camera_setting_recording_sun));
        pageFragments.add(sunPage);
        PageInfo monPage =
                new PageInfo(SchedulePageFragment.class, getString(R.string.camera_setting_recording_mon));
        pageFragments.add(monPage);
        PageInfo tuePage =
                new PageInfo(SchedulePageFragment.class, getString(R.string.camera_setting_recording_tue));
        pageFragments.add(tuePage);
        PageInfo wedPage =
                new PageInfo(SchedulePageFragment.class, getString(R.string.camera_setting_recording_wed));
        pageFragments.add(wedPage);
        PageInfo thuPage =
                new PageInfo(SchedulePageFragment.class, getString(R.string.camera_setting_recording_thu));
        pageFragments.add(thuPage);
        PageInfo friPage =
                new PageInfo(SchedulePageFragment.class, getString(R.string.camera_setting_recording_fri));
        pageFragments.add(friPage);
        PageInfo satPage =
                new PageInfo(SchedulePageFragment.class, getString(R.string.camera_setting_recording_sat));
        pageFragments.add(satPage);


    }

    private void bindButtonListeners() {

        // One listener instance serves the back button and all seven labels, telling them apart by
        // view id.
        TextViewOrBtnClickListener textViewOrBtnClickListener = new TextViewOrBtnClickListener();
        backButton.setOnClickListener(textViewOrBtnClickListener);
        sunText.setOnClickListener(textViewOrBtnClickListener);
        monText.setOnClickListener(textViewOrBtnClickListener);
        tueText.setOnClickListener(textViewOrBtnClickListener);
        wedText.setOnClickListener(textViewOrBtnClickListener);
        thuText.setOnClickListener(textViewOrBtnClickListener);
        friText.setOnClickListener(textViewOrBtnClickListener);
        satText.setOnClickListener(textViewOrBtnClickListener);

    }

    /**
     * Handles the presenter's result codes: success and failure both close the loading dialog, and
     * a timeout or an unknown code does nothing.
     */
    private final class MyHandler extends Handler {
        private MyHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case PlanMessageCode.MSG_PLAN_SUCCESS: {
                    Logger.debug(getTag(), "MSG_PLAN_SUCCESS : "
                            + recodingPlanSetting.getWeekSchedule());
                    hideLoadingDialog();
                    break;
                }
                case PlanMessageCode.MSG_PLAN_FAIL: {
                    hideLoadingDialog();
                    break;
                }
                case PlanMessageCode.MSG_TASK_TIMEOUT: {
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     *
     * @see 用于处理监听器的类
     *
     */
    private class TextViewOrBtnClickListener implements OnClickListener {

        class QuitThread extends Thread {
            @Override
            public void run() {
                EditScheduleActivity.this.finish();

            }

        }

        @SuppressLint("ResourceAsColor") public void onClick(View v) {

            // The back button finishes the activity from a new QuitThread. Each day case resets
            // all labels, moves the pager to that day's index and paints that label.
            switch (v.getId()) {
                case R.id.img_btn_camera_show_back:
                    new QuitThread().start();
                    break;
                case R.id.sun:
                    resetUnselectedViewsBackground();
                    schedulePager.setCurrentItem(0);
                    sunText.setBackgroundColor(getResources().getColor(R.color.recording_plan_text_background));

                    break;
                case R.id.mon:
                    resetUnselectedViewsBackground();
                    schedulePager.setCurrentItem(1);
                    monText.setBackgroundColor(getResources().getColor(R.color.recording_plan_text_background));

                    break;
                case R.id.Tue:
                    resetUnselectedViewsBackground();
                    schedulePager.setCurrentItem(2);
                    tueText.setBackgroundColor(getResources().getColor(R.color.recording_plan_text_background));

                    break;
                case R.id.Wed:
                    resetUnselectedViewsBackground();
                    schedulePager.setCurrentItem(3);
                    wedText.setBackgroundColor(getResources().getColor(R.color.recording_plan_text_background));
                    break;
                case R.id.Thr:
                    resetUnselectedViewsBackground();
                    schedulePager.setCurrentItem(4);
                    thuText.setBackgroundColor(getResources().getColor(R.color.recording_plan_text_background));
                    break;
                case R.id.Fri:
                    resetUnselectedViewsBackground();
                    schedulePager.setCurrentItem(5);
                    friText.setBackgroundColor(getResources().getColor(R.color.recording_plan_text_background));
                    break;
                case R.id.Sat:
                    resetUnselectedViewsBackground();
                    schedulePager.setCurrentItem(6);
                    satText.setBackgroundColor(getResources().getColor(R.color.recording_plan_text_background));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Paints all seven labels white, the selected one included, so every caller must paint the
     * chosen label after this call.
     */
    final void resetUnselectedViewsBackground() {
        sunText.setBackgroundColor(Color.WHITE);
        monText.setBackgroundColor(Color.WHITE);
        tueText.setBackgroundColor(Color.WHITE);
        wedText.setBackgroundColor(Color.WHITE);
        thuText.setBackgroundColor(Color.WHITE);
        friText.setBackgroundColor(Color.WHITE);
        satText.setBackgroundColor(Color.WHITE);
    }

    private void refreshData() {
        presenter.loadSchedule();
    }

    final String getTag() {
        // The class's simple name, used as the log tag by this activity and its inner classes.
        return getClass().getSimpleName();
    }

    private class ScheduleActivityPageChangeListener implements
            OnPageChangeListener {
        /**
         * Index of the last page passed to onPageSelected, starting at 0.
         */
        private int days = 0;

        public void onPageScrollStateChanged(int state) {
        }

        @SuppressLint("ResourceAsColor") public void onPageScrolled(int position,
                float positionOffset, int positionOffsetPixels) {

            // Zero-pixel callbacks are skipped, so a page at rest causes no recolor here. Because
            // positionOffset is below 1, floor(position + positionOffset) equals position.
            // Dragging between Monday (1) and Tuesday at offset 0.6 therefore keeps Monday
            // highlighted.
            if (((float) positionOffsetPixels) != 0f) {
                resetUnselectedViewsBackground();
                switch ((int) Math.floor(position + positionOffset)) {

                    case 0:
                        sunText.setBackgroundColor(getResources()
                                .getColor(R.color.recording_plan_text_background));
                        break;
                    case 1:
                        monText.setBackgroundColor(getResources()
                                .getColor(R.color.recording_plan_text_background));
                        break;
                    case 2:
                        tueText.setBackgroundColor(getResources()
                                .getColor(R.color.recording_plan_text_background));
                        break;
                    case 3:
                        wedText.setBackgroundColor(getResources()
                                .getColor(R.color.recording_plan_text_background));
                        break;
                    case 4:
                        thuText.setBackgroundColor(getResources()
                                .getColor(R.color.recording_plan_text_background));
                        break;
                    case 5:
                        friText.setBackgroundColor(getResources()
                                .getColor(R.color.recording_plan_text_background));
                        break;
                    case 6:
                        satText.setBackgroundColor(getResources()
                                .getColor(R.color.recording_plan_text_background));
                        break;
                    default:
                        break;
                }
            }
        }

        @SuppressLint("ResourceAsColor") public void onPageSelected(int position) {
            // Records the new page and highlights its label. A position outside 0 to 6 leaves all
            // labels white.
            this.days = position;
            resetUnselectedViewsBackground();
            switch (position) {
                case 0:
                    sunText.setBackgroundColor(getResources().getColor(
                            R.color.recording_plan_text_background));
                    break;
                case 1:
                    monText.setBackgroundColor(getResources().getColor(
                            R.color.recording_plan_text_background));
                    break;
                case 2:
                    tueText.setBackgroundColor(getResources().getColor(
                            R.color.recording_plan_text_background));
                    break;
                case 3:
                    wedText.setBackgroundColor(getResources().getColor(
                            R.color.recording_plan_text_background));
                    break;
                case 4:
                    thuText.setBackgroundColor(getResources().getColor(
                            R.color.recording_plan_text_background));
                    break;
                case 5:
                    friText.setBackgroundColor(getResources().getColor(
                            R.color.recording_plan_text_background));
                    break;
                case 6:
                    satText.setBackgroundColor(getResources().getColor(
                            R.color.recording_plan_text_background));
                    break;
            }

        }
    }

    @Override
    public void onSchedulesChanged() {
        // Recoloring is posted to the UI thread, while refreshData runs at once on the calling
        // thread. When called on the UI thread, runOnUiThread runs the block immediately, so
        // recoloring finishes before the reload starts.
        Logger.debug(getTag(), "setDataToAA");

        this.runOnUiThread(new Runnable() {

            public void run() {
                // The week schedule is read when the block runs, so it reflects edits made before
                // then.
                String[] weekSchedule =
                        recodingPlanSetting.getWeekSchedule();
                for (String schedule : weekSchedule) {
                    Logger.debug(getTag(), "schedule : " + schedule);
                }
                colorTextView(weekSchedule);
            }
        });
        refreshData();
    }

    public void showLoadingDialog(String method) {

        // Any earlier dialog is closed first, so at most one is referenced and none is left
        // showing without a reference.
        hideLoadingDialog();
        loadingDialog =
                LoadingDialogFactory
                        .createLoadingDialog(
                                this,
                                EditScheduleActivity.this
                                        .getString(R.string.loading_dialog));
        loadingDialog.setCancelable(false); // must not be canceled
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        // Checks for null and then clears the reference, so repeated calls do nothing after the
        // first.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            loadingDialog = null;

        }
    }
}
