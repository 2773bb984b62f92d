/*
 * Shows ringtone titles in a list, with a tick beside each row whose entry in a parallel Boolean
 * list is true, and reports row taps to an optional listener by position. The check list is read
 * at the same index as the ringtone list, while the row count comes from the ringtone list only,
 * so the check list must be at least as long.
 */
package com.belderix.taylorble.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.taylorble.R;
import com.belderix.taylorble.bean.RingtoneBean;

import java.util.List;

public class RingtoneAdapter extends BaseAdapter {
    public List<RingtoneBean> local_music_list;
    public List<Boolean> local_check_list;
    public Context context;

    public OnItemClickListener onItemClickListener;

    public RingtoneAdapter(List<RingtoneBean> local_music_list, List<Boolean> local_check_list, Context context) {
        this.local_music_list = local_music_list;
        this.local_check_list = local_check_list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return local_music_list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.phone_music_item, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // These lookups run on every bind, for new and recycled cells alike, so the holder always
        // points at this cell's own views.
        viewHolder.mTvSongName = convertView.findViewById(R.id.mTvSongName);
        viewHolder.mIvRight = convertView.findViewById(R.id.mIvRight);
        viewHolder.mRlBg = convertView.findViewById(R.id.mRlMusicBg);
        viewHolder.vDivide = convertView.findViewById(R.id.v_divider);


        viewHolder.mTvSongName.setText(local_music_list.get(position).getRingtone().getTitle(context));

        // A new listener is set on each bind so that the captured position matches the row now
        // shown; with no listener registered the tap is ignored.
        viewHolder.mRlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        if (local_check_list.get(position)) {
            viewHolder.mIvRight.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tick's space, so titles stay aligned whether or
            // not a row is checked.
            viewHolder.mIvRight.setVisibility(View.INVISIBLE);
        }

        // Only the last row hides its divider; the else branch restores it on a recycled cell that
        // was the last row before.
        if (position == local_music_list.size() - 1){
            viewHolder.vDivide.setVisibility(View.GONE);
        }else {
            viewHolder.vDivide.setVisibility(View.VISIBLE);
        }



        return convertView;
    }

    public class ViewHolder {
        public TextView mTvSongName;
        public ImageView mIvRight;
        public RelativeLayout mRlBg;
        public View vDivide;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
