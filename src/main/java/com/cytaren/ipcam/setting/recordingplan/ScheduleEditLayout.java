/*
 * Draggable bar for editing one recording span on a day chart, where vertical position and height
 * map to 15-minute block indices. EditTouchListener turns touches into messages, and EditHandler
 * calls growHeight, moveTopEdge or shiftBy to change the layout params, each refreshing the time
 * labels. On release, saveData turns the pixel geometry into editData's index and length, and
 * restoreFromData snaps the bar to whole blocks.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.util.Logger;
import com.abilitycorp.cloudcam.R;

/**
 * 排程編輯用的視圖容器<br/>
 * 提供選擇開始時間、結束時間、刪除等功能的View容器
 */
public class ScheduleEditLayout extends RelativeLayout {
	/** 改變視圖長度（高度） */
	public static final int WHAT_LEFT_BAR = 1;
	/**
	 * WHAT_RIGHT_BAR moves the top edge, WHAT_MOVE shifts the whole bar and WHAT_HIDE_TEXT fades
	 * out the time labels.
	 */
	public static final int WHAT_RIGHT_BAR = 2;
	public static final int WHAT_MOVE = 3;
	public static final int WHAT_HIDE_TEXT = 4;
	/**
	 * Last raw touch Y in pixels; 0 and -1 both mean there is no reference point yet.
	 */
	int lastTouchY;
	TimeSpan editData;
	TimeSpan savedData;
	/**
	 * Becomes true when a move's saveData call reports a change, after which later moves skip
	 * saving; a press or a release clears it.
	 */
	boolean hasSaved;
	AlphaAnimation fadeIn;
	AlphaAnimation fadeOut;
	Handler handler;
	private ImageButton leftBar;
	private ImageButton rightBar;
	private View dataArea;
	ViewGroup container;
	private LinearLayout bottomLayout;
	private LinearLayout headerLayout;
	private Button deleteButton;
	/**
	 * Block indices shown in the time labels; the setters update the text only when the index
	 * changes.
	 */
	private int startIndex;
	private int endIndex;
	/**
	 * Index at the chart's top, subtracted in restoreFromData when editData.index is turned back
	 * into a top margin.
	 */
	private int baseIndex;
	private OnTouchListener touchListener;
	TextView startTimeText;
	TextView endTimeText;
	EditAction mode;

	public ScheduleEditLayout(Context context) {
		super(context);
		initViews();
	}

	public ScheduleEditLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ScheduleEditLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Hours are not padded and minutes have two digits: (9, 5) gives "9:05".
	 */
	private String formatTime(int hour, int minute) {
		return new StringBuilder()
				.append(String.valueOf(hour)).append(":")
				.append(String.format("%02d", minute)).toString();
	}

	/**
	 * End index from the bar's bottom, which is y plus the height minus both edge paddings,
	 * measured in blocks. Example: y 60, height 80, padding 10 and block 15 give round(120 / 15) =
	 * 8.
	 */
	private int calcIndexFromParams(ViewGroup.LayoutParams params) {
		float calcY = getY();
		calcY += params.height - getEdgePadding() - getEdgePadding();
		return Math.round(calcY / getBlockHeight());
	}

	/**
	 * EDIT shows the header and footer, DELETE also shows the delete button, and SAVE hides them
	 * all and stores the geometry into editData. In every mode the labels are refreshed before the
	 * mode is recorded.
	 */
	private void applyMode(EditAction action) {
		Logger.debug("JONAS", "EDIT TYPE : " + action);
		switch (action) {
			case EDIT:
				bottomLayout.setVisibility(View.VISIBLE);
				headerLayout.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.GONE);
				break;
			case DELETE:
				quitAndShow(View.VISIBLE);
				break;
			case SAVE:
				bottomLayout.setVisibility(View.INVISIBLE);
				headerLayout.setVisibility(View.INVISIBLE);
				deleteButton.setVisibility(View.GONE);
				saveData();
				break;
		}
		LayoutParams ll = (LayoutParams) getLayoutParams();
		syncStartIndex();
		updateFromParams(ll);
		mode = action;
	}

	private void quitAndShow(int visibility) {
		bottomLayout.setVisibility(visibility);
		headerLayout.setVisibility(visibility);
		deleteButton.setVisibility(visibility);
	}

	/**
	 * Inflation must come first, because the lookups below search the inflated layout. The body
	 * gets touch, click and long-click listeners; the handles get touch only.
	 */
	private void initViews() {
		inflate(getContext(), R.layout.edit_schudeled, this);
		editData = new TimeSpan();
		mode = EditAction.EDIT;
		baseIndex = 0;
		lastTouchY = 0;
		hasSaved = false;
		handler = new EditHandler(this, Looper.getMainLooper());
		touchListener = new EditTouchListener(this);
		container = this;
		leftBar = (ImageButton) findViewById(R.id.img_btn_select_bar_l);
		leftBar.setOnTouchListener(touchListener);
		rightBar = (ImageButton) findViewById(R.id.img_btn_select_bar_r);
		rightBar.setOnTouchListener(touchListener);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_editschedule_buttom);
		headerLayout = (LinearLayout) findViewById(R.id.ll_editschedule_header);
		startTimeText = (TextView) findViewById(R.id.tv_start_time);
		endTimeText = (TextView) findViewById(R.id.tv_end_time);
		deleteButton = (Button) findViewById(R.id.btn_camera_setting_recording_delete);
		dataArea = findViewById(R.id.v_data_area);
		dataArea.setOnTouchListener(touchListener);
		dataArea.setOnClickListener(new EditModeClickListener(this));
		dataArea.setOnLongClickListener(new DeleteModeLongClickListener(this));
		deleteButton.setOnClickListener(new RemoveEditBarClickListener(this));
		fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(300L);
		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(300L);
	}

	/**
	 * Moves the bottom edge by addend pixels. A bottom past the chart limit leaves the bar
	 * unchanged, and a height under one block plus both paddings is raised to that minimum.
	 * Example: block 15, padding 10 and a target of 30 give 35.
	 */
	final void growHeight(int addend) {
		LayoutParams ll = (LayoutParams) getLayoutParams();
		float dp = AppUtils.dpToPx(ChartDimensions.viewWidthEdit
				- ChartDimensions.hourWidthEdit
				- 5,
				getContext());
		int targetHeight = ll.height + addend;
		if (targetHeight + getY() > dp) {
		}
		else {
			// keep at least one 15-minute block between the edges
			if (targetHeight - getEdgePadding() * 2.0f < getBlockHeight()) {
				ll.height = (int) (getBlockHeight() + getEdgePadding() * 2.0f);
			}
			else {
				ll.height = targetHeight;
			}
			setLayoutParams(ll);
			syncStartIndex();
			updateFromParams(ll);
		}
	}

	/**
	 * Snaps the bar to whole blocks. Example: height 83, padding 10, block 15, index 8 and base 0
	 * give length round(63 / 15) = 4, a top margin of 120 and a height of 80. editData.index must
	 * already be current, as saveData leaves it.
	 */
	final void restoreFromData() {
		LayoutParams ll = (LayoutParams) getLayoutParams();
		editData.length = Math.round((ll.height - getEdgePadding() - getEdgePadding()) / getBlockHeight());
		Log.d("Greta", "up mEditdata.index = " + editData.index + ", mEditdata.length = " + editData.length);
		int p = (int) (editData.length * getBlockHeight() + getEdgePadding() + getEdgePadding());
		ll.topMargin = (int) ((editData.index - baseIndex) * getBlockHeight());
		ll.height = p;
		Log.e("Greta", "ll.topMargin = " + ll.topMargin + ", ll.height = " + ll.height);
		setLayoutParams(ll);
	}

	/**
	 * Moves the top edge while the bottom stays put, because the height shrinks by what the top
	 * margin grows. A move above the chart's top, or one leaving less than one block, is dropped
	 * whole; only the start label changes.
	 */
	final void moveTopEdge(int addend) {
		LayoutParams ll = (LayoutParams) getLayoutParams();
		if (getY() + addend < 0.0f) {
		}
		else {
			int targetHeight = ll.height - addend;
			int targetTop = ll.topMargin + addend;
			if (targetHeight - getEdgePadding() - getEdgePadding() < getBlockHeight()) {
			}
			else {
				ll.height = targetHeight;
				ll.topMargin = targetTop;
				setLayoutParams(ll);
				syncStartIndex();
			}
		}
	}

	/**
	 * Shifts the whole bar; a shift past the top, or past the chart limit at the bottom, is
	 * ignored rather than clamped.
	 */
	final void shiftBy(int addend) {
		LayoutParams ll = (LayoutParams) getLayoutParams();
		float dp = AppUtils.dpToPx(ChartDimensions.viewWidthEdit
				- ChartDimensions.hourWidthEdit
				- 5
				, getContext());
		int height = ll.height;
		if (getY() + addend < 0.0f) {
		}
		else if (height + getY() + addend > dp) {
		}
		else {
			ll.topMargin += addend;
			setLayoutParams(ll);
			syncStartIndex();
			updateFromParams(ll);
		}
	}

	/**
	 * Copies the current geometry into editData and returns true only if the index or the length
	 * differed from what it held.
	 */
	final boolean saveData() {
		LayoutParams ll = (LayoutParams) getLayoutParams();
		boolean isModify = false;
		if (editData.index != getStartIndex()) {
			isModify = true;
		}
		else if (editData.length != Math.round((ll.height - getEdgePadding() - getEdgePadding()) / getBlockHeight())) {
			isModify = true;
		}
		editData.index = getStartIndex();
		editData.length = Math.round((ll.height - getEdgePadding() - getEdgePadding()) / getBlockHeight());
		Log.d(getLogTag(), "saveData mEditdata.index = " + editData.index + ", mEditdata.length = " + editData.length);
		return isModify;
	}

	/**
	 * The view's y divided by the block height, rounded: y 52 with a 15 px block gives 3, shown as
	 * 0:45.
	 */
	final int getStartIndex() {
		float calcY = getY();
		float calcH = getBlockHeight();
		Log.d(getLogTag(), "getStartIndex getY() = " + getY() + ", get15MinBlock() = " + getBlockHeight());
		return Math.round(calcY / calcH);
	}

	private float getTextHeight() {
		return AppUtils.dpToPx(ChartDimensions.labelTop, getContext());
	}

	final float getBlockHeight() {
		return AppUtils.dpToPx(ChartDimensions.hourWidthEdit / 4, getContext());
	}

	private int indexToMinutes(int index) {
		return index * 15;
	}

	/**
	 * Index 41 gives 615 minutes, shown as "10:15"; index 96 gives "24:00", because hours are not
	 * wrapped.
	 */
	private String minutesToTime(int mins) {
		int hr = 0;
		while (mins >= 60) {
			mins -= 60;
			hr++;
		}
		return formatTime(hr, mins);
	}

	private String getTimeText(int index) {
		return minutesToTime(indexToMinutes(index));
	}

	/**
	 * Half the hour top margin; it is subtracted twice whenever a height is turned into blocks.
	 */
	final float getEdgePadding() {
		return AppUtils.dpToPx(ChartDimensions.hourTopMargin / 2, getContext());
	}

	private void updateStartText() {
		startTimeText.setText(getTimeText(startIndex));
	}

	private void updateEndText() {
		endTimeText.setText(getTimeText(endIndex));
	}

	private String getLogTag() {
		return this.getClass().getSimpleName();
	}

	public TimeSpan getEditData() {
		return editData;
	}

	public void setStartIndex(int startIndex) {
		if (this.startIndex != startIndex) {
			this.startIndex = startIndex;
			updateStartText();
		}
	}

	public void updateFromParams(ViewGroup.LayoutParams ll) {
		this.setEndIndex(calcIndexFromParams(ll));
	}

	public void setMode(EditAction mode) {
		applyMode(mode);
	}

	public void setEditData(TimeSpan editData) {
		this.editData = editData;
	}

	public void syncStartIndex() {
		setStartIndex(getStartIndex());
	}

	public void setEndIndex(int endIndex) {
		if (this.endIndex != endIndex) {
			this.endIndex = endIndex;
			updateEndText();
		}
	}

	public void setBaseIndex(int baseIndex) {
		this.baseIndex = baseIndex;
	}
}
