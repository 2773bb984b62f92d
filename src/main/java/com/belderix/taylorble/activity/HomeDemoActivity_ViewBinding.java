/*
 * Fills HomeDemoActivity's public view fields by resource ID and sends clicks on connect_device to
 * isConnectHome through a debouncing listener; unbind clears the fields and the listener.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class HomeDemoActivity_ViewBinding implements Unbinder {
	public HomeDemoActivity target;

	public HomeDemoActivity_ViewBinding(HomeDemoActivity target) {
		// Searches from the window's decor view so that every view in the activity's layout can be
		// found.
		this(target, target.getWindow()
							   .getDecorView());
	}

	public HomeDemoActivity_ViewBinding(final HomeDemoActivity target, View source) {
		this.target = target;

		target.mTvBack = Utils.findRequiredViewAsType(source, R.id.mTvBack, "field 'mTvBack'", TextView.class);
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);

		View view;
		view = Utils.findRequiredView(source, R.id.connect_device, "field 'connect_device' and method 'isConnectHome'");
		target.connect_device = Utils.castView(view, R.id.connect_device, "field 'connect_device'", RelativeLayout.class);
		// The view is kept so that unbind can detach its click listener after target has been
		// cleared.
		connectDeviceView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.isConnectHome();
			}
		});
	}

	@Override
	public void unbind() {
		HomeDemoActivity target = this.target;
		// A second unbind throws, because the first one sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvBack = null;
		target.mTvTitle = null;
		target.connect_device = null;

		connectDeviceView.setOnClickListener(null);
		connectDeviceView = null;
	}

	public View connectDeviceView;
}
