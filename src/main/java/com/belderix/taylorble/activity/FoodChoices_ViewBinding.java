/*
 * Connects FoodChoices to its layout. The constructor finds mTvBack, mTvTitle and mGvFood in the
 * source view, failing if any is missing or of the wrong type, and routes back taps to
 * onViewClicked through a debouncing listener. unbind reverses this and may run only once.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class FoodChoices_ViewBinding implements Unbinder {
  public FoodChoices target;

  public View mTvBackView;

  public FoodChoices_ViewBinding(FoodChoices target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FoodChoices_ViewBinding(final FoodChoices target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    // Kept so unbind can detach the click listener.
    mTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mGvFood = Utils.findRequiredViewAsType(source, R.id.mGvFood, "field 'mGvFood'", GridView.class);
  }

  @Override
  public void unbind() {
    FoodChoices target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBack = null;
    target.mTvTitle = null;
    target.mGvFood = null;

    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
  }
}
