/*
 * Shows a list of FoodItemBean tastes in a RecyclerView, each row with the taste name and a
 * temperature. The temperature is shown in Celsius as stored, or converted with Tools.cToF when
 * App.utilStatus is not 0. Each holder keeps the position from its last bind and forwards taps on
 * its add-default and delete areas to OnItemClickListener with that position. setList swaps the
 * backing list without refreshing, so a notify call must follow it.
 */
package com.belderix.taylorble.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.taylorble.R;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.dbtable.FoodItemBean;
import com.belderix.taylorble.util.Tools;

import java.util.List;

public class FoodTaestsAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<FoodItemBean> food_taests_list;
    public OnItemClickListener onItemClickListener;

    public FoodTaestsAdapter(Context context, List<FoodItemBean> food_taests_list) {
        this.food_taests_list = food_taests_list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return food_taests_list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DeviceViewHolder) holder).position = position;
        // Only the Celsius field is read, and a non-numeric string throws NumberFormatException.
        int temperature = Integer.parseInt(food_taests_list.get(position).getTemperature());
        String temText;
        // Any non-zero utilStatus falls to the Fahrenheit branch, so values other than 0 and 1
        // still produce converted text.
        if (App.utilStatus == 0){
            temText = temperature + context.getString(R.string.c_util);
        } else {
            temText = Tools.cToF(temperature) + context.getString(R.string.f_util);
        }
        ((DeviceViewHolder) holder).mTvFoodTemperature.setText(temText);
        ((DeviceViewHolder) holder).mTvTasteName.setText(food_taests_list.get(position).getFoodtaestname());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_taste_item, null);
        // Set here because inflating with a null parent drops the XML root's layout params. The
        // row fills the list width and wraps its height.
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DeviceViewHolder(layout);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvTasteName;
        public TextView mTvFoodTemperature;
        public RelativeLayout mRlDelete;
        public RelativeLayout mRlAddDefault;
        public int position;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            mTvTasteName = itemView.findViewById(R.id.mTvTasteName);
            mTvFoodTemperature = itemView.findViewById(R.id.mTvFoodTemperature);
            mRlDelete = itemView.findViewById(R.id.mRlDelete);
            mRlAddDefault = itemView.findViewById(R.id.mRlAddDefault);

            // Both handlers read position at click time, so they report the row last bound to this
            // holder. Clicks are ignored until a listener is set.
            mRlAddDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            mRlDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null){
                        onItemClickListener.onItemDeleteClck(position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
        void onItemDeleteClck(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    /**
     * Replaces only the reference. Rows and stored positions update once the caller notifies the
     * adapter.
     */
    public void setList(List<FoodItemBean> food_taests_list){
        this.food_taests_list = food_taests_list;
    }
}
