/*
 * Fills Preinstall's mGvFood with the GridView found under R.id.mGvFood in the given view, failing
 * if it is missing or of another type, and clears that field again on unbind.
 */
package com.belderix.taylorble.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class Preinstall_ViewBinding implements Unbinder {
  public Preinstall target;

  public Preinstall_ViewBinding(Preinstall target, View source) {
    this.target = target;

    target.mGvFood = Utils.findRequiredViewAsType(source, R.id.mGvFood, "field 'mGvFood'", GridView.class);
  }

  @Override
  public void unbind() {
    Preinstall target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvFood = null;
  }
}
