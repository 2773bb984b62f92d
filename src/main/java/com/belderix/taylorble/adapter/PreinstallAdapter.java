/*
 * Binds a list of FoodBean rows to cells, each showing a name and picture chosen from the bean's
 * status code on a highlighted or plain background. getView reuses inflated cells through a
 * ViewHolder kept in the view's tag. It reads the shared static FoodChoices.deviceStatus to decide
 * which of two check flags marks a row as selected. autoLayout and setList change adapter state
 * from outside, but only autoLayout triggers a redraw itself.
 */
package com.belderix.taylorble.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belderix.taylorble.R;
import com.belderix.taylorble.activity.FoodChoices;
import com.belderix.taylorble.dbtable.FoodBean;
import com.belderix.taylorble.view.RoundedImageView;

import java.util.List;

public class PreinstallAdapter extends BaseAdapter {
    public List<FoodBean> food_list;
    public Context context;

    public int height;
    public int imgheight;
    public boolean isauto = false;

    public PreinstallAdapter(List<FoodBean> food_list, Context context) {
        this.food_list = food_list;
        this.context = context;
    }

    /**
     * cal img width height
     * @param perheight
     */
    public void autoLayout(float perheight){
        isauto = true;
        height = (int) perheight;
        imgheight = height / 2;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return food_list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Only freshly inflated cells look up their child views; recycled cells take the holder
        // stored in their tag, so the lookups run once per cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.preinstall_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvName = convertView.findViewById(R.id.mTvName);
            viewHolder.mIvPic = convertView.findViewById(R.id.mIvPic);

            viewHolder.mRlBg = convertView.findViewById(R.id.rl_bg);

            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Status codes 1 to 8 each pick a string and an image; any other code matches no case,
        // leaving the name and picture from whatever row this recycled cell showed before.
        switch (food_list.get(position).getStatus()){
            case 1:
                viewHolder.mTvName.setText(context.getString(R.string.normal_beef));
                viewHolder.mIvPic.setImageResource(R.mipmap.food_img_beef);
                break;
            case 2:
                viewHolder.mTvName.setText(context.getString(R.string.normal_veal));
                viewHolder.mIvPic.setImageResource(R.mipmap.food_ic_veal);
                break;
            case 3:
                viewHolder.mTvName.setText(context.getString(R.string.normal_lamb));
                viewHolder.mIvPic.setImageResource(R.mipmap.food_ic_lamb);
                break;
            case 4:
                viewHolder.mTvName.setText(context.getString(R.string.normal_pork));
                viewHolder.mIvPic.setImageResource(R.mipmap.food_ic_pork);
                break;
            case 5:
                viewHolder.mTvName.setText(context.getString(R.string.normal_chicken));
                viewHolder.mIvPic.setImageResource(R.mipmap.food_ic_chicken);
                break;
            case 6:
                viewHolder.mTvName.setText(context.getString(R.string.normal_turkey));
                viewHolder.mIvPic.setImageResource(R.mipmap.food_ic_turkey);
                break;
            case 7:
                viewHolder.mTvName.setText(context.getString(R.string.normal_fish));
                viewHolder.mIvPic.setImageResource(R.mipmap.food_ic_fish);
                break;
            case 8:
                viewHolder.mTvName.setText(context.getString(R.string.normal_hambury));
                viewHolder.mIvPic.setImageResource(R.mipmap.food_ic_hamburg);
                break;
        }

        // A deviceStatus of 1 reads the P1 flag and every other value reads the P2 flag; a flag of
        // 2 means selected. Both branches set the background and the text colour, because a
        // recycled cell keeps the look of its previous row.
        if (FoodChoices.deviceStatus == 1 ? food_list.get(position).getIsP1Check() == 2
                                          : food_list.get(position).getIsP2Check() == 2){
            viewHolder.mRlBg.setBackgroundResource(R.drawable.selector_food_bg_select);
            viewHolder.mTvName.setTextColor(Color.WHITE);
        } else {
            viewHolder.mRlBg.setBackgroundResource(R.drawable.selector_food_bg_normal);
            viewHolder.mTvName.setTextColor(Color.parseColor("#212121"));
        }

        return convertView;
    }



    public class ViewHolder {
        public TextView mTvName;
        public RoundedImageView mIvPic;
        public LinearLayout mRlBg;
    }


    /**
     * Swaps the backing list without calling notifyDataSetChanged, so the caller has to do that
     * for the new rows to appear.
     */
    public void setList(List<FoodBean> food_list) {
        this.food_list = food_list;
    }
}
