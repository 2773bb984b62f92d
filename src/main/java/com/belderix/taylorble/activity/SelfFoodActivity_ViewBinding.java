/*
 * Connects SelfFoodActivity to its layout. Each view field is found by id and cast to its type,
 * and the back button and both add rows get click listeners that forward to onViewClicked. The
 * three clickable views are kept in fields so unbind can remove their listeners and clear every
 * reference.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class SelfFoodActivity_ViewBinding implements Unbinder {
  public SelfFoodActivity target;

  public View mTvBackView;
  public View mRlFenzhiView;
  public View mRlFanweiView;

  public SelfFoodActivity_ViewBinding(SelfFoodActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SelfFoodActivity_ViewBinding(final SelfFoodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mMTvBack' and method 'onViewClicked'");
    target.mMTvBack = Utils.castView(view, R.id.mTvBack, "field 'mMTvBack'", TextView.class);
    mTvBackView = view;
    // The debouncing listener suppresses rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mMTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fenzhi, "field 'mRlFenzhi' and method 'onViewClicked'");
    target.mRlFenzhi = Utils.castView(view, R.id.rl_fenzhi, "field 'mRlFenzhi'", RelativeLayout.class);
    mRlFenzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvFengzhi = Utils.findRequiredViewAsType(source, R.id.rv_fengzhi, "field 'mRvFengzhi'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_fanwei, "field 'mRlFanwei' and method 'onViewClicked'");
    target.mRlFanwei = Utils.castView(view, R.id.rl_fanwei, "field 'mRlFanwei'", RelativeLayout.class);
    mRlFanweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvFanwei = Utils.findRequiredViewAsType(source, R.id.rv_fanwei, "field 'mRvFanwei'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelfFoodActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer point at the layout.
    target.mMTvBack = null;
    target.mMTvTitle = null;
    target.mRlFenzhi = null;
    target.mRvFengzhi = null;
    target.mRlFanwei = null;
    target.mRvFanwei = null;

    // Removes each listener so the views stop referring to the activity.
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
    mRlFenzhiView.setOnClickListener(null);
    mRlFenzhiView = null;
    mRlFanweiView.setOnClickListener(null);
    mRlFanweiView = null;
  }
}
