/*
 * Wraps one RecyclerView item view and gives adapters id-based helpers to fill it. getView caches
 * each child it finds in a SparseArray keyed by id, so repeated binds skip the tree search, while
 * the set* helpers search the item on every call. Most helpers do nothing when the id is not in
 * this item; setText, setTextColor and setVisiable need the view to exist.
 */
package com.belderix.taylorble.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ComHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Set only by the inflating constructor; it stays null when the holder is built from an
     * existing view.
     */
    public Context mContext;
    public View     mView;
    public View     mConvertView;
    /**
     * Children by id, filled lazily by getView; mView and mConvertView both hold the same item
     * view.
     */
    public SparseArray<View> mViews;

    /**
     * Inflates layoutId with parent's layout params but without attaching it, leaving the
     * attaching to the RecyclerView.
     */
    public ComHolder(Context context, ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(context).inflate(layoutId, parent, false));
        mContext = context;
    }

    public ComHolder(View itemView) {
        super(itemView);
        this.mView = itemView;
        this.mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    /**
     * Returns the cached child, or finds and caches it. The cast is unchecked, so asking for the
     * wrong view type fails where the caller uses the result. A null lookup is stored too, and the
     * next call searches again.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setBackground(int viewId, int resId) {
        View view = mView.findViewById(viewId);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public void setEnable(int viewId, boolean enabled) {
        View view = mView.findViewById(viewId);
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public void setImageView(int viewId, int resId) {
        ImageView imageView = mView.findViewById(viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setMax(int viewId, int max) {
        ProgressBar pb = mView.findViewById(viewId);
        if (pb != null) {
            pb.setMax(max);
        }
    }

    public void setOnClickListener(int viewId, View.OnClickListener onClickListener) {
        View view = mView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Listens on the whole item rather than on one child.
     */
    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        if (mView != null) {
            mView.setOnClickListener(onClickListener);
        }

    }
    public void setOnItemLongClickListener(View.OnLongClickListener onLongClickListener) {
        if (mView != null) {
            mView.setOnLongClickListener(onLongClickListener);
        }

    }
    public void setOnLongClickListener(int viewId, View.OnLongClickListener onLongClickListener) {
        View view = mView.findViewById(viewId);
        if (view != null) {
            view.setOnLongClickListener(onLongClickListener);
        }
    }

    public void setProgress(int viewId, int progress) {
        ProgressBar pb = mView.findViewById(viewId);
        if (pb != null) {
            pb.setProgress(progress);
        }
    }

    /**
     * Unlike most setters here there is no null check, so the id must belong to this item.
     */
    public void setText(int viewId, String text) {
        TextView textView = mView.findViewById(viewId);
        textView.setText(text);
    }
    public void setTextColor(int viewId, int color) {
        TextView textView = mView.findViewById(viewId);
        textView.setTextColor(color);
    }

    /**
     * The id must resolve to a view in this item, and visibility must be a View visibility constant.
     */
    public void setVisiable(int viewId, int visibility) {
        View view = mView.findViewById(viewId);
        view.setVisibility(visibility);
    }
}
