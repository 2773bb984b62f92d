/*
 * ButterKnife binding for AlarmType: the constructor looks up the five text views in the layout,
 * assigns them to the activity's fields, and wires the four clickable ones to onViewClicked
 * through debounced listeners. Those four views are also kept in fields here so unbind can detach
 * their listeners. unbind nulls the activity's fields and clears each listener, and may be called
 * only once.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class AlarmType_ViewBinding implements Unbinder {
  public AlarmType target;

  public View view7f0b00e7;

  public View view7f0b0102;

  public View view7f0b00f7;

  public View view7f0b0101;

  public AlarmType_ViewBinding(AlarmType target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmType_ViewBinding(final AlarmType target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this description names the field and method
    // in the message.
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    view7f0b00e7 = view;
    // The debouncing listener drops a click that arrives before the previous accepted click has
    // been handled, so a double tap on Back or Save acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.mTvRight, "field 'mTvRight'", TextView.class);
    view7f0b0102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title has no click handler, so its view is not kept for unbind.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvMax, "field 'mTvMax' and method 'onViewClicked'");
    target.mTvMax = Utils.castView(view, R.id.mTvMax, "field 'mTvMax'", TextView.class);
    view7f0b00f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRange, "field 'mTvRange' and method 'onViewClicked'");
    target.mTvRange = Utils.castView(view, R.id.mTvRange, "field 'mTvRange'", TextView.class);
    view7f0b0101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmType target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mTvMax = null;
    target.mTvRange = null;

    view7f0b00e7.setOnClickListener(null);
    view7f0b00e7 = null;
    view7f0b0102.setOnClickListener(null);
    view7f0b0102 = null;
    view7f0b00f7.setOnClickListener(null);
    view7f0b00f7 = null;
    view7f0b0101.setOnClickListener(null);
    view7f0b0101 = null;
  }
}
