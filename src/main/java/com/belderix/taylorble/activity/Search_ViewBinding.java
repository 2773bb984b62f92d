/*
 * Connects Search to its layout: it fills the back, title and picture view fields and sends taps
 * on the search button to Search.onViewClicked. The button view is kept only so that unbind can
 * remove its listener.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class Search_ViewBinding implements Unbinder {
  public Search target;

  public View searchClickView;

  public Search_ViewBinding(Search target) {
    this(target, target.getWindow().getDecorView());
  }

  public Search_ViewBinding(final Search target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time if its id is missing from the window or has the
    // wrong type.
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.mIvPic, "field 'mIvPic'", ImageView.class);
    // The search button is used only as a click source and is not stored in a field of Search.
    view = Utils.findRequiredView(source, R.id.mBtSearch, "method 'onViewClicked'");
    searchClickView = view;
    // The debouncing listener lets only the first of two rapid taps through, so HomeDemoActivity
    // is started once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Search target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvBack = null;
    target.mTvTitle = null;
    target.mIvPic = null;

    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
