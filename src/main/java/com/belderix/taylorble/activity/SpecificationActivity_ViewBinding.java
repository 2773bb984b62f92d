/*
 * Binds SpecificationActivity's back button, title and PDF view by id and sends back-button clicks
 * to onViewClicked. That method takes no view argument because only one view is clickable. unbind
 * clears the three fields and the listener, and it throws if called a second time.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.belderix.taylorble.R;

public class SpecificationActivity_ViewBinding implements Unbinder {
  public SpecificationActivity target;

  public View mMTvBackView;

  @UiThread
  public SpecificationActivity_ViewBinding(SpecificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecificationActivity_ViewBinding(final SpecificationActivity target, View source) {
    this.target = target;

    View view;
    // The field is mMTvBack but the layout id is mTvBack. A missing id, or a view of another type,
    // fails here with an exception naming the field.
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mMTvBack' and method 'onViewClicked'");
    target.mMTvBack = Utils.castView(view, R.id.mTvBack, "field 'mMTvBack'", TextView.class);
    mMTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mMTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mMTvTitle'", TextView.class);
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mPdfView'", PDFView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMTvBack = null;
    target.mMTvTitle = null;
    target.mPdfView = null;

    mMTvBackView.setOnClickListener(null);
    mMTvBackView = null;
  }
}
