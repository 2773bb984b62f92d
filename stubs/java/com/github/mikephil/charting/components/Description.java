// Stand-in for MPAndroidChart: chart description (never drawn here).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
