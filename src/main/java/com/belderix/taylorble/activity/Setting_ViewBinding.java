/*
 * Connects Setting's view fields to its layout and routes clicks on the two unit buttons, the
 * delete icon, the back button and the clear card to Setting.onViewClicked. The one-argument
 * constructor binds against the window's decor view. unbind reverses everything once and refuses a
 * second call. Each clickable view is kept in its own field so that unbind can remove its
 * listener.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class Setting_ViewBinding implements Unbinder {
  public Setting target;

  public View mTvUtilCView;

  public View mTvUtilFView;

  public View mIvDeleteView;

  public View mTvBackView;

  public View cvClearView;

  @UiThread
  public Setting_ViewBinding(Setting target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Setting_ViewBinding(final Setting target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.mTvDeviceName, "field 'mTvDeviceName'", EditText.class);
    target.mPBFilter = Utils.findRequiredViewAsType(source, R.id.mPBFilter, "field 'mPBFilter'", ProgressBar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvUtilC, "field 'mTvUtilC' and method 'onViewClicked'");
    target.mTvUtilC = Utils.castView(view, R.id.mTvUtilC, "field 'mTvUtilC'", TextView.class);
    mTvUtilCView = view;
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap doesn't send a unit command twice or open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvUtilF, "field 'mTvUtilF' and method 'onViewClicked'");
    target.mTvUtilF = Utils.castView(view, R.id.mTvUtilF, "field 'mTvUtilF'", TextView.class);
    mTvUtilFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBattery = Utils.findRequiredViewAsType(source, R.id.mTvBattery, "field 'mTvBattery'", TextView.class);
    // The layout id is iv_delete while the field is mIvDelete; onViewClicked switches on
    // R.id.iv_delete.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    mIvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back and clear have no field in Setting; they are looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.mTvBack, "method 'onViewClicked'");
    mTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_clear, "method 'onViewClicked'");
    cvClearView = view;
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
    Setting target = this.target;
    // Nulling target first makes a second unbind throw instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDeviceName = null;
    target.mPBFilter = null;
    target.mTvTitle = null;
    target.mTvUtilC = null;
    target.mTvUtilF = null;
    target.mTvBattery = null;
    target.mIvDelete = null;

    mTvUtilCView.setOnClickListener(null);
    mTvUtilCView = null;
    mTvUtilFView.setOnClickListener(null);
    mTvUtilFView = null;
    mIvDeleteView.setOnClickListener(null);
    mIvDeleteView = null;
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
    cvClearView.setOnClickListener(null);
    cvClearView = null;
  }
}
