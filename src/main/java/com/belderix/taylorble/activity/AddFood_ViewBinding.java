/*
 * Binds AddFood's views by resource id. The back, right and add-default views get debounced click
 * listeners that call its onViewClicked, while the title, name field and RecyclerView are only
 * assigned. unbind() clears these fields and listeners once and throws if called again.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class AddFood_ViewBinding implements Unbinder {
  public AddFood target;

  public View mTvBackView;
  public View mTvRightView;
  public View mRlAddDefaultView;

  /**
   * Searches the activity's decor view, so the ids must belong to its content.
   */
  public AddFood_ViewBinding(AddFood target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFood_ViewBinding(final AddFood target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name when its id is missing from the
    // layout.
    View view;
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    mTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.mEtFoodName = Utils.findRequiredViewAsType(source, R.id.mEtFoodName, "field 'mEtFoodName'", EditText.class);
    // The RecyclerView gets no listener; only views paired with onViewClicked also keep a field
    // here for unbinding.
    target.mRVTastes = Utils.findRequiredViewAsType(source, R.id.mRVTastes, "field 'mRVTastes'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mRlAddDefault, "field 'mRlAddDefault' and method 'onViewClicked'");
    target.mRlAddDefault = Utils.castView(view, R.id.mRlAddDefault, "field 'mRlAddDefault'", RelativeLayout.class);
    mRlAddDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddFood target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at once instead of clearing the fields
    // again.
    this.target = null;

    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mEtFoodName = null;
    target.mRVTastes = null;
    target.mRlAddDefault = null;

    // Detaching the listeners drops their references to the activity.
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
    mTvRightView.setOnClickListener(null);
    mTvRightView = null;
    mRlAddDefaultView.setOnClickListener(null);
    mRlAddDefaultView = null;
  }
}
