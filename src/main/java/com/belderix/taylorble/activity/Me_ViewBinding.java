/*
 * Binds the Me screen: it stores three typed TextViews on the target and attaches a debounced
 * click listener that forwards to target.onViewClicked on six views. Only mTvBack is both a target
 * field and clickable. The other five views are found only for their click and are kept in this
 * object's View fields so unbind can detach their listeners. unbind clears the target's fields and
 * the listeners once, and throws if it is called again.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class Me_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind checks it to detect a repeated call.
   */
  public Me target;

  public View mTvBackView;

  public View mCVEquipmentView;

  public View mCVSettingView;

  public View cvSpecificationView;

  public View mCVManualView;

  public View vmHomeView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  public Me_ViewBinding(Me target) {
    this(target, target.getWindow().getDecorView());
  }

  public Me_ViewBinding(final Me target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    mTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout id appversion differs from the field name mTvAppVersion; the R.id has to follow
    // the layout and the quoted description has to follow the field.
    target.mTvAppVersion = Utils.findRequiredViewAsType(source, R.id.appversion, "field 'mTvAppVersion'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // These descriptions mention only the method because the views have no target field, but a
    // missing id still throws here at bind time.
    view = Utils.findRequiredView(source, R.id.mCVEquipment, "method 'onViewClicked'");
    mCVEquipmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCVSetting, "method 'onViewClicked'");
    mCVSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_specification, "method 'onViewClicked'");
    cvSpecificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCVManual, "method 'onViewClicked'");
    mCVManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vm_home, "method 'onViewClicked'");
    vmHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first means a repeated call fails on the null check rather than on the View
    // fields that are already null.
    Me target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only three views were stored on the target, so only these three fields are nulled.
    target.mTvBack = null;
    target.mTvAppVersion = null;
    target.mTvTitle = null;

    // Removing each of the six listeners drops its captured reference to the target from the
    // views, and each holder is cleared afterwards.
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
    mCVEquipmentView.setOnClickListener(null);
    mCVEquipmentView = null;
    mCVSettingView.setOnClickListener(null);
    mCVSettingView = null;
    cvSpecificationView.setOnClickListener(null);
    cvSpecificationView = null;
    mCVManualView.setOnClickListener(null);
    mCVManualView = null;
    vmHomeView.setOnClickListener(null);
    vmHomeView = null;
  }
}
