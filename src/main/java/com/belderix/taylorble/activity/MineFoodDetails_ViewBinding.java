/*
 * Connects MineFoodDetails to its layout: it looks up the views by id, stores them in the
 * activity's public fields and routes clicks on the right text, the cooking button and the back
 * text to onViewClicked. The binding keeps the activity and the three clickable views so that
 * unbind can clear the fields and remove the listeners again.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class MineFoodDetails_ViewBinding implements Unbinder {
  public MineFoodDetails target;

  public View backClickView;

  public View rightClickView;

  public View cookingClickView;

  public MineFoodDetails_ViewBinding(MineFoodDetails target) {
    // Searches the whole window's decor view, so every view id must exist in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing or has the wrong type, so a layout change
   * that drops one of these ids fails at bind time.
   */
  public MineFoodDetails_ViewBinding(final MineFoodDetails target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.mTvRight, "field 'mTvRight'", TextView.class);
    rightClickView = view;
    // The debouncing listener drops a second click that comes before the first one is handled, so
    // a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.mIvPic, "field 'mIvPic'", ImageView.class);
    target.mRVFoodDetails = Utils.findRequiredViewAsType(source, R.id.mRVFoodDetails, "field 'mRVFoodDetails'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mBtCooking, "field 'mBtCooking' and method 'onViewClicked'");
    target.mBtCooking = Utils.castView(view, R.id.mBtCooking, "field 'mBtCooking'", Button.class);
    cookingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // mBtReset is stored but gets no click listener.
    target.mBtReset = Utils.findRequiredViewAsType(source, R.id.mBtReset, "field 'mBtReset'", Button.class);
    view = Utils.findRequiredView(source, R.id.mTvBack, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first call; after that the
    // activity's view fields are null again.
    MineFoodDetails target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvRight = null;
    target.mTvTitle = null;
    target.mIvPic = null;
    target.mRVFoodDetails = null;
    target.mBtCooking = null;
    target.mBtReset = null;

    rightClickView.setOnClickListener(null);
    rightClickView = null;
    cookingClickView.setOnClickListener(null);
    cookingClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
