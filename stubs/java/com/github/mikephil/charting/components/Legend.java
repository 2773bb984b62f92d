// Stand-in for MPAndroidChart: chart legend (never drawn here).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public void setForm(LegendForm f) { }

    public void setFormSize(float s) { }
}
