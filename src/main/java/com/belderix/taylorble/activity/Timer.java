/*
 * Lists the saved timers from App.timer_list in a RecyclerView and lets the user add, edit or
 * delete them. Edit and delete are refused with a snackbar while a timer's getPlay is true.
 * Deleting removes the database row, announces the timer on the "timer_change" tag and then drops
 * it from the shared list. Add and edit both open Timing, told apart by the "timer_stauts" extra.
 * The activity also subscribes to "timer_change", registering in initData and unregistering in
 * onDestroy, so the list redraws when another screen changes a timer.
 */
package com.belderix.taylorble.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belderix.taylorble.R;
import com.belderix.taylorble.adapter.TimerAdapter;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.dbtable.TimerBean;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.SnackbarUtil;
import com.belderix.taylorble.util.SpaceItemDecoration;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class Timer extends BaseActivity {

    public TextView mTvRight;
    public TextView mTvTitle;
    public RecyclerView mRVTimer;
    public Unbinder bind;
    public Timer context;
    public TimerAdapter timerAdapter;


    private void deleteTimer(int position) {
        if (App.timer_list.get(position).getPlay()) {
            String warning = getString(R.string.timer_edit_limit);
            SnackbarUtil.ShortSnackbar(mTvTitle, warning, 4).show();
        } else {
            // The bean is posted before remove(position), so subscribers receive the deleted
            // timer. Removing it first would post the next entry, or fail when it was the last
            // index.
            DataSupport.delete(TimerBean.class, App.timer_list.get(position).getId());
            EventBus.getDefault().post(App.timer_list.get(position), "timer_change");
            App.timer_list.remove(position);
            timerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This also fires for the activity's own deletions, repeating the redraw that deleteTimer
     * already does.
     */
    @Subscriber(tag = "timer_change")
    private void timerChange(TimerBean timerBean) {
        timerAdapter.notifyDataSetChanged();
    }

    private void editTimer(int position) {
        if (App.timer_list.get(position).getPlay()) {
            String warning = getString(R.string.timer_edit_limit);
            SnackbarUtil.ShortSnackbar(mTvTitle, warning, 4).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("timer_stauts", 0);// 编辑
            // Timing receives the database id and the list position; add mode in onViewClicked
            // passes neither.
            bundle.putInt("timer_id", App.timer_list.get(position).getId());
            bundle.putInt("timer_position", position);
            ScreenSwitch.switchActivity(context, Timing.class, bundle);
        }
    }


    @Override
    public int getLayoutId() {
        context = this;
        return R.layout.activity_timer;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(context);
        String timer = getResources().getString(R.string.timer_t).toUpperCase();
        mTvTitle.setText(timer);
        mTvRight.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.mipmap.nav_ic_add);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvRight.setCompoundDrawables(null, null, drawable, null);
        mRVTimer.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRVTimer.addItemDecoration(new SpaceItemDecoration(25));
        mRVTimer.setLayoutManager(layoutManager);
        // Adapter callbacks report positions that deleteTimer and editTimer use to index
        // App.timer_list, so the adapter must be showing that same list.
        timerAdapter = new TimerAdapter(context, App.timer_list);
        mRVTimer.setAdapter(timerAdapter);
        timerAdapter.setOnRecyclerViewListener(new TimerAdapter.OnRecyclerViewListener() {

            @Override
            public void onDeleteClick(int position) {
                deleteTimer(position);
            }

            @Override
            public void onEditClick(int position) {
                editTimer(position);
            }
        });
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initView() {
        bind = ButterKnife.bind(context);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvRight:
                Bundle bundle = new Bundle();
                bundle.putInt("timer_stauts", 1);// 添加
                ScreenSwitch.switchActivity(context, Timing.class, bundle);
                break;

            case R.id.mBtCooking:
                // Posts 2 on "finish_me" for a subscriber elsewhere and then closes this screen as
                // well.
                EventBus.getDefault().post(2, "finish_me");
                ScreenSwitch.finish(context);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(context);
    }
}
