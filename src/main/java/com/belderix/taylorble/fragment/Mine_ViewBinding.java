/*
 * Binds Mine's RecyclerView and add button and sends clicks on the button to Mine.onViewClicked.
 * unbind, called from Mine.onDestroyView, clears both fields and detaches the listener, and throws
 * if called a second time.
 */
package com.belderix.taylorble.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class Mine_ViewBinding implements Unbinder {
  public Mine target;

  public View viewAddFood;

  public Mine_ViewBinding(final Mine target, View source) {
    this.target = target;

    target.mRVMine = Utils.findRequiredViewAsType(source, R.id.mRVMine, "field 'mRVMine'", RecyclerView.class);
    View view;
    // The add button is both a field and a click source, so it is cast into Mine and also kept
    // here for unbind to detach.
    view = Utils.findRequiredView(source, R.id.mRlAddFood, "field 'mRlAddFood' and method 'onViewClicked'");
    target.mRlAddFood = Utils.castView(view, R.id.mRlAddFood, "field 'mRlAddFood'", RelativeLayout.class);
    viewAddFood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Mine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVMine = null;
    target.mRlAddFood = null;

    viewAddFood.setOnClickListener(null);
    viewAddFood = null;
  }
}
