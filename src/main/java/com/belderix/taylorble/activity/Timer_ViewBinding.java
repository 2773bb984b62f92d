/*
 * Binds Timer's views out of a source view. The constructor looks up each view by id, casts the
 * typed ones into Timer's fields, and gives mTvRight, mTvBack and mBtCooking debounced listeners.
 * It keeps the three clickable views so unbind can detach those listeners later. unbind nulls
 * Timer's fields and may run only once.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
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

  public View mTvBackView;

  public View mTvRightView;

  public View mBtCookingView;

  @UiThread
  public Timer_ViewBinding(Timer target) {
    // This form binds against the window's decor view, so it only finds the views once Timer's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Timer_ViewBinding(final Timer target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // findRequiredView throws when the id is not under source. The description string names the
    // field and method that needed the view in that error.
    view = Utils.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.mTvRight, "field 'mTvRight'", TextView.class);
    mTvRightView = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRVTimer = Utils.findRequiredViewAsType(source, R.id.mRVTimer, "field 'mRVTimer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mTvBack, "method 'onViewClicked'");
    mTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtCooking, "method 'onViewClicked'");
    mBtCookingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Timer target = this.target;
    // target is cleared first, so a second unbind fails at once instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRVTimer = null;

    // Removing each listener drops its reference to Timer before the stored view is released.
    mTvRightView.setOnClickListener(null);
    mTvRightView = null;
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
    mBtCookingView.setOnClickListener(null);
    mBtCookingView = null;
  }
}
