/*
 * Wires the Home screen's layout to fields of a Home instance and sends its clicks back to it. The
 * constructor finds each required view under a root view, casts it to the field's declared type
 * and stores it on the target. Twelve of those views also get a debounced click listener that
 * forwards to target.onViewClicked, and the same twelve are kept in this object's own View fields.
 * Two temperature unit strings are read from resources at the end. unbind is meant to be called
 * once: it nulls the target's view fields and removes the twelve listeners, and a second call
 * throws.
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

public class Home_ViewBinding implements Unbinder {
  /**
   * The bound Home; it is non-null from construction until unbind, and unbind uses it as the
   * marker that the binding is still live.
   */
  public Home target;

  /**
   * Each View field below holds one clickable view under the plain View type, and is kept only so
   * unbind can detach its listener; the typed reference to the same view lives on the target.
   */
  public View mTvBackView;

  public View mRlOneEditView;

  public View mRlTwoEditView;

  public View mRlOneTemperatureView;

  public View mRlTwoTemperatureView;

  public View mTvOneFoodNameView;

  public View mTvTwoFoodNameView;

  public View mLlChart1View;

  public View mLlChart2View;

  public View mIvTimeView;

  public View mRlDefine1View;

  public View mRlDefine2View;

  /**
   * Searches from the activity window's decor view, so every id looked up below must already be in
   * the content the activity has set; calling this before the layout is in the window makes the
   * first lookup throw.
   */
  public Home_ViewBinding(Home target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in a fixed order, so a failed lookup throws partway through, after the earlier target
   * fields are assigned and their listeners attached; target is final because the anonymous
   * listeners capture it.
   */
  public Home_ViewBinding(final Home target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException that names the quoted field when the
    // id is missing or the view has another class, so a layout change that drops or retypes one of
    // these views fails here at bind time rather than later as a null.
    target.mRVClock = Utils.findRequiredViewAsType(source, R.id.mRVClock, "field 'mRVClock'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // A reused holder for each clickable view: the view is fetched untyped first so the same
    // instance can be cast into the target field, kept in this object and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    mTvBackView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener is still waiting to be re-enabled on the main thread, so a fast double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler passes the tapped view along, so Home.onViewClicked has to branch on
        // v.getId() to tell the twelve sources apart.
        target.onViewClicked(v);
      }
    });
    // The two edit rows are cast to LinearLayout, while the temperature rows below use
    // RelativeLayout whatever their names say; the target fields must be declared with compatible
    // types or the cast check throws.
    view = Utils.findRequiredView(source, R.id.mRlOneEdit, "field 'mRlOneEdit' and method 'onViewClicked'");
    target.mRlOneEdit = Utils.castView(view, R.id.mRlOneEdit, "field 'mRlOneEdit'", LinearLayout.class);
    mRlOneEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlTwoEdit, "field 'mRlTwoEdit' and method 'onViewClicked'");
    target.mRlTwoEdit = Utils.castView(view, R.id.mRlTwoEdit, "field 'mRlTwoEdit'", LinearLayout.class);
    mRlTwoEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlOneTemperature, "field 'mRlOneTemperature' and method 'onViewClicked'");
    target.mRlOneTemperature = Utils.castView(view, R.id.mRlOneTemperature, "field 'mRlOneTemperature'", RelativeLayout.class);
    mRlOneTemperatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlTwoTemperature, "field 'mRlTwoTemperature' and method 'onViewClicked'");
    target.mRlTwoTemperature = Utils.castView(view, R.id.mRlTwoTemperature, "field 'mRlTwoTemperature'", RelativeLayout.class);
    mRlTwoTemperatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from here through mTvMediumTwo only display data: they are bound to the target but
    // get no listener and are not tracked here, so unbind only nulls their target fields.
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
    mTvOneFoodNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvTwoFoodName, "field 'mTvTwoFoodName' and method 'onViewClicked'");
    target.mTvTwoFoodName = Utils.castView(view, R.id.mTvTwoFoodName, "field 'mTvTwoFoodName'", TextView.class);
    mTvTwoFoodNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvOnePic = Utils.findRequiredViewAsType(source, R.id.mIvOnePic, "field 'mIvOnePic'", ImageView.class);
    target.mIvTwoPic = Utils.findRequiredViewAsType(source, R.id.mIvTwoPic, "field 'mIvTwoPic'", ImageView.class);
    // Snake-case resource ids map to camel-case fields here (ll_chart1 to mLlChart1, and the same
    // for iv_time, rl_define1, rl_define2 and iv_switch), so renaming one means editing both the
    // R.id reference and the quoted description.
    view = Utils.findRequiredView(source, R.id.ll_chart1, "field 'mLlChart1' and method 'onViewClicked'");
    target.mLlChart1 = Utils.castView(view, R.id.ll_chart1, "field 'mLlChart1'", LinearLayout.class);
    mLlChart1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chart2, "field 'mLlChart2' and method 'onViewClicked'");
    target.mLlChart2 = Utils.castView(view, R.id.ll_chart2, "field 'mLlChart2'", LinearLayout.class);
    mLlChart2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_dot1 = Utils.findRequiredViewAsType(source, R.id.iv_dot1, "field 'iv_dot1'", ImageView.class);
    target.iv_dot2 = Utils.findRequiredViewAsType(source, R.id.iv_dot2, "field 'iv_dot2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_time, "field 'mIvTime' and method 'onViewClicked'");
    target.mIvTime = Utils.castView(view, R.id.iv_time, "field 'mIvTime'", ImageView.class);
    mIvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // chart and chart2 are LineChart views from the charting library; binding only fetches them
    // and leaves their data and styling to the target.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    target.chart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'chart2'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.rl_define1, "field 'mRlDefine1' and method 'onViewClicked'");
    target.mRlDefine1 = Utils.castView(view, R.id.rl_define1, "field 'mRlDefine1'", RelativeLayout.class);
    mRlDefine1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_define2, "field 'mRlDefine2' and method 'onViewClicked'");
    target.mRlDefine2 = Utils.castView(view, R.id.rl_define2, "field 'mRlDefine2'", RelativeLayout.class);
    mRlDefine2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout must declare these two views as the app's own RoundProgressBar class, or the type
    // check throws.
    target.mCPBTOne = Utils.findRequiredViewAsType(source, R.id.mCPBTOne, "field 'mCPBTOne'", RoundProgressBar.class);
    target.mCPBTTwo = Utils.findRequiredViewAsType(source, R.id.mCPBTTwo, "field 'mCPBTTwo'", RoundProgressBar.class);
    target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    target.tv_tip_content = Utils.findRequiredViewAsType(source, R.id.tv_tip_content, "field 'tv_tip_content'", TextView.class);
    // The strings come from the root view's context, so they reflect that context's configuration,
    // such as its locale, at binding time; this binding never refreshes them and unbind leaves
    // them set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.unitStrC = res.getString(R.string.temperture_c);
    target.unitStrF = res.getString(R.string.temperture_f);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any views are touched, so a
    // second call fails on the null check with IllegalStateException instead of with a
    // NullPointerException on the View fields that are already null.
    Home target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 32 view fields that the constructor assigned, so the target no longer holds the
    // view tree.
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

    // Removing each listener drops the anonymous listener's captured reference to the target from
    // views that may outlive the binding; the holder field is cleared after that.
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
    mRlOneEditView.setOnClickListener(null);
    mRlOneEditView = null;
    mRlTwoEditView.setOnClickListener(null);
    mRlTwoEditView = null;
    mRlOneTemperatureView.setOnClickListener(null);
    mRlOneTemperatureView = null;
    mRlTwoTemperatureView.setOnClickListener(null);
    mRlTwoTemperatureView = null;
    mTvOneFoodNameView.setOnClickListener(null);
    mTvOneFoodNameView = null;
    mTvTwoFoodNameView.setOnClickListener(null);
    mTvTwoFoodNameView = null;
    mLlChart1View.setOnClickListener(null);
    mLlChart1View = null;
    mLlChart2View.setOnClickListener(null);
    mLlChart2View = null;
    mIvTimeView.setOnClickListener(null);
    mIvTimeView = null;
    mRlDefine1View.setOnClickListener(null);
    mRlDefine1View = null;
    mRlDefine2View.setOnClickListener(null);
    mRlDefine2View = null;
  }
}
