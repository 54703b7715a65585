/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), which no registry serves:
 * a small view written for this app's weight chart. It keeps the data set on it and draws each
 * data set as a line with a circle and the value at each point, with its label above, over the
 * axes' grid and labels. It does not zoom, so setScaleEnabled has nothing to turn off.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    private static final float MARGIN = 48f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis leftAxis = new YAxis();
    private final YAxis rightAxis = new YAxis();
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(20f);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        // Here this only redraws, and the next onDraw reads the data fresh. In MPAndroidChart it
        // recalculates the ranges and offsets but does not redraw, and invalidate has to be called
        // after it.
        invalidate();
    }

    public void setScaleEnabled(boolean scaleEnabled) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? leftAxis : rightAxis;
    }

    private float toX(float x) {
        return MARGIN + (x - xAxis.getAxisMinimum()) * (getWidth() - 2 * MARGIN)
                / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum());
    }

    private float toY(float y) {
        return getHeight() - MARGIN - (y - leftAxis.getAxisMinimum()) * (getHeight() - 2 * MARGIN)
                / (leftAxis.getAxisMaximum() - leftAxis.getAxisMinimum());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = MARGIN, right = getWidth() - MARGIN, top = MARGIN, bottom = getHeight() - MARGIN;
        drawAxis(canvas, xAxis, true, left, right, top, bottom);
        drawAxis(canvas, leftAxis, false, left, right, top, bottom);
        drawAxis(canvas, rightAxis, false, right, left, top, bottom);
        // With no data, this stub draws only the axes. MPAndroidChart instead draws its no-data
        // text in the middle of the chart.
        if (data == null) {
            return;
        }
        paint.setPathEffect(null);
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            canvas.drawText(set.getLabel(), left, top / 2, paint);
            Entry previous = null;
            for (Entry entry : set.getEntries()) {
                float x = toX(entry.getX()), y = toY(entry.getY());
                if (previous != null) {
                    paint.setColor(set.getColor());
                    canvas.drawLine(toX(previous.getX()), toY(previous.getY()), x, y, paint);
                }
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, 6f, paint);
                paint.setColor(set.getValueTextColor());
                canvas.drawText(String.valueOf(entry.getY()), x, y - 10f, paint);
                previous = entry;
            }
        }
    }

    /**
     * The x axis runs along the bottom; a y axis stands at edge, with its labels outside it.
     */
    private void drawAxis(Canvas canvas, AxisBase axis, boolean horizontal, float edge, float other,
                          float top, float bottom) {
        paint.setColor(Color.GRAY);
        int steps = axis.getLabelCount() - 1;
        for (int i = 0; i <= steps; i++) {
            float value = axis.getAxisMinimum() + i * (axis.getAxisMaximum() - axis.getAxisMinimum()) / steps;
            float at = horizontal ? toX(value) : toY(value);
            if (axis.isDrawGridLines()) {
                float[] dash = axis.getGridDash();
                paint.setPathEffect(dash == null ? null
                        : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
                if (horizontal) {
                    canvas.drawLine(at, top, at, bottom, paint);
                } else {
                    canvas.drawLine(edge, at, other, at, paint);
                }
            }
            paint.setPathEffect(null);
            if (axis.isDrawLabels()) {
                String label = String.valueOf(Math.round(value));
                if (horizontal) {
                    canvas.drawText(label, at, ((XAxis) axis).getPosition() == XAxis.XAxisPosition.BOTTOM
                            ? bottom + MARGIN / 2 : top - MARGIN / 4, paint);
                } else {
                    canvas.drawText(label, edge < other ? 0 : edge + 4f, at, paint);
                }
            }
        }
        if (axis.isDrawAxisLine()) {
            if (horizontal) {
                canvas.drawLine(edge, bottom, other, bottom, paint);
            } else {
                canvas.drawLine(edge, top, edge, bottom, paint);
            }
        }
    }
}
