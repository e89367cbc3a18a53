/*
 * Draws one day column of a recording schedule chart. A schedule string of '0' and '1' slots
 * becomes bars, one per run of consecutive '1's, drawn over 24 horizontal grid lines. A styled
 * attribute picks the layout: "recording" adds a day label colored by whether the day has any '1',
 * a divider and a right edge line, while "edit" uses the taller edit spacing. onDraw fixes the
 * drawing order: text and divider, then grid lines and edge in the grid color set last by
 * drawContent, then bars in the translucent selection color.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.abilitycorp.cloudcam.R;

import com.cytaren.ipcam.util.AppUtils;
import com.app.ids.StyleableIds2;

public class EditDayChartView extends View {
	private String label = "";
	private String scheduleData = null;
	/**
	 * Stays "0" for the one- and three-argument constructors, which read no attributes, so no mode
	 * check for "edit" or "recording" matches.
	 */
	private String mode = "0";
	

	public EditDayChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		

	}

	public EditDayChartView(Context context) {
		super(context);

		setWillNotDraw(false);
	}

	public EditDayChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attribute 0 of the styleable holds the mode string. In recording mode the label comes
		// from the android:text resource id in the same attribute set.
		TypedArray typeArray = getContext().obtainStyledAttributes(attrs,
				StyleableIds2.styleable1);
		mode = typeArray.getString(0);
		
		if (mode.equals("recording")) {
			
			int stringId = attrs.getAttributeResourceValue(
					"http://schemas.android.com/apk/res/android", "text", 0);
			Resources resource = getResources();
			label = resource.getString(stringId);

		}
		typeArray.recycle();
		
	}

	/**
	 * Bars fill the middle half of the width, from width/4 to 3/4 of it. Each slot is barHeight dp
	 * tall below recordingOriginY in both modes, so start 2 and length 3 span 44 dp to 65 dp
	 * before conversion to pixels.
	 */
	private void drawSegment(int start, int length, Canvas canvas, Paint paint) {
		applySelectionColor(paint);
		float left = (getWidth() / 4);
		float top = AppUtils.dpToPx(ChartDimensions.recordingOriginY+start*ChartDimensions.barHeight, getContext());
		
		
		float right = getWidth() -(getWidth()/4);
		float bottom = top + AppUtils.dpToPx(length*ChartDimensions.barHeight, getContext());
		canvas.drawRect(left, top, right, bottom, paint);
		
		

	}

	private void drawContent(Canvas canvas, Paint paint) {
		Typeface typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);

		paint.setTypeface(typeface);

		if (mode.equals("recording")) {
			// With no data set, the label keeps the paint's default color.
			if (scheduleData != null)
				applyTextColor(paint, scheduleData.contains("1"));

			drawLabel(canvas, paint);
		
		}
		// onDraw reuses this color for the grid lines and the right edge, so it must be set here
		// before those calls.
		setGridColor(paint);
		drawDividers(canvas, paint);
	}

	private void drawGridLines(Canvas canvas, Paint paint, int hour) {
		float y = 0;
		if (mode.equals("edit")) {
			y = AppUtils.dpToPx(ChartDimensions.editOriginY+hour*ChartDimensions.hourWidthEdit, getContext());
			
		} else if (mode.equals("recording")) {
			y = AppUtils.dpToPx(ChartDimensions.recordingOriginY+hour*ChartDimensions.hourWidthRecording, getContext());
		}
				
				
		canvas.drawRect(0, y, getWidth(), y + 1, paint);

		if (hour < 24) {
			drawGridLines(canvas, paint, hour + 1);
		}

	}

	private void setGridColor(Paint paint) {
		paint.setColor(Color.rgb(200, 199, 204));
	}

	private void applyTextColor(Paint paint, boolean hasData) {
		if (hasData)
			paint.setColor(getResources().getColor(R.color.recording_plan_text));
		else
			paint.setColor(getResources().getColor(R.color.recording_plan_text_no_data));
		return;
	}

	/**
	 * Scans from start for the first '1', then drawRun draws that run and resumes after it. For
	 * "0011100" the scan skips indices 0 and 1, draws a 3-slot bar at slot 2, then skips the rest.
	 * Any character other than '1' counts as empty, and recursion depth grows with the string's
	 * length.
	 */
	private void drawBits(String data, int start, Canvas canvas, Paint paint) {
		if (data.length() - 1 < start)
			return;
		if (data.charAt(start) == '1') {
			drawRun(data, start, canvas, paint);
		} else {
			drawBits(data, start + 1, canvas, paint);
		}
	}

	private void drawLabel(Canvas canvas, Paint paint) {

		paint.setTextSize(AppUtils.spToPx(ChartDimensions.dayTextSize, getContext()));
		canvas.drawText(label, getWidth()/4, AppUtils.dpToPx(ChartDimensions.labelBaseline, getContext()), paint);

	}

	private void applySelectionColor(Paint paint) {
		paint.setARGB(128, 122, 176, 0);

	}

	/**
	 * Counts consecutive '1's up to the end of the string, draws one segment for the whole run,
	 * then hands the index after the run back to drawBits.
	 */
	private void drawRun(String data, int start, Canvas canvas, Paint paint) {
		int length = 0;
		int currentStart = start;
		while (((data.length() - 1) >= currentStart)
				&& data.charAt(currentStart) == '1') {
			currentStart++;
			length++;
		}

		drawSegment(start, length, canvas, paint);
		drawBits(data, currentStart, canvas, paint);

	}

	// 画分界线
	private void drawDividers(Canvas canvas, Paint paint) {
		// Edit mode draws the 1 dp band at the very top. Every other mode draws it from 29 to 30
		// dp, just above the first bar position.
		if (mode.equals("edit")) {
			 canvas.drawRect(0, AppUtils.dpToPx(ChartDimensions.editBarTop, getContext()), getWidth(), 
                    AppUtils.dpToPx(ChartDimensions.editBarBottom, getContext()), paint);
		} else {
			 canvas.drawRect(0, AppUtils.dpToPx(ChartDimensions.recordingBarTop, getContext()), getWidth(), 
                   AppUtils.dpToPx(ChartDimensions.recordingBarBottom, getContext()), paint);
	
		}
	}
    /**
     * Draws a 1-pixel vertical line at the right edge, from the chart origin down to the bottom of
     * the view.
     */
    private void drawRightEdge(Canvas canvas, Paint paint) {
        canvas.drawRect(getWidth() - 1, AppUtils.dpToPx(ChartDimensions.recordingOriginY, getContext()), getWidth(),
                getHeight(), paint);
    }


	public void setData(String data) {
		scheduleData = data;
		// Invalidating schedules a redraw, so the new bars and label color appear.
		invalidate();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		drawContent(canvas, paint);
		drawGridLines(canvas, paint, 1);
		if (mode.equals("recording")) {
		
			drawRightEdge(canvas, paint);
		}
		// This replaces the grid color set in drawContent, so bars must be drawn only after all
		// grid lines.
		applySelectionColor(paint);
		if (scheduleData != null)
			drawBits(scheduleData, 0, canvas, paint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The desired size is minWidth dp wide and the full edit or recording chart height tall.
		// The spec modes then choose the exact, capped or desired size.
		int desiredWidth = (int) AppUtils.dpToPx(ChartDimensions.minWidth, getContext());
		int desiredHeight;
		if (mode.equals("edit")) {
			desiredHeight = (int) AppUtils.dpToPx(ChartDimensions.viewWidthEdit, getContext());
		} else {
			desiredHeight = (int) AppUtils.dpToPx(ChartDimensions.viewWidthRecording, getContext());

		}

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int width;
		int height;
		if (widthMode == MeasureSpec.EXACTLY) {
			// must be this size
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			// Can't be bigger than...
			width = Math.min(desiredWidth, widthSize);
		} else {
			// Be whatever you want
			width = desiredWidth;
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(desiredHeight, heightSize);
			} else {
				height = desiredHeight;
			}
		}
		setMeasuredDimension(width, height);

	}
}
