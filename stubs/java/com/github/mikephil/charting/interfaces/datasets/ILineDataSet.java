// Stand-in for MPAndroidChart: what the chart reads from a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int i);

    int getColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();
}
