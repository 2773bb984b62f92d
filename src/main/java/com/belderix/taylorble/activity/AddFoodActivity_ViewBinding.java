/*
 * Binds AddFoodActivity's view fields by resource id from a root view. Clicks on the back, save,
 * alarm row and clear views go to its onViewClicked. unbind() reverses this once: it nulls the
 * fields, detaches the listeners and drops the target.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;
import com.belderix.taylorble.view.RuleSelector;

public class AddFoodActivity_ViewBinding implements Unbinder {
  public AddFoodActivity target;

  public View mMTvBackView;
  public View mMTvRightView;
  public View mRlAlarmView;
  public View mIvDeleteView;

  /**
   * Uses the window's decor view as the search root, so every id must be in the activity's layout.
   */
  public AddFoodActivity_ViewBinding(AddFoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFoodActivity_ViewBinding(final AddFoodActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if an id is missing, and the description
    // string names the field in that error. Views with listeners are also kept in fields so unbind
    // can detach them.
    View view;
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mMTvBack' and method 'onViewClicked'");
    target.mMTvBack = Utils.castView(view, R.id.mTvBack, "field 'mMTvBack'", TextView.class);
    mMTvBackView = view;
    // DebouncingOnClickListener ignores a click posted before the previous one has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRight, "field 'mMTvRight' and method 'onViewClicked'");
    target.mMTvRight = Utils.castView(view, R.id.mTvRight, "field 'mMTvRight'", TextView.class);
    mMTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mMTvTitle'", TextView.class);
    target.mMEtAlarmName = Utils.findRequiredViewAsType(source, R.id.mEtAlarmName, "field 'mMEtAlarmName'", EditText.class);
    target.mTvAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'mTvAlarm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_alarm, "field 'mRlAlarm' and method 'onViewClicked'");
    target.mRlAlarm = Utils.castView(view, R.id.rl_alarm, "field 'mRlAlarm'", RelativeLayout.class);
    mRlAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRuleSelector = Utils.findRequiredViewAsType(source, R.id.rs, "field 'mRuleSelector'", RuleSelector.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    mIvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target is cleared on the first.
    AddFoodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMTvBack = null;
    target.mMTvRight = null;
    target.mMTvTitle = null;
    target.mMEtAlarmName = null;
    target.mTvAlarm = null;
    target.mRlAlarm = null;
    target.mRuleSelector = null;
    target.mIvDelete = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which refer to
    // the activity.
    mMTvBackView.setOnClickListener(null);
    mMTvBackView = null;
    mMTvRightView.setOnClickListener(null);
    mMTvRightView = null;
    mRlAlarmView.setOnClickListener(null);
    mRlAlarmView = null;
    mIvDeleteView.setOnClickListener(null);
    mIvDeleteView = null;
  }
}
