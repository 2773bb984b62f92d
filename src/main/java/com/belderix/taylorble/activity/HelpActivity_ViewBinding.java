/*
 * Binds HelpActivity's back and title text views and forwards back taps to onViewClicked through a
 * debouncing listener. unbind nulls both fields, removes the listener and throws if called a
 * second time.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class HelpActivity_ViewBinding implements Unbinder {
  public HelpActivity target;

  public View mMTvBackView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Searches the window's decor view, so the activity's content has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mMTvBack' and method 'onViewClicked'");
    target.mMTvBack = Utils.castView(view, R.id.mTvBack, "field 'mMTvBack'", TextView.class);
    mMTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because HelpActivity.onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    target.mMTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mMTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and the listener leaves the views holding no reference to the activity.
    target.mMTvBack = null;
    target.mMTvTitle = null;

    mMTvBackView.setOnClickListener(null);
    mMTvBackView = null;
  }
}
