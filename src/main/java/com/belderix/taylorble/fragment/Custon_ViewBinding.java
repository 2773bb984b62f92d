/*
 * Connects Custon's layout to its fields and sends clicks on five views to Custon.onViewClicked.
 * The constructor does the lookups and unbind undoes them, so each instance serves one view tree.
 * Custon keeps it as the Unbinder returned by ButterKnife.bind and calls unbind from
 * onDestroyView.
 */
package com.belderix.taylorble.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class Custon_ViewBinding implements Unbinder {
  public Custon target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  public View viewMaxTemperature;

  public View viewMinTemperature;

  public View viewName;

  public View viewType;

  public View viewCooking;

  /**
   * Each required lookup fails with an error naming the quoted field or method when the layout
   * lacks that id, so a layout change shows up at bind time.
   */
  public Custon_ViewBinding(final Custon target, View source) {
    this.target = target;

    target.mTvCustonName = Utils.findRequiredViewAsType(source, R.id.mTvCustonName, "field 'mTvCustonName'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.mTvType, "field 'mTvType'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mCvMaxTemperature, "field 'mCvMaxTemperature' and method 'onViewClicked'");
    target.mCvMaxTemperature = Utils.castView(view, R.id.mCvMaxTemperature, "field 'mCvMaxTemperature'", RelativeLayout.class);
    viewMaxTemperature = view;
    // Debounced listeners forward the clicked view itself, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCvMinTemperature, "field 'mCvMinTemperature' and method 'onViewClicked'");
    target.mCvMinTemperature = Utils.castView(view, R.id.mCvMinTemperature, "field 'mCvMinTemperature'", RelativeLayout.class);
    viewMinTemperature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMaxTemperature = Utils.findRequiredViewAsType(source, R.id.mTvMaxTemperature, "field 'mTvMaxTemperature'", TextView.class);
    target.mTvMinTemperature = Utils.findRequiredViewAsType(source, R.id.mTvMinTemperature, "field 'mTvMinTemperature'", TextView.class);
    // mCVName, mCVType and mBtCooking get listeners only; Custon has no fields for them.
    view = Utils.findRequiredView(source, R.id.mCVName, "method 'onViewClicked'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCVType, "method 'onViewClicked'");
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtCooking, "method 'onViewClicked'");
    viewCooking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every field it set and detaches all five listeners, so the views no longer reach the
   * fragment.
   */
  @Override
  public void unbind() {
    Custon target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCustonName = null;
    target.mTvType = null;
    target.mCvMaxTemperature = null;
    target.mCvMinTemperature = null;
    target.mTvMaxTemperature = null;
    target.mTvMinTemperature = null;

    viewMaxTemperature.setOnClickListener(null);
    viewMaxTemperature = null;
    viewMinTemperature.setOnClickListener(null);
    viewMinTemperature = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewType.setOnClickListener(null);
    viewType = null;
    viewCooking.setOnClickListener(null);
    viewCooking = null;
  }
}
