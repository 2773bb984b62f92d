package com.belderix.taylorble.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Every item gets mSpace left, right and bottom. Top is added only where
 * parent.getChildAdapterPosition(view) is 0, so neighbours are separated by one mSpace instead of
 * two.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

	public int mSpace;

	public SpaceItemDecoration(int space) {
		mSpace = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view,
							   RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		outRect.left = mSpace;
		outRect.right = mSpace;
		outRect.bottom = mSpace;

		// only the first item gets a top offset
		if (parent.getChildAdapterPosition(view) == 0) {
			outRect.top = mSpace;
		}
	}
}
