/*
 * Binds a list of FoodItemBean rows into a RecyclerView. Each row shows a doneness title chosen
 * from the item's food status, a temperature in the unit selected by App.utilStatus, and a check
 * mark taken from the P1 or P2 flag picked by FoodChoices.deviceStatus. onBindViewHolder stores
 * the row index in the holder. The click handlers wired once in the holder constructor report that
 * stored index to OnCheckedListener for row taps and for the more and less buttons. setEdit and
 * setList change adapter state without refreshing the view, so the caller must notify the adapter
 * afterwards.
 */
package com.belderix.taylorble.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.taylorble.R;
import com.belderix.taylorble.activity.FoodChoices;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.dbtable.FoodItemBean;

import java.util.List;

public class FoodDetailsAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<FoodItemBean> food_details_list;
    public OnCheckedListener onCheckedListener;
    /**
     * Toggled by setEdit. When true, every bound row shows the more and less buttons; otherwise
     * they are invisible but keep their space.
     */
    public boolean isEdit = false;

    public FoodDetailsAdapter(Context context, List<FoodItemBean> food_details_list) {
        this.food_details_list = food_details_list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list makes this throw, so the constructor and setList need a non-null list.
        return food_details_list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FoodDetailsViewHolder) holder).position = position;
        // Only statuses 1, 3, 5, 7 and 10 set a title, for example status 5 gives the five_medium
        // string. Any other value sets no text here, so the title keeps whatever the holder showed
        // before.
        switch (food_details_list.get(position).getFoodstatus()){
            case 1:
                ((FoodDetailsViewHolder) holder).mTvFoodTitle.setText(context.getString(R.string.one_medium));
                break;
            case 3:
                ((FoodDetailsViewHolder) holder).mTvFoodTitle.setText(context.getString(R.string.three_medium));
                break;
            case 5:
                ((FoodDetailsViewHolder) holder).mTvFoodTitle.setText(context.getString(R.string.five_medium));
                break;
            case 7:
                ((FoodDetailsViewHolder) holder).mTvFoodTitle.setText(context.getString(R.string.seven_medium));
                break;
            case 10:
                ((FoodDetailsViewHolder) holder).mTvFoodTitle.setText(context.getString(R.string.ten_medium));
                break;
        }
        // Both temperature strings are parsed even though only one is displayed. For example "60"
        // becomes 60, while a non-numeric value throws NumberFormatException here.
        int temperatureC = Integer.parseInt(food_details_list.get(position).getTemperature());
        int temperatureF = Integer.parseInt(food_details_list.get(position).getTemperatureF());
        // utilStatus 0 shows Celsius, such as 60 followed by the c_util string, and 1 shows the
        // stored Fahrenheit value. Any other value leaves the temperature text unchanged.
        if (App.utilStatus == 0){
            ((FoodDetailsViewHolder) holder).mTvFoodTemperature.setText(temperatureC + context.getString(R.string.c_util));
        } else if (App.utilStatus == 1){
            ((FoodDetailsViewHolder) holder).mTvFoodTemperature.setText(temperatureF + context.getString(R.string.f_util));
        }
        // deviceStatus 1 reads the P1 flag and any other value reads P2. A flag of 2 shows the
        // check mark, and anything else removes it from the layout with GONE.
        if (FoodChoices.deviceStatus == 1){
            if (food_details_list.get(position).getIsP1Check() == 2){
                ((FoodDetailsViewHolder) holder).mIvRight.setVisibility(View.VISIBLE);
            } else {
                ((FoodDetailsViewHolder) holder).mIvRight.setVisibility(View.GONE);
            }
        } else {
            if (food_details_list.get(position).getIsP2Check() == 2){
                ((FoodDetailsViewHolder) holder).mIvRight.setVisibility(View.VISIBLE);
            } else {
                ((FoodDetailsViewHolder) holder).mIvRight.setVisibility(View.GONE);
            }
        }
        // INVISIBLE keeps the buttons' space, so the row layout is the same whether or not edit
        // mode is on.
        if (isEdit){
            ((FoodDetailsViewHolder) holder).mIvLess.setVisibility(View.VISIBLE);
            ((FoodDetailsViewHolder) holder).mIvMore.setVisibility(View.VISIBLE);
        } else {
            ((FoodDetailsViewHolder) holder).mIvLess.setVisibility(View.INVISIBLE);
            ((FoodDetailsViewHolder) holder).mIvMore.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params declared on the XML root are not applied to
        // the item view.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_details_item, null);
        return new FoodDetailsViewHolder(layout);
    }

    /**
     * Looks up the row's views once and installs click handlers that read the holder's position
     * field at click time.
     */
    public class FoodDetailsViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvFoodTitle;
        public TextView mTvFoodTemperature;
        public ImageView mIvMore;
        public ImageView mIvLess;
        public ImageView mIvRight;
        public View vDivide;
        public RelativeLayout mRlBg;
        public int position;

        public FoodDetailsViewHolder(View itemView) {
            super(itemView);
            mTvFoodTitle = itemView.findViewById(R.id.mTvFoodTitle);
            mTvFoodTemperature = itemView.findViewById(R.id.mTvFoodTemperature);
            mIvMore = itemView.findViewById(R.id.mIvMore);
            mIvLess = itemView.findViewById(R.id.mIvLess);
            mIvRight = itemView.findViewById(R.id.mIvRight);
            vDivide = itemView.findViewById(R.id.v_divider);
            mRlBg = itemView.findViewById(R.id.mRLBg);

            // Row taps, more and less are each forwarded only when a listener is set, so clicks
            // before setOnCheckedListener do nothing.
            mRlBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCheckedListener != null){
                        onCheckedListener.onCheckedChage(position);
                    }
                }
            });
            mIvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCheckedListener != null){
                        onCheckedListener.onMore(position);
                    }
                }
            });
            mIvLess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCheckedListener != null){
                        onCheckedListener.onLess(position);
                    }
                }
            });
        }
    }

    /**
     * Each callback receives the adapter position stored at the last bind, not a live lookup.
     */
    public interface OnCheckedListener{
        void onCheckedChage(int position);
        void onMore(int position);
        void onLess(int position);
    }

    public void setEdit(boolean isEdit){
        this.isEdit = isEdit;
    }

    public void setOnCheckedListener(OnCheckedListener listener){
        this.onCheckedListener = listener;
    }

    /**
     * Only swaps the reference. The caller must call a notify method so rows are rebound and the
     * stored positions match the new list.
     */
    public void setList(List<FoodItemBean> food_details_list){
        this.food_details_list = food_details_list;
    }
}
