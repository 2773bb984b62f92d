// Stand-in for MPAndroidChart: range, label and formatter settings of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private Float max, min;
    private int labelCount = 6;
    private IAxisValueFormatter formatter;

    public void setAxisMaximum(float v) { max = v; }

    public void setAxisMinimum(float v) { min = v; }

    /** The set maximum, or dflt when none was set. */
    public float getAxisMaximum(float dflt) { return max != null ? max : dflt; }

    public float getAxisMinimum(float dflt) { return min != null ? min : dflt; }

    // Labels are spread evenly over the range, so granularity is not kept.
    public void setGranularity(float g) { }

    public void setGranularityEnabled(boolean b) { }

    public void setLabelCount(int n) { labelCount = n; }

    public void setLabelCount(int n, boolean force) { labelCount = n; }

    public int getLabelCount() { return labelCount; }

    public void setValueFormatter(IAxisValueFormatter f) { formatter = f; }

    public IAxisValueFormatter getValueFormatter() { return formatter; }
}
