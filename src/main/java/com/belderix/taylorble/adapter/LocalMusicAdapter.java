/*
 * Feeds a BaseAdapter list with LocalMusic entries, showing each song name, a check mark driven by
 * a parallel Boolean list, and a divider under every row except the last. Row taps call
 * OnItemClickListener with the row index. The check list is read by the same index as the music
 * list, so it must be at least as long and hold no null entries.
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
import com.belderix.taylorble.bean.LocalMusic;

import java.util.List;

public class LocalMusicAdapter extends BaseAdapter {

    public Context context;
    public OnItemClickListener onItemClickListener;
    public List<LocalMusic> local_music_list;
    public List<Boolean> local_check_list;

    public LocalMusicAdapter(List<LocalMusic> local_music_list, List<Boolean> check_list, Context context){
        this.local_music_list = local_music_list;
        this.local_check_list = check_list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return local_music_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index boxed as an Integer, not the LocalMusic entry; getItemId likewise
        // returns the index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its holder in its tag, while a new view gets a fresh
        // holder stored there.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.phone_music_item, null);
            holder =new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The views are looked up again on every call, even for a recycled holder, so the holder
        // fields always point at this convertView's children.
        holder.mTvSongName = convertView.findViewById(R.id.mTvSongName);
        holder.mIvRight = convertView.findViewById(R.id.mIvRight);
        holder.mRlBg = convertView.findViewById(R.id.mRlMusicBg);
        holder.vDivide = convertView.findViewById(R.id.v_divider);
        holder.mTvSongName.setText(local_music_list.get(position).getName());
        // A new listener is attached on every call, capturing this call's final position and
        // replacing the one from the view's earlier row.
        holder.mRlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        // Unchecked rows use INVISIBLE, which keeps the check mark's space so song names stay
        // aligned.
        if (local_check_list.get(position)){
            holder.mIvRight.setVisibility(View.VISIBLE);
        } else {
            holder.mIvRight.setVisibility(View.INVISIBLE);
        }
        // With 3 songs, rows 0 and 1 show the divider and row 2 hides it.
        if (position == local_music_list.size()-1){
            holder.vDivide.setVisibility(View.GONE);
        } else {
            holder.vDivide.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
         public TextView mTvSongName;
         public ImageView mIvRight;
         public RelativeLayout mRlBg;
         public View vDivide;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
}
