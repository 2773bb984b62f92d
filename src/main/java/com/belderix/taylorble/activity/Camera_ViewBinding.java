/*
 * ButterKnife binding for the Camera activity: the constructor locates seventeen views, stores
 * each in the activity's field of the same name, and gives four of them debounced click listeners
 * that call onViewClicked. References to those four views stay in this object so unbind can strip
 * their listeners later. unbind first clears target, then nulls every bound field on the activity,
 * then removes each listener.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;
import com.belderix.taylorble.view.CameraSurfaceView;

public class Camera_ViewBinding implements Unbinder {
  public Camera target;

  /**
   * Kept so unbind can detach the listener of the location icon; the following three fields play
   * the same part for the three clickable text views.
   */
  public View view7f0b0083;

  public View view7f0b00f1;

  public View view7f0b0111;

  public View view7f0b00f0;

  public Camera_ViewBinding(Camera target) {
    // The decor view is the lookup root, so the layout must be inflated into the window before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public Camera_ViewBinding(final Camera target, View source) {
    this.target = target;

    View view;
    // Throws when the id is not found or the view is not a TextView; the quoted text names the
    // field in the error.
    target.mTvCamera = Utils.findRequiredViewAsType(source, R.id.mTvCamera, "field 'mTvCamera'", TextView.class);
    target.mCsvCamera = Utils.findRequiredViewAsType(source, R.id.mCsvCamera, "field 'mCsvCamera'", CameraSurfaceView.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.mRlTitle, "field 'mRlTitle'", RelativeLayout.class);
    // The id iv_location is bound to the field mIvLocation, so the id and field name do not match.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'mIvLocation' and method 'onViewClicked'");
    target.mIvLocation = Utils.castView(view, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    view7f0b0083 = view;
    // The debouncing wrapper forwards only the first of several clicks delivered before the
    // previous click has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", LinearLayout.class);
    target.mLlLocation2 = Utils.findRequiredViewAsType(source, R.id.ll_location2, "field 'mLlLocation2'", LinearLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'mTvAddress2'", TextView.class);
    target.mRlCamera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'mRlCamera'", RelativeLayout.class);
    target.mRlCamera2 = Utils.findRequiredViewAsType(source, R.id.rl_camera2, "field 'mRlCamera2'", RelativeLayout.class);
    target.mIvCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
    // The id mTvFacebook is bound to the field mMTvFacebook, the name that appears in the error
    // message.
    view = Utils.findRequiredView(source, R.id.mTvFacebook, "field 'mMTvFacebook' and method 'onViewClicked'");
    target.mMTvFacebook = Utils.castView(view, R.id.mTvFacebook, "field 'mMTvFacebook'", TextView.class);
    view7f0b00f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvTwitter, "field 'mMTvTwitter' and method 'onViewClicked'");
    target.mMTvTwitter = Utils.castView(view, R.id.mTvTwitter, "field 'mMTvTwitter'", TextView.class);
    view7f0b0111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvEmail, "field 'mMTvEmail' and method 'onViewClicked'");
    target.mMTvEmail = Utils.castView(view, R.id.mTvEmail, "field 'mMTvEmail'", TextView.class);
    view7f0b00f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'mRlShare'", RelativeLayout.class);
    // Like the other views without a click handler, this one is assigned but not held for unbind.
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.mRlBottom, "field 'mRlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    Camera target = this.target;
    // A second call throws because target became null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields releases the activity's hold on the view tree.
    target.mTvCamera = null;
    target.mCsvCamera = null;
    target.mTvBack = null;
    target.mRlTitle = null;
    target.mIvLocation = null;
    target.mLlLocation = null;
    target.mLlLocation2 = null;
    target.mTvAddress = null;
    target.mTvAddress2 = null;
    target.mRlCamera = null;
    target.mRlCamera2 = null;
    target.mIvCamera = null;
    target.mMTvFacebook = null;
    target.mMTvTwitter = null;
    target.mMTvEmail = null;
    target.mRlShare = null;
    target.mRlBottom = null;

    // Detaching the listeners removes the link from each view back to the activity held by the
    // anonymous classes, which capture target.
    view7f0b0083.setOnClickListener(null);
    view7f0b0083 = null;
    view7f0b00f1.setOnClickListener(null);
    view7f0b00f1 = null;
    view7f0b0111.setOnClickListener(null);
    view7f0b0111 = null;
    view7f0b00f0.setOnClickListener(null);
    view7f0b00f0 = null;
  }
}
