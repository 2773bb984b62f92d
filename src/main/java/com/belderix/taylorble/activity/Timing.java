/*
 * Edits one TimerBean. initData reads the extras and either builds a new bean that takes its name
 * and sound from the first ringtone, or loads the stored row by id and fills the inputs from it.
 * save checks the name and duration, then copies the inputs into the bean and saves it with
 * LitePal. It then adds the bean to the shared timer list or replaces the entry at position,
 * stopping the old entry's countdown first. Finally it posts the bean and closes the screen.
 */
package com.belderix.taylorble.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belderix.taylorble.R;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.bean.RingtoneBean;
import com.belderix.taylorble.dbtable.TimerBean;
import com.belderix.taylorble.util.MyCountDownTimer;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.SnackbarUtil;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;

/**
 * Adds ("timer_stauts" 1) or edits (0, with "timer_id" and "timer_position") a timer, saves it,
 * updates App.timer_list and posts it under "timer_change".
 */
public class Timing extends BaseActivity {
    public TextView mTvTitle;
    public TextView mTvRight;
    public EditText mEtName;
    public EditText mEtHour;
    public EditText mEtMinute;
    public EditText mEtSecond;
    public RadioGroup mRgMode;
    /**
     * 1 means a new timer; any other value means editing the timer at position.
     */
    public int status;
    /**
     * Index in App.timer_list that an edit replaces. It is read only when editing.
     */
    public int position;
    public TimerBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_timing;
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.mTvTitle);
        mTvRight = findViewById(R.id.mTvRight);
        mEtName = findViewById(R.id.timing_name);
        mEtHour = findViewById(R.id.timing_hour);
        mEtMinute = findViewById(R.id.timing_minute);
        mEtSecond = findViewById(R.id.timing_second);
        mRgMode = findViewById(R.id.timing_mode);
    }

    @Override
    public void initData() {
        Bundle b = getIntent().getExtras();
        // A missing key reads as 0, so without timer_stauts the screen opens in edit mode.
        status = b.getInt("timer_stauts");
        position = b.getInt("timer_position");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.save);
        if (status == 1) {
            mTvTitle.setText(getString(R.string.timing_add).toUpperCase());
            bean = new TimerBean();
            // The new timer's default sound is the first entry, so the ringtone list needs at
            // least one entry.
            RingtoneBean r = App.mRingtoneBeanList.get(0);
            bean.setName(r.getRingtone().getTitle(this));
            bean.setUripath(r.getUri().toString());
            return;
        }
        mTvTitle.setText(getString(R.string.timing_edit).toUpperCase());
        bean = DataSupport.find(TimerBean.class, b.getInt("timer_id"));
        // A sound chosen elsewhere arrives in these alarm extras and replaces the stored sound
        // before the inputs are filled.
        if (b.containsKey("alarm_name")) {
            bean.setName(b.getString("alarm_name"));
            bean.setType(b.getInt("alarm_thpe"));
            bean.setUripath(b.getString("alarm_resource"));
            bean.setPath(b.getString("alarm_path"));
        }
        mEtName.setText(bean.getAlarmname());
        // Math.max(0, ...) shows 0 instead of a negative stored value.
        mEtHour.setText(String.valueOf(Math.max(0, bean.getHour())));
        mEtMinute.setText(String.valueOf(Math.max(0, bean.getMinute())));
        mEtSecond.setText(String.valueOf(Math.max(0, bean.getSecond())));
        // Status 2 is counting up; any other status selects the countdown button.
        mRgMode.check(bean.getStatus() == 2 ? R.id.timing_up : R.id.timing_down);
    }

    @Override
    public void initEvents() {
        findViewById(R.id.mTvBack).setOnClickListener(v -> ScreenSwitch.finish(this));
        mTvRight.setOnClickListener(v -> save());
    }

    /**
     * Empty text reads as 0, and larger values are clamped to max, so 75 in the minute box becomes
     * 59.
     */
    private static int number(EditText et, int max) {
        String s = et.getText().toString().trim();
        return s.isEmpty() ? 0 : Math.min(Integer.parseInt(s), max);
    }

    /**
     * time is the total in seconds; status is 1 for a countdown and 2 for counting up. A count-up
     * has no duration: DeviceClockAdapter runs it down from Long.MAX_VALUE / 1000 s and shows the
     * distance from that total, so it starts at 00:00:00.
     */
    private void save() {
        String name = mEtName.getText().toString().trim();
        boolean up = mRgMode.getCheckedRadioButtonId() == R.id.timing_up;
        // A count-up ignores the three boxes and keeps hours, minutes and seconds at 0.
        int h = up ? 0 : number(mEtHour, 99), m = up ? 0 : number(mEtMinute, 59), s = up ? 0 : number(mEtSecond, 59);
        // Nothing is saved on bad input. An empty name is reported ahead of an empty duration, and
        // a countdown of 0:00:00 gets the time tip in the alert colour.
        if (name.isEmpty() || !up && h + m + s == 0) {
            SnackbarUtil.ShortSnackbar(mTvTitle, getString(name.isEmpty() ? R.string.input_name : R.string.timing_time_tip), 4).show();
            return;
        }
        bean.setAlarmname(name);
        bean.setStatus(up ? 2 : 1);
        bean.setHour(h);
        bean.setMinute(m);
        bean.setSecond(s);
        // A countdown total is in seconds: 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723.
        bean.setTime(up ? Long.MAX_VALUE / 1000 : h * 3600L + m * 60 + s);
        // LitePal's save inserts a new bean and updates a loaded one, so a new timer has its row
        // before it is listed and posted.
        bean.save();
        if (status == 1) {
            App.timer_list.add(bean);
        } else {
            // The replaced entry's countdown is cancelled so it does not keep running once it
            // leaves the list.
            MyCountDownTimer old = App.timer_list.get(position).getTimer();
            if (old != null) old.cancel();
            App.timer_list.set(position, bean);
        }
        // Subscribers tagged timer_change receive the saved bean.
        EventBus.getDefault().post(bean, "timer_change");
        ScreenSwitch.finish(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
