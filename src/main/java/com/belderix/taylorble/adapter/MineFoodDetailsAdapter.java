/*
 * Shows FoodItemBean tastes in a RecyclerView with the taste name and a temperature in Celsius or
 * Fahrenheit, chosen by App.utilStatus, and marks the selected row by color. Selection reads the
 * P1 check flag when FoodChoices.deviceStatus is 1 and P2 otherwise, with 2 meaning selected. Taps
 * on a row report its last bound position to OnCheckedListener. setList replaces the list without
 * rebinding, so the caller must notify the adapter.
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
import com.belderix.taylorble.activity.FoodChoices;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.dbtable.FoodItemBean;

import java.util.List;

public class MineFoodDetailsAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<FoodItemBean> food_details_list;
    public OnCheckedListener onCheckedListener;

    public MineFoodDetailsAdapter(Context context, List<FoodItemBean> food_details_list) {
        this.food_details_list = food_details_list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return food_details_list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FoodDetailsViewHolder) holder).position = position;
        ((FoodDetailsViewHolder) holder).mTvFoodTitle.setText(food_details_list.get(position).getFoodtaestname());
        // The temperature strings are shown as stored with no parsing, so non-numeric values are
        // displayed rather than throwing. Any utilStatus other than 0 shows the Fahrenheit field.
        if (App.utilStatus == 0){
            ((FoodDetailsViewHolder) holder).mTvFoodTemperature.setText(food_details_list.get(position).getTemperature() + context.getString(R.string.c_util));
        } else {
            ((FoodDetailsViewHolder) holder).mTvFoodTemperature.setText(food_details_list.get(position).getTemperatureF() + context.getString(R.string.f_util));
        }
        // Selected rows get a white title and temperature on orange_two. Other rows get a black
        // title, an orange_two temperature and the food_details_item background. Every branch sets
        // all three, so recycled holders do not keep a previous row's colors.
        if (FoodChoices.deviceStatus == 1){
            if (food_details_list.get(position).getIsP1Check() == 2){
                ((FoodDetailsViewHolder) holder).mTvFoodTemperature.setTextColor(context.getResources().getColor(R.color.white));
                ((FoodDetailsViewHolder) holder).mTvFoodTitle.setTextColor(context.getResources().getColor(R.color.white));
                ((FoodDetailsViewHolder) holder).mRlBg.setBackgroundColor(context.getResources().getColor(R.color.orange_two));
            } else {
                ((FoodDetailsViewHolder) holder).mTvFoodTemperature.setTextColor(context.getResources().getColor(R.color.orange_two));
                ((FoodDetailsViewHolder) holder).mTvFoodTitle.setTextColor(context.getResources().getColor(R.color.black));
                ((FoodDetailsViewHolder) holder).mRlBg.setBackgroundColor(context.getResources().getColor(R.color.food_details_item));
            }
        } else {
            if (food_details_list.get(position).getIsP2Check()  == 2){
                ((FoodDetailsViewHolder) holder).mTvFoodTemperature.setTextColor(context.getResources().getColor(R.color.white));
                ((FoodDetailsViewHolder) holder).mTvFoodTitle.setTextColor(context.getResources().getColor(R.color.white));
                ((FoodDetailsViewHolder) holder).mRlBg.setBackgroundColor(context.getResources().getColor(R.color.orange_two));
            } else {
                ((FoodDetailsViewHolder) holder).mTvFoodTemperature.setTextColor(context.getResources().getColor(R.color.orange_two));
                ((FoodDetailsViewHolder) holder).mTvFoodTitle.setTextColor(context.getResources().getColor(R.color.black));
                ((FoodDetailsViewHolder) holder).mRlBg.setBackgroundColor(context.getResources().getColor(R.color.food_details_item));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_food_details_item, null);
        // Set because the null-parent inflate drops the XML root's params, giving a full-width row
        // that wraps its height.
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FoodDetailsViewHolder(layout);
    }

    public class FoodDetailsViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvFoodTitle;
        public TextView mTvFoodTemperature;
        public RelativeLayout mRlBg;
        public int position;

        public FoodDetailsViewHolder(View itemView) {
            super(itemView);
            mTvFoodTitle = itemView.findViewById(R.id.mTvFoodTitle);
            mTvFoodTemperature = itemView.findViewById(R.id.mTvFoodTemperature);
            mRlBg = itemView.findViewById(R.id.mRLBg);

            // The tap is forwarded only when a listener is set, and it uses the position saved by
            // the last bind.
            mRlBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCheckedListener != null){
                        onCheckedListener.onCheckedChage(position);
                    }
                }
            });
        }
    }

    public interface OnCheckedListener{
        void onCheckedChage(int position);
    }

    public void setOnCheckedListener(OnCheckedListener listener){
        this.onCheckedListener = listener;
    }

    /**
     * Only the reference changes; rows refresh after the caller notifies the adapter.
     */
    public void setList(List<FoodItemBean> food_details_list){
        this.food_details_list = food_details_list;
    }
}
