/*
 * Lists FoodBean entries in a RecyclerView with their name and item count. An entry whose P1 or P2
 * check flag is 2 is highlighted, with the flag chosen by FoodChoices.deviceStatus. A highlighted
 * row gets an orange_two background, white count text and a visible check label; other rows revert
 * all three, which matters because holders are recycled. Taps on the row and on its delete area go
 * to OnRecyclerViewListener with the position stored at the last bind. setList needs a notify call
 * after it.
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
import com.belderix.taylorble.dbtable.FoodBean;

import java.util.List;

public class MineAdapter extends RecyclerView.Adapter {

    public Context context;
    public OnRecyclerViewListener onRecyclerViewListener;
    public List<FoodBean> food_list;

    public MineAdapter(Context context, List<FoodBean> food_list) {
        this.food_list = food_list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return food_list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FoodViewHolder) holder).position = position;
        ((FoodViewHolder) holder).mTvFoodName.setText(food_list.get(position).getFoodname());
        ((FoodViewHolder) holder).mTvTaestsSize.setText(food_list.get(position).getItemsize() + "");
        // deviceStatus 1 reads the P1 flag and every other value reads P2. Both branches set
        // background, text color and label visibility, so no state leaks from a recycled row.
        if (FoodChoices.deviceStatus == 1){
            if (food_list.get(position).getIsP1Check() == 2){
                ((FoodViewHolder) holder).mRlFood.setBackgroundColor(context.getResources().getColor(R.color.orange_two));
                ((FoodViewHolder) holder).mTvTaestsSize.setTextColor(context.getResources().getColor(R.color.white));
                ((FoodViewHolder) holder).mTvIsCheck.setVisibility(View.VISIBLE);
            } else {
                ((FoodViewHolder) holder).mRlFood.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                ((FoodViewHolder) holder).mTvTaestsSize.setTextColor(context.getResources().getColor(R.color.orange_two));
                ((FoodViewHolder) holder).mTvIsCheck.setVisibility(View.INVISIBLE);
            }
        } else {
            if (food_list.get(position).getIsP2Check() == 2){
                ((FoodViewHolder) holder).mRlFood.setBackgroundColor(context.getResources().getColor(R.color.orange_two));
                ((FoodViewHolder) holder).mTvTaestsSize.setTextColor(context.getResources().getColor(R.color.white));
                ((FoodViewHolder) holder).mTvIsCheck.setVisibility(View.VISIBLE);
            } else {
                ((FoodViewHolder) holder).mRlFood.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                ((FoodViewHolder) holder).mTvTaestsSize.setTextColor(context.getResources().getColor(R.color.orange_two));
                ((FoodViewHolder) holder).mTvIsCheck.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_item, null);
        // Needed because the null-parent inflate drops the XML root's params. The row spans the
        // list width and wraps its content height.
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FoodViewHolder(layout);
    }

    public class FoodViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvFoodName;
        public TextView mTvTaestsSize;
        public TextView mTvIsCheck;
        public RelativeLayout mRlFood;
        public RelativeLayout mRlDelete;
        public int position;

        public FoodViewHolder(View view) {
            super(view);
            mRlFood = view.findViewById(R.id.mRlFood);
            mRlDelete = view.findViewById(R.id.mRlDelete);
            mTvTaestsSize = view.findViewById(R.id.mTvTastesSize);
            mTvFoodName = view.findViewById(R.id.mTvFoodName);
            mTvIsCheck = view.findViewById(R.id.mTvIsCheck);

            // Handlers read position when clicked and do nothing while no listener is set.
            mRlFood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onRecyclerViewListener != null){
                        onRecyclerViewListener.onItemClick(position);
                    }
                }
            });
            mRlDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onRecyclerViewListener != null){
                        onRecyclerViewListener.onDeleteClick(position);
                    }
                }
            });
        }
    }

    /**
     * onItemClick is for the row body and onDeleteClick for the delete area, and both pass the
     * last bound position.
     */
    public interface OnRecyclerViewListener{
        void onItemClick(int position);
        void onDeleteClick(int position);
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener listener){
        this.onRecyclerViewListener = listener;
    }

    /**
     * Swaps the reference only, with no rebinding until the caller notifies the adapter.
     */
    public void setList(List<FoodBean> food_list){
        this.food_list = food_list;
    }
}
