/*
 * Draws the hour scale beside the schedule chart: labels 00 to 24 stacked down the view, plus an
 * "hr" header in edit mode. The mode string comes from the same styled attribute as the chart
 * column. onMeasure gives the view the same height as the matching chart.
 */
package com.cytaren.ipcam.setting.recordingplan;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cytaren.ipcam.util.AppUtils;
import com.app.ids.StyleableIds2;

public class HourChartView extends View {

    private String mode = "0";

    public HourChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        TypedArray typeArray = getContext().obtainStyledAttributes(attrs, StyleableIds2.styleable1);
        // The mode is read once here. Only "edit" selects the edit spacing and the header; any
        // other value uses the recording spacing.
        mode = typeArray.getString(0);
        typeArray.recycle();
    }

    private void drawHeaderLabel(Canvas canvas, Paint paint) {

        float labelX = getWidth() / 4;
        // The baseline is labelTop minus labelOffset, 15 dp with the default values, above the 00
        // label at 34 dp.
        float labelY =
                AppUtils.dpToPx(ChartDimensions.labelTop - ChartDimensions.labelOffset, getContext());
        canvas.drawText("hr", labelX, labelY, paint);

    }

    /**
     * Recurses from hour 0 to 24, 25 labels in all, each with two digits. The baseline is labelTop
     * plus the hour times the mode's hour height, so hour 5 lands at 254 dp in edit mode and 174
     * dp otherwise.
     */
    private void drawHourLabels(Canvas canvas, Paint paint, int hour) {
        float labelX = getWidth() / 4;
        float labelY = 0;
        if (mode.equals("edit")) {
            labelY = AppUtils.dpToPx(ChartDimensions.labelTop + hour * ChartDimensions.hourWidthEdit,
                    getContext());
        } else {

            labelY =
                    AppUtils.dpToPx(
                            ChartDimensions.labelTop + hour * ChartDimensions.hourWidthRecording, getContext());
        }
        String label = String.format("%02d", hour);
        canvas.drawText(label, labelX, labelY, paint);

        if (hour < 24) {
            drawHourLabels(canvas, paint, hour + 1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Typeface typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        textPaint.setTypeface(typeface);
        // One paint serves both the header and the hour labels, all in a light sans-serif at
        // hourTextSize sp.
        textPaint.setTextSize(AppUtils.spToPx(ChartDimensions.hourTextSize, getContext()));
        if (mode.equals("edit")) {
            drawHeaderLabel(canvas, textPaint);
        }
        drawHourLabels(canvas, textPaint, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int desiredWidth = ChartDimensions.minWidth;
        int desiredHeight;
        // The height follows the same ChartDimensions totals as EditDayChartView, so the scale
        // lines up with the chart column.
        if (mode.equals("edit")) {
            desiredHeight = (int) AppUtils.dpToPx(ChartDimensions.viewWidthEdit, getContext());
        } else {
            desiredHeight = (int) AppUtils.dpToPx(ChartDimensions.viewWidthRecording, getContext());
        }
        int width;
        int height;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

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
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(desiredHeight, heightSize);
        } else {
            height = desiredHeight;
        }

        // MUST CALL THIS
        setMeasuredDimension(width, height);
    }
}
