/*
 * Feeds a BaseAdapter list with Music entries, showing each file name, a check mark from a
 * parallel Boolean list, and a divider under every row except the last. Row taps call
 * OnMyItemClickListener with the row index. check_list is indexed like phone_music_list, so it
 * needs a non-null entry for every position.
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
import com.belderix.taylorble.bean.Music;

import java.util.List;

public class PhoneMusicAdapter extends BaseAdapter {

    public Context context;
    public OnMyItemClickListener onMyItemClickListener;
    public List<Music> phone_music_list;
    public List<Boolean> check_list;

    public PhoneMusicAdapter(List<Music> phone_music_list, List<Boolean> check_list, Context context){
        this.phone_music_list = phone_music_list;
        this.context = context;
        this.check_list = check_list;
    }

    @Override
    public int getCount() {
        return phone_music_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed index rather than the Music entry, matching getItemId.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view brings its holder in the tag, and a new view gets a new holder tagged
        // onto it.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.phone_music_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Lookups run on every call, so the holder fields always match the current convertView
        // even when it is reused.
        holder.mTvSongName = convertView.findViewById(R.id.mTvSongName);
        holder.mIvRight = convertView.findViewById(R.id.mIvRight);
        holder.mRlBg = convertView.findViewById(R.id.mRlMusicBg);
        holder.vDivide = convertView.findViewById(R.id.v_divider);
        holder.mTvSongName.setText(phone_music_list.get(position).getFileName());
        // Unboxing a null entry throws. INVISIBLE keeps the mark's space so file names stay
        // aligned.
        if (check_list.get(position)){
            holder.mIvRight.setVisibility(View.VISIBLE);
        } else {
            holder.mIvRight.setVisibility(View.INVISIBLE);
        }

        // A fresh listener per call captures this call's position and replaces the one left from
        // the view's previous row.
        holder.mRlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onMyItemClickListener){
                    onMyItemClickListener.onItemClick(position);
                }
            }
        });
        // For example, with 4 files only row 3 hides its divider.
        if (position == phone_music_list.size()-1){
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

    public interface OnMyItemClickListener{
        void onItemClick(int position);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener){
        this.onMyItemClickListener = listener;
    }
}
