/*
 * Binds DeviceConnect's title and device list views from the layout and routes clicks on the back
 * view, through a debouncing listener, to onViewClicked. The one-argument constructor uses the
 * window's decor view as the search root, and unbind nulls the views and removes the listener.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class DeviceConnect_ViewBinding implements Unbinder {
  public DeviceConnect target;

  public View mTvBackView;

  public DeviceConnect_ViewBinding(DeviceConnect target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceConnect_ViewBinding(final DeviceConnect target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mLvDevice = Utils.findRequiredViewAsType(source, R.id.mLvDevice, "field 'mLvDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mTvBack, "method 'onViewClicked'");
    mTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceConnect target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLvDevice = null;

    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
  }
}
