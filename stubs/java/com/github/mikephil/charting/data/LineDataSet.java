// Stand-in for MPAndroidChart: a list of entries drawn as one line.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private float lineWidth = 1f;
    private int color = Color.rgb(140, 234, 255);
    private boolean drawCircles = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    @Override
    public int getEntryCount() { return entries.size(); }

    @Override
    public Entry getEntryForIndex(int i) { return entries.get(i); }

    @Override
    public float getLineWidth() { return lineWidth; }

    @Override
    public int getColor() { return color; }

    @Override
    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setLineWidth(float w) { lineWidth = w; }

    public void setColor(int c) { color = c; }

    public void setDrawCircles(boolean b) { drawCircles = b; }

    // No highlight, value labels or fill are drawn, so these settings are not kept.
    public void setHighlightEnabled(boolean b) { }

    public void setDrawValues(boolean b) { }

    public void setDrawFilled(boolean b) { }

    public void setHighLightColor(int c) { }
}
