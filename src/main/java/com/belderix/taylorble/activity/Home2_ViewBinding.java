/*
 * Looks up Home2's widgets under a root view, stores them in Home2's fields, and reads two
 * temperature unit strings from resources. Twelve of the widgets also get a debounced click
 * listener, and every one of those listeners forwards to target.onViewClicked. The constructor
 * must run after the layout holding all these ids is attached, because each lookup is required.
 * unbind() undoes the work once: it nulls Home2's view fields, removes the listeners through the
 * retained View references, and releases the target. A second unbind() throws.
 */
package com.belderix.taylorble.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.belderix.taylorble.R;
import com.belderix.taylorble.view.RoundProgressBar;

/**
 * Implements ButterKnife's Unbinder so the owner can drop its view references and click listeners
 * by calling unbind() when the views go away.
 */
public class Home2_ViewBinding implements Unbinder {
  /**
   * Holds the bound Home2 until unbind(). Null means the bindings were already cleared, and
   * unbind() checks for that.
   */
  public Home2 target;

  /**
   * Raw reference to the back view, kept only so unbind() can detach its listener. Each view*
   * field below does the same for one clickable widget, twelve in all.
   */
  public View viewTvBack;

  public View viewRlOneEdit;

  public View viewRlTwoEdit;

  public View viewRlOneTemperature;

  public View viewRlTwoTemperature;

  public View viewTvOneFoodName;

  public View viewTvTwoFoodName;

  public View viewLlChart1;

  public View viewLlChart2;

  public View viewIvTime;

  public View viewRlDefine1;

  public View viewRlDefine2;

  /**
   * Searches the activity's whole window decor view. The content view must already be set, or the
   * first required lookup fails.
   */
  public Home2_ViewBinding(Home2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups search beneath source, and its Context is also used to resolve the unit strings at
   * the end.
   */
  public Home2_ViewBinding(final Home2 target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception if the id is absent or the view is not of the
    // requested class. The quoted description names the field in that error message.
    target.mRVClock = Utils.findRequiredViewAsType(source, R.id.mRVClock, "field 'mRVClock'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // Clickable widgets are bound in four steps: find the untyped view, cast it into the field,
    // keep the raw View for unbind(), then attach the listener. The description names both the
    // field and the method, so an error covers both uses.
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    viewTvBack = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous click has
    // been handled, so a quick double tap triggers only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked View itself, so onViewClicked must tell the twelve
        // sources apart, presumably by view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlOneEdit, "field 'mRlOneEdit' and method 'onViewClicked'");
    target.mRlOneEdit = Utils.castView(view, R.id.mRlOneEdit, "field 'mRlOneEdit'", LinearLayout.class);
    viewRlOneEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlTwoEdit, "field 'mRlTwoEdit' and method 'onViewClicked'");
    target.mRlTwoEdit = Utils.castView(view, R.id.mRlTwoEdit, "field 'mRlTwoEdit'", LinearLayout.class);
    viewRlTwoEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlOneTemperature, "field 'mRlOneTemperature' and method 'onViewClicked'");
    target.mRlOneTemperature = Utils.castView(view, R.id.mRlOneTemperature, "field 'mRlOneTemperature'", RelativeLayout.class);
    viewRlOneTemperature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlTwoTemperature, "field 'mRlTwoTemperature' and method 'onViewClicked'");
    target.mRlTwoTemperature = Utils.castView(view, R.id.mRlTwoTemperature, "field 'mRlTwoTemperature'", RelativeLayout.class);
    viewRlTwoTemperature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These widgets get no listener, so a single typed lookup stores each one directly and no raw
    // reference is kept.
    target.mTvTemperatureOne = Utils.findRequiredViewAsType(source, R.id.mTvTemperatureOne, "field 'mTvTemperatureOne'", TextView.class);
    target.mTvTemperatureTwo = Utils.findRequiredViewAsType(source, R.id.mTvTemperatureTwo, "field 'mTvTemperatureTwo'", TextView.class);
    target.mRLTemperatureOne = Utils.findRequiredViewAsType(source, R.id.mRLTemperatureOne, "field 'mRLTemperatureOne'", RelativeLayout.class);
    target.mRLTemperatureTwo = Utils.findRequiredViewAsType(source, R.id.mRLTemperatureTwo, "field 'mRLTemperatureTwo'", RelativeLayout.class);
    target.mTvTUtilOne = Utils.findRequiredViewAsType(source, R.id.mTvTUtilOne, "field 'mTvTUtilOne'", TextView.class);
    target.mTvTUtilTwo = Utils.findRequiredViewAsType(source, R.id.mTvTUtilTwo, "field 'mTvTUtilTwo'", TextView.class);
    target.mTvMediumOne = Utils.findRequiredViewAsType(source, R.id.mTvMediumOne, "field 'mTvMediumOne'", TextView.class);
    target.mTvMediumTwo = Utils.findRequiredViewAsType(source, R.id.mTvMediumTwo, "field 'mTvMediumTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvOneFoodName, "field 'mTvOneFoodName' and method 'onViewClicked'");
    target.mTvOneFoodName = Utils.castView(view, R.id.mTvOneFoodName, "field 'mTvOneFoodName'", TextView.class);
    viewTvOneFoodName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvTwoFoodName, "field 'mTvTwoFoodName' and method 'onViewClicked'");
    target.mTvTwoFoodName = Utils.castView(view, R.id.mTvTwoFoodName, "field 'mTvTwoFoodName'", TextView.class);
    viewTvTwoFoodName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvOnePic = Utils.findRequiredViewAsType(source, R.id.mIvOnePic, "field 'mIvOnePic'", ImageView.class);
    target.mIvTwoPic = Utils.findRequiredViewAsType(source, R.id.mIvTwoPic, "field 'mIvTwoPic'", ImageView.class);
    // The layout id ll_chart1 differs from the field name mLlChart1. Renaming either one means
    // updating both the R.id reference and the description string.
    view = Utils.findRequiredView(source, R.id.ll_chart1, "field 'mLlChart1' and method 'onViewClicked'");
    target.mLlChart1 = Utils.castView(view, R.id.ll_chart1, "field 'mLlChart1'", LinearLayout.class);
    viewLlChart1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chart2, "field 'mLlChart2' and method 'onViewClicked'");
    target.mLlChart2 = Utils.castView(view, R.id.ll_chart2, "field 'mLlChart2'", LinearLayout.class);
    viewLlChart2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_dot1 = Utils.findRequiredViewAsType(source, R.id.iv_dot1, "field 'iv_dot1'", ImageView.class);
    target.iv_dot2 = Utils.findRequiredViewAsType(source, R.id.iv_dot2, "field 'iv_dot2'", ImageView.class);
    // The id iv_time maps to the field mIvTime, which follows the same id-to-field naming split as
    // the chart containers.
    view = Utils.findRequiredView(source, R.id.iv_time, "field 'mIvTime' and method 'onViewClicked'");
    target.mIvTime = Utils.castView(view, R.id.iv_time, "field 'mIvTime'", ImageView.class);
    viewIvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both charts are cast to MPAndroidChart's LineChart, so the layout must declare that class or
    // a subclass at these ids.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    target.chart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'chart2'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.rl_define1, "field 'mRlDefine1' and method 'onViewClicked'");
    target.mRlDefine1 = Utils.castView(view, R.id.rl_define1, "field 'mRlDefine1'", RelativeLayout.class);
    viewRlDefine1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_define2, "field 'mRlDefine2' and method 'onViewClicked'");
    target.mRlDefine2 = Utils.castView(view, R.id.rl_define2, "field 'mRlDefine2'", RelativeLayout.class);
    viewRlDefine2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // RoundProgressBar is the app's own view class, and the lookup requires the layout element at
    // these ids to be that type.
    target.mCPBTOne = Utils.findRequiredViewAsType(source, R.id.mCPBTOne, "field 'mCPBTOne'", RoundProgressBar.class);
    target.mCPBTTwo = Utils.findRequiredViewAsType(source, R.id.mCPBTTwo, "field 'mCPBTTwo'", RoundProgressBar.class);
    target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    target.tv_tip_content = Utils.findRequiredViewAsType(source, R.id.tv_tip_content, "field 'tv_tip_content'", TextView.class);

    // The unit strings are resolved once, at bind time, from the source view's resources. Home2
    // keeps these values even after unbind().
    Context context = source.getContext();
    Resources res = context.getResources();
    target.unitStrC = res.getString(R.string.temperture_c);
    target.unitStrF = res.getString(R.string.temperture_f);
  }

  /**
   * The clearing order matters: target first, then the view fields on Home2, then the listeners.
   */
  @Override
  public void unbind() {
    Home2 target = this.target;
    // Guards against unbinding twice. The first call sets target to null, so any later call takes
    // this branch.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the field before the rest means the binding is marked as cleared even if a later
    // step throws.
    this.target = null;

    // Every view field assigned in the constructor is nulled here, so Home2 must not touch these
    // widgets after unbind(). The string fields unitStrC and unitStrF are left set.
    target.mRVClock = null;
    target.mTvTitle = null;
    target.mTvBack = null;
    target.mRlOneEdit = null;
    target.mRlTwoEdit = null;
    target.mRlOneTemperature = null;
    target.mRlTwoTemperature = null;
    target.mTvTemperatureOne = null;
    target.mTvTemperatureTwo = null;
    target.mRLTemperatureOne = null;
    target.mRLTemperatureTwo = null;
    target.mTvTUtilOne = null;
    target.mTvTUtilTwo = null;
    target.mTvMediumOne = null;
    target.mTvMediumTwo = null;
    target.mTvOneFoodName = null;
    target.mTvTwoFoodName = null;
    target.mIvOnePic = null;
    target.mIvTwoPic = null;
    target.mLlChart1 = null;
    target.mLlChart2 = null;
    target.iv_dot1 = null;
    target.iv_dot2 = null;
    target.mIvTime = null;
    target.chart = null;
    target.chart2 = null;
    target.mRlDefine1 = null;
    target.mRlDefine2 = null;
    target.mCPBTOne = null;
    target.mCPBTTwo = null;
    target.mIvSwitch = null;
    target.tv_tip_content = null;

    // Each anonymous listener captures the final target, so detaching them stops views that
    // outlive this binding from holding the activity. These fields are non-null only between
    // construction and the first unbind().
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewRlOneEdit.setOnClickListener(null);
    viewRlOneEdit = null;
    viewRlTwoEdit.setOnClickListener(null);
    viewRlTwoEdit = null;
    viewRlOneTemperature.setOnClickListener(null);
    viewRlOneTemperature = null;
    viewRlTwoTemperature.setOnClickListener(null);
    viewRlTwoTemperature = null;
    viewTvOneFoodName.setOnClickListener(null);
    viewTvOneFoodName = null;
    viewTvTwoFoodName.setOnClickListener(null);
    viewTvTwoFoodName = null;
    viewLlChart1.setOnClickListener(null);
    viewLlChart1 = null;
    viewLlChart2.setOnClickListener(null);
    viewLlChart2 = null;
    viewIvTime.setOnClickListener(null);
    viewIvTime = null;
    viewRlDefine1.setOnClickListener(null);
    viewRlDefine1 = null;
    viewRlDefine2.setOnClickListener(null);
    viewRlDefine2 = null;
  }
}
