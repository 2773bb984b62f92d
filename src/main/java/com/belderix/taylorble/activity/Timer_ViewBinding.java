package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

/**
 * Connects Timer's title views and list, and routes the back, add and cooking clicks to
 * onViewClicked.
 */
public class Timer_ViewBinding implements Unbinder {
  public Timer target;

  public View[] clicks;

  public Timer_ViewBinding(Timer target) {
    this(target, target.getWindow().getDecorView());
  }

  public Timer_ViewBinding(final Timer target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.mTvRight, "field 'mTvRight'", TextView.class);
    target.mRVTimer = Utils.findRequiredViewAsType(source, R.id.mRVTimer, "field 'mRVTimer'", RecyclerView.class);
    clicks = new View[] {
        Utils.findRequiredView(source, R.id.mTvBack, "method 'onViewClicked'"),
        target.mTvRight,
        Utils.findRequiredView(source, R.id.mBtCooking, "method 'onViewClicked'")};
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    for (View view : clicks) {
      view.setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    Timer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRVTimer = null;

    for (View view : clicks) {
      view.setOnClickListener(null);
    }
    clicks = null;
  }
}
