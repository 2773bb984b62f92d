/*
 * Butter Knife binding for SelectBell: the constructor finds the title, right text and both list
 * views by id under the source view and stores them in the activity's fields, then forwards back
 * button clicks to onViewClicked. unbind nulls those fields and removes the listener, and a second
 * call throws IllegalStateException.
 */
package com.belderix.taylorble.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belderix.taylorble.R;

public class SelectBell_ViewBinding implements Unbinder {
    public SelectBell target;

    /**
     * Kept so unbind can detach the click listener.
     */
    public View view7f0b00e7;

    public SelectBell_ViewBinding(SelectBell target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    public SelectBell_ViewBinding(final SelectBell target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.mTvRight, "field 'mTvRight'", TextView.class);
        target.mLvLocalMusic = Utils.findRequiredViewAsType(source, R.id.mLvLocalMusic, "field 'mLvLocalMusic'", ListView.class);
        target.mLvPhoneMusic = Utils.findRequiredViewAsType(source, R.id.mLvPhoneMusic, "field 'mLvPhoneMusic'", ListView.class);
        // The description string names the member in the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.mTvBack, "method 'onViewClicked'");
        view7f0b00e7 = view;
        // DebouncingOnClickListener drops clicks that follow one another too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectBell target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind hits the check above.
        this.target = null;

        target.mTvTitle = null;
        target.mTvRight = null;
        target.mLvLocalMusic = null;
        target.mLvPhoneMusic = null;

        view7f0b00e7.setOnClickListener(null);
        view7f0b00e7 = null;
    }
}
