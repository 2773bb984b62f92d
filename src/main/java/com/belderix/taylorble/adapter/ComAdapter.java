/*
 * Base RecyclerView adapter that makes every row from the one layout mLayoutId through ComHolder.
 * onBindViewHolder hands the item at each position to the subclass's conver. The list is held by
 * reference, so edits to it show once the adapter is notified.
 */
package com.belderix.taylorble.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list it does not copy; subclasses fill each row in conver.
 */
public abstract class ComAdapter<T> extends RecyclerView.Adapter<ComHolder> {
    public Context mContext;
    public int mLayoutId;
    public List<T> mList;

    public ComAdapter(Context context, int layoutId, List<T> list) {
        mContext = context;
        mLayoutId = layoutId;
        mList = list;
    }

    @Override
    public ComHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ComHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ComHolder holder, int position) {
        conver(holder, mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, so onBindViewHolder is never called for it.
        return mList == null ? 0 : mList.size();
    }

    public abstract void conver(ComHolder holder, T item);
}
