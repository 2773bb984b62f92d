// Stand-in for MPAndroidChart: common state of chart components.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    public void setEnabled(boolean b) { enabled = b; }

    public boolean isEnabled() { return enabled; }

    public void setTextColor(int c) { textColor = c; }

    public int getTextColor() { return textColor; }

    /** Size in dp. */
    public void setTextSize(float dp) { textSize = dp; }

    /**
     * Gives the dp value as set, unlike MPAndroidChart, which clamps it and returns pixels.
     */
    public float getTextSize() { return textSize; }
}
