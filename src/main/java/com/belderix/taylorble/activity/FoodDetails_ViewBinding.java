/*
 * Binds FoodDetails' view fields to the inflated layout and routes clicks on five views to its
 * onViewClicked. The one-argument constructor searches from the activity window's decor view.
 * Every click uses a DebouncingOnClickListener. unbind clears the activity's fields and these
 * listeners, so the views no longer reference it.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class FoodDetails_ViewBinding implements Unbinder {
  public FoodDetails target;

  /**
   * Click-bound views are kept so that unbind can detach their listeners.
   */
  public View mTvRightView;
  public View mBtResetView;
  public View mBtCookingView;
  public View mTvBackView;
  public View rlAlarmView;

  @UiThread
  public FoodDetails_ViewBinding(FoodDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodDetails_ViewBinding(final FoodDetails target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in the message;
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.mTvRight, "field 'mTvRight'", TextView.class);
    mTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mRVFoodDetails = Utils.findRequiredViewAsType(source, R.id.mRVFoodDetails, "field 'mRVFoodDetails'", RecyclerView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.mIvPic, "field 'mIvPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mBtReset, "field 'mBtReset' and method 'onViewClicked'");
    target.mBtReset = Utils.castView(view, R.id.mBtReset, "field 'mBtReset'", Button.class);
    mBtResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtCooking, "field 'mBtCooking' and method 'onViewClicked'");
    target.mBtCooking = Utils.castView(view, R.id.mBtCooking, "field 'mBtCooking'", Button.class);
    mBtCookingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'mTvAlarm'", TextView.class);
    // mTvBack and rl_alarm have no field in FoodDetails, so they are held only here for their
    // listeners.
    view = Utils.findRequiredView(source, R.id.mTvBack, "method 'onViewClicked'");
    mTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarm, "method 'onViewClicked'");
    rlAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodDetails target = this.target;
    // A null target marks an instance that is already unbound, so a second unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRight = null;
    target.mTvTitle = null;
    target.mRVFoodDetails = null;
    target.mIvPic = null;
    target.mBtReset = null;
    target.mBtCooking = null;
    target.mTvAlarm = null;

    mTvRightView.setOnClickListener(null);
    mTvRightView = null;
    mBtResetView.setOnClickListener(null);
    mBtResetView = null;
    mBtCookingView.setOnClickListener(null);
    mBtCookingView = null;
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
    rlAlarmView.setOnClickListener(null);
    rlAlarmView = null;
  }
}
