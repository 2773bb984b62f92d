/*
 * Connects HomeCurve's view fields to views found by ID under a root view, and routes clicks on
 * the back and right header views to onViewClicked through debouncing listeners. unbind reverses
 * all of this. The one-argument constructor uses the activity window's decor view as the root.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.belderix.taylorble.R;
import com.belderix.taylorble.view.RoundProgressBar;

/**
 * Home curve
 */

public class HomeCurve_ViewBinding implements Unbinder {
    public HomeCurve target;

    /**
     * The two clickable views are held here so that unbind can detach their listeners; mTvRight's
     * view is kept even though it is also stored on the target.
     */
    public View view7f0b0102;
    public View view7f0b00e7;

    public HomeCurve_ViewBinding(HomeCurve target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeCurve_ViewBinding(HomeCurve target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        // The right header view is both a bound field and a click source, so it is looked up once,
        // cast, stored and given a listener.
        View view = Utils.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.mTvRight, "field 'mTvRight'", TextView.class);
        view7f0b0102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvOneFoodName = Utils.findRequiredViewAsType(source, R.id.mTvOneFoodName, "field 'mTvOneFoodName'", TextView.class);
        target.mTvMediumOne = Utils.findRequiredViewAsType(source, R.id.mTvMediumOne, "field 'mTvMediumOne'", TextView.class);
        target.mTvTemperatureOne = Utils.findRequiredViewAsType(source, R.id.mTvTemperatureOne, "field 'mTvTemperatureOne'", TextView.class);
        target.mTvTUtilOne = Utils.findRequiredViewAsType(source, R.id.mTvTUtilOne, "field 'mTvTUtilOne'", TextView.class);
        target.mRLTemperatureOne = Utils.findRequiredViewAsType(source, R.id.mRLTemperatureOne, "field 'mRLTemperatureOne'", RelativeLayout.class);
        target.mRlOneTemperature = Utils.findRequiredViewAsType(source, R.id.mRlOneTemperature, "field 'mRlOneTemperature'", RelativeLayout.class);
        target.mTvPstatus = Utils.findRequiredViewAsType(source, R.id.mTvPstatus, "field 'mTvPstatus'", TextView.class);
        target.mIvOnePic = Utils.findRequiredViewAsType(source, R.id.mIvOnePic, "field 'mIvOnePic'", ImageView.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
        // The field name and the ID differ: mCircleProgressBar is bound to R.id.mCPBTOne.
        target.mCircleProgressBar = Utils.findRequiredViewAsType(source, R.id.mCPBTOne, "field 'mCircleProgressBar'", RoundProgressBar.class);
        target.mLlChart1 = Utils.findRequiredViewAsType(source, R.id.ll_chart1, "field 'mLlChart1'", LinearLayout.class);
        target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
        // The back view gets only a click listener, because HomeCurve has no field for it.
        view = Utils.findRequiredView(source, R.id.mTvBack, "method 'onViewClicked'");
        view7f0b00e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeCurve target = this.target;
        // target is cleared before the fields, so a second unbind call fails here instead of
        // touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvRight = null;
        target.mTvOneFoodName = null;
        target.mTvMediumOne = null;
        target.mTvTemperatureOne = null;
        target.mTvTUtilOne = null;
        target.mRLTemperatureOne = null;
        target.mRlOneTemperature = null;
        target.mTvPstatus = null;
        target.mIvOnePic = null;
        target.chart = null;
        target.mCircleProgressBar = null;
        target.mLlChart1 = null;
        target.mRlParent = null;

        // Removing the listeners drops their references to the former target.
        view7f0b0102.setOnClickListener(null);
        view7f0b0102 = null;
        view7f0b00e7.setOnClickListener(null);
        view7f0b00e7 = null;
    }
}
