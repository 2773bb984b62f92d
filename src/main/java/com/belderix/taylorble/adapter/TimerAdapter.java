/*
 * Feeds a RecyclerView with timer rows, each showing a zero-padded hh:mm:ss time, a name and a
 * status label, plus edit and delete buttons. onCreateViewHolder inflates the row, and
 * TimerViewHolder finds its child views once. onBindViewHolder fills them from the TimerBean at
 * that position and wires both buttons to the optional OnRecyclerViewListener with that position.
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
import com.belderix.taylorble.dbtable.TimerBean;

import java.util.List;

public class TimerAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<TimerBean> timer_list;

    public OnRecyclerViewListener onRecyclerViewListener;

    public TimerAdapter(Context context, List<TimerBean> timer_list) {
        this.timer_list = timer_list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return timer_list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TimerViewHolder viewHolder = (TimerViewHolder) holder;
        viewHolder.position = position;

        int hour = timer_list.get(position).getHour();
        int minute = timer_list.get(position).getMinute();
        int second = timer_list.get(position).getSecond();
        // A -1 in any field is shown as 0 rather than printed as a negative number.
        if (hour == -1) {
            hour = 0;
        }
        if (minute == -1) {
            minute = 0;
        }
        if (second == -1) {
            second = 0;
        }
        // Values below 10 get a leading zero, so hour 1, minute 5 and second 30 give "01:05:30";
        // values of 100 or more print all their digits.
        String hourText = (hour < 10 ? "0" + hour : hour + "");
        String minuteText = (minute < 10 ? "0" + minute : minute + "");
        String secondText = (second < 10 ? "0" + second : second + "");
        String timeText = hourText + ":" + minuteText + ":" + secondText;
        viewHolder.mTvTime.setText(timeText);
        viewHolder.mTvTimerName.setText(timer_list.get(position).getAlarmname());
        // Status 1 shows the countdown label and 2 the suitable label; other values set no text,
        // so a recycled holder keeps its previous label.
        if (timer_list.get(position).getStatus() == 1) {
            viewHolder.mTvTimerStatus.setText(R.string.countdown);
        } else if (timer_list.get(position).getStatus() == 2) {
            viewHolder.mTvTimerStatus.setText(R.string.suitable);
        }



        // Both listeners capture the position at bind time, so they report the index this row had
        // when it was last bound.
        viewHolder.mRlEditTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onEditClick(position);
                }
            }
        });

        viewHolder.mRlDeleteTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    onRecyclerViewListener.onDeleteClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's own layout parameters, so they are
        // set here to fill the width and wrap the content height.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timer_item, null);
        view.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TimerViewHolder(view);
    }


    public class TimerViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvTime;
        public TextView mTvTimerStatus;
        public TextView mTvTimerName;
        public RelativeLayout mRlEditTimer;
        public RelativeLayout mRlDeleteTimer;

        public int position;

        public TimerViewHolder(final View itemView) {
            super(itemView);
            mTvTimerName = itemView.findViewById(R.id.mTvTimerName);
            mTvTimerStatus = itemView.findViewById(R.id.mTvTimerStatus);
            mTvTime = itemView.findViewById(R.id.mTvTime);
            mRlEditTimer = itemView.findViewById(R.id.mRlEditTimer);
            mRlDeleteTimer = itemView.findViewById(R.id.mRlDeleteTimer);
        }



    }



    public interface OnRecyclerViewListener {
        void onEditClick(int position);

        void onDeleteClick(int position);
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Replaces the list reference only; the caller must notify the adapter for the RecyclerView to
     * show the change.
     */
    public void setTimer_list(List<TimerBean> timer_list) {
        this.timer_list = timer_list;
    }
}
