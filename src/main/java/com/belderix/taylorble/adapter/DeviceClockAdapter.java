/*
 * Shows the timers in the shared App.timer_list as swipeable rows, each with a name, an HH:MM:SS
 * time and a play checkbox. Checking the box starts a one-second MyCountDownTimer kept on the
 * row's TimerBean; each tick writes the remaining seconds back to the bean, so a later bind
 * resumes from them. Status 1 counts down; status 2 counts up by running down from Long.MAX_VALUE
 * / 1000 and showing the difference. Timer callbacks compare the holder's position with their own
 * before touching views, as holders are recycled, and finish, edit and delete go out through
 * OnCheckedChangeListener.
 */
package com.belderix.taylorble.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.taylorble.R;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.dbtable.TimerBean;
import com.belderix.taylorble.util.MyCountDownTimer;
import com.belderix.taylorble.view.SwipeMenuLayout;

public class DeviceClockAdapter extends RecyclerView.Adapter {
    public Context context;
    public int status;
    public String Tag = DeviceClockAdapter.class.getSimpleName();
    public OnCheckedChangeListener onRecyclerViewListener;
    public DeviceClockAdapter(Context context) {
        this.context = context;
    }

    /**
     * Turns a time in milliseconds into HH:MM:SS for row i and stores the seconds on that row. A
     * status other than 1 or 2 leaves t at 0, giving 00:00:00. For status 1 and 3725000 ms, t is
     * 3725: 1 hour, 125 seconds left, 2 minutes, 5 seconds, so "01:02:05".
     */
    private String getTimeStr(int i, long millisUntilFinished) {
        int timerStatus = App.timer_list.get(i).getStatus();
        long t = 0;
        if (timerStatus == 1) {
            t = millisUntilFinished / 1000;
            App.timer_list.get(i).setTime(t);
        } else if (App.timer_list.get(i).getStatus() == 2) {
            Log.e(Tag, "t===0");
            // Counting up: the remaining time is stored, the elapsed time is shown
            long remaining = millisUntilFinished / 1000;
            t = Long.MAX_VALUE / 1000 - remaining;
            App.timer_list.get(i).setTime(remaining);
        }
        int hour = (int) t / 3600;
        long total   = t - hour * 3600;
        int minute = (int) (total / 60);
        int second = (int) (total - minute * 60);
        String h = hour + "";
        String m = minute + "";
        String s = second + "";
        // Only single digits are padded; an hour count of 100 or more prints in full.
        if (hour < 10) {
            h = "0" + h;
        }
        if (minute < 10) {
            m = "0" + m;
        }
        if (second < 10) {
            s = "0" + s;
        }
        return h + ":" + m + ":" + s;
    }

    /**
     * Starts or stops the timer of one row; time is in seconds. Either way the bean's previous
     * timer is cancelled first, so each row has at most one running timer.
     */
    private void startTimer(final int position, boolean IsChecked
            , final DeviceViewHolder viewHolder, long time) {
        final TimerBean timerBean = App.timer_list.get(position);
        // A running row cannot be swiped.
        viewHolder.mSlTimer.setSwipeEnable(!IsChecked);
        timerBean.setPlay(IsChecked);
        MyCountDownTimer oldTimer = timerBean.getTimer();
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        if (IsChecked) {
            // Counts time * 1000 ms down in one-second ticks; the callbacks keep the position and
            // holder that were current when it started.
            MyCountDownTimer cdt = new MyCountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (App.timer_list.size() > 0) {
                        // The list may shrink while this timer is still alive, so the index is
                        // checked before use. The time is stored always, but shown only while the
                        // holder still shows this row.
                        if (position < App.timer_list.size()) {
                            String timeStr = getTimeStr(position, millisUntilFinished);
                            if (viewHolder.position == position) {
                                viewHolder.mTvTime.setText(timeStr);
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // As in onTick, the list may have shrunk since this timer started.
                    if (position >= App.timer_list.size()) {
                        return;
                    }
                    if (onRecyclerViewListener!= null) {
                        onRecyclerViewListener.onFinish(position, timerBean.getAlarmname());
                    }
                    // A field of -1 counts as 0, and the row is reloaded with its full configured
                    // duration: hour -1, minute 5 and second 0 give t = 300 and "00:05:00".
                    int hour = App.timer_list.get(position).getHour();
                    int minute = App.timer_list.get(position).getMinute();
                    int second = App.timer_list.get(position).getSecond();
                    if (hour == -1) {
                        hour = 0;
                    }
                    if (minute == -1) {
                        minute = 0;
                    }
                    if (second == -1) {
                        second = 0;
                    }
                    long t = hour * 3600 + minute * 60 + second;
                    App.timer_list.get(position).setTime(t);
                    String h = hour + "";
                    String m = minute + "";
                    String s = second + "";
                    if (hour < 10) {
                        h = "0" + h;
                    }
                    if (minute < 10) {
                        m = "0" + m;
                    }
                    if (second < 10) {
                        s = "0" + s;
                    }
                    String timeStr = h + ":" + m + ":" + s;
                    // A holder rebound to another row is left alone; this row just stops.
                    if (viewHolder.position != position) {
                        App.timer_list.get(position).setPlay(false);
                        return;
                    }
                    viewHolder.mTvTime.setText(timeStr    );
                    // Unchecking fires the holder's check listener, which calls startTimer with
                    // false, marking the row stopped and showing its duration again.
                    viewHolder.mCBPlay.setChecked(false);
                }
            };
            // Kept on the bean so that later binds and toggles can find and cancel it.
            timerBean.setTimer(cdt);
            cdt.start();
        } else {
            // Stopping resets the row to its full configured duration; a count-up (status 2) to
            // Long.MAX_VALUE / 1000, the total its elapsed time is measured against.
            int hour = App.timer_list.get(position).getHour();
            int minute = App.timer_list.get(position).getMinute();
            int second = App.timer_list.get(position).getSecond();
            if (hour == -1) {
                hour = 0;
            }
            if (minute == -1) {
                minute = 0;
            }
            if (second == -1) {
                second = 0;
            }
            // For 0 hours, 1 minute and 30 seconds, t is 90.
            long t = hour * 3600 + minute * 60 + second;
            App.timer_list.get(position).setTime(timerBean.getStatus() == 2 ? Long.MAX_VALUE / 1000 : t);
            String h = hour + "";
            String m = minute + "";
            String s = second + "";
            if (hour < 10) {
                h = "0" + h;
            }
            if (minute < 10) {
                m = "0" + m;
            }
            if (second < 10) {
                s = "0" + s;
            }
            viewHolder.mTvTime.setText(h + ":" + m + ":" + s);
        }
    }

    @Override
    public int getItemCount() {
        // The rows are the shared App.timer_list, so it must be changed before notifying this
        // adapter.
        return App.timer_list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
        // Recorded so that timer callbacks can tell whether this holder still shows their row.
        viewHolder.position = position;
        viewHolder.mTvTimerName.setText(App.timer_list.get(position).getAlarmname());
        viewHolder.mTvTime.setText(getTimeStr(position, App.timer_list.get(position).getTime() * 1000));
        // Tapping a time sets size 1 on that row and 0 on every other, or back to 0 if it was
        // already 1, so at most one row has size 1; every row is then rebound.
        viewHolder.mTvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < App.timer_list.size(); i++) {
                    TimerBean timerBean = App.timer_list.get(i);
                    if (i == position && timerBean.getSize() == 0) {
                        timerBean.setSize(1);
                    } else {
                        timerBean.setSize(0);
                    }
                }
                notifyDataSetChanged();
            }
        });
        viewHolder.mRlEditTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener!= null) {
                    onRecyclerViewListener.onEdit(position);
                }
            }
        });
        viewHolder.mRlDeleteTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener!= null) {
                    onRecyclerViewListener.onDelete(position);
                }
            }
        });
        // The stored remaining seconds go to the row's existing timer, if any, in milliseconds
        // through resStart. That timer is cancelled when the row is not playing, and startTimer
        // then cancels it and starts a new one if the row plays.
        long time = App.timer_list.get(position).getTime();
        if (App.timer_list.get(position).getTimer()!= null) {
            App.timer_list.get(position).getTimer().resStart(time * 1000);
        }
        if (!App.timer_list.get(position).getPlay() ) {
            if (App.timer_list.get(position).getTimer()!= null) {
                App.timer_list.get(position).getTimer().cancel();
            }
        }
        boolean isPlay = App.timer_list.get(position).getPlay();
        startTimer(position, isPlay, viewHolder, time);
        // The listener of this holder's previous row must not hear the check set for this row.
        viewHolder.mCBPlay.setOnCheckedChangeListener(null);
        viewHolder.mCBPlay.setChecked(isPlay);
        viewHolder.mCBPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position was captured at bind time and is out of range once the list has
                // shrunk.
                if (position < App.timer_list.size()) {
                    long time = App.timer_list.get(position).getTime();
                    startTimer(position, isChecked, viewHolder, time);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
                                  .inflate(R.layout.device_clock_item, null);
        return new DeviceViewHolder(view);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onRecyclerViewListener = listener;
    }


    /**
     * Each callback gets the row position; onFinish also passes the timer's alarm name.
     */
    public interface OnCheckedChangeListener {
         void onFinish(int position, String name);

         void onDelete(int position);

         void onEdit(int position);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView         mTvTime;
        public CheckBox         mCBPlay;
        public RelativeLayout   mRlDeleteTimer;
        public RelativeLayout   mRlEditTimer;
        public TextView         mTvTimerName;
        public SwipeMenuLayout  mSlTimer;
        /**
         * Row index of the last bind, compared by the timer callbacks.
         */
        public int              position;

        public DeviceViewHolder(View view) {
            super(view);
            mCBPlay  = view.findViewById(R.id.mCBPlay);
            mTvTime  = view.findViewById(R.id.mTvTime     );
            mTvTimerName         = view.findViewById(R.id.mTvTimerName);
            mRlEditTimer        = view.findViewById(R.id.mRlEditTimer);
            mRlDeleteTimer        = view.findViewById(R.id.mRlDeleteTimer);
            mSlTimer = view.findViewById(R.id.mSlTimer);
        }
    }
}
