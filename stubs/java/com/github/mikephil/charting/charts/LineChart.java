// Stand-in for MPAndroidChart: a plain, non-interactive line chart view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.Locale;

/**
 * Unlike MPAndroidChart's LineChart, this is a plain View that draws simple axes and lines itself;
 * the legend, description and right axis are kept but never drawn.
 */
public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis left = new YAxis(), right = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private int gridColor = Color.rgb(240, 240, 240);
    private boolean drawGrid;

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    // Borders are not drawn, nor is touch input taken, so these settings are not kept.
    public void setBorderColor(int c) { }

    public void setGridBackgroundColor(int c) { gridColor = c; }

    public void setDrawGridBackground(boolean b) { drawGrid = b; }

    public void setTouchEnabled(boolean b) { }

    public void setDragEnabled(boolean b) { }

    public void setScaleEnabled(boolean b) { }

    public void setPinchZoom(boolean b) { }

    public void setData(LineData d) {
        data = d;
        invalidate();
    }

    public LineData getData() { return data; }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return left; }

    public YAxis getAxisRight() { return right; }

    public void clear() {
        data = null;
        invalidate();
    }

    /**
     * Draws at once with no animation; the library animates over the given milliseconds.
     */
    public void animateXY(int xMillis, int yMillis) { invalidate(); }

    @Override
    protected void onDraw(Canvas c) {
        float d = getResources().getDisplayMetrics().density;
        float l = 36 * d, t = 8 * d, r = getWidth() - 8 * d, b = getHeight() - 20 * d;
        if (drawGrid) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridColor);
            c.drawRect(l, t, r, b, paint);
        }
        if (data == null || data.getDataSets() == null) {
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet s : data.getDataSets()) {
            for (int i = 0; i < s.getEntryCount(); i++) {
                Entry e = s.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            xMin = xMax = yMin = yMax = 0;
        }
        xMin = xAxis.getAxisMinimum(xMin);
        xMax = xAxis.getAxisMaximum(xMax);
        yMin = left.getAxisMinimum(yMin);
        yMax = left.getAxisMaximum(yMax);
        float sx = (r - l) / (xMax == xMin ? 1 : xMax - xMin), sy = (b - t) / (yMax == yMin ? 1 : yMax - yMin);
        paint.setStyle(Paint.Style.FILL);
        if (left.isEnabled()) {
            text(left, d);
            paint.setTextAlign(Paint.Align.RIGHT);
            int n = Math.max(2, left.getLabelCount());
            for (int i = 0; i < n; i++) {
                float v = yMin + i * (yMax - yMin) / (n - 1);
                c.drawText(label(left, v), l - 4 * d, b - (v - yMin) * sy + paint.getTextSize() / 3, paint);
            }
        }
        if (xAxis.isEnabled()) {
            text(xAxis, d);
            paint.setTextAlign(Paint.Align.CENTER);
            // X labels fall on every whole number in range, not spaced by a label count as in the
            // library.
            for (int x = (int) Math.ceil(xMin); x <= xMax; x++) {
                c.drawText(label(xAxis, x), l + (x - xMin) * sx, b + 4 * d + paint.getTextSize(), paint);
            }
        }
        for (ILineDataSet s : data.getDataSets()) {
            paint.setColor(s.getColor());
            paint.setStrokeWidth(s.getLineWidth() * d);
            float px = 0, py = 0;
            for (int i = 0; i < s.getEntryCount(); i++) {
                Entry e = s.getEntryForIndex(i);
                float x = l + (e.getX() - xMin) * sx, y = b - (e.getY() - yMin) * sy;
                if (i > 0) {
                    c.drawLine(px, py, x, y, paint);
                }
                if (s.isDrawCirclesEnabled()) {
                    c.drawCircle(x, y, 4 * d, paint);
                }
                px = x;
                py = y;
            }
        }
    }

    private void text(AxisBase a, float density) {
        paint.setColor(a.getTextColor());
        paint.setTextSize(a.getTextSize() * density);
    }

    private String label(AxisBase a, float v) {
        IAxisValueFormatter f = a.getValueFormatter();
        if (f != null) {
            return f.getFormattedValue(v, a);
        }
        return v == (int) v ? String.valueOf((int) v) : String.format(Locale.US, "%.1f", v);
    }
}
