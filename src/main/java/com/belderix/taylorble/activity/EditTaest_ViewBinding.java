/*
 * Binds EditTaest's six view fields from the layout and gives four views, save, name, temperature
 * and back, a debouncing click listener that passes the clicked view to onViewClicked, which picks
 * the action by view id. The view references are kept so unbind can remove those listeners. The
 * one-argument constructor searches from the window's decor view.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class EditTaest_ViewBinding implements Unbinder {
  public EditTaest target;

  public View mTvRightView;

  public View mEtNameView;

  public View mEtTemperatureView;

  public View mTvBackView;

  public EditTaest_ViewBinding(EditTaest target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditTaest_ViewBinding(final EditTaest target, View source) {
    this.target = target;

    View view;
    // Three views serve both as fields and as click targets, so each is found once, cast to its
    // type, and then given the listener.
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
    view = Utils.findRequiredView(source, R.id.mEtName, "field 'mEtName' and method 'onViewClicked'");
    target.mEtName = Utils.castView(view, R.id.mEtName, "field 'mEtName'", EditText.class);
    mEtNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mEtTemperature, "field 'mEtTemperature' and method 'onViewClicked'");
    target.mEtTemperature = Utils.castView(view, R.id.mEtTemperature, "field 'mEtTemperature'", EditText.class);
    mEtTemperatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlEditTaest = Utils.findRequiredViewAsType(source, R.id.mRlEditTaest, "field 'mRlEditTaest'", RelativeLayout.class);
    target.mTvUtil = Utils.findRequiredViewAsType(source, R.id.mTvUtil, "field 'mTvUtil'", TextView.class);
    // The back view has no field; only its listener is set, and mTvBackView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.mTvBack, "method 'onViewClicked'");
    mTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditTaest target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRight = null;
    target.mTvTitle = null;
    target.mEtName = null;
    target.mEtTemperature = null;
    target.mRlEditTaest = null;
    target.mTvUtil = null;

    // Listeners are removed so the views no longer call into the released activity.
    mTvRightView.setOnClickListener(null);
    mTvRightView = null;
    mEtNameView.setOnClickListener(null);
    mEtNameView = null;
    mEtTemperatureView.setOnClickListener(null);
    mEtTemperatureView = null;
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
  }
}
