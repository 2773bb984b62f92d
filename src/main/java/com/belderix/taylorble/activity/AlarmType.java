/*
 * Activity that lets the user choose between two alarm types, showing a check icon beside the
 * chosen row, and on save posts the choice on the EventBus and closes. The starting choice comes
 * from the launching intent's extras, is held in alarmStatus, and changes with each tap on the two
 * rows. getLayoutId stores the activity in context, which initView, initData and onDestroy then
 * use, so it must run before them.
 */
package com.belderix.taylorble.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belderix.taylorble.R;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.SnackbarUtil;

import org.simple.eventbus.EventBus;

public class AlarmType extends BaseActivity {
    @BindView(R.id.mTvBack)
    public TextView mTvBack;
    @BindView(R.id.mTvRight)
    public TextView mTvRight;
    @BindView(R.id.mTvTitle)
    public TextView mTvTitle;
    @BindView(R.id.mTvMax)
    public TextView mTvMax;
    @BindView(R.id.mTvRange)
    public TextView mTvRange;
    /**
     * -1 means nothing has been chosen yet, and selectAlarmStatus refuses to save while it holds
     * this value.
     */
    public int alarmStatus=-1;
    public Unbinder bind;
    public AlarmType context;


    @Override
    public int getLayoutId() {
        context=this;
        return R.layout.activity_alarm_type;
    }

    @Override
    public void initView() {
        // The bound text view fields stay null until this runs, so initData must come after it.
        bind=ButterKnife.bind(context);

    }

    @Override
    public void initData() {
        EventBus.getDefault().register(context);
        String alarm_type = getResources().getString(R.string.alarm_type).toUpperCase();
        mTvTitle.setText(alarm_type);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.save);
        // A missing key gives 0 from getInt, which changeCheck stores without marking either row.
        alarmStatus = getIntent().getExtras().getInt("custon_food_choose");
        changeCheck(alarmStatus);
    }

    @Override
    public void initEvents() {
    }

    @OnClick({R.id.mTvBack, R.id.mTvRight, R.id.mTvMax, R.id.mTvRange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvRight:
                selectAlarmStatus();
                break;
                case R.id.mTvMax:
                changeCheck(1);
                break;
                case R.id.mTvRange:
                changeCheck(2);
                break;

        }
    }

    // 1 = max alarm, 2 = range alarm
    private void changeCheck(int status){
        alarmStatus=status;
        Drawable sel= getResources().getDrawable( R.mipmap.ic_sel_color);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // the icon's minimum size.
        sel.setBounds( 0, 0, sel.getMinimumWidth(), sel.getMinimumHeight());
        // Any status other than 1 or 2 leaves both rows' icons as they were.
        switch (status){
            case 1:
                mTvMax.setCompoundDrawables( null, null, sel, null );
                mTvRange.setCompoundDrawables(null, null, null, null );
                break;
            case 2:
                mTvMax.setCompoundDrawables( null, null, null, null );
                mTvRange.setCompoundDrawables(null,null, sel,null );
                break;
        }
    }

    /**
     * Closes the screen and publishes the chosen alarm type, or asks the user to pick one first.
     */
    private void selectAlarmStatus(){
        if (alarmStatus==-1){
            SnackbarUtil.ShortSnackbar(mTvBack,getString(R.string.alarm_type_input_tip), 4).show();
        }else {
            ScreenSwitch.finish(context);
            // Subscribers registered for the alarm_status_change tag receive alarmStatus as an
            // Integer.
            EventBus.getDefault().post(alarmStatus,"alarm_status_change");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made in initData.
        EventBus.getDefault().unregister(context);
    }
}
