/*
 * Runs the main screen of a two-probe thermometer: it binds to and starts XXService, sends each
 * probe's target temperature to the device, and turns the device's replies into on-screen
 * readings, alarms and history charts. Bytes arrive on the EventBus tag "ble_data_change". A 0xa0
 * frame is decoded into a TemptureInfo, cleaned up by updateTemperature and passed to controlP1
 * and controlP2. Those compare each reading with the target taken from a CustonBean or a
 * FoodItemBean, then drive the text, the progress ring, the alarm dialogs, the sound and
 * vibration, and every sixth reading a stored TempBean that redraws the 30-minute chart. Alarm
 * state lives in shared fields: the isAlarm, isOverMax and isDownMin flags, the cout counters, the
 * one MediaPlayer with its Visualizer, and the lazily built dialogs. initData must register for
 * events and create the player before binding; onServiceConnected resends the targets once writes
 * can reach the device, and onDestroy undoes the setup.
 */
package com.belderix.taylorble.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belderix.taylorble.R;
import com.belderix.taylorble.adapter.DeviceClockAdapter;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.bean.HomeDetail;
import com.belderix.taylorble.bean.HomecurvefoodDetail;
import com.belderix.taylorble.ble.service.handler.BigEggConstant;
import com.belderix.taylorble.ble.service.handler.BigEggProtocol;
import com.belderix.taylorble.ble.service.model.EAlarmStatus;
import com.belderix.taylorble.ble.service.model.EOprateStatus;
import com.belderix.taylorble.ble.service.model.ETemperatureUnit;
import com.belderix.taylorble.ble.service.model.TemptureInfo;
import com.belderix.taylorble.ble.service.util.ConvertUtil;
import com.belderix.taylorble.ble.service.util.SpUtil;
import com.belderix.taylorble.dbtable.CustonBean;
import com.belderix.taylorble.dbtable.FoodBean;
import com.belderix.taylorble.dbtable.FoodItemBean;
import com.belderix.taylorble.dbtable.TempBean;
import com.belderix.taylorble.dbtable.TimerBean;
import com.belderix.taylorble.service.XXService;
import com.belderix.taylorble.util.HandlerUtils;
import com.belderix.taylorble.util.MyToast;
import com.belderix.taylorble.util.QueryBean;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.SendDataUtil;
import com.belderix.taylorble.util.SpaceItemDecoration;
import com.belderix.taylorble.util.Tools;
import com.belderix.taylorble.util.UtilSharedPreference;
import com.belderix.taylorble.view.RoundProgressBar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.polidea.rxandroidble.RxBleScanResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@SuppressLint("NonConstantResourceId")
public class Home extends BaseActivity {
    public static final String TAG = "Home";
    @BindView(R.id.mTvTemperatureOne)
    public TextView mTvTemperatureOne;
    @BindView(R.id.mTvTemperatureTwo)
    public TextView mTvTemperatureTwo;
    @BindView(R.id.mTvTUtilOne)
    public TextView mTvTUtilOne;
    @BindView(R.id.mTvTUtilTwo)
    public TextView mTvTUtilTwo;
    @BindView(R.id.iv_switch)
    public ImageView mIvSwitch;
    @BindView(R.id.mTvOneFoodName)
    public TextView mTvOneFoodName;
    @BindView(R.id.mTvMediumOne)
    public TextView mTvMediumOne;
    @BindView(R.id.mTvTwoFoodName)
    public TextView mTvTwoFoodName;
    @BindView(R.id.mTvMediumTwo)
    public TextView mTvMediumTwo;
    @BindView(R.id.mCPBTTwo)
    public RoundProgressBar mCPBTTwo;
    @BindView(R.id.mCPBTOne)
    public RoundProgressBar mCPBTOne;
    @BindView(R.id.mRlOneTemperature)
    public RelativeLayout mRlOneTemperature;
    @BindView(R.id.mRlTwoTemperature)
    public RelativeLayout mRlTwoTemperature;
    @BindView(R.id.chart)
    public LineChart chart;
    @BindView(R.id.chart2)
    public LineChart chart2;
    @BindView(R.id.iv_time)
    public ImageView mIvTime;
    @BindView(R.id.mIvOnePic)
    public ImageView mIvOnePic;
    @BindView(R.id.mIvTwoPic)
    public ImageView mIvTwoPic;
    @BindView(R.id.mRVClock)
    public RecyclerView mRVClock;
    @BindView(R.id.rl_define1)
    public RelativeLayout mRlDefine1;
    @BindView(R.id.rl_define2)
    public RelativeLayout mRlDefine2;
    @BindView(R.id.mRlOneEdit)
    public LinearLayout mRlOneEdit;
    @BindView(R.id.mRlTwoEdit)
    public LinearLayout mRlTwoEdit;
    @BindView(R.id.ll_chart1)
    public LinearLayout mLlChart1;
    @BindView(R.id.ll_chart2)
    public LinearLayout mLlChart2;
    @BindView(R.id.iv_dot1)
    public ImageView iv_dot1;
    @BindView(R.id.iv_dot2)
    public ImageView iv_dot2;
    public TextView mContent;
    public RelativeLayout mRLTemperatureOne;
    public RelativeLayout mRLTemperatureTwo;
    public View view;
    /**
     * The probe methods treat any unit string other than "C" as Fahrenheit. getShowTemptureUnit
     * returns unitStrF for the Fahrenheit setting.
     */
    public String unitStrC;
    public String unitStrF;
    /**
     * Device display name, set by getName. It is the title of the probe, disconnect and timer
     * alarm dialogs; it stays empty until a selected device is found.
     */
    public String name = "";
    /**
     * Time in milliseconds of the last back press that showed the exit toast, read by onKeyDown
     * for the double-press exit.
     */
    public long exitTime = 0L;
    /**
     * Set in getLayoutId so that the ButterKnife bind in initView and the adapter, media and
     * dialog calls all have this activity as their context.
     */
    public Home context;
    /**
     * Food item chosen for each probe; initFood fills them and refreshfood clears them. When both
     * the item and the matching CustonBean are null, controlP1/controlP2 show the bare reading and
     * raise no alarm.
     */
    public FoodItemBean oneBean = null;
    public FoodItemBean twoBean = null;
    /**
     * Custom target for each probe. When set it takes precedence over the food item in initFood,
     * controlP1 and controlP2. getCustonResule replaces it.
     */
    public CustonBean oneCustonBean = null;
    public CustonBean twoCustonBean = null;
    public DeviceClockAdapter adapter;
    /**
     * Whether the visualizer on the player's audio session should be capturing. It becomes true
     * only after a file alarm starts, and stopAlarmPlayer clears it.
     */
    public boolean visualizerEnabled = false; //播放的音乐的可视化

    /**
     * Becomes true when the first disconnect alarm fires, so later onDisconnected calls only
     * update the device lists instead of alarming again. closeDialog(3) clears it after a
     * reconnect; onDestroy sets it.
     */
    public boolean isout = false;
    /**
     * Set in onServiceConnected. Every write checks xxService for null because initFood and the
     * alarm methods can run before the binding completes.
     */
    public XXService.XXClientBinder binder;
    public LocationManager mLocationManager;
    public XXService xxService;
    /**
     * Each alarm dialog is created on first need and set back to null when dismissed. A null field
     * means nothing is showing, and closeDialog and cancleAlarmP12 rely on this.
     */
    public AlertDialog dialogP1;
    public AlertDialog dialogP2;
    public AlertDialog dialogOut;
    public Unbinder bind;
    public NotificationManager notificationManager;
    public Vibrator mVibrator;
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    /**
     * Request code of the PendingIntent in showNotification. Reusing it with FLAG_UPDATE_CURRENT
     * updates the existing intent instead of adding a new one.
     */
    public final int NOTIFY_MAIN_ACTIVITY = 1;
    public MediaPlayer mediaPlayer;
    /**
     * Image resource of each probe's food. The chart click passes it to HomeCurve as "iv_pic".
     */
    public int pOnePicResource;
    public int pTwoPicResource;
    /**
     * Message code of the reconnect loop. onDisconnected queues the first message 5 seconds after
     * a connection is lost.
     */
    public int AUTO_CONNECT = 0x65;
    /**
     * Reconnect loop on the main looper. While the service reports no connection, each
     * AUTO_CONNECT message starts a scan if none is running and queues itself again 10 seconds
     * later. Once connected, it stops scanning and drops any queued message. A logout started by
     * the user (App.ishandleout) ends the loop at once.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AUTO_CONNECT) {
                if (App.ishandleout) {
                    myHandler.removeMessages(AUTO_CONNECT);
                    return;
                }
                // If the service is not bound yet, nothing is queued again, so the loop ends here
                // until onDisconnected starts it anew.
                if (xxService != null) {
                    if (!xxService.isConnect()) {
                        if (!xxService.isScan()) {
                            xxService.startBleScan();
                        }
                        myHandler.sendEmptyMessageDelayed(AUTO_CONNECT, 10000);
                    } else {
                        xxService.stopBleScan();
                        myHandler.removeMessages(AUTO_CONNECT);
                    }
                }
            }
        }
    };
    @BindView(R.id.mTvBack)
    public TextView mTvBack;
    @BindView(R.id.mTvTitle)
    public TextView mTvTitle;
    @BindView(R.id.tv_tip_content)
    public TextView tv_tip_content;

    /**
     * Stores the activity in context before returning the layout, so the field is ready when
     * initView runs.
     */
    @Override
    public int getLayoutId() {
        context = this;
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        Log.e(TAG, "initView");
        // The Unbinder is kept in bind; the view fields stay valid only while this binding holds.
        bind = ButterKnife.bind(context);
    }

    /**
     * Open state of the two chart panels, flipped by clicks on the probe temperature areas.
     */
    public boolean isShowOneCurve = false, isShowTwoCurve = false;

    /**
     * Sets up the screen and starts the device link. The MediaPlayer must exist before
     * initVisualizer, because the Visualizer attaches to its audio session. On first creation
     * xxService is still null, so the device writes inside initFood(true) are dropped.
     * onServiceConnected calls initFood(true) again once the service is bound.
     */
    @Override
    public void initData() {
        Log.e(TAG, "initData");
        // Registers this activity for the @Subscriber methods below, including "ble_data_change".
        // onDestroy unregisters it first.
        EventBus.getDefault().register(mContext);
        mediaPlayer = new MediaPlayer();
        initVisualizer();
        mRVClock.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRVClock.setLayoutManager(linearLayoutManager);
        mRVClock.addItemDecoration(new SpaceItemDecoration(25));
        // Fills the food name and target text for both probes before the progress rings and the
        // adapter are set up.
        initFood(true);
        mCPBTOne.setMax(100);
        mCPBTOne.setProgress(0);

        mCPBTTwo.setMax(100);
        mCPBTTwo.setProgress(0);

        adapter = new DeviceClockAdapter(context);
        mRVClock.setAdapter(adapter);
        // Tells other screens that Home has already been created once.
        App.isFirstHome = false;
        // 关闭列表条目的变更动画
        ((SimpleItemAnimator) mRVClock.getItemAnimator()).setSupportsChangeAnimations(false);

        String nav_home = getResources().getString(R.string.home).toUpperCase();
        mTvTitle.setText(nav_home);
        Drawable nav_ic_menu = getResources().getDrawable(R.mipmap.nav_ic_menu);
        nav_ic_menu.setBounds(0, 0, nav_ic_menu.getMinimumWidth(), nav_ic_menu.getMinimumHeight());
        mTvBack.setCompoundDrawables(nav_ic_menu, null, null, null);
        mIvTime.setVisibility(View.VISIBLE);
        // Draws both charts from the TempBean rows already stored, so the screen opens with the
        // latest history.
        refreshTable1();
        refreshTable2();

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Watches the system location-providers setting; mGpsMonitor reports GPS state to the
        // service on each change. onDestroy unregisters it.
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, mGpsMonitor);
        // Resolves the device name now so alarm dialogs have a title even before "updatename" is
        // posted.
        getName();
        mVibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Keeps the screen awake while this view is shown, so readings stay visible during
        // cooking.
        mTvTitle.setKeepScreenOn(true);
        // The service is bound for direct calls and also started, so it is not tied only to this
        // binding. onDestroy ends both with unbindService and stopSelf.
        bindService();
        startXXService();
    }

    @Override
    public void initEvents() {
        adapter.setOnCheckedChangeListener(new DeviceClockAdapter.OnCheckedChangeListener() {
            // Deletes the timer row by its database id, then removes the same index from
            // App.timer_list. The id is read before removal, so the database and list stay in
            // step.
            @Override
            public void onDelete(int position) {
                int id = App.timer_list.get(position).getId();
                String alarmName = App.timer_list.get(position).getAlarmname();
                DataSupport.delete(TimerBean.class, id);
                App.timer_list.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEdit(int position) {
                // timer_stauts 0 opens Timing to edit an existing timer; the iv_time click sends 1
                // for a new one. Key names such as "alarm_thpe" must match what Timing reads,
                // exactly as spelled.
                Bundle bundle = new Bundle();
                bundle.putInt("timer_stauts", 0);
                bundle.putInt("timer_id", App.timer_list.get(position).getId());
                bundle.putInt("timer_position", position);
                bundle.putString("alarm_name", App.timer_list.get(position).getName());
                bundle.putInt("alarm_thpe", App.timer_list.get(position).getType());
                bundle.putString("alarm_resource", App.timer_list.get(position).getUripath());
                bundle.putString("alarm_path", App.timer_list.get(position).getPath());
                Log.e(TAG, "onViewClicked: iv_time 0");
                ScreenSwitch.switchActivity(context, Timing.class, bundle);
            }

            // Called when a timer runs out. showTimeDialog builds an overlay window and starts the
            // player, so it is posted to the UI thread.
            @Override
            public void onFinish(int position, String alarmName) {
                Log.i(TAG, "onFinish alarm..");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTimeDialog(position, alarmName);
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // NOTIFY_FLAG 1 lets onDisconnected raise the full disconnect alarm. Any other value makes
        // it only blank the readings.
        App.NOTIFY_FLAG = 1;
    }

    /**
     * Back exits only when pressed twice within 2000 ms. For example, with exitTime 0, a press at
     * 10000 shows the toast and stores 10000; a press at 11500 is 1500 ms later and finishes the
     * activity. Back never reaches super, so the default back action does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //拦截到返回事件
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - exitTime > 2000) {
                MyToast.show(context, getString(R.string.press_the_exit_procedure_again));
                exitTime = currentTimeMillis;
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks each probe's target and shows it. A CustonBean selected for the probe wins. Otherwise
     * the first FoodBean with its probe flag "2" supplies the flagged FoodItemBean. With neither,
     * 300 is sent as the target and placeholders are shown. send controls whether targets are
     * written to the device: the "all_food_change" path passes false to refresh only the display.
     */
    private void initFood(final boolean send) {
        // A check value of "2" marks the food selected for that probe; the same value marks items
        // and custom beans below.
        List<FoodBean> foodOneList = DataSupport.where("isP1Check=?", "2").find(FoodBean.class);
        List<FoodBean> foodTwoList = DataSupport.where("isP2Check=?", "2").find(FoodBean.class);
        oneCustonBean = QueryBean.queryCustonBean(1);
        twoCustonBean = QueryBean.queryCustonBean(2);
        String statusOne = "";
        // Custom type 1 means a maximum only; any other type means a min~max range. A Fahrenheit
        // field of 0 counts as unset, so the Celsius value is converted with Tools.cToFN.
        if (oneCustonBean != null) {
            mTvOneFoodName.setText(oneCustonBean.getCustonName());
            if (oneCustonBean.getType() == 1) {
                if (App.utilStatus == 0)
                    mTvMediumOne.setText(oneCustonBean.getMaxTemperature() + getString(R.string.c_util));
                else
                    mTvMediumOne.setText((oneCustonBean.getMaxTemperatureF() == 0 ? Tools.cToFN(oneCustonBean.getMaxTemperature()) : oneCustonBean.getMaxTemperatureF()) + getString(R.string.f_util));
                // Targets go to the device in Celsius whatever the display unit, because the
                // Celsius fields are sent.
                sendHistoryData(send, oneCustonBean.getMaxTemperature() + "", 1);
            } else {
                if (App.utilStatus == 0)
                    mTvMediumOne.setText(oneCustonBean.getMinTemperature() + "~" + oneCustonBean.getMaxTemperature() + getString(R.string.c_util));
                else
                    mTvMediumOne.setText((oneCustonBean.getMinTemperatureF() == 0 ? Tools.cToFN(oneCustonBean.getMinTemperature()) : oneCustonBean.getMinTemperatureF()) + "~" + (oneCustonBean.getMaxTemperatureF() == 0 ? Tools.cToFN(oneCustonBean.getMaxTemperature()) : oneCustonBean.getMaxTemperatureF()) + getString(R.string.f_util));
                sendHistoryData(send, oneCustonBean.getMaxTemperature() + "", oneCustonBean.getMinTemperature() + "", 1);
            }
            // Custom targets use the default image id for the chart screen; the image view itself
            // is not changed here.
            pOnePicResource = R.mipmap.home_ic_default;
        }
        String statusTwo = "";
        if (twoCustonBean != null) {
            mTvTwoFoodName.setText(twoCustonBean.getCustonName());
            if (twoCustonBean.getType() == 1) {
                if (App.utilStatus == 0)
                    mTvMediumTwo.setText(twoCustonBean.getMaxTemperature() + getString(R.string.c_util));
                else
                    mTvMediumTwo.setText((twoCustonBean.getMaxTemperatureF() == 0 ? Tools.cToFN(twoCustonBean.getMaxTemperature()) : twoCustonBean.getMaxTemperatureF()) + getString(R.string.f_util));
                sendHistoryData(send, twoCustonBean.getMaxTemperature() + "", 2);
            } else {
                if (App.utilStatus == 0)
                    mTvMediumTwo.setText(twoCustonBean.getMinTemperature() + "~" + twoCustonBean.getMaxTemperature() + getString(R.string.c_util));
                else
                    mTvMediumTwo.setText((twoCustonBean.getMinTemperatureF() == 0 ? Tools.cToFN(twoCustonBean.getMinTemperature()) : twoCustonBean.getMinTemperatureF()) + "~" + (twoCustonBean.getMaxTemperatureF() == 0 ? Tools.cToFN(twoCustonBean.getMaxTemperature()) : twoCustonBean.getMaxTemperatureF()) + getString(R.string.f_util));
                sendHistoryData(send, twoCustonBean.getMaxTemperature() + "", twoCustonBean.getMinTemperature() + "", 2);
            }
            pTwoPicResource = R.mipmap.home_ic_default;
        }
        // Food targets apply only when no custom target is set for the probe.
        if (oneCustonBean == null) {
            if (foodOneList.size() != 0) {
                FoodBean foodBean = foodOneList.get(0);
                // The last item flagged 2 becomes oneBean, while the label loop below stops at the
                // first flagged item. The two agree when only one item is flagged.
                for (FoodItemBean itemBean : foodBean.getTaestsItem()) {
                    if (itemBean.getIsP1Check() == 2)
                        oneBean = itemBean;
                }
                for (FoodItemBean i : foodBean.getTaestsItem()) {
                    if (i.getIsP1Check() == 2) {
                        // Doneness codes 1, 3, 5, 7 and 10 map to label strings; any other code
                        // leaves the label empty.
                        switch (i.getFoodstatus()) {
                            case 1:
                                statusOne = getString(R.string.one_medium);
                                break;
                            case 3:
                                statusOne = getString(R.string.three_medium);
                                break;
                            case 5:
                                statusOne = getString(R.string.five_medium);
                                break;
                            case 7:
                                statusOne = getString(R.string.seven_medium);
                                break;
                            case 10:
                                statusOne = getString(R.string.ten_medium);
                                break;
                        }
                        break;
                    }
                }
                if (App.utilStatus == 0)
                    mTvMediumOne.setText(oneBean.getTemperature() + getString(R.string.c_util));
                else
                    mTvMediumOne.setText(oneBean.getTemperatureF() + getString(R.string.f_util));
                // The food item stores its temperature as a string, sent as it is as probe 1's
                // maximum.
                sendHistoryData(send, oneBean.getTemperature(), 1);
                // A new target arms probe 1's alarm again, so the next reading at or above it
                // alarms.
                isAlarm1 = true;
                // The food status chooses both the image and the name text, with the doneness
                // label appended; status 9 shows the food's own name instead.
                switch (foodBean.getStatus()) {
                    case 1: //牛牛
                        pOnePicResource = R.mipmap.home_ic_beef;
                        mIvOnePic.setBackgroundResource(R.mipmap.home_ic_beef);
                        mTvOneFoodName.setText(getString(R.string.normal_beef) + "   " + statusOne);
                        break;
                    case 2: //小牛
                        pOnePicResource = R.mipmap.home_ic_veal;
                        mIvOnePic.setBackgroundResource(R.mipmap.home_ic_veal);
                        mTvOneFoodName.setText(getString(R.string.normal_veal) + "   " + statusOne);
                        break;
                    case 3: //羊
                        pOnePicResource = R.mipmap.home_ic_lamb;
                        mIvOnePic.setBackgroundResource(R.mipmap.home_ic_lamb);
                        mTvOneFoodName.setText(getString(R.string.normal_lamb) + "   " + statusOne);
                        break;
                    case 4: //猪
                        pOnePicResource = R.mipmap.home_ic_pork;
                        mIvOnePic.setBackgroundResource(R.mipmap.home_ic_pork);
                        mTvOneFoodName.setText(getString(R.string.normal_pork) + "   " + statusOne);
                        break;
                    case 5: //鸡
                        pOnePicResource = R.mipmap.home_ic_chicken;
                        mIvOnePic.setBackgroundResource(R.mipmap.home_ic_chicken);
                        mTvOneFoodName.setText(getString(R.string.normal_chicken) + "   " + statusOne);
                        break;
                    case 6: //火鸡
                        pOnePicResource = R.mipmap.home_ic_turkey;
                        mIvOnePic.setBackgroundResource(R.mipmap.home_ic_turkey);
                        mTvOneFoodName.setText(getString(R.string.normal_turkey) + "   " + statusOne);
                        break;
                    case 7: //鱼
                        pOnePicResource = R.mipmap.home_ic_fish;
                        mIvOnePic.setBackgroundResource(R.mipmap.home_ic_fish);
                        mTvOneFoodName.setText(getString(R.string.normal_fish) + "   " + statusOne);
                        break;
                    case 8: //汉堡
                        pOnePicResource = R.mipmap.home_ic_hamburg;
                        mIvOnePic.setBackgroundResource(R.mipmap.home_ic_hamburg);
                        mTvOneFoodName.setText(getString(R.string.normal_hambury) + "   " + statusOne);
                        break;
                    case 9: //自定义
                        pOnePicResource = R.mipmap.home_ic_beef;
                        mIvOnePic.setBackgroundResource(R.mipmap.home_ic_beef);
                        mTvOneFoodName.setText(foodBean.getFoodname());
                        break;
                }
            } else {
                // No food and no custom target for probe 1: 300 is sent as its maximum.
                send300Temp(1);
            }
        }

        // Probe 2 follows the same order as probe 1: custom target first, then the first flagged
        // food, else 300.
        if (twoCustonBean == null) {
            if (foodTwoList.size() != 0) {
                FoodBean foodBean = foodTwoList.get(0);
                for (FoodItemBean itemBean : foodBean.getTaestsItem()) {
                    if (itemBean.getIsP2Check() == 2)
                        twoBean = itemBean;
                }
                for (FoodItemBean i : foodBean.getTaestsItem()) {
                    if (i.getIsP2Check() == 2) {
                        switch (i.getFoodstatus()) {
                            case 1:
                                statusTwo = getString(R.string.one_medium);
                                break;
                            case 3:
                                statusTwo = getString(R.string.three_medium);
                                break;
                            case 5:
                                statusTwo = getString(R.string.five_medium);
                                break;
                            case 7:
                                statusTwo = getString(R.string.seven_medium);
                                break;
                            case 10:
                                statusTwo = getString(R.string.ten_medium);
                                break;
                        }
                        break;
                    }
                }
                if (App.utilStatus == 0)
                    mTvMediumTwo.setText(twoBean.getTemperature() + getString(R.string.c_util));
                else
                    mTvMediumTwo.setText(twoBean.getTemperatureF() + getString(R.string.f_util));
                // Sent as probe 2's maximum in Celsius, with the alarm armed again just after.
                sendHistoryData(send, twoBean.getTemperature(), 2);
                isAlarm2 = true;
                switch (foodBean.getStatus()) {
                    case 1: //牛牛
                        pTwoPicResource = R.mipmap.home_ic_beef;
                        mIvTwoPic.setBackgroundResource(R.mipmap.home_ic_beef);
                        mTvTwoFoodName.setText(getString(R.string.normal_beef) + "   " + statusTwo);

                        break;
                    case 2: //小牛
                        pTwoPicResource = R.mipmap.home_ic_veal;
                        mIvTwoPic.setBackgroundResource(R.mipmap.home_ic_veal);
                        mTvTwoFoodName.setText(getString(R.string.normal_veal) + "   " + statusTwo);

                        break;
                    case 3: //羊
                        pTwoPicResource = R.mipmap.home_ic_lamb;
                        mIvTwoPic.setBackgroundResource(R.mipmap.home_ic_lamb);
                        mTvTwoFoodName.setText(getString(R.string.normal_lamb) + "   " + statusTwo);

                        break;
                    case 4: //猪
                        pTwoPicResource = R.mipmap.home_ic_pork;
                        mIvTwoPic.setBackgroundResource(R.mipmap.home_ic_pork);
                        mTvTwoFoodName.setText(getString(R.string.normal_pork) + "   " + statusTwo);

                        break;
                    case 5: //鸡
                        pTwoPicResource = R.mipmap.home_ic_chicken;
                        mIvTwoPic.setBackgroundResource(R.mipmap.home_ic_chicken);
                        mTvTwoFoodName.setText(getString(R.string.normal_chicken) + "   " + statusTwo);

                        break;
                    case 6: //火鸡
                        mIvTwoPic.setBackgroundResource(R.mipmap.home_ic_turkey);
                        mTvTwoFoodName.setText(getString(R.string.normal_turkey) + "   " + statusTwo);

                        pTwoPicResource = R.mipmap.home_ic_turkey;
                        break;
                    case 7: //鱼
                        mIvTwoPic.setBackgroundResource(R.mipmap.home_ic_fish);
                        mTvTwoFoodName.setText(getString(R.string.normal_fish) + "   " + statusTwo);

                        pTwoPicResource = R.mipmap.home_ic_fish;
                        break;
                    case 8: //汉堡
                        pTwoPicResource = R.mipmap.home_ic_hamburg;
                        mIvTwoPic.setBackgroundResource(R.mipmap.home_ic_hamburg);
                        mTvTwoFoodName.setText(getString(R.string.normal_hambury) + "   " + statusTwo);

                        break;
                    case 9: //自定义
                        pTwoPicResource = R.mipmap.home_ic_beef;
                        mIvTwoPic.setBackgroundResource(R.mipmap.home_ic_beef);
                        mTvTwoFoodName.setText(foodBean.getFoodname());

                        break;
                }
            } else {
                send300Temp(2);
            }
        }
        // Neither source is set: the target shows "---" and the name asks the user to add a dish.
        if (oneCustonBean == null && foodOneList.size() == 0) {
            mTvMediumOne.setText("---");
            mTvOneFoodName.setText(getString(R.string.pls_add_dishes));
            mTvOneFoodName.setTextColor(Color.GRAY);
        }
        if (twoCustonBean == null && foodTwoList.size() == 0) {
            mTvMediumTwo.setText("---");
            mTvTwoFoodName.setText(getString(R.string.pls_add_dishes));
        }
    }

    /**
     * Capture uses the smallest size and half the maximum rate; getMaxCaptureRate is in
     * millihertz. The visualizer stays disabled until a file alarm actually starts playing
     * (visualizerEnabled).
     */
    private void initVisualizer() {
        visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
        visualizer.setEnabled(visualizerEnabled);
        int rate = Visualizer.getMaxCaptureRate() / 2;
        visualizer.setDataCaptureListener(onDataCaptureListener, rate, true, true);
    }

    /**
     * Click routing for the probe panels, the menu and timer buttons, and the chart areas. Clicks
     * on the two food names are bound but do nothing.
     */
    @OnClick({R.id.mTvOneFoodName, R.id.mTvTwoFoodName, R.id.mTvBack,
            R.id.rl_define1, R.id.rl_define2, R.id.iv_time, R.id.mRlOneEdit, R.id.mRlTwoEdit, R.id.mRlOneTemperature, R.id.mRlTwoTemperature, R.id.ll_chart1, R.id.ll_chart2})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.mTvOneFoodName:
            case R.id.mTvTwoFoodName:
                break;
            case R.id.mTvBack:
                ScreenSwitch.switchActivity(context, Me.class, null);
                break;
            // Both define areas open SelfFoodActivity; device_status tells it which probe, 1 or 2,
            // it edits.
            case R.id.rl_define1:
                bundle = new Bundle();
                bundle.putInt("device_status", 1);
                ScreenSwitch.switchActivity(context, SelfFoodActivity.class, bundle);
                break;
            case R.id.rl_define2:
                bundle = new Bundle();
                bundle.putInt("device_status", 2);
                ScreenSwitch.switchActivity(context, SelfFoodActivity.class, bundle);
                break;
            case R.id.iv_time:
                bundle = new Bundle();
                bundle.putInt("timer_stauts", 1);
                Log.e(TAG, "onViewClicked: iv_time 1");
                ScreenSwitch.switchActivity(context, Timing.class, bundle);
                break;
            case R.id.mRlOneEdit:
                bundle = new Bundle();
                bundle.putInt("device_status", 1);
                ScreenSwitch.switchActivity(context, FoodChoices.class, bundle);
                break;
            case R.id.mRlTwoEdit:
                bundle = new Bundle();
                bundle.putInt("device_status", 2);
                ScreenSwitch.switchActivity(context, FoodChoices.class, bundle);
                break;
            // Shows or hides probe 1's chart and turns the arrow 180 degrees to match;
            // isShowOneCurve holds the current state.
            case R.id.mRlOneTemperature:
                if (!isShowOneCurve) {
                    mLlChart1.setVisibility(View.VISIBLE);
                    iv_dot1.setRotation(180);
                    isShowOneCurve = true;
                } else {
                    mLlChart1.setVisibility(View.GONE);
                    iv_dot1.setRotation(0);
                    isShowOneCurve = false;
                }
                break;
            case R.id.mRlTwoTemperature:
                if (!isShowTwoCurve) {
                    mLlChart2.setVisibility(View.VISIBLE);
                    iv_dot2.setRotation(180);
                    isShowTwoCurve = true;
                } else {
                    mLlChart2.setVisibility(View.GONE);
                    iv_dot2.setRotation(0);
                    isShowTwoCurve = false;
                }
                break;
            // Passes what probe 1 currently shows to HomeCurve. Later changes are posted on the
            // "notifyhomecure" and "notifyhomecurefood" tags by controlP1 and the update methods.
            case R.id.ll_chart1:
                bundle = new Bundle();
                bundle.putString("p", "P1");
                bundle.putInt("iv_pic", pOnePicResource);
                bundle.putString("tv_food_name", mTvOneFoodName.getText().toString());
                bundle.putString("tv_temperature", mTvMediumOne.getText().toString());
                bundle.putInt("cb_progress", mCPBTOne.getProgress());
                bundle.putString("ble_temperature", mTvTemperatureOne.getText().toString());
                bundle.putString("ble_unit", mTvTUtilOne.getText().toString());
                ScreenSwitch.switchActivity(context, HomeCurve.class, bundle);
                break;
            case R.id.ll_chart2:
                bundle = new Bundle();
                bundle.putString("p", "P2");
                bundle.putInt("iv_pic", pTwoPicResource);
                bundle.putString("tv_food_name", mTvTwoFoodName.getText().toString());
                bundle.putString("tv_temperature", mTvMediumTwo.getText().toString());
                bundle.putInt("cb_progress", mCPBTTwo.getProgress());
                bundle.putString("ble_temperature", mTvTemperatureTwo.getText().toString());
                bundle.putString("ble_unit", mTvTUtilTwo.getText().toString());
                ScreenSwitch.switchActivity(context, HomeCurve.class, bundle);
                break;
        }
    }

    /**
     * Tears down in reverse of initData. Stored history is deleted, so the next Home starts with
     * empty charts. EventBus is unregistered before the service is stopped, so no
     * "ble_data_change" event reaches the released player.
     */
    @Override
    public void onDestroy() {
        /**清空数据*/
        DataSupport.deleteAll(TempBean.class);
        EventBus.getDefault().unregister(context);
        isout = true;
        // An open link is disconnected before the service is dismissed and stopped.
        if (xxService != null) {
            if (xxService.isConnect()) {
                xxService.disconnect();
            }
            xxService.dismiss();
            xxService.stopSelf();
        }
        // The binding, the reconnect loop, the player and its visualizer end with the screen.
        unbindService(serviceConnection);
        // Drops any queued reconnect message, so the loop cannot start a scan after the screen is
        // gone.
        myHandler.removeMessages(AUTO_CONNECT);
        if (visualizer != null) visualizer.release();
        if (mediaPlayer != null) mediaPlayer.release();
        // Clears the selection flags, so the next start finds no selected device in getName.
        App.connect_list.clear();
        getContentResolver().unregisterContentObserver(mGpsMonitor);
        super.onDestroy();
    }


    /****************************************************************************************************
     * 折线图
     *****************************************************************************************************/

    public List<String> chartXNames = new ArrayList<>();
    /**
     * Seven x-axis labels for positions 0 to 6; when data exists, only the first and last hold
     * times.
     */
    public List<String> chartXNames2 = new ArrayList<>();
    /**
     * Chart points for probe 1 and probe 2. They are rebuilt from the database on each refresh.
     */
    public ArrayList<Entry> yVals = new ArrayList<>();
    public ArrayList<Entry> yVals2 = new ArrayList<>();
    /**
     * Running Celsius extremes used for the y-axis. They are not reset between refreshes except
     * when a probe has no rows (150 and 0). The first minimum of 500 lets any real reading lower
     * it.
     */
    public int maxTemp1 = 0;
    public int maxTemp2 = 0;
    public int minTemp1 = 500;
    public int minTemp2 = 500;
    /**
     * isAlarm1 arms probe 1's alarm. isOverMax_p1 and isDownMin_p1 record which side of a range
     * last alarmed, so a jump from one side straight to the other alarms again.
     */
    public boolean isAlarm1 = true;
    public boolean isOverMax_p1 = false;
    public boolean isDownMin_p1 = false;
    public boolean isAlarm2 = true;
    public boolean isOverMax_p2 = false;
    public boolean isDownMin_p2 = false;

    /**
     * Rebuilds probe 1's chart from scratch: clear the lists, reload, clear the chart, set it up
     * again. Then "p1" is posted on "notifytable" so other screens can refresh.
     */
    private void refreshTable1() {
        chartXNames.clear();
        yVals.clear();
        setData1();
        chart.clear();
        setupChart(chart, getData(yVals), Color.TRANSPARENT, 1);
        //更新折线图指标
        EventBus.getDefault().post("p1", "notifytable");
    }

    /**
     * Spreads all stored probe 1 rows, oldest first, evenly over x 0 to 6: row i of n goes to
     * 6·i/(n−1). With n = 4 the x values are 0, 2, 4 and 6. With n = 1 the single row takes the i
     * == 0 branch, so no division by zero occurs.
     */
    private void setData1() {
        List<TempBean> list = DataSupport.where("status = ?", "1").order("time asc").find(TempBean.class);
        Log.e("temlist", "temlist1:" + list.size());
        TempBean bean;
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            // Only the y value is converted to Fahrenheit; the stored rows and the tracked
            // extremes stay in Celsius, and setupChart converts the extremes.
            if (App.utilStatus == 0) {
                if (i == 0) {
                    yVals.add(new Entry(0, bean.getTemp()));
                } else if (i != list.size() - 1) {
                    yVals.add(new Entry(6f * ((float) i / (list.size() - 1)), bean.getTemp()));
                } else {
                    yVals.add(new Entry(6, bean.getTemp()));
                }
            } else {
                if (i == 0) {
                    yVals.add(new Entry(0, Tools.cToFN(bean.getTemp())));
                } else if (i != list.size() - 1) {
                    yVals.add(new Entry(6f * ((float) i / (list.size() - 1)), Tools.cToFN(bean.getTemp())));
                } else {
                    yVals.add(new Entry(6, Tools.cToFN(bean.getTemp())));
                }
            }
            if (maxTemp1 < bean.getTemp())
                maxTemp1 = bean.getTemp();
            if (minTemp1 > bean.getTemp())
                minTemp1 = bean.getTemp();
        }
        // Only the first and last x positions show a time, from the oldest and newest rows; the
        // five inner labels stay blank.
        if (list.size() > 0) {
            chartXNames.add(Tools.getTime(list.get(0).getTime() + ""));
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add(Tools.getTime(list.get(list.size() - 1).getTime() + ""));
        } else {
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            yVals.add(new Entry(0, 0));
            minTemp1 = 150;
            maxTemp1 = 0;
        }
    }

    /**
     * Same rebuild as refreshTable1, for probe 2's rows, fields and chart2, posting "p2" on
     * "notifytable".
     */
    private void refreshTable2() {
        chartXNames2.clear();
        yVals2.clear();
        setData2();
        chart2.clear();
        setupChart(chart2, getData(yVals2), Color.TRANSPARENT, 2);
        //更新折线图指标
        EventBus.getDefault().post("p2", "notifytable");
    }

    /**
     * Same even spread over x 0 to 6 as setData1, reading rows with status "2" and updating the
     * probe 2 extremes.
     */
    private void setData2() {
        List<TempBean> list = DataSupport.where("status = ?", "2").order("time asc").find(TempBean.class);
        Log.e("temlist", "temlist2:" + list.size());
        TempBean bean;
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            if (App.utilStatus == 0) {
                if (i == 0) {
                    yVals2.add(new Entry(0, bean.getTemp()));
                } else if (i != list.size() - 1) {
                    yVals2.add(new Entry(6f * ((float) i / (list.size() - 1)), bean.getTemp()));
                } else {
                    yVals2.add(new Entry(6, bean.getTemp()));
                }
            } else {
                if (i == 0) {
                    yVals2.add(new Entry(0, Tools.cToFN(bean.getTemp())));
                } else if (i != list.size() - 1) {
                    yVals2.add(new Entry(6f * ((float) i / (list.size() - 1)), Tools.cToFN(bean.getTemp())));
                } else {
                    yVals2.add(new Entry(6, Tools.cToFN(bean.getTemp())));
                }
            }
            if (maxTemp2 < bean.getTemp())
                maxTemp2 = bean.getTemp();
            if (minTemp2 > bean.getTemp())
                minTemp2 = bean.getTemp();
        }
        if (list.size() > 0) {
            chartXNames2.add(Tools.getTime(list.get(0).getTime() + ""));
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add(Tools.getTime(list.get(list.size() - 1).getTime() + ""));
        } else {
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add("");
            yVals2.add(new Entry(0, 0));
            minTemp2 = 150;
            maxTemp2 = 0;
        }
    }

    /**
     * The chart is display-only: touch, drag and scaling are off. A backgroundColor of -1 leaves
     * the background as it is; both callers pass Color.TRANSPARENT. Axis values come from the
     * tracked extremes with a margin of 5: max 80 and min 20 Celsius give 85, 17 (85 / 5) and 15.
     */
    private LineChart setupChart(LineChart chart, LineData data, int backgroundColor, final int probe) {
        // The same axis text colour is used for both axes; the border and line use the orange
        // colour.
        int color = context.getResources().getColor(R.color.black_4D4D4D);
        chart.setBorderColor(getResources().getColor(R.color.orange_two));
        chart.setGridBackgroundColor(getResources().getColor(R.color.white));
        chart.setDrawGridBackground(true);

        // Touch, drag, scaling and pinch zoom are all off.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setPinchZoom(false);
        if (backgroundColor != -1) {
            chart.setBackgroundColor(backgroundColor);
        }
        // add data
        chart.setData(data);
        // get the legend
        Legend l = chart.getLegend();
        // modify the legend ...
        l.setForm(Legend.LegendForm.DEFAULT);
        l.setFormSize(6f);
        l.setTextColor(R.color.black_4D4D4D);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(color);
        // The x axis is fixed at 0 to 6 with step 1 and seven labels, matching the seven entries
        // in chartXNames.
        xAxis.setAxisMaximum(6f);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(color);
        // Fahrenheit axes convert the Celsius extremes with Tools.cToFN before adding the margin
        // of 5.
        if (probe == 1) {
            if (App.utilStatus == 0) {
                leftAxis.setAxisMaximum((float) (maxTemp1 + 5));
                leftAxis.setGranularity((float) (maxTemp1 + 5) / 5);
                leftAxis.setAxisMinimum((float) (minTemp1 - 5));
            } else {
                leftAxis.setAxisMaximum((float) (Tools.cToFN(maxTemp1) + 5));
                leftAxis.setGranularity((float) (Tools.cToFN(maxTemp1) + 5) / 5);
                leftAxis.setAxisMinimum((float) (Tools.cToFN(minTemp1) - 5));
            }
            // The formatter turns each x value into an index into chartXNames, so axis values must
            // stay within 0 to 6.
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return chartXNames.get((int) value);
                }
            });
        } else {
            if (App.utilStatus == 0) {
                leftAxis.setAxisMaximum((float) (maxTemp2 + 5));
                leftAxis.setGranularity((float) (maxTemp2 + 5) / 5);
                leftAxis.setAxisMinimum((float) (minTemp2 - 5));
            } else {
                leftAxis.setAxisMaximum((float) (Tools.cToFN(maxTemp2) + 5));
                leftAxis.setGranularity((float) (Tools.cToFN(maxTemp2) + 5) / 5);
                leftAxis.setAxisMinimum((float) (Tools.cToFN(minTemp2) - 5));
            }
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return chartXNames2.get((int) value);
                }
            });
        }
        // Forces exactly six evenly spaced y labels between the minimum and maximum set above.
        leftAxis.setLabelCount(6, true);
        chart.getAxisRight().setEnabled(false);
        chart.animateXY(200, 200);
        return chart;
    }

    /**
     * Wraps the points in one orange line of width 2, with no circles, values or fill.
     */
    private LineData getData(ArrayList<Entry> yVals) {
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, "");
        set1.setLineWidth(2.0f);
        set1.setDrawCircles(false);
        set1.setHighlightEnabled(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(false);
        set1.setColor(getResources().getColor(R.color.orange_two));
        set1.setHighLightColor(Color.rgb(178, 178, 178));
        // create a data object with the datasets
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        return new LineData(dataSets);
    }

    private void updateTemperture() {
    }

    /**
     * Starts the service so it keeps running on its own; bindService gives the direct handle.
     */
    private void startXXService() {
        Intent intent = new Intent(mContext, XXService.class);
        startService(intent);
    }

    private void bindService() {
        Intent bindIntent = new Intent(mContext, XXService.class);
        // BIND_AUTO_CREATE creates the service if needed; serviceConnection receives the binder
        // when it is ready.
        bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 返回当前选中的温度单位
     */
    private String getShowTemptureUnit() {
        // Reads the unit stored by saveDeviceInfo. getBleData saves the frame before updating the
        // view, so the unit matches the frame just received. Unknown stored values fall back to
        // "C".
        int uint = SpUtil.getInt(getApplicationContext(), BigEggConstant.SP_TEMPERTURE_UINT, BigEggConstant.DEFAULT_TEMPERTURE_UNIT_C);
        if (uint == BigEggConstant.DEFAULT_TEMPERTURE_UNIT_C) {
            return "C";
        } else if (uint == BigEggConstant.DEFAULT_TEMPERTURE_UNIT_F) {
            return unitStrF;
        } else {
            return "C";
        }
    }

    /**
     * A non-null message such as "Lo" or "High" from updateTemperature replaces the number; with
     * null, 72 becomes "72".
     */
    private String getShowText(int templature, String message) {
        if (message != null) {
            return message;
        }
        return String.valueOf(templature);
    }

    /**
     * 合并高低两个十六进制字符串得到温度的值，异常值返回0
     */
    private int getCombineStr(String h, String l) {
        // Joins the two hex byte strings and reads them as a signed 16-bit value: "01" and "2C"
        // give "012C", which is 300.
        String s = h + l;
        Integer integer = Integer.valueOf(s, 16);
        try {
            integer = (int) (short) Integer.parseInt(s, 16);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The two bytes are signed, so -52 (0xFFCC) and -51 (0xFFCD) reach updateTemperature.
        // -50 (0xFFCE), -58 (0xFFC6) and any value above 2000 are zeroed.
        if (integer == (short) 0xFFCE || integer == (short) 0xFFC6 || integer > 2000) {
            integer = 0;
        }
        return integer;
    }

    /**
     * Reads two bytes big-endian as a signed short: 0x01, 0x2C gives 300, and 0xFF, 0xFF gives −1.
     * The caller must make sure index + 1 is within the array.
     */
    public static short byte2Short(byte[] b, int index) {
        return (short) (((b[index] & 0xff) << 8) | b[index + 1] & 0xff);
    }

    /**
     * Sends "300" as probe p's maximum; initFood uses this when the probe has no target.
     */
    private void send300Temp(int p) {
        byte[] temperatureData = SendDataUtil.sendTemperatureData(2, p, "300", 0);
        if (xxService != null) {
            xxService.write(temperatureData);
        }
    }

    /**
     * Writes a maximum-only target for probe p; send false, or an unbound service, writes nothing.
     */
    private void sendHistoryData(boolean send, String max, int p) {
        if (send) {
            byte[] temperatureData = SendDataUtil.sendTemperatureData(2, p, String.valueOf(max), 0);
            Log.e("data", "data===" + Tools.bytesToHexString(temperatureData));
            if (xxService != null) {
                xxService.write(temperatureData);
            }
        }
    }

    /**
     * Range variant: writes both the maximum and the minimum for probe p, with the same send and
     * service checks.
     */
    private void sendHistoryData(boolean send, String max, String min, int p) {
        if (send) {
            byte[] temperatureData = SendDataUtil.sendTemperatureData(2, p, String.valueOf(max), min, 0);
            Log.e("data", "data===" + Tools.bytesToHexString(temperatureData));
            if (xxService != null) {
                xxService.write(temperatureData);
            }
        }
    }

    /**
     * Brings this screen back after an alarm is stopped. FLAG_ACTIVITY_SINGLE_TOP keeps a second
     * copy from being stacked when Home is already on top.
     */
    private void sendHomeActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, Home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Shows placeholder text for the sentinel readings: −1000 and 65486 give "---", −100 gives
     * "HHH", −10 gives "LLL". Any other value leaves the text as it was.
     */
    private void setCenterTempTv(TextView tv, int ptemplature) {
        if (ptemplature == -1000 || ptemplature == 65486) {
            tv.setText("---");
        } else if (ptemplature == -100) {
            tv.setText("HHH");
        } else if (ptemplature == -10) {
            tv.setText("LLL");
        }
    }

    /**
     * Cleans up readings in place before display and storage. Unit command 0x00 uses the Celsius
     * thresholds; any other unit uses the same thresholds converted with Tools.cToFN. Each probe's
     * current value is changed and, in most cases, given an override string.
     */
    private void updateTemperature(TemptureInfo temptureInfo) {
        if (temptureInfo.getTemperatureUnit().getCmd() == 0x00) {
            // −52 becomes 0 shown as "---"; −51, or the Fahrenheit form of −51, becomes 0 shown as
            // "Lo".
            if (temptureInfo.getP1Current() == -52) {
                temptureInfo.setP1Current(0);
                temptureInfo.setP1CurrentString("---");
            } else if (temptureInfo.getP1Current() == -51 || temptureInfo.getP1Current() == Tools.cToFN(-51)) {
                temptureInfo.setP1Current(0);
                temptureInfo.setP1CurrentString("Lo");
            } else {
                // Each string below is read after the value is set, so it shows the clamped value.
                // A negative reading shows "0", and 305 becomes 300 shown as "300".
                if (temptureInfo.getP1Current() < 0) {
                    temptureInfo.setP1Current(0);
                    temptureInfo.setP1CurrentString(temptureInfo.getP1Current() + "");
                } else if (temptureInfo.getP1Current() == 350) {
                    temptureInfo.setP1Current(300);
                    temptureInfo.setP1CurrentString("Error");
                } else if (temptureInfo.getP1Current() == 310) {
                    temptureInfo.setP1Current(300);
                    temptureInfo.setP1CurrentString("High");
                } else if (temptureInfo.getP1Current() > 300) {
                    temptureInfo.setP1Current(300);
                    temptureInfo.setP1CurrentString(temptureInfo.getP1Current() + "");
                }
            }

            // Probe 2 is cleaned up with exactly the same Celsius rules as probe 1.
            if (temptureInfo.getP2Current() == -52) {
                temptureInfo.setP2Current(0);
                temptureInfo.setP2CurrentString("---");
            } else if (temptureInfo.getP2Current() == -51 || temptureInfo.getP2Current() == Tools.cToFN(-51)) {
                temptureInfo.setP2Current(0);
                temptureInfo.setP2CurrentString("Lo");
            } else {
                if (temptureInfo.getP2Current() < 0) {
                    temptureInfo.setP2Current(0);
                    temptureInfo.setP2CurrentString(temptureInfo.getP2Current() + "");
                } else if (temptureInfo.getP2Current() == 350) {
                    temptureInfo.setP2Current(300);
                    temptureInfo.setP2CurrentString("Error");
                } else if (temptureInfo.getP2Current() == 310) {
                    temptureInfo.setP2Current(300);
                    temptureInfo.setP2CurrentString("High");
                } else if (temptureInfo.getP2Current() > 300) {
                    temptureInfo.setP2Current(300);
                    temptureInfo.setP2CurrentString(temptureInfo.getP2Current() + "");
                }
            }
        } else {
            // Fahrenheit frames compare against converted values. −51 is still matched in its raw
            // form, as in the Celsius branch.
            if (temptureInfo.getP1Current() == Tools.cToFN(-52)) {
                temptureInfo.setP1Current(Tools.cToFN(0));
                temptureInfo.setP1CurrentString("---");
            } else if (temptureInfo.getP1Current() == Tools.cToFN(-51) || temptureInfo.getP1Current() == -51) {
                temptureInfo.setP1Current(Tools.cToFN(0));
                temptureInfo.setP1CurrentString("Lo");
            } else {
                if (temptureInfo.getP1Current() < Tools.cToFN(0)) {
                    temptureInfo.setP1Current(Tools.cToFN(0));
                    temptureInfo.setP1CurrentString(temptureInfo.getP1Current() + "");
                } else if (temptureInfo.getP1Current() == Tools.cToFN(350)) {
                    temptureInfo.setP1Current(Tools.cToFN(300));
                    temptureInfo.setP1CurrentString("Error");
                } else if (temptureInfo.getP1Current() == Tools.cToFN(310)) {
                    temptureInfo.setP1Current(Tools.cToFN(300));
                    temptureInfo.setP1CurrentString("High");
                } else if (temptureInfo.getP1Current() > Tools.cToFN(300)) {
                    temptureInfo.setP1Current(Tools.cToFN(300));
                    temptureInfo.setP1CurrentString(temptureInfo.getP1Current() + "");
                }
            }
            if (temptureInfo.getP2Current() == Tools.cToFN(-52)) {
                temptureInfo.setP2Current(Tools.cToFN(0));
                temptureInfo.setP2CurrentString("---");
            } else if (temptureInfo.getP2Current() == Tools.cToFN(-51) || temptureInfo.getP2Current() == -51) {
                temptureInfo.setP2Current(Tools.cToFN(0));
                temptureInfo.setP2CurrentString("Lo");
            } else {
                if (temptureInfo.getP2Current() < Tools.cToFN(0)) {
                    temptureInfo.setP2Current(Tools.cToFN(0));
                    temptureInfo.setP2CurrentString(temptureInfo.getP2Current() + "");
                } else if (temptureInfo.getP2Current() == Tools.cToFN(350)) {
                    temptureInfo.setP2Current(Tools.cToFN(300));
                    temptureInfo.setP2CurrentString("Error");
                } else if (temptureInfo.getP2Current() == Tools.cToFN(310)) {
                    temptureInfo.setP2Current(Tools.cToFN(300));
                    temptureInfo.setP2CurrentString("High");
                } else if (temptureInfo.getP2Current() > Tools.cToFN(300)) {
                    temptureInfo.setP2Current(Tools.cToFN(300));
                    temptureInfo.setP2CurrentString(temptureInfo.getP2Current() + "");
                }
            }
        }
    }

    /**
     * 保存设备信息
     */
    private void saveDeviceInfo(TemptureInfo data) {
        // Persists the latest battery level, both currents and the unit. A C unit stores the C
        // constant; any other enum value stores F, which getShowTemptureUnit reads next.
        if (mContext == null) {
            return;
        }
        SpUtil.saveInt(mContext, BigEggConstant.SP_TEMPERTURE_BATTERY, data.getBattery());
        SpUtil.saveInt(mContext, BigEggConstant.SP_P1_CURRENT, data.getP1Current());
        SpUtil.saveInt(mContext, BigEggConstant.SP_P2_CURRENT, data.getP2Current());
        ETemperatureUnit temperatureUnit = data.getTemperatureUnit();
        if (temperatureUnit == ETemperatureUnit.C) {
            Log.i(TAG, "temperatureUnit saveDeviceInfo：" + temperatureUnit);
            SpUtil.saveInt(mContext, BigEggConstant.SP_TEMPERTURE_UINT, BigEggConstant.DEFAULT_TEMPERTURE_UNIT_C);
        } else {
            Log.i(TAG, "temperatureUnit saveDeviceInfo：" + temperatureUnit);
            SpUtil.saveInt(mContext, BigEggConstant.SP_TEMPERTURE_UINT, BigEggConstant.DEFAULT_TEMPERTURE_UNIT_F);
        }
    }

    /**
     * 更新设备信息
     */
    private void updateTemperture(TemptureInfo data) {
        // Hands each probe its current value, its override string and the saved unit.
        controlP1(data.getP1Current(), data.getP1CurrentString(), getShowTemptureUnit());
        controlP2(data.getP2Current(), data.getP2CurrentString(), getShowTemptureUnit());
    }

    /**
     * Counts readings between history samples. Starting at 5 stores the first valid reading at
     * once; after that, every sixth is stored. For example: r1 is stored (5 → 0), r2 to r6 raise
     * the count to 5, and r7 is stored.
     */
    public int cout1 = 5;
    public int cout2 = 5;

    /**
     * Handles one probe 1 reading. It converts the value to Celsius for storage, picks the target
     * from the custom or food source, and routes sentinels to the warning view. Otherwise it shows
     * the value and ring percent, runs the alarm state machine, posts the details for other
     * screens and samples the history.
     */
    private void controlP1(int ptemplature, String message, final String unit) {
        Log.i(TAG, "controlP1  p1Templature:" + ptemplature);
        int templature;
        // A reading of 0 is stored as 0 without conversion; other Fahrenheit readings go through
        // Tools.fToCN.
        if (ptemplature == 0) templature = ptemplature;
        else {
            if ("C".equalsIgnoreCase(unit)) templature = ptemplature;
            else templature = Tools.fToCN(ptemplature);
        }
        // The unit label is hidden when an override string replaces the number.
        if (message == null) mTvTUtilOne.setVisibility(View.VISIBLE);
        else mTvTUtilOne.setVisibility(View.GONE);
        final int maxTemp;
        int minTemp;
        int playType;
        String resourceid = "";
        String path = "";
        int source = 0;//1食物 2自定义
        // Without any target there is nothing to alarm on, so only the reading and history are
        // updated.
        if (oneCustonBean == null) {
            if (oneBean == null) {
                updateNoFoodP1View(ptemplature, message, unit);
                return;
            }
            // Food targets come as Celsius strings; −999 marks "no lower bound" in all the checks
            // below.
            maxTemp = Integer.parseInt(oneBean.getTemperature());
            minTemp = -999;
            source = 1;
            // The food row supplies the alarm sound: type 0 uses the ringtone URI, any other type
            // uses the file path.
            FoodBean foodBean = DataSupport.find(FoodBean.class, oneBean.getFoodbeanid());
            playType = foodBean.getAlarmtype();
            if (playType == 0) {
                resourceid = foodBean.getUripath();
            } else {
                path = foodBean.getPath();
            }
        } else {
            maxTemp = oneCustonBean.getMaxTemperature();
            // Custom type 2 is a range with both bounds; other types keep only the maximum.
            if (oneCustonBean.getType() == 2) {
                minTemp = oneCustonBean.getMinTemperature();
                source = 2;
            } else {
                minTemp = -999;
                source = 2;
            }
            playType = oneCustonBean.getAlarmtype();
            if (playType == 0) {
                resourceid = oneCustonBean.getUripath();
            } else {
                path = oneCustonBean.getPath();
            }
        }
        int percent;
        String u;
        // Sentinel readings −1000 and −100 skip the alarm logic and the history; the target text
        // is still refreshed.
        if (ptemplature == -1000 || ptemplature == -100) {//异常温度 显示
            updateViewWithWarningTemplateP1(ptemplature, unit, maxTemp, minTemp, source);
        } else {
            StringBuilder sb = new StringBuilder();
            if (unit.equals("C")) {
                u = getString(R.string.c_util);
                // A unit change on the device updates the shared App.utilStatus and posts
                // "changeunit", which redraws both charts in the new unit.
                if (App.utilStatus != 0) {
                    App.utilStatus = 0;
                    EventBus.getDefault().post("", "changeunit");
                }
                mTvTemperatureOne.setText(getShowText(ptemplature, message));
                mTvTUtilOne.setText(R.string.c_util);
                // The ring shows the reading as a share of the maximum, truncated: 45 against 60
                // gives 75.
                percent = (int) (((float) ptemplature / (float) maxTemp) * 100);
                if (minTemp != -999) {
                    mTvMediumOne.setText(minTemp + "~" + maxTemp + getString(R.string.c_util));
                    EventBus.getDefault().post(new HomecurvefoodDetail(minTemp + "~" + maxTemp + getString(R.string.c_util), "p1"), "notifyhomecurefood");
                    // Range mode. A reading at or below the minimum alarms if the alarm is armed
                    // or if the last alarm was for going over the maximum; a reading at or above
                    // the maximum does the reverse. A reading with an override string never
                    // alarms.
                    if (ptemplature <= minTemp && message == null) {
                        isDownMin_p1 = true;
                        if (isAlarm1 || isOverMax_p1) {
                            isAlarm1 = false;
                            isOverMax_p1 = false;
                            sb.append("P1 ");
                            sb.append(mTvOneFoodName.getText().toString() + " ");
                            sb.append(getString(R.string.alarm_t_low) + " ");
                            sb.append(minTemp);
                            sb.append(getString(R.string.c_util));
                            sendAlarm(getString(R.string.timer_title_p) + "1", sb.toString(), 0);
                            playAlarmMusic(playType, resourceid, path, 1);
                        }
                    }
                    if (ptemplature >= maxTemp && message == null) {
                        isOverMax_p1 = true;
                        if (isAlarm1 || isDownMin_p1) {
                            isAlarm1 = false;
                            isDownMin_p1 = false;
                            sb.append("P1 ");
                            sb.append(mTvOneFoodName.getText().toString() + " ");
                            sb.append(getString(R.string.alarm_t_hign) + " ");
                            sb.append(maxTemp);
                            sb.append(getString(R.string.c_util));
                            sendAlarm(getString(R.string.timer_title_p) + "1", sb.toString(), 0);
                            playAlarmMusic(playType, resourceid, path, 1);
                        }
                    }
                    // A reading strictly inside the range arms the alarm again, clears both side
                    // flags and closes probe 1's dialog, which also stops the sound.
                    if (ptemplature > minTemp && ptemplature < maxTemp) {
                        isOverMax_p1 = false;
                        isDownMin_p1 = false;
                        isAlarm1 = true;
                        closeDialog(1);
                    }
                } else {
                    mTvMediumOne.setText(maxTemp + getString(R.string.c_util));
                    EventBus.getDefault().post(new HomecurvefoodDetail(maxTemp + getString(R.string.c_util), "p1"), "notifyhomecurefood");
                    // Maximum-only mode alarms once at or above the maximum. Any lower reading, or
                    // any reading with an override string, arms it again and closes the dialog.
                    if (ptemplature >= maxTemp && message == null) {
                        if (isAlarm1) {
                            isAlarm1 = false;
                            sb.append("P1 ");
                            sb.append(mTvOneFoodName.getText().toString() + " ");
                            sb.append(getString(R.string.alarm_t_hign) + " ");
                            sb.append(maxTemp);
                            sb.append(getString(R.string.c_util));
                            sendAlarm(getString(R.string.timer_title_p) + "1", sb.toString(), 0);
                            playAlarmMusic(playType, resourceid, path, 1);
                        }
                    } else {
                        isAlarm1 = true;
                        closeDialog(1);
                    }
                }
            } else {
                u = getString(R.string.f_util);
                int nmax;
                int nmin;
                if (App.utilStatus != 1) {
                    App.utilStatus = 1;
                    EventBus.getDefault().post("", "changeunit");
                }
                // A food target supplies its own Fahrenheit string; its minimum is unused because
                // minTemp is −999. Custom Fahrenheit fields of 0 count as unset and are converted
                // with Tools.cToF.
                if (source == 1) {
                    nmax = Integer.parseInt(oneBean.getTemperatureF());
                    nmin = 0;
                } else {
                    if (oneCustonBean.getMaxTemperatureF() == 0)
                        nmax = Tools.cToF(maxTemp);
                    else
                        nmax = oneCustonBean.getMaxTemperatureF();
                    if (oneCustonBean.getMinTemperatureF() == 0)// 未设置华氏值时由摄氏换算
                        nmin = Tools.cToF(minTemp);
                    else
                        nmin = oneCustonBean.getMinTemperatureF();//f
                }
                mTvTemperatureOne.setText(getShowText(ptemplature, message));
                mTvTUtilOne.setText(R.string.f_util);
                // In Fahrenheit the ring compares against the Fahrenheit maximum: 150 against 160
                // gives 93.
                percent = (int) (((float) ptemplature / (float) nmax) * 100);
                if (minTemp != -999) {
                    mTvMediumOne.setText(nmin + "~" + nmax + getString(R.string.f_util));
                    EventBus.getDefault().post(new HomecurvefoodDetail(nmin + "~" + nmax + getString(R.string.f_util), "p1"), "notifyhomecurefood");
                    // The same range state machine as the Celsius branch, comparing against the
                    // Fahrenheit bounds.
                    if (ptemplature <= nmin && message == null) {
                        isDownMin_p1 = true;
                        if (isAlarm1 || isOverMax_p1) {
                            isAlarm1 = false;
                            isOverMax_p1 = false;
                            sb.append("P1 ");
                            sb.append(mTvOneFoodName.getText().toString() + " ");
                            sb.append(getString(R.string.alarm_t_low) + " ");
                            sb.append(nmin);
                            sb.append(getString(R.string.f_util));
                            sendAlarm(getString(R.string.timer_title_p) + "1", sb.toString(), 0);
                            playAlarmMusic(playType, resourceid, path, 1);
                        }
                    }
                    if (ptemplature >= nmax && message == null) {
                        isOverMax_p1 = true;
                        if (isAlarm1 || isDownMin_p1) {
                            isAlarm1 = false;
                            isDownMin_p1 = false;
                            sb.append("P1 ");
                            sb.append(mTvOneFoodName.getText().toString() + " ");
                            sb.append(getString(R.string.alarm_t_hign) + " ");
                            sb.append(nmax);
                            sb.append(getString(R.string.f_util));
                            sendAlarm(getString(R.string.timer_title_p) + "1", sb.toString(), 0);
                            playAlarmMusic(playType, resourceid, path, 1);
                        }
                    }
                    if (ptemplature > nmin && ptemplature < nmax) {
                        isAlarm1 = true;
                        isDownMin_p1 = false;
                        isOverMax_p1 = false;
                        closeDialog(1);
                    }
                } else {
                    mTvMediumOne.setText(nmax + getString(R.string.f_util));
                    EventBus.getDefault().post(new HomecurvefoodDetail(nmax + getString(R.string.f_util), "p1"), "notifyhomecurefood");
                    if (ptemplature >= nmax && message == null) {
                        if (isAlarm1) {
                            isAlarm1 = false;
                            sb.append("P1 ");
                            sb.append(mTvOneFoodName.getText().toString() + " ");
                            sb.append(getString(R.string.alarm_t_hign) + " ");
                            sb.append(nmax);
                            sb.append(getString(R.string.f_util));
                            sendAlarm(getString(R.string.timer_title_p) + "1", sb.toString(), 0);
                            playAlarmMusic(playType, resourceid, path, 1);
                        }
                    } else {
                        isAlarm1 = true;
                        closeDialog(1);
                    }
                }
            }
            // Negative percentages show as 0; values above 100 are passed to the ring unchanged.
            if (percent < 0) {
                percent = 0;
                mCPBTOne.setProgress(0);
            } else {
                mCPBTOne.setProgress(percent);
            }
            // Posts the reading, unit text, percent and override string for probe 1 on
            // "notifyhomecure".
            EventBus.getDefault().post(new HomeDetail(ptemplature, u, percent, "p1", message), "notifyhomecure");
            // History is sampled here only for readings that were not sentinels.
            if (cout1 >= 5) {
                controlT1(templature, unit);
                cout1 = 0;
            } else {
                cout1++;
                Log.i(TAG, "controlP1 insert bean cout1:" + cout1);
            }
        }
    }

    /**
     * Same flow as controlP1 for probe 2, using twoCustonBean, twoBean, cout2 and the probe 2
     * alarm flags. It also treats −10 as a sentinel that skips the alarm logic.
     */
    private void controlP2(int ptemplature, String message, final String unit) {
        int templature;
        // Storage value in Celsius, with 0 kept as 0, as for probe 1.
        if (ptemplature == 0) templature = ptemplature;
        else {
            if ("C".equalsIgnoreCase(unit)) templature = ptemplature;
            else templature = Tools.fToCN(ptemplature);
        }
        if (message == null) mTvTUtilTwo.setVisibility(View.VISIBLE);
        else mTvTUtilTwo.setVisibility(View.GONE);
        Log.e(TAG, "controlP2 p1Templature:" + ptemplature);
        final int maxTemp;
        int minTemp;
        int playType;
        String resourceid = "";
        String path = "";
        int source = 0;//1食物 2自定义
        // No custom and no food target: only the reading and history are updated.
        if (twoCustonBean == null) {
            if (twoBean == null) {
                updateNoFoodP2View(ptemplature, message, unit);
                return;
            }
            maxTemp = Integer.parseInt(twoBean.getTemperature());
            minTemp = -999;
            source = 1;
            FoodBean foodBean = DataSupport.find(FoodBean.class, twoBean.getFoodbeanid());
            playType = foodBean.getAlarmtype();
            if (playType == 0) {
                resourceid = foodBean.getUripath();
                Log.e(TAG, "controlP2 foodBean playType:" + playType + ",resourceid=" + resourceid);
            } else {
                path = foodBean.getPath();
                Log.e(TAG, "controlP2 foodBean playType:" + playType + ",path=" + path);
            }
        } else {
            maxTemp = twoCustonBean.getMaxTemperature();
            if (twoCustonBean.getType() == 2) {
                minTemp = twoCustonBean.getMinTemperature();
                source = 2;
            } else {
                minTemp = -999;
                source = 2;
            }
            playType = twoCustonBean.getAlarmtype();
            if (playType == 0) {
                resourceid = twoCustonBean.getUripath();
                Log.e(TAG, "controlP2 twoCustonBean playType:" + playType + ",resourceid=" + resourceid);
            } else {
                path = twoCustonBean.getPath();
                Log.e(TAG, "controlP2 twoCustonBean playType:" + playType + ",path=" + path);
            }
        }
        int percent;
        String u;
        // Sentinels −1000, −100 and −10 go to the warning view, which keeps the target text
        // current.
        if (ptemplature == -1000 || ptemplature == -100 || ptemplature == -10) {//异常温度 显示
            updateViewWithWarningTemplateP2(ptemplature, unit, maxTemp, minTemp, source);
        } else {
            StringBuilder sb = new StringBuilder();
            if (unit.equals("C")) {
                u = getString(R.string.c_util);
                if (App.utilStatus != 0) {
                    App.utilStatus = 0;
                    EventBus.getDefault().post("", "changeunit");
                }
                mTvTemperatureTwo.setText(getShowText(ptemplature, message));
                mTvTUtilTwo.setText(R.string.c_util);
                // Truncated share of the Celsius maximum: 30 against 70 gives 42.
                percent = (int) (((float) ptemplature / (float) maxTemp) * 100);
                if (minTemp != -999) {
                    mTvMediumTwo.setText(minTemp + "~" + maxTemp + getString(R.string.c_util));
                    EventBus.getDefault().post(new HomecurvefoodDetail(minTemp + "~" + maxTemp + getString(R.string.c_util), "p2"), "notifyhomecurefood");
                    // Range alarm for probe 2: crossing to the other side alarms again through
                    // isOverMax_p2 and isDownMin_p2, and override strings never alarm.
                    if (ptemplature <= minTemp && message == null) {
                        isDownMin_p2 = true;
                        if (isAlarm2 || isOverMax_p2) {
                            isAlarm2 = false;
                            isOverMax_p2 = false;
                            sb.append("P2 ");
                            sb.append(mTvTwoFoodName.getText().toString() + " ");
                            sb.append(getString(R.string.alarm_t_low) + " ");
                            sb.append(minTemp);
                            sb.append(getString(R.string.c_util));
                            sendAlarm(getString(R.string.timer_title_p) + "2", sb.toString(), 0);
                            playAlarmMusic(playType, resourceid, path, 2);
                        }
                    }
                    if (ptemplature >= maxTemp && message == null) {
                        isOverMax_p2 = true;
                        if (isAlarm2 || isDownMin_p2) {
                            isAlarm2 = false;
                            isDownMin_p2 = false;
                            sb.append("P2 ");
                            sb.append(mTvTwoFoodName.getText().toString() + " ");
                            sb.append(getString(R.string.alarm_t_hign) + " ");
                            sb.append(maxTemp);
                            sb.append(getString(R.string.c_util));
                            sendAlarm(getString(R.string.timer_title_p) + "2", sb.toString(), 0);
                            playAlarmMusic(playType, resourceid, path, 2);
                        }
                    }
                    // Inside the range probe 2 is armed again and its dialog closed.
                    if (ptemplature > minTemp && ptemplature < maxTemp) {
                        isDownMin_p2 = false;
                        isOverMax_p2 = false;
                        isAlarm2 = true;
                        closeDialog(2);
                    }
                } else {
                    mTvMediumTwo.setText(maxTemp + getString(R.string.c_util));
                    EventBus.getDefault().post(new HomecurvefoodDetail(maxTemp + getString(R.string.c_util), "p2"), "notifyhomecurefood");
                    if (ptemplature >= maxTemp && message == null) {
                        if (isAlarm2) {
                            isAlarm2 = false;
                            sb.append("P2 ");
                            sb.append(mTvTwoFoodName.getText().toString() + " ");
                            sb.append(getString(R.string.alarm_t_hign) + " ");
                            sb.append(maxTemp);
                            sb.append(getString(R.string.c_util));
                            sendAlarm(getString(R.string.timer_title_p) + "2", sb.toString(), 0);
                            playAlarmMusic(playType, resourceid, path, 2);
                        }
                    } else {
                        isAlarm2 = true;
                        closeDialog(2);
                    }
                }
            } else {
                u = getString(R.string.f_util);
                int nmax;
                int nmin;
                if (App.utilStatus != 1) {
                    App.utilStatus = 1;
                    EventBus.getDefault().post("", "changeunit");
                }
                // Fahrenheit bounds for probe 2, chosen as for probe 1: the food's F string, or
                // custom F fields with 0 meaning convert from Celsius.
                if (source == 1) {
                    nmax = Integer.parseInt(twoBean.getTemperatureF());
                    nmin = 0;
                } else {
                    if (twoCustonBean.getMaxTemperatureF() == 0)
                        nmax = Tools.cToF(maxTemp);
                    else
                        nmax = twoCustonBean.getMaxTemperatureF();
                    if (twoCustonBean.getMinTemperatureF() == 0)
                        nmin = Tools.cToF(minTemp);
                    else
                        nmin = twoCustonBean.getMinTemperatureF();
                }
                mTvTemperatureTwo.setText(getShowText(ptemplature, message));
                mTvTUtilTwo.setText(R.string.f_util);
                percent = (int) (((float) ptemplature / (float) nmax) * 100);
                if (minTemp != -999) {
                    mTvMediumTwo.setText(nmin + "~" + nmax + getString(R.string.f_util));
                    EventBus.getDefault().post(new HomecurvefoodDetail(nmin + "~" + nmax + getString(R.string.f_util), "p2"), "notifyhomecurefood");
                    if (ptemplature <= nmin && message == null) {
                        isDownMin_p2 = true;
                        if (isAlarm2 || isOverMax_p2) {
                            isAlarm2 = false;
                            isOverMax_p2 = false;
                            sb.append("P2 ");
                            sb.append(mTvTwoFoodName.getText().toString() + " ");
                            sb.append(getString(R.string.alarm_t_low) + " ");
                            sb.append(nmin);
                            sb.append(getString(R.string.f_util));
                            sendAlarm(getString(R.string.timer_title_p) + "2", sb.toString(), 0);
                            playAlarmMusic(playType, resourceid, path, 2);
                        }
                    }
                    if (ptemplature >= nmax && message == null) {
                        isOverMax_p2 = true;
                        if (isAlarm2 || isDownMin_p2) {
                            isAlarm2 = false;
                            isDownMin_p2 = false;
                            sb.append("P2 ");
                            sb.append(mTvTwoFoodName.getText().toString() + " ");
                            sb.append(getString(R.string.alarm_t_hign) + " ");
                            sb.append(nmax);
                            sb.append(getString(R.string.f_util));
                            sendAlarm(getString(R.string.timer_title_p) + "2", sb.toString(), 0);
                            playAlarmMusic(playType, resourceid, path, 2);
                        }
                    }
                    if (ptemplature > nmin && ptemplature < nmax) {
                        isAlarm2 = true;
                        isDownMin_p2 = false;
                        isOverMax_p2 = false;
                        closeDialog(2);
                    }
                } else {
                    mTvMediumTwo.setText(nmax + getString(R.string.f_util));
                    EventBus.getDefault().post(new HomecurvefoodDetail(nmax + getString(R.string.f_util), "p2"), "notifyhomecurefood");
                    if (ptemplature >= nmax && message == null) {
                        if (isAlarm2) {
                            isAlarm2 = false;
                            sb.append("P2 ");
                            sb.append(mTvTwoFoodName.getText().toString() + " ");
                            sb.append(getString(R.string.alarm_t_hign) + " ");
                            sb.append(nmax);
                            sb.append(getString(R.string.f_util));
                            sendAlarm(getString(R.string.timer_title_p) + "2", sb.toString(), 0);
                            playAlarmMusic(playType, resourceid, path, 2);
                        }
                    } else {
                        isAlarm2 = true;
                        closeDialog(2);
                    }
                }
            }
            // Clamped at 0 below and passed unchanged above 100, then posted for probe 2.
            if (percent < 0) {
                percent = 0;
                mCPBTTwo.setProgress(0);
            } else {
                mCPBTTwo.setProgress(percent);
            }
            EventBus.getDefault().post(new HomeDetail(ptemplature, u, percent, "p2", message), "notifyhomecure");
            // Every sixth valid reading goes into probe 2's history.
            if (cout2 >= 5) {
                controlT2(templature, unit);
                cout2 = 0;
            } else {
                cout2++;
            }
        }
    }


    /**
     * Display for probe 1 with no target. Any reading except −1000 fills the ring and shows the
     * value. The shared unit is synced, then sentinels zero the ring and show placeholder text.
     * All other readings are sampled into history, converted to Celsius when needed.
     */
    private void updateNoFoodP1View(int ptemplature, String message, final String unit) {
        // For −100 and −10 the ring is first set to 100 here, then reset to 0 by the sentinel
        // branch below, so the final state is 0.
        if (ptemplature != -1000) {
            mCPBTOne.setProgress(100);
            if (unit.equals("C")) {
                mTvTemperatureOne.setText(getShowText(ptemplature, message));
                mTvTUtilOne.setText(R.string.c_util);
                EventBus.getDefault().post(new HomeDetail(ptemplature, getString(R.string.c_util), 100, "p1", message), "notifyhomecure");
            } else {
                mTvTemperatureOne.setText(getShowText(ptemplature, message));
                mTvTUtilOne.setText(R.string.f_util);
                EventBus.getDefault().post(new HomeDetail(ptemplature, getString(R.string.f_util), 100, "p1", message), "notifyhomecure");
            }
        }
        if (unit.equals("C")) {
            if (App.utilStatus != 0) {
                App.utilStatus = 0;
                EventBus.getDefault().post("", "changeunit");
            }
        } else {
            if (App.utilStatus != 1) {
                App.utilStatus = 1;
                EventBus.getDefault().post("", "changeunit");
            }
        }
        // Sentinel readings show "---", "HHH" or "LLL" and are not stored.
        if (ptemplature == -1000 || ptemplature == -100 || ptemplature == -10) {//异常温度 显示
            mCPBTOne.setProgress(0);
            setCenterTempTv(mTvTemperatureOne, ptemplature);
            mTvTUtilOne.setVisibility(View.GONE);
        } else {
            // Sampling here shares cout1 with controlP1, so moving between "no target" and "with
            // target" keeps the every-sixth rhythm.
            if (cout1 >= 5) {
                int templature = ptemplature;
                if (!unit.equals("C")) {
                    if (ptemplature == 0) templature = ptemplature;
                    else templature = Tools.fToCN(ptemplature);
                }
                controlT1(templature, unit);
                cout1 = 0;
            } else {
                cout1++;
            }
        }
    }

    /**
     * Shown when probe 1 reports a sentinel while a target exists: the ring is zeroed and the
     * number replaced, but the target text is still refreshed and posted on "notifyhomecurefood".
     */
    private void updateViewWithWarningTemplateP1(int ptemplature, final String unit, final int maxTemp, final int minTemp, int source) {
        mCPBTOne.setProgress(0);
        setCenterTempTv(mTvTemperatureOne, ptemplature);
        mTvTUtilOne.setVisibility(View.GONE);

        if (unit.equals("C")) {
            if (minTemp != -999) {
                mTvMediumOne.setText(minTemp + "~" + maxTemp + getString(R.string.c_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(minTemp + "~" + maxTemp + getString(R.string.c_util), "p1"), "notifyhomecurefood");
            } else {
                mTvMediumOne.setText(maxTemp + getString(R.string.c_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(maxTemp + getString(R.string.c_util), "p1"), "notifyhomecurefood");
            }
        } else {
            // A food target uses its stored Fahrenheit string. A custom maximum and any minimum
            // are converted with Tools.cToFN, not taken from the custom F fields.
            int nmax;
            if (source == 1)
                nmax = Integer.parseInt(oneBean.getTemperatureF());
            else
                nmax = Tools.cToFN(maxTemp);
            if (minTemp != -999) {
                mTvMediumOne.setText(Tools.cToFN(minTemp) + "~" + nmax + getString(R.string.f_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(Tools.cToFN(minTemp) + "~" + nmax + getString(R.string.f_util), "p1"), "notifyhomecurefood");
            } else {
                mTvMediumOne.setText(nmax + getString(R.string.f_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(nmax + getString(R.string.f_util), "p1"), "notifyhomecurefood");
            }
        }
    }

    /**
     * Probe 2 version of updateNoFoodP1View, with the same ring, unit and sentinel handling,
     * sharing cout2 with controlP2.
     */
    private void updateNoFoodP2View(int ptemplature, String message, final String unit) {
        if (ptemplature != -1000) {
            mCPBTTwo.setProgress(100);
            if (unit.equals("C")) {
                mTvTemperatureTwo.setText(getShowText(ptemplature, message));
                mTvTUtilTwo.setText(R.string.c_util);
                EventBus.getDefault().post(new HomeDetail(ptemplature, getString(R.string.c_util), 100, "p2", message), "notifyhomecure");
            } else {
                mTvTemperatureTwo.setText(getShowText(ptemplature, message));
                mTvTUtilTwo.setText(R.string.f_util);
                EventBus.getDefault().post(new HomeDetail(ptemplature, getString(R.string.f_util), 100, "p2", message), "notifyhomecure");
            }
        }
        if (unit.equals("C")) {
            if (App.utilStatus != 0) {
                App.utilStatus = 0;
                EventBus.getDefault().post("", "changeunit");
            }
        } else {
            if (App.utilStatus != 1) {
                App.utilStatus = 1;
                EventBus.getDefault().post("", "changeunit");
            }
        }
        if (ptemplature == -1000 || ptemplature == -100 || ptemplature == -10) {//异常温度 显示
            mCPBTTwo.setProgress(0);
            setCenterTempTv(mTvTemperatureTwo, ptemplature);
            mTvTUtilTwo.setVisibility(View.GONE);
        } else {
            if (cout2 >= 5) {
                int templature = ptemplature;
                if (!unit.equals("C")) {
                    if (ptemplature == 0) templature = ptemplature;
                    else templature = Tools.fToCN(ptemplature);
                }
                controlT2(templature, unit);
                cout2 = 0;
            } else {
                cout2++;
            }
        }
    }

    /**
     * Probe 2 version of the sentinel view: zeroed ring, placeholder text and refreshed target
     * text.
     */
    private void updateViewWithWarningTemplateP2(int ptemplature, final String unit, final int maxTemp, final int minTemp, int source) {
        mCPBTTwo.setProgress(0);
        setCenterTempTv(mTvTemperatureTwo, ptemplature);
        mTvTUtilTwo.setVisibility(View.GONE);

        if (unit.equals("C")) {
            if (minTemp != -999) {
                mTvMediumTwo.setText(minTemp + "~" + maxTemp + getString(R.string.c_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(minTemp + "~" + maxTemp + getString(R.string.c_util), "p2"), "notifyhomecurefood");
            } else {
                mTvMediumTwo.setText(maxTemp + getString(R.string.c_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(maxTemp + getString(R.string.c_util), "p2"), "notifyhomecurefood");
            }
        } else {
            int nmax;
            if (source == 1)
                nmax = Integer.parseInt(twoBean.getTemperatureF());
            else
                nmax = Tools.cToFN(maxTemp);
            if (minTemp != -999) {
                mTvMediumTwo.setText(Tools.cToFN(minTemp) + "~" + nmax + getString(R.string.f_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(Tools.cToFN(minTemp) + "~" + nmax + getString(R.string.f_util), "p2"), "notifyhomecurefood");
            } else {
                mTvMediumTwo.setText(nmax + getString(R.string.f_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(nmax + getString(R.string.f_util), "p2"), "notifyhomecurefood");
            }
        }
    }

    /**
     * Keeps a rolling 30-minute history for probe 1. It deletes rows older than the cutoff, saves
     * the new Celsius sample and redraws the chart.
     */
    private void controlT1(int ptemperature, String unit) {
        long current = System.currentTimeMillis();
        // 1800 × 1000 = 1,800,000 ms, which fits in an int. At now = 3,600,000 the cutoff is
        // 1,800,000, so a row at 1,700,000 is deleted.
        long cutoff = current - 1800 * 1000;
        List<TempBean> list = DataSupport.where("status = ?", "1").find(TempBean.class);
        for (int i = 0; i < list.size(); i++) {
            TempBean bean = list.get(i);
            if (bean.getTime() < cutoff) {
                DataSupport.delete(TempBean.class, bean.getId());
            }
        }
        // The unit argument is not stored; every row holds Celsius, and setData1 converts for
        // display.
        TempBean bean = new TempBean(current, 1, ptemperature);
        Log.i(TAG, "controlT1 insert bean:" + bean.toString());
        bean.save();
        refreshTable1();
    }

    /**
     * Same rolling 30-minute window and save-then-redraw as controlT1, for probe 2's rows.
     */
    private void controlT2(int ptemperature, String unit) {
        long current = System.currentTimeMillis();
        long cutoff = current - 1800 * 1000;
        List<TempBean> list = DataSupport.where("status = ?", "2").find(TempBean.class);
        for (int i = 0; i < list.size(); i++) {
            TempBean bean = list.get(i);
            if (bean.getTime() < cutoff) {
                DataSupport.delete(TempBean.class, bean.getId());
            }
        }
        TempBean bean = new TempBean(current, 2, ptemperature);
        bean.save();
        refreshTable2();
    }

    /**
     * True for any nonzero reading.
     */
    private boolean isCheckTemplature(int p1Templature) {
        return p1Templature != 0;
    }

    /**
     * Clears history for both probes and redraws; the empty case in setData1/setData2 then shows a
     * single zero point.
     */
    private void deleteTempData() {
        DataSupport.deleteAll(TempBean.class);
        refreshTable1();
        refreshTable2();
    }


    /**
     * 蓝牙返回数据
     */
    @Subscriber(tag = "ble_data_change")
    private void getBleData(byte[] data) {
        // Entry point for device replies. The command is byte 3, masked to 0–255, and frames
        // shorter than 4 bytes are ignored. 0xa0 is decoded, saved and shown, in that order. The
        // other known codes only decode a status byte for the log, and 0xa4 also closes any open
        // probe alarm dialog. Unknown codes are ignored.
        Log.i(TAG, "操作结果（data）:" + data);
        if (data != null && data.length >= 4) {
            int cmd = 0x00ff & data[3];
            switch (cmd) {
                case 0xa0:
                    TemptureInfo temptureInfo = handlerDeviceInfo(data);
                    saveDeviceInfo(temptureInfo);
                    updateTemperture(temptureInfo);//更新view
                    Log.i(TAG, "操作结果（信息查询）:" + temptureInfo.toString());
                    break;
                case 0xa1:
                    EOprateStatus eOprateStatus = handlerRangeTempture(data);
                    Log.i(TAG, "操作结果（范围信息）:" + eOprateStatus.toString());
                    break;
                case 0xa2:
                    EOprateStatus maxStatus = handlerMaxTempture(data);
                    Log.i(TAG, "操作结果（最大温度）:" + maxStatus.toString());
                    break;
                case 0xa3:
                    EOprateStatus eOprate = handlerUnitTempture(data);
                    Log.i(TAG, "操作结果（温度单位）:" + eOprate.toString());
                    break;
                case 0xa4:
                    EOprateStatus alarmStatus = handlerCancleAlarm(data);
                    // The device reported its alarm cleared, so the app's probe dialogs, sound and
                    // vibration follow.
                    cancleAlarmP12();
                    Log.i(TAG, "操作结果（清除闹钟）:" + alarmStatus.toString());
                    break;
            }
        }
    }

    /**
     * 返回设备信息
     */
    public TemptureInfo handlerDeviceInfo(byte[] data) {
        // Decodes a device-info frame of at least 15 bytes: bytes 4–5 and 6–7 are the probe
        // currents, read as signed values; byte 8 is the unit; bytes 9–10 and 11–12 are the probe
        // maxima, big-endian; byte 13 is the alarm status; byte 14 is the battery. Shorter frames
        // return null. The readings are cleaned up by updateTemperature before return.
        TemptureInfo temptureInfo = null;
        if (data != null && data.length >= 15) {
            String[] strings = ConvertUtil.byte2HexToStrArr(data);
            int[] ints = ConvertUtil.HexStrArrToIntArr(data);
            int p1Current = getCombineStr(strings[4], strings[5]);
            int p2Current = getCombineStr(strings[6], strings[7]);
            ETemperatureUnit eTemperatureUnit = ETemperatureUnit.getEnum(data[8]);
            short p1Max = byte2Short(data, 9);
            short p2Max = byte2Short(data, 11);
            EAlarmStatus eAlarmStatus = EAlarmStatus.getEnum(data[13]);
            int battery = ints[14];
            temptureInfo = new TemptureInfo(p1Current, p2Current, eTemperatureUnit, p1Max, p2Max, eAlarmStatus, battery);
            updateTemperature(temptureInfo);
        }
        return temptureInfo;
    }

    /**
     * 返回范围设置结果
     */
    public EOprateStatus handlerRangeTempture(byte[] data) {
        // Status replies carry one status byte at index 4; frames shorter than 5 bytes return
        // null.
        EOprateStatus eOprate = null;
        if (data != null && data.length >= 5) {
            eOprate = EOprateStatus.getEnum(data[4]);
        }
        return eOprate;
    }

    /**
     * 返回最大温度信息
     */
    public EOprateStatus handlerMaxTempture(byte[] data) {
        // Same layout as the range reply: the status byte at index 4, null when the frame is
        // shorter.
        EOprateStatus eOprate = null;
        if (data != null && data.length >= 5) {
            eOprate = EOprateStatus.getEnum(data[4]);
        }
        return eOprate;
    }

    /**
     * 返回温度单位
     */
    public EOprateStatus handlerUnitTempture(byte[] data) {
        // Same one-byte status layout for the unit reply.
        EOprateStatus eOprate = null;
        if (data != null && data.length >= 5) {
            eOprate = EOprateStatus.getEnum(data[4]);
        }
        return eOprate;
    }

    /**
     * 返回取消闹钟结果
     */
    public EOprateStatus handlerCancleAlarm(byte[] data) {
        // Same one-byte status layout for the cancel-alarm reply.
        EOprateStatus eOprate = null;
        if (data != null && data.length >= 5) {
            eOprate = EOprateStatus.getEnum(data[4]);
        }
        return eOprate;
    }

    /**
     * GPS状态监听
     */
    public final ContentObserver mGpsMonitor = new ContentObserver(null) {
        // Created without a Handler, so onChange is not posted to the main thread. It only reads
        // the GPS provider state and passes it to the service, if bound.
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            boolean enabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (xxService != null)
                xxService.isLocation(enabled);
        }
    };
    /**
     * 服务连接监听
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        // Once bound, the service is initialised and the targets are sent again, since initFood in
        // initData could not write yet. A read-device-info command follows, and its 0xa0 reply
        // arrives through "ble_data_change".
        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            Log.i("MainActivity", "服务与活动成功绑定");
            binder = (XXService.XXClientBinder) service;
            xxService = binder.getService();
            xxService.init();
            initFood(true);
            BigEggProtocol bigEggProtocol = new BigEggProtocol();
            byte[] readDeviceInfoCmd = bigEggProtocol.getReadDeviceInfoCmd();
            xxService.write(readDeviceInfoCmd);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("MainActivity", "服务与活动成功断开");
        }
    };

    /**
     * Modal timer dialog on the activity context. It shows the device name and finish text, posts
     * a notification, plays timer i's sound, wakes the screen and vibrates until confirm stops
     * everything.
     */
    private void showCutomSecond(int i, String text) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.timer_dialog, null);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopAlarmPlayer();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.mystyle);
        tvTitle.setText(name);
        tvContent.setText(text + " " + getString(R.string.timer_finish_tip));
        dialog.setView(dialogView);
        dialog.show();
        showNotification(text + " " + getString(R.string.timer_finish_tip));
        playMusic(i);
        screenLight();
        // Pattern: wait 1000 ms, vibrate 2000 ms, wait 1000 ms, vibrate 2000 ms; repeat index 0
        // loops it until mVibrator.cancel in stopAlarmPlayer.
        mVibrator.vibrate(new long[]{1000, 2000, 1000, 2000}, 0);
    }

    /**
     * Disconnect alert, built once on the application context as an overlay window:
     * TYPE_SYSTEM_ALERT before Android O, TYPE_APPLICATION_OVERLAY from O. Overlay windows need
     * the draw-over-apps permission. The text is set only when the dialog is created, so later
     * shows reuse the first text.
     */
    @SuppressLint("SetTextI18n")
    private void showWindowDialog(Context mContext, String content) {
        if (dialogOut == null) {
            dialogOut = new AlertDialog.Builder(getApplicationContext())
                    .create();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                dialogOut.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
            } else {
                dialogOut.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            View dialogView = dialogOut.getLayoutInflater().inflate(R.layout.alarm_dialog, null);
            TextView tvTitle = dialogView.findViewById(R.id.mTvTitle);
            TextView tvContent = dialogView.findViewById(R.id.mTvContent);

            tvContent.setText(content);

            WindowManager.LayoutParams lp = dialogOut.getWindow()
                    .getAttributes();
            dialogOut.getWindow().setGravity(Gravity.CENTER);
            // Fixed window size of 360 × 262 pixels, centred, that cannot be closed by touching
            // outside.
            lp.width = 360;
            lp.height = 262;
            dialogOut.getWindow().setAttributes(lp);
            dialogOut.setCanceledOnTouchOutside(false);
            dialogView.findViewById(R.id.mTvStop).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stopping the disconnect alarm also arms both probe alarms again and brings
                    // Home to the front.
                    stopAlarmPlayer();
                    if (dialogOut != null) dialogOut.dismiss();
                    dialogOut = null;
                    isAlarm2 = true;
                    isAlarm1 = true;
                    sendHomeActivity();
                }
            });
            dialogOut.setView(dialogView);
        }
        dialogOut.show();
    }

    /**
     * Cases 1 and 2 dismiss a probe dialog; 3 clears isout and dismisses the disconnect dialog.
     * The player is stopped only when a dialog was really dismissed. For example, closeDialog(1)
     * with dialogP1 null returns at once, so an in-range reading does not stop a timer sound.
     */
    private void closeDialog(int p) {
        switch (p) {
            case 1:
                if (dialogP1 == null) return;
                dialogP1.dismiss();
                dialogP1 = null;
                break;
            case 2:
                if (dialogP2 == null) return;
                dialogP2.dismiss();
                dialogP2 = null;
                break;
            case 3:
                isout = false;
                if (dialogOut == null) return;
                dialogOut.dismiss();
                dialogOut = null;
                break;
            default:
                return;
        }
        stopAlarmPlayer();
    }

    @SuppressLint("SetTextI18n")
    private void showOutDialog(Context mContext, String title, String content) {
    }

    /**
     * Probe alarm dialog, built once on the application context like showWindowDialog. Title and
     * text are set each time it is shown.
     */
    private void showP1Dialog(Context mContext, String title, String content) {
        // Logged before the lazy build, so each show call is traced.
        Log.e(TAG, "showP1Dialog: " + title);
        if (dialogP1 == null) {
            dialogP1 = new AlertDialog.Builder(getApplicationContext()).create();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // The same overlay window types as showWindowDialog; without the permission the
                // window fails, and showAlarmDialog catches that.
                dialogP1.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);//设定为系统级警告
            } else {
                dialogP1.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            View dialogView = dialogP1.getLayoutInflater().inflate(R.layout.alarm_dialog, null);


            WindowManager.LayoutParams lp = dialogP1.getWindow().getAttributes();
            dialogP1.getWindow().setGravity(Gravity.CENTER);
            lp.width = 360;
            lp.height = 262;
            dialogP1.getWindow().setAttributes(lp);
            dialogP1.setCanceledOnTouchOutside(false);
            dialogView.findViewById(R.id.mTvStop).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    stopAlarmPlayer();
                    cancleAlarm();
                    // Stop leaves probe 1 disarmed, so it stays quiet until a reading inside the
                    // range, or below the maximum, arms it again.
                    isAlarm1 = false;
                    if (dialogP1 != null) dialogP1.dismiss();
                    dialogP1 = null;
                    sendHomeActivity();
                }
            });
            dialogP1.setView(dialogView);
        }
        // Title and text are looked up after show, because the dialog's content view is in place
        // only once it has been shown.
        dialogP1.show();
        ((TextView) dialogP1.findViewById(R.id.mTvTitle)).setText(title);
        ((TextView) dialogP1.findViewById(R.id.mTvContent)).setText(content);
    }

    /**
     * Probe 2 copy of showP1Dialog: built once as an overlay, with title and text refreshed on
     * each show.
     */
    private void showP2Dialog(Context mContext, String title, String content) {
        if (dialogP2 == null) {
            dialogP2 = new AlertDialog.Builder(getApplicationContext()).create();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                dialogP2.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);//设定为系统级警告
            } else {
                dialogP2.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            View dialogView = dialogP2.getLayoutInflater().inflate(R.layout.alarm_dialog, null);


            WindowManager.LayoutParams lp = dialogP2.getWindow().getAttributes();
            dialogP2.getWindow().setGravity(Gravity.CENTER);
            lp.width = 360;
            lp.height = 262;
            dialogP2.getWindow().setAttributes(lp);
            dialogP2.setCanceledOnTouchOutside(false);
            dialogView.findViewById(R.id.mTvStop).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    stopAlarmPlayer();
                    cancleAlarm();
                    // Stop leaves probe 2 disarmed until a reading arms it again; stopAlarmPlayer
                    // has already sent the cancel command.
                    isAlarm2 = false;
                    if (dialogP2 != null) dialogP2.dismiss();
                    dialogP2 = null;
                    sendHomeActivity();
                }
            });
            dialogP2.setView(dialogView);
        }
        dialogP2.show();
        ((TextView) dialogP2.findViewById(R.id.mTvTitle)).setText(title);
        ((TextView) dialogP2.findViewById(R.id.mTvContent)).setText(content);
    }

    /**
     * Timer alarm window, built lazily like the probe dialogs and nulled when stopped.
     */
    public AlertDialog timerDialog;

    /**
     * Timer alarm: shows the overlay, posts the notification, plays the sound of timer i from
     * App.timer_list and vibrates in a loop. Unlike the probe dialogs, the title and text are set
     * only when the window is first built.
     */
    private void showTimeDialog(int i, String text) {
        if (timerDialog == null) {
            timerDialog = new AlertDialog.Builder(getApplicationContext()).create();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                timerDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);//设定为系统级警告
            } else {
                timerDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            View dialogView = timerDialog.getLayoutInflater().inflate(R.layout.alarm_dialog, null);

            TextView tvTitle = dialogView.findViewById(R.id.mTvTitle);
            TextView tvContent = dialogView.findViewById(R.id.mTvContent);
            // The device name and timer text are fixed at creation; a later timer that reuses an
            // open window keeps the first text.
            tvTitle.setText(name);
            tvContent.setText(text + " " + getString(R.string.timer_finish_tip));
            WindowManager.LayoutParams lp = timerDialog.getWindow().getAttributes();
            timerDialog.getWindow().setGravity(Gravity.CENTER);
            lp.width = 360;
            lp.height = 262;
            timerDialog.getWindow().setAttributes(lp);
            timerDialog.setCanceledOnTouchOutside(false);
            dialogView.findViewById(R.id.mTvStop).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stopping releases the player, cancels vibration and sends the cancel
                    // command, then drops the window so the next timer builds a fresh one.
                    stopAlarmPlayer();
                    if (timerDialog != null) timerDialog.dismiss();
                    timerDialog = null;
                    sendHomeActivity();
                }
            });
            timerDialog.setView(dialogView);
        }
        timerDialog.show();
        showNotification(text + " " + getString(R.string.timer_finish_tip));
        playMusic(i);
        mVibrator.vibrate(new long[]{1000, 2000, 1000, 2000}, 0);
    }

    /**
     * playType 0 plays a ringtone URI in a fresh player, none if it can't be opened. Otherwise
     * the file at path is prepared synchronously in a reset player. A null path returns before
     * looping. The visualizer follows visualizerEnabled, which is true only if the file started.
     */
    public void playAlarmMusic(int playType, String resourceid, String path, int p) {
        // The file branch reuses the single MediaPlayer: it pauses any playback, resets it, then
        // loads the new path. A failed load leaves visualizerEnabled false.
        Log.e(TAG, "playAlarmMusic:playType= " + playType + ",resourceid=" + resourceid + ",path=" + path);
        if (playType == 0) {
            if (mediaPlayer != null) {
                // The ringtone branch releases the old player before creating one for the URI, so
                // only one player exists at a time.
                mediaPlayer.pause();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            Uri uri = Uri.parse(resourceid);
            mediaPlayer = MediaPlayer.create(context, uri);
            // A sound that can't be opened leaves no player; the alarm goes on silent.
            if (mediaPlayer == null) return;
            mediaPlayer.start();
        } else {
            if (path == null) return;
            if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                visualizerEnabled = false;
                mediaPlayer.pause();
            }
            // reset is required before setDataSource on a player that has already played; without
            // it the call fails in the wrong state.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare(); // 准备
                mediaPlayer.start(); // 播放
                visualizerEnabled = true;
                Log.e(TAG, "playAlarmMusic:mediaPlayer start= " + path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            visualizer.setEnabled(visualizerEnabled);
        }
        // Looping keeps the alarm sounding until stopAlarmPlayer releases the player.
        mediaPlayer.setLooping(true);
    }

    /**
     * Plays the sound of the timer at index position in App.timer_list, which must be a valid
     * index. Type 0 uses the ringtone URI; any other type uses the stored file path, in the same
     * way as playAlarmMusic.
     */
    public void playMusic(int position) {
        TimerBean bean = App.timer_list.get(position);
        if (bean.getType() == 0) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(context, Uri.parse(bean.getUripath()));
            // A sound that can't be opened leaves no player; the alarm goes on silent.
            if (mediaPlayer == null) return;
            mediaPlayer.start();
        } else {
            String path = bean.getPath();
            if (path == null) return;
            if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                visualizerEnabled = false;
                mediaPlayer.pause();
            }
            // The reused player is reset before loading the timer's file, as in playAlarmMusic.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare(); // 准备
                mediaPlayer.start(); // 播放
                visualizerEnabled = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            visualizer.setEnabled(visualizerEnabled);
        }
        mediaPlayer.setLooping(true);
    }

    /**
     * Disconnect sound: the first ringtone in App.mRingtoneBeanList, which must not be empty,
     * played in a loop in a new player.
     */
    public void playOutMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = MediaPlayer.create(context, App.mRingtoneBeanList.get(0).getUri());
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
    }

    /**
     * Stops every alarm output: visualizer capture, the player, which is released and set to null,
     * the vibration and the device's own alarm. The next play call creates a new player.
     */
    private void stopAlarmPlayer() {
        visualizerEnabled = false;
        visualizer.setEnabled(visualizerEnabled);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mVibrator.cancel();
        cancleAlarm();
    }

    /**
     * 取消闹钟
     */
    private void cancleAlarm() {
        // Writes the cancel-alarm command only when the service is bound; otherwise nothing is
        // sent.
        byte[] bytes = SendDataUtil.cancleAlarm();
        if (xxService != null)
            xxService.write(bytes);
    }

    /**
     * 关闭正在显示的P1/P2闹钟弹窗
     */
    private void cancleAlarmP12() {
        // Runs when the device reports its alarm cleared (0xa4). Each open probe dialog is
        // dismissed, its sound stopped and its probe disarmed.
        if (dialogP1 != null && dialogP1.isShowing()) {
            stopAlarmPlayer();
            dialogP1.dismiss();
            isAlarm1 = false;
            dialogP1 = null;
        }
        if (dialogP2 != null && dialogP2.isShowing()) {
            stopAlarmPlayer();
            dialogP2.dismiss();
            isAlarm2 = false;
            dialogP2 = null;
        }
    }

    /**
     * Blanks both readings and rings after a disconnect.
     */
    private void resetTemp() {
        mTvTemperatureOne.setText("---");
        mTvTemperatureTwo.setText("---");
        mTvTUtilOne.setVisibility(View.GONE);
        mTvTUtilTwo.setVisibility(View.GONE);
        mCPBTOne.setProgress(0);
        mCPBTTwo.setProgress(0);
    }

    /**
     * 更新内容
     */
    @Subscriber(tag = "all_food_change")
    private void getFoodChange(FoodBean s) {
        // Food lists changed on another screen: redraw the targets without writing them to the
        // device.
        initFood(false);
    }

    /**
     * Timer list changed elsewhere; the adapter reads App.timer_list again.
     */
    @Subscriber(tag = "timer_change")
    private void getTimerChange(TimerBean bean) {
        adapter.notifyDataSetChanged();
    }

    /**
     * A custom target was chosen. Its ischeck flag selects probe 1 and ischeck2 selects probe 2,
     * so one bean can set both. The display follows App.utilStatus, and each chosen probe is armed
     * again. Nothing is written to the device here.
     */
    @Subscriber(tag = "custon_food_choose")
    private void getCustonResule(CustonBean bean) {
        int maxTemperature = bean.getMaxTemperature();
        int maxTemperatureF = bean.getMaxTemperatureF();
        if (bean.getIscheck() == 2) {
            oneCustonBean = bean;
            mTvOneFoodName.setText(bean.getCustonName());
            pOnePicResource = R.mipmap.home_ic_default;
            mIvOnePic.setBackgroundResource(pOnePicResource);
            if (App.utilStatus == 0) {
                if (bean.getType() == 1) {
                    mTvMediumOne.setText(maxTemperature + getString(R.string.c_util));
                } else {
                    mTvMediumOne.setText(bean.getMinTemperature() + "~" + maxTemperature + getString(R.string.c_util));
                }
            } else {
                if (bean.getType() == 1) {
                    // A Fahrenheit value of 0 counts as unset and is converted from Celsius, as in
                    // initFood.
                    mTvMediumOne.setText((maxTemperatureF == 0 ? Tools.cToFN(maxTemperature) : maxTemperatureF) + getString(R.string.f_util));
                } else {
                    mTvMediumOne.setText((bean.getMinTemperatureF() == 0 ? Tools.cToFN(bean.getMinTemperature()) : bean.getMinTemperatureF()) + "~" + (maxTemperatureF == 0 ? Tools.cToFN(maxTemperature) : maxTemperatureF) + getString(R.string.f_util));
                }
            }
            isAlarm1 = true;
        }
        if (bean.getIscheck2() == 2) {
            twoCustonBean = bean;
            pTwoPicResource = R.mipmap.home_ic_default;
            mIvTwoPic.setBackgroundResource(pTwoPicResource);
            mTvTwoFoodName.setText(bean.getCustonName());
            if (App.utilStatus == 0) {
                if (bean.getType() != 1) {
                    mTvMediumTwo.setText(bean.getMinTemperature() + "~" + maxTemperature + getString(R.string.c_util));
                } else
                    mTvMediumTwo.setText(maxTemperature + getString(R.string.c_util));
            } else {
                if (bean.getType() != 1) {
                    mTvMediumTwo.setText((bean.getMinTemperatureF() == 0 ? Tools.cToFN(bean.getMinTemperature()) : bean.getMinTemperatureF()) + "~" + (maxTemperatureF == 0 ? Tools.cToFN(maxTemperature) : maxTemperatureF) + getString(R.string.f_util));
                } else
                    mTvMediumTwo.setText((maxTemperatureF == 0 ? Tools.cToFN(maxTemperature) : maxTemperatureF) + getString(R.string.f_util));
            }
            isAlarm2 = true;
        }
    }

    /**
     * Re-reads the device name, for example after a rename.
     */
    @Subscriber(tag = "updatename")
    private void updatename(String b) {
        getName();
    }

    /**
     * Unit changed: both charts are rebuilt so their y values and axes use the new unit.
     */
    @Subscriber(tag = "changeunit")
    private void changeunit(String b) {
        refreshTable1();
        refreshTable2();
    }

    /**
     * Clears one probe's food item. A custom target for that probe is unaffected and still wins in
     * controlP1/controlP2.
     */
    @Subscriber(tag = "refreshfood")
    private void refreshfood(int b) {
        if (b == 1)
            oneBean = null;
        else if (b == 2)
            twoBean = null;
    }

    /**
     * Closes Home when another screen asks for it; onDestroy then stops the service.
     */
    @Subscriber(tag = "backhome")
    private void backhome(String b) {
        finish();
    }

    /**
     * Deletes all stored history and redraws empty charts.
     */
    @Subscriber(tag = "clearhistory")
    private void clearhistory(String b) {
        deleteTempData();
    }

    /**
     * On connection, both alarms are armed, the offline tip is hidden, the selected device is
     * marked connected, and a showing disconnect dialog is closed. After 500 ms the targets are
     * sent again, and the name is refreshed through "updatename".
     */
    @Subscriber(tag = "onConnectSuccess")
    private void onConnectSuccess(String s) {
        isAlarm2 = true;
        isAlarm1 = true;
        tv_tip_content.setVisibility(View.GONE);
        if (App.connect_list.size() > App.choosepos) App.connect_list.set(App.choosepos, true);
        if (isout)
            closeDialog(3);
        EventBus.getDefault().post("", "updatename");
        HandlerUtils.postOnMainThreadDelay(new Runnable() {
            @Override
            public void run() {
                initFood(true);
            }
        }, 500);
    }

    /**
     * On connection loss, both alarms are armed again and the offline tip is shown. If NOTIFY_FLAG
     * is not 1, only the readings are blanked. The first loss that was not started by the user
     * shows the alert, notification, sound and vibration, clears the device list and starts the
     * reconnect loop after 5 seconds. Repeated losses while isout is true only update the lists.
     */
    @Subscriber(tag = "onDisconnected")
    private void onDisconnected(String s) {
        isAlarm2 = true;
        isAlarm1 = true;
        tv_tip_content.setVisibility(View.VISIBLE);
        if (App.NOTIFY_FLAG != 1) {
            resetTemp();
            return;
        }
        Log.d(TAG, "onDisconnected: ");
        if (!isout) {//第一次离线
            Log.d(TAG, "App.ishandleout: " + App.ishandleout);
            // A logout started by the user consumes App.ishandleout here, so the next loss alarms
            // normally.
            if (App.ishandleout) {//主动注销 就不做重新连接的动作了
                resetTemp();
                App.ishandleout = false;
                return;
            }
            isout = true;
            resetTemp();
            showAlarmDialog(this, getString(R.string.title_tip), "Device connection lost");
            showNotification("Device connection lost");
            playOutMusic();
            mVibrator.vibrate(new long[]{1000, 2000, 1000, 2000}, 0);
            if (App.connect_list.size() > App.choosepos) App.connect_list.set(App.choosepos, false);
            App.device_list.clear();
            if (!App.ishandleout) {
                myHandler.sendEmptyMessageDelayed(AUTO_CONNECT, 5000);
            }
        } else {
            if (App.connect_list.size() > App.choosepos) App.connect_list.set(App.choosepos, false);
            App.device_list.clear();
        }
    }

    /**
     * Attached in initVisualizer to the audio session of the first MediaPlayer; stopAlarmPlayer
     * and the play methods switch it on and off.
     */
    public Visualizer visualizer;
    public Visualizer.OnDataCaptureListener onDataCaptureListener = new Visualizer.OnDataCaptureListener() {
        @Override
        public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

        }

        @Override
        public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

        }
    };
    public Notification notification = null;

    /**
     * Posts the alarm notification, built per API level; tapping it opens Home. From Android O a
     * channel is created, and creating it again with the same id updates it. It has no lights,
     * vibration or sound, because the app plays its own. The fixed id 132415 makes each call
     * replace the previous notification.
     */
    public void showNotification(String content) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent messageIntent = new Intent(this, Home.class);
        PendingIntent messagePendingIntent = PendingIntent.getActivity(mContext, NOTIFY_MAIN_ACTIVITY, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {//api 15
            notification = new Notification();
            notification.icon = R.mipmap.icon_logo;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            // The lower-bound check here catches LOLLIPOP_MR1 first, so the next branch
            // effectively covers JELLY_BEAN up to LOLLIPOP.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
                builder.setContentTitle(getString(R.string.alarm));
                builder.setContentText(content);
                builder.setSmallIcon(R.mipmap.icon_logo);
                builder.setContentIntent(messagePendingIntent);
                notification = builder.build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Notification.Builder builder = new Notification.Builder(mContext);
                builder.setAutoCancel(true);
                builder.setContentIntent(messagePendingIntent);
                builder.setSmallIcon(R.mipmap.icon_logo);
                builder.setWhen(System.currentTimeMillis());
                builder.setContentTitle(getString(R.string.alarm));
                builder.setContentText(content);
                notification = builder.build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ONE_ID = "Expert Grill 02";
                String CHANNEL_ONE_NAME = getString(R.string.app_name);
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                        CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(content);
                notificationChannel.enableLights(false);//关闭指示灯
                notificationChannel.enableVibration(false);//是否允许震动
                notificationChannel.setVibrationPattern(new long[]{0});
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
                NotificationCompat.Builder channelBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ONE_ID);
                channelBuilder.setSmallIcon(R.mipmap.icon_logo);
                channelBuilder.setContentIntent(messagePendingIntent);
                channelBuilder.setAutoCancel(true);
                channelBuilder.setContentTitle(getString(R.string.alarm));
                channelBuilder.setContentText(content);
                notification = channelBuilder.build();
            }
        }
        notificationManager.notify(132415, notification);
    }

    /**
     * Probe alarm output: a dialog titled with the device name, chosen by the text; a
     * notification; a screen wake; and looping vibration.
     */
    public void sendAlarm(String info, String content, int p) {
        showAlarmDialog(getApplicationContext(), name, content);
        showNotification(content);
        screenLight();
        mVibrator.vibrate(new long[]{1000, 2000, 1000, 2000}, 0);
    }

    /**
     * A wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when it is off; it is released at
     * once, so it does not keep the screen lit.
     */
    public void screenLight() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        boolean screenOn = powerManager.isScreenOn();
        if (!screenOn) {
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.belderix.taylorble:home");
            wakeLock.acquire();
            wakeLock.release();
        }
    }

    /**
     * Chooses the dialog from the text. controlP1 texts start with "P1 " and go to showP1Dialog,
     * "P2" texts go to showP2Dialog, and anything else, such as the disconnect text, goes to
     * showWindowDialog. Window errors, such as a missing overlay permission, are caught and
     * logged, so the sound and vibration still run.
     */
    public void showAlarmDialog(Context mContext, final String title, String content) {
        int p;
        if (content.contains("P1")) {
            p = 1;
        } else if (content.contains("P2")) {
            p = 2;
        } else {
            p = 3;
        }
        Log.e(TAG, "showAlertDialog: title=" + title + ",content=" + content + ",p=" + p);
        try {
            if (p == 1) {
                showP1Dialog(mContext, title, content);
            } else if (p == 2) {
                showP2Dialog(mContext, title, content);
            } else {
                showWindowDialog(mContext, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the selected device: the last true entry in App.connect_list, at the same index in
     * App.device_list. The name is read from preferences keyed by "device_name" plus the address.
     * The default is the thermometer string plus the last three hex digits of the address with its
     * colons removed. With no selected device, name and App.deviceName keep their values.
     */
    private void getName() {
        RxBleScanResult device = null;
        for (int i = 0; i < App.connect_list.size(); i++) {
            if (App.connect_list.get(i)) device = App.device_list.get(i);//选中的蓝牙
        }
        if (device == null)
            return;
        String macString = device.getBleDevice().getMacAddress();
        String address = macString.replace(":", "");
        String finalAddress = address.substring(address.length() - 3, address.length());
        Log.d(TAG, "getName: " + name);
        name = UtilSharedPreference.getStringValue(context, "device_name" + device.getBleDevice().getMacAddress(), getString(R.string.pg_thermometer) + finalAddress);
        App.deviceName = name;
    }

}
