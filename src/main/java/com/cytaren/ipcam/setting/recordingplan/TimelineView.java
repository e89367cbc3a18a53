/*
 * Draws one day's recording schedule as a column: a title, a header rule, 24 hour lines and a
 * shaded block for each run of '1' characters in the schedule string. Each character is a 14-pixel
 * slot below a 61-pixel header, and setSchedule redraws the view. onMeasure asks for 20 by 1436
 * pixels unless the parent fixes or caps the size.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {

	private boolean showRightBorder = true;
	private String title;
	/**
	 * One character per slot, and only '1' marks a recorded slot; while this is null, no blocks
	 * are drawn.
	 */
	private String schedule = null;

	public void setSchedule(String schedule) {
		this.schedule = schedule;
		invalidate();
	}

	public TimelineView(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public TimelineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The title comes from the android:text attribute. The tag sets the right border: "true"
		// in any case keeps it, other text hides it, and a missing tag throws inside the try, so
		// the border stays on.
		this.title = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
		try {
			this.showRightBorder = Boolean.valueOf(getTag().toString());
		}
		catch (Exception e) {
		}
	}

	public TimelineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void applyLineColor(Paint paint) {
		paint.setColor(Color.rgb(200, 199, 204));
	}

	/**
	 * The block spans the middle half of the width. Example: top 4 and length 2 give y 117 to 145.
	 */
	private void drawBlock(int top, int length, Canvas canvas, Paint paint) {
		applySelectColor(paint);
		float paddingLeft = getWidth() / 4;
		float left = paddingLeft;
		float right = getWidth() - paddingLeft;
		float leftTop = top * 14 + 61;
		float rightBottom = leftTop + length * 14;
		canvas.drawRect(
				left, leftTop,
				right, rightBottom, paint);
	}

	private void drawTitle(Canvas canvas, Paint paint) {
		paint.setTextSize(22);
		float titleX = getWidth() / 4;
		float titleY = 35;
		canvas.drawText(title, titleX, titleY, paint);
	}

	/**
	 * Draws line i and recurses until 24; starting at 1 it draws 24 lines spaced
	 * hourWidthRecording apart below the header.
	 */
	private void drawGridLine(Canvas canvas, Paint paint, int i) {
		float headerHeight = 61;
		float lineTop = headerHeight + i * ChartDimensions.hourWidthRecording;
		float right = getWidth();
		float bottom =
				lineTop + 1;
		canvas.drawRect(
				0, lineTop,
				right, bottom, paint);
		if (i < 24) {
			drawGridLine(canvas, paint, i + 1);
		}
	}

	private void applySelectColor(Paint paint) {
		paint.setARGB(128, 122, 176, 0);
	}

	private void drawHeaderLine(Canvas canvas, Paint paint) {
		float y1 = 59;
		float x2 = getWidth();
		float y2 = 61;
		canvas.drawRect(0, y1, x2, y2, paint);
	}

	private void drawRightBorder(Canvas canvas, Paint paint) {
		canvas.drawRect(getWidth() - 1, 61,
				getWidth(), getHeight(),
				paint);
	}

	/**
	 * Scans from pos for the next '1'. Each skipped character adds one recursion level, and
	 * passing the end calls invalidate.
	 */
	private void drawSchedule(String schedule, int pos, Canvas canvas, Paint paint) {
		int length = schedule.length() - 1;
		if (length < pos) {
			this.invalidate();
		}
		else {
			if (schedule.charAt(pos) == '1') {
				drawRun(schedule, pos, canvas, paint);
			}
			else {
				drawSchedule(schedule, pos + 1, canvas, paint);
			}
		}
	}

	/**
	 * Counts consecutive '1' characters from start, draws them as one block, then resumes the scan
	 * after the run. Example: "0110" draws top 1, length 2.
	 */
	private void drawRun(String schedule, int start, Canvas canvas, Paint paint) {
		int length = 0;
		for (int i = start; schedule.length() - 1 >= i; i++) {
			if (schedule.charAt(i) == '1') {
				length++;
			}
			else {
				break;
			}
		}
		drawBlock(start, length, canvas, paint);
		drawSchedule(schedule,
				start + length,
				canvas, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The paint is recoloured between steps, so the order of colour calls and draws decides
		// each part's colour; the title uses the paint's initial colour.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		drawTitle(canvas, paint);
		applyLineColor(paint);
		drawHeaderLine(canvas, paint);
		if (showRightBorder) {
			drawRightBorder(canvas, paint);
		}
		drawGridLine(canvas, paint, 1);
		applySelectColor(paint);
		if (schedule != null) {
			drawSchedule(schedule, 0, canvas, paint);
		}
	}

	/**
	 * Example: AT_MOST 1000 for the height gives 1000, and UNSPECIFIED gives 1436.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int minW = 20;
		int w = minW;
		int minH = 1436;
		int h = minH;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY) {
			// Must be this size
			w = widthSize;
		}
		else if (widthMode == MeasureSpec.AT_MOST) {
			// Can't be bigger than...
			w = Math.min(minW, widthSize);
		}
		else {
			// Be whatever you want
			w = minW;
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			// Must be this size
			h = heightSize;
		}
		else if (heightMode == MeasureSpec.AT_MOST) {
			// Can't be bigger than...
			h = Math.min(minH, heightSize);
		}
		else {
			// Be whatever you want
			h = minH;
		}
		setMeasuredDimension(w, h);
	}
}
