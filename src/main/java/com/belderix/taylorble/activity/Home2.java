/*
 * Runs the home screen for a two-probe Bluetooth thermometer. It scans for and connects to
 * matching devices, decodes their notification packets, and shows each probe's reading against the
 * food or custom target chosen for it. Raw bytes go from deviceObserver.onNotify through the
 * ble_data_change EventBus tag to getBleData, then through handlerDeviceInfo and updateTemperature
 * to controlP1 and controlP2. Those update the views, raise alarms, and store chart samples that
 * refreshTable1 and refreshTable2 plot over the last 30 minutes. Per-probe state is shared by the
 * BLE callbacks, the EventBus subscribers and the dialog buttons: the target beans, the isAlarm,
 * isOverMax and isDownMin latches, and the cout sample counters. One MediaPlayer, Visualizer and
 * Vibrator serve every alarm, and onDestroy frees them together with the observer and the
 * reconnect loop.
 */
package com.belderix.taylorble.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.belderix.taylorble.R;
import com.belderix.taylorble.adapter.DeviceClockAdapter;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.bean.HomeDetail;
import com.belderix.taylorble.bean.HomecurvefoodDetail;
import com.belderix.taylorble.ble.RxBleDeviceObserver;
import com.belderix.taylorble.ble.RxBleHelper;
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
import com.belderix.taylorble.util.HandlerUtils;
import com.belderix.taylorble.util.MyToast;
import com.belderix.taylorble.util.QueryBean;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.SendDataUtil;
import com.belderix.taylorble.util.SpaceItemDecoration;
import com.belderix.taylorble.util.Tools;
import com.belderix.taylorble.util.UtilSharedPreference;
import com.belderix.taylorble.view.RoundProgressBar;

import com.polidea.rxandroidble.RxBleScanResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@SuppressLint("NonConstantResourceId")
public class Home2 extends BaseActivity {

    public static final String TAG = "Home";
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    /**
     * oneBean and twoBean hold the preset food item checked for each probe. controlP1 and
     * controlP2 read the target from it. When both it and the probe's custom bean are null, the
     * probe has no target and the no-food view is used.
     */
    public FoodItemBean oneBean = null;
    public FoodItemBean twoBean = null;
    /**
     * Custom targets per probe. When one is non-null it takes precedence over oneBean or twoBean,
     * both in initFood and in controlP1/controlP2. initFood re-reads them from the database on
     * every call.
     */
    public CustonBean oneCustonBean = null;
    public CustonBean twoCustonBean = null;
    public TextView mTvTitle;
    public RecyclerView mRVClock;
    public TextView mTvTemperatureOne;
    public TextView mTvTemperatureTwo;
    public TextView mTvTUtilOne;
    public TextView mTvTUtilTwo;
    public RoundProgressBar mCPBTOne;
    public RoundProgressBar mCPBTTwo;
    public TextView mTvMediumOne;
    public TextView mTvMediumTwo;
    public TextView mTvOneFoodName;
    public TextView mTvTwoFoodName;
    public ImageView mIvOnePic;
    public ImageView mIvTwoPic;
    public ImageView mIvTime;
    public LinearLayout mRlOneEdit;
    public LinearLayout mRlTwoEdit;
    public LinearLayout mLlChart1;
    public LinearLayout mLlChart2;
    public RelativeLayout mRlOneTemperature;
    public RelativeLayout mRlTwoTemperature;
    public ImageView mIvSwitch;
    public TextView tv_tip_content;
    public RelativeLayout mRlDefine1;
    public RelativeLayout mRlDefine2;
    public RelativeLayout mRLTemperatureOne;
    public RelativeLayout mRLTemperatureTwo;
    public TextView mTvBack;
    public TextView mTitle;
    public TextView mContent;
    public View view;
    public ImageView iv_dot1, iv_dot2;
    public LineChart chart, chart2;

    /**
     * Assigned in getLayoutId and used as the Context for preferences, players, toasts and screen
     * switches throughout the class.
     */
    public Home2 context;
    /**
     * The one player shared by timer, temperature and disconnect alarms. Each play method releases
     * or resets it before reuse. stopAlarmPlayer releases it and leaves it null, so the next play
     * method has to build a new one.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Tracks whether the Visualizer should capture. It becomes true only after a file-path source
     * has started, and false whenever that playback is paused or stopped.
     */
    public boolean visualizerEnabled = false;
    public Visualizer visualizer;
    public Unbinder bind;

    // 上次按返回键的时间
    public long exitTime;

    public LocationManager mLocationManager;
    public NotificationManager notificationManager;
    /**
     * True while a connection-lost alarm is outstanding. onDisconnected sets it so only the first
     * drop alarms, and closeDialog(3) clears it on reconnection. onDestroy sets it before
     * disconnecting so teardown raises no alarm.
     */
    public boolean isout = false;
    public Vibrator mVibrator;
    /**
     * Request code for the PendingIntent in showNotification. Combined with FLAG_UPDATE_CURRENT,
     * every notification refreshes the same pending intent instead of creating another.
     */
    public final int NOTIFY_MAIN_ACTIVITY = 1;
    public RxBleHelper mRxBleHelper;
    /**
     * Receives scan, connect, notify and disconnect callbacks from the shared RxBleHelper. It is
     * added in initData and removed in onDestroy, so none of these run after the screen is
     * destroyed.
     */
    public RxBleDeviceObserver deviceObserver = new RxBleDeviceObserver() {
        // Each new matching scan result is recorded, and the first device in the list is then
        // connected.
        @Override
        public void onScanBleDevice(RxBleScanResult device) {
            super.onScanBleDevice(device);
            // The trimmed advertised name must equal this fixed string. Every other scan result
            // returns before any list is touched.
            if (device.getBleDevice().getName().trim().equals("EGThermometer")) {
                Log.e("taggg", "name===" + device.getBleDevice().getName() + ",mac==" + device.getBleDevice().getMacAddress());
            } else {
                return;
            }

            // A device already in App.device_list, matched by its getBleDevice().getMacAddress()
            // string, is not added twice.
            boolean devicerepeat = false;
            for (RxBleScanResult bleDevice : App.device_list) {
                if (bleDevice.getBleDevice().getMacAddress().equals(device.getBleDevice().getMacAddress())) {
                    devicerepeat = true;
                    break;
                }
            }
            if (devicerepeat) {
                return;
            }
            // After the add, connect_list is rebuilt with one false per device so that its indexes
            // line up with device_list. getName relies on that pairing to find the connected
            // device.
            App.device_list.add(device);
            App.connect_list.clear();
            for (RxBleScanResult scanResult : App.device_list) {
                App.connect_list.add(false);
            }
            // Connection always targets index 0, so a second matching device found later is stored
            // but not connected here. The same MAC is handed to setAutoConMac before connectBle.
            if (App.device_list.size() > 0) {
                mRxBleHelper.setNeedConnect(true);
                mRxBleHelper.setAutoConMac(App.device_list.get(0).getBleDevice().getMacAddress());
                mRxBleHelper.connectBle(App.device_list.get(0).getBleDevice().getMacAddress());
            }
        }

        // On connection both alarm latches are re-armed, the tip is hidden, scanning stops and a
        // state query is written. If a lost-connection alarm was showing, closeDialog(3) clears
        // isout and dismisses it along with its sound.
        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            isAlarm2 = true;
            isAlarm1 = true;
            tv_tip_content.setVisibility(View.GONE);
            mRxBleHelper.stopBleScan();
            // The size check keeps set from throwing when choosepos is past the end of
            // connect_list, for example after onDestroy cleared it.
            if (App.connect_list.size() > App.choosepos) {
                App.connect_list.set(App.choosepos, true);
            }
            byte[] queryData = SendDataUtil.queryData();
            mRxBleHelper.write(queryData);
            if (isout) {
                closeDialog(3);
            }
            // Posting updatename makes getName pick up the newly connected device's stored name.
            EventBus.getDefault().post("", "updatename");
            // initFood(true) is delayed 500 ms on the main thread, so the probe targets are
            // written to the device after the query command rather than alongside it.
            HandlerUtils.postOnMainThreadDelay(new Runnable() {
                @Override
                public void run() {
                    initFood(true);
                }
            }, 500);
        }

        // Packets are not parsed here. Posting them on the ble_data_change tag hands them to
        // getBleData. Any incoming data shows the device is talking, so the disconnected tip is
        // hidden.
        @Override
        public void onNotify(byte[] data) {
            super.onNotify(data);
            Log.i(TAG, "onNotify: ble_data_change");
            EventBus.getDefault().post(data, "ble_data_change");
            if (tv_tip_content.getVisibility() == View.VISIBLE) {
                tv_tip_content.setVisibility(View.GONE);
            }
        }

        // Re-arms both alarms, shows the tip, then takes one of four branches. When NOTIFY_FLAG is
        // not 1, readings are only blanked. A disconnect flagged by ishandleout blanks the
        // readings and clears the flag without alarming. The first unexpected drop (isout false)
        // alarms and schedules a reconnect. A later drop while isout is already true only marks
        // the device as disconnected.
        @Override
        public void onDisconnected() {
            super.onDisconnected();
            isAlarm2 = true;
            isAlarm1 = true;
            tv_tip_content.setVisibility(View.VISIBLE);
            if (App.NOTIFY_FLAG != 1) {
                resetTemp();
                return;
            }
            Log.d(TAG, "onDisconnected: ");
            // isout keeps repeated drops from stacking dialogs, sounds and vibration while the
            // first alarm is still unanswered.
            if (!isout) {
                Log.d(TAG, "App.ishandleout: " + App.ishandleout);
                if (App.ishandleout) {
                    resetTemp();
                    App.ishandleout = false;
                    return;
                }
                isout = true;
                resetTemp();
                // The text contains neither P1 nor P2, so showAlarmDialog routes it to the
                // connection-lost dialog rather than a probe dialog.
                showAlarmDialog(Home2.this, getString(R.string.title_tip), "Device connection lost");
                showNotification("Device connection lost");
                playOutMusic();
                // Repeat index 0 loops the 1 s off / 2 s on pattern until mVibrator.cancel(),
                // which stopAlarmPlayer calls.
                mVibrator.vibrate(new long[]{1000, 2000, 1000, 2000}, 0);
                if (App.connect_list.size() > App.choosepos) {
                    App.connect_list.set(App.choosepos, false);
                }
                // device_list is emptied so the next scan can add the device again. Otherwise
                // onScanBleDevice would drop it as a duplicate and never reconnect.
                App.device_list.clear();
                if (!App.ishandleout) {
                    // The first AUTO_CONNECT fires 5 s after the drop; myHandler then keeps
                    // re-posting itself until a connection is made.
                    myHandler.sendEmptyMessageDelayed(AUTO_CONNECT, 5 * 1000);
                }
            } else {
                if (App.connect_list.size() > App.choosepos) {
                    App.connect_list.set(App.choosepos, false);
                }
                App.device_list.clear();
            }
        }
    };
    /**
     * Message code for the reconnect loop that myHandler runs.
     */
    public int AUTO_CONNECT = 101;
    /**
     * Drives reconnection after a drop. Results found by the scans it starts reach
     * onScanBleDevice, which performs the actual connect.
     */
    public Handler myHandler = new Handler() {

        // Each AUTO_CONNECT starts a scan if none is running and re-posts itself 10 s later. The
        // loop ends when the helper reports a connection, which also stops the scan, or when
        // ishandleout marks a deliberate disconnect.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AUTO_CONNECT) {
                if (App.ishandleout) {
                    myHandler.removeMessages(AUTO_CONNECT);
                    return;
                }
                if (!mRxBleHelper.isConnect()) {
                    if (!mRxBleHelper.isScan()) {
                        mRxBleHelper.startBleScan();
                    }
                    myHandler.sendEmptyMessageDelayed(AUTO_CONNECT, 10 * 1000);
                } else {
                    mRxBleHelper.stopBleScan();
                    myHandler.removeMessages(AUTO_CONNECT);
                }
            }
        }
    };
    /**
     * name is the connected device's display name. getName fills it, and it becomes the title of
     * the probe and timer alarm dialogs.
     */
    public String name = "", unitStrC, unitStrF;
    public DeviceClockAdapter adapter;
    /**
     * Drawable ids of each probe's food picture. They are passed to HomeCurve when a chart panel
     * is clicked.
     */
    public int pOnePicResource;
    public int pTwoPicResource;
    /**
     * Whether each probe's chart panel is expanded; flipped by the temperature row clicks in
     * onViewClicked.
     */
    public boolean isShowOneCurve = false, isShowTwoCurve = false;

    /**
     * Chart points for each probe, rebuilt from stored samples by setData1/setData2 on every
     * refresh. x runs 0..6 so the points line up with the seven labels in chartXNames.
     */
    public ArrayList<Entry> yVals = new ArrayList<>(), yVals2 = new ArrayList<>();
    public List<String> chartXNames = new ArrayList<>(), chartXNames2 = new ArrayList<>();

    /**
     * Running extremes of the stored Celsius samples, used for the y-axis range. They start at 0
     * and 500 so the first sample replaces both. Later refreshes only widen them, except that an
     * empty history sets them to 0 and 150.
     */
    public int maxTemp1 = 0, maxTemp2 = 0,
            minTemp1 = 500, minTemp2 = 500;

    /**
     * Alarm latches for probe 1, with the same scheme for probe 2 below. isAlarm means an alarm
     * may fire. isOverMax and isDownMin record which bound was crossed, so a jump straight from
     * one side to the other fires again. All three reset once a reading lies strictly inside the
     * range.
     */
    public boolean isAlarm1 = true;
    public boolean isOverMax_p1 = false;
    public boolean isDownMin_p1 = false;

    public boolean isAlarm2 = true;
    public boolean isOverMax_p2 = false;
    public boolean isDownMin_p2 = false;
    /**
     * Sample counters. A chart sample is stored when the counter is at least 5, and the counter is
     * then zeroed. Starting at 5 stores the first non-warning reading and then every sixth.
     */
    public int cout1 = 5, cout2 = 5;

    /**
     * Overlay alert dialogs for probe 1, probe 2 and lost connection, plus the timer dialog. Each
     * is built lazily, reused while non-null, and set back to null when dismissed so the next
     * alarm rebuilds it.
     */
    public AlertDialog dialogP1;
    public AlertDialog dialogP2;
    public AlertDialog dialogOut;
    public AlertDialog timerDialog;

    /**
     * Holds the notification most recently built by showNotification.
     */
    public Notification notification = null;

    /**
     * Applies a custom target chosen on another screen. getIscheck() == 2 selects probe 1 and
     * getIscheck2() == 2 selects probe 2, and one bean may set both. Type 1 shows only the
     * maximum; other types show min~max. Example: type 2 with min 50 and max 70 in Celsius shows
     * 50~70 followed by the c_util string. The probe's alarm is re-armed, but no target is written
     * to the device here.
     */
    @Subscriber(tag = "custon_food_choose")
    private void getCustonResule(CustonBean custonBean) {
        int maxTemperature = custonBean.getMaxTemperature();
        if (custonBean.getIscheck() == 2) {
            StringBuilder sb;
            int unitRes;
            oneCustonBean = custonBean;
            mTvOneFoodName.setText(custonBean.getCustonName());
            pOnePicResource = R.mipmap.home_ic_default;
            mIvOnePic.setBackgroundResource(pOnePicResource);
            // App.utilStatus 0 keeps the stored Celsius numbers. Any other value converts each one
            // with Tools.cToFN and appends the f_util string.
            if (App.utilStatus == 0) {
                if (custonBean.getType() == 1) {
                    sb = new StringBuilder();
                } else {
                    sb = new StringBuilder();
                    sb.append(custonBean.getMinTemperature());
                    sb.append("~");
                }
                sb.append(maxTemperature);
                unitRes = R.string.c_util;
            } else {
                if (custonBean.getType() == 1) {
                    sb = new StringBuilder();
                } else {
                    sb = new StringBuilder();
                    sb.append(Tools.cToFN(custonBean.getMinTemperature()));
                    sb.append("~");
                }
                sb.append(Tools.cToFN(maxTemperature));
                unitRes = R.string.f_util;
            }
            mTvMediumOne.setText(sb.append(getString(unitRes)).toString());
            isAlarm1 = true;

        }
        if (custonBean.getIscheck2() == 2) {
            StringBuilder sb;
            int unitRes;
            twoCustonBean = custonBean;
            mIvTwoPic.setBackgroundResource(R.mipmap.home_ic_default);
            pTwoPicResource = R.mipmap.home_ic_default;

            mTvTwoFoodName.setText(custonBean.getCustonName());
            if (App.utilStatus == 0) {
                if (custonBean.getType() == 1) {
                    sb = new StringBuilder();
                    sb.append(maxTemperature);
                    unitRes = R.string.c_util;
                } else {
                    sb = new StringBuilder();
                    sb.append(custonBean.getMinTemperature());
                    sb.append("~");
                    sb.append(maxTemperature);
                    unitRes = R.string.c_util;
                }
            } else if (custonBean.getType() == 1) {
                sb = new StringBuilder();
                sb.append(Tools.cToFN(maxTemperature));
                unitRes = R.string.f_util;
            } else {
                sb = new StringBuilder();
                sb.append(Tools.cToFN(custonBean.getMinTemperature()));
                sb.append("~");
                sb.append(Tools.cToFN(maxTemperature));
                unitRes = R.string.f_util;
            }
            mTvMediumTwo.setText(sb.append(getString(unitRes)).toString());
            isAlarm2 = true;
        }
    }

    /**
     * A changed food list reloads the targets and labels, without writing them to the device
     * because isNeedDataHistory is false.
     */
    @Subscriber(tag = "all_food_change")
    private void getFoodChange(FoodBean foodBean) {
        initFood(false);
    }

    /**
     * A timer change only redraws the timer list.
     */
    @Subscriber(tag = "timer_change")
    private void getTimerChange(TimerBean timerBean) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Wipes every stored sample for both probes and redraws both charts empty.
     */
    @Subscriber(tag = "clearhistory")
    private void clearhistory(String s) {
        deleteTempData();
    }

    private void deleteTempData() {
        DataSupport.deleteAll(TempBean.class);
        refreshTable1();
        refreshTable2();
    }

    /**
     * Forgets probe 1's or probe 2's preset food; any other p does nothing. initFood is not rerun,
     * so the labels keep their text until the next reload.
     */
    @Subscriber(tag = "refreshfood")
    private void refreshfood(int p) {
        if (p == 1) {
            oneBean = null;
        } else if (p == 2) {
            twoBean = null;
        }
    }

    /**
     * Re-reads the device name after a connection or rename.
     */
    @Subscriber(tag = "updatename")
    private void updatename(String s) {
        getName();
    }

    /**
     * Lets another screen close this one through the backhome tag.
     */
    @Subscriber(tag = "backhome")
    private void backhome(String s) {
        finish();
    }

    /**
     * Unit changes redraw both charts, because setData1, setData2 and setupChart choose Celsius or
     * Fahrenheit from App.utilStatus at refresh time.
     */
    @Subscriber(tag = "changeunit")
    private void changeunit(String s) {
        refreshTable1();
        refreshTable2();
    }

    /**
     * Picks the last index marked true in connect_list and takes the device at the same index in
     * device_list. With no connected entry, name keeps its old value.
     */
    private void getName() {
        RxBleScanResult device = null;
        for (int i = 0; i < App.connect_list.size(); i++) {
            if (App.connect_list.get(i)) {
                device = App.device_list.get(i);
            }
        }
        if (device == null) {
            return;
        }
        String address = device.getBleDevice().getMacAddress();
        String mac = address.replace(":", "");
        Log.d(TAG, "getName: " + name);
        // The saved name is keyed by device_name plus the MAC with its colons. The default is the
        // pg_thermometer string plus the last three characters of the MAC once its colons are
        // removed. The result is also copied to App.deviceName.
        name = UtilSharedPreference.getStringValue(context, "device_name" + address,
                getString(R.string.pg_thermometer) + mac.substring(mac.length() - 3, mac.length()));
        App.deviceName = name;
    }

    /**
     * Dispatches a notification by its fourth byte, data[3]; packets shorter than 4 bytes are
     * ignored. 0xA0 carries live readings and drives parse, save and display. 0xA1 to 0xA3 only
     * log the returned status. 0xA4 also closes any open probe dialog. Other command bytes are
     * dropped.
     */
    @Subscriber(tag = "ble_data_change")
    private void getBleData(byte[] data) {
        Log.i(TAG, "操作结果（data）:" + data);
        if (data != null && data.length >= 4) {
            byte cmd = data[3];
            switch (cmd) {
                case (byte) 0xA0:
                    // The order matters. handlerDeviceInfo already normalises the readings, so
                    // saveDeviceInfo stores the clamped values and the unit. updateTemperture then
                    // reads that unit back from preferences.
                    TemptureInfo temptureInfo = handlerDeviceInfo(data);
                    saveDeviceInfo(temptureInfo);
                    updateTemperture(temptureInfo);
                    Log.i(TAG, "操作结果（信息查询）:" + temptureInfo.toString());
                    break;
                case (byte) 0xA1:
                    EOprateStatus rangeStatus = handlerRangeTempture(data);
                    Log.i(TAG, "操作结果（范围信息）:" + rangeStatus.toString());
                    break;
                case (byte) 0xA2:
                    EOprateStatus maxStatus = handlerMaxTempture(data);
                    Log.i(TAG, "操作结果（最大温度）:" + maxStatus.toString());
                    break;
                case (byte) 0xA3:
                    EOprateStatus unitStatus = handlerUnitTempture(data);
                    Log.i(TAG, "操作结果（温度单位）:" + unitStatus.toString());
                    break;
                case (byte) 0xA4:
                    EOprateStatus alarmStatus = handlerCancleAlarm(data);
                    // A cancel acknowledgement from the device closes both probe dialogs. isAlarm
                    // stays false, so the alarm stays quiet until the reading returns inside the
                    // range.
                    cancleAlarmP12();
                    Log.i(TAG, "操作结果（清除闹钟）:" + alarmStatus.toString());
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Only dialogs that are showing are touched. For each one, sound and vibration stop, the
     * cancel command is written through stopAlarmPlayer, the dialog goes, and its isAlarm latch is
     * cleared so the same excursion does not alarm again.
     */
    private void cancleAlarmP12() {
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
     * 查询设备信息处理
     */
    public TemptureInfo handlerDeviceInfo(byte[] data) {
        // Byte layout read here, after header bytes 0..3. Bytes 4-5 feed p1Current and 6-7 feed
        // p2Current, byte 8 the unit, 9-10 and 11-12 the two maxima as big-endian shorts, byte 13
        // the alarm status and byte 14 the battery. Packets under 15 bytes give null.
        if (data == null || data.length < 15) {
            return null;
        }
        String[] strArrayRecived = ConvertUtil.byte2HexToStrArr(data);
        int[] intArrayRecived = ConvertUtil
                .HexStrArrToIntArr(data);
        // getCombineStr joins the two hex strings and reads them as a signed 16-bit value. For
        // example, 00 and 64 give 100, and FF and CC give -52.
        int p1Current = getCombineStr(strArrayRecived[4],
                strArrayRecived[5]);
        int p2Current = getCombineStr(strArrayRecived[6],
                strArrayRecived[7]);
        ETemperatureUnit etu = ETemperatureUnit.getEnum(data[8]);
        // Read straight from the raw bytes with byte2Short, so the maxima keep their sign.
        // Example: bytes 0x01 0x2C give 300.
        short p1Max = byte2Short(data, 9);
        short p2Max = byte2Short(data, 11);
        EAlarmStatus eas = EAlarmStatus.getEnum(data[13]);
        int battery = intArrayRecived[14];
        TemptureInfo temptureInfo = new TemptureInfo(p1Current, p2Current, etu, p1Max, p2Max, eas, battery);
        updateTemperature(temptureInfo);
        return temptureInfo;
    }

    /**
     * Rewrites each probe's reading as a clamped number plus, in some cases, a display string, in
     * the unit the packet reports. Readings that match no case are left unchanged and get no
     * string here, so getShowText later shows the number.
     */
    private void updateTemperature(TemptureInfo temptureInfo) {
        ETemperatureUnit etu = temptureInfo.getTemperatureUnit();
        // The 0x00 unit compares against plain numbers. Any other unit compares against the same
        // numbers passed through Tools.cToFN.
        if (etu.getCmd() == 0x00) {
            // -52 becomes 0 shown as ---. -51 becomes 0 shown as Lo, and Lo also accepts the cToFN
            // form of -51.
            if (temptureInfo.getP1Current() == -52) {
                temptureInfo.setP1Current(0);
                temptureInfo.setP1CurrentString("---");
            } else if (temptureInfo.getP1Current() == -51 || temptureInfo.getP1Current() == Tools.cToFN(-51)) {
                temptureInfo.setP1Current(0);
                temptureInfo.setP1CurrentString("Lo");
            } else {
                if (temptureInfo.getP1Current() < 0) {
                    temptureInfo.setP1Current(0);
                    temptureInfo.setP1CurrentString(temptureInfo.getP1Current() + "");
                } else if (temptureInfo.getP1Current() == 0x015e) {
                    temptureInfo.setP1Current(0x012c);
                    temptureInfo.setP1CurrentString("Error");
                } else if (temptureInfo.getP1Current() == 0x0136) {
                    temptureInfo.setP1Current(0x012c);
                    temptureInfo.setP1CurrentString("High");
                } else {
                    if (temptureInfo.getP1Current() > 300) {
                        temptureInfo.setP1Current(0x012c);
                        temptureInfo.setP1CurrentString(temptureInfo.getP1Current() + "");
                    }
                }
            }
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
                } else if (temptureInfo.getP2Current() == 0x015e) {
                    temptureInfo.setP2Current(0x012c);
                    temptureInfo.setP2CurrentString("Error");
                } else if (temptureInfo.getP2Current() == 0x0136) {
                    temptureInfo.setP2Current(0x012c);
                    temptureInfo.setP2CurrentString("High");
                } else {
                    if (temptureInfo.getP2Current() > 300) {
                        temptureInfo.setP2Current(0x012c);
                        temptureInfo.setP2CurrentString(temptureInfo.getP2Current() + "");
                    }
                }
            }
        } else {
            // The same ladder as the branch above, with every bound converted. For example, the
            // cap becomes cToFN(300), and negative readings are raised to cToFN(0).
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
                } else if (temptureInfo.getP1Current() == Tools.cToFN(0x015e)) {
                    temptureInfo.setP1Current(Tools.cToFN(0x012c));
                    temptureInfo.setP1CurrentString("Error");
                } else if (temptureInfo.getP1Current() == Tools.cToFN(0x0136)) {
                    temptureInfo.setP1Current(Tools.cToFN(0x012c));
                    temptureInfo.setP1CurrentString("High");
                } else {
                    if (temptureInfo.getP1Current() > Tools.cToFN(300)) {
                        temptureInfo.setP1Current(Tools.cToFN(0x012c));
                        temptureInfo.setP1CurrentString(temptureInfo.getP1Current() + "");
                    }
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
                } else if (temptureInfo.getP2Current() == Tools.cToFN(0x015e)) {
                    temptureInfo.setP2Current(Tools.cToFN(0x012c));
                    temptureInfo.setP2CurrentString("Error");
                } else if (temptureInfo.getP2Current() == Tools.cToFN(0x0136)) {
                    temptureInfo.setP2Current(Tools.cToFN(0x012c));
                    temptureInfo.setP2CurrentString("High");
                } else {
                    if (temptureInfo.getP2Current() > Tools.cToFN(300)) {
                        temptureInfo.setP2Current(Tools.cToFN(0x012c));
                        temptureInfo.setP2CurrentString(temptureInfo.getP2Current() + "");
                    }
                }
            }
        }
    }

    /**
     * 温度单位设置处理
     */
    public EOprateStatus handlerUnitTempture(byte[] data) {
        // The four status handlers share one rule: byte 4 holds the operation status, and a packet
        // shorter than 5 bytes gives null.
        if (data == null || data.length < 5) {
            return null;
        }
        return EOprateStatus.getEnum(data[4]);
    }

    /**
     * 设置清除闹钟的处理
     */
    public EOprateStatus handlerCancleAlarm(byte[] data) {
        if (data == null || data.length < 5) {
            return null;
        }
        return EOprateStatus.getEnum(data[4]);
    }

    /**
     * 设置最大温度的处理
     */
    public EOprateStatus handlerMaxTempture(byte[] data) {
        if (data == null || data.length < 5) {
            return null;
        }
        return EOprateStatus.getEnum(data[4]);
    }

    /**
     * 设置范围信息的处理
     */
    public EOprateStatus handlerRangeTempture(byte[] data) {
        if (data == null || data.length < 5) {
            return null;
        }
        return EOprateStatus.getEnum(data[4]);
    }

    /**
     * 保存设备信息
     */
    private void saveDeviceInfo(TemptureInfo temptureInfo) {
        // Skipped when mContext is null. Battery and both currents go to preferences as given. The
        // unit is stored as the C or F default constant, which getShowTemptureUnit reads back to
        // decide how controlP1/controlP2 treat each reading.
        if (mContext != null) {
            SpUtil.saveInt(mContext, BigEggConstant.SP_TEMPERTURE_BATTERY, temptureInfo.getBattery());
            SpUtil.saveInt(mContext, BigEggConstant.SP_P1_CURRENT, temptureInfo.getP1Current());
            SpUtil.saveInt(mContext, BigEggConstant.SP_P2_CURRENT, temptureInfo.getP2Current());
            ETemperatureUnit temperatureUnit = temptureInfo.getTemperatureUnit();
            if (temperatureUnit == ETemperatureUnit.C) {
                Log.i(TAG, "temperatureUnit saveDeviceInfo：" + temperatureUnit);
                SpUtil.saveInt(mContext, BigEggConstant.SP_TEMPERTURE_UINT, BigEggConstant.DEFAULT_TEMPERTURE_UNIT_C);
            } else {
                Log.i(TAG, "temperatureUnit saveDeviceInfo：" + temperatureUnit);
                SpUtil.saveInt(mContext, BigEggConstant.SP_TEMPERTURE_UINT, BigEggConstant.DEFAULT_TEMPERTURE_UNIT_F);//华氏度
            }
        }
    }

    /**
     * 两个字节（高位在前）转short
     */
    public static short byte2Short(byte[] b, int index) {
        // The high byte is masked and shifted up 8 and the low byte masked, and the cast to short
        // restores the sign. Bytes 0x01 0x2C give 300; bytes 0xFF 0xFF give -1.
        return (short) ((b[index] & 0xff) << 8 | b[index + 1] & 0xff);
    }

    /**
     * 获取十进制值
     */
    private int getCombineStr(String str1, String str2) {
        // Both strings must be valid hex, because Integer.valueOf on this line throws
        // NumberFormatException outside the try block. The short cast in the try keeps the low 16
        // bits as a signed value, so FFFF becomes -1 rather than 65535.
        Integer intTemp = Integer.valueOf(str1 + str2, 16);
        try {
            intTemp = (int) (short) Integer.parseInt(str1 + str2, 16);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Signed, so -52 and -51 reach updateTemperature; -50, -58 and above 2000 are zeroed.
        if (intTemp == (short) 0xffce || intTemp == (short) 0xffc6 || intTemp > 2000) {
            return 0;
        }
        return intTemp;
    }

    /**
     * 温度值是否非零
     */
    private boolean isCheckTemplature(int minTemplature) {
        return minTemplature != 0;
    }

    /**
     * 保存P1温度记录，并删除半小时之前的记录
     */
    private void controlT1(int p1Templature, String util) {
        long currentTimeMillis = System.currentTimeMillis();//半小时=30*60*1000
        long cutoff = currentTimeMillis - 30 * 60 * 1000;
        // Pruning runs before every insert, so probe 1 keeps only samples from the last 30
        // minutes. All status 1 rows are loaded and their times compared one by one.
        List<TempBean> tempdelete = DataSupport.where("status = ?", "1").find(TempBean.class);
        for (TempBean bean : tempdelete) {
            if (bean.getTime() < cutoff) {
                DataSupport.delete(TempBean.class, bean.getId());
            }
        }
        // Status 1 tags the row as probe 1. The value is in Celsius, because both callers convert
        // Fahrenheit first. refreshTable1 then redraws the chart from the database.
        TempBean tempBean = new TempBean(currentTimeMillis, 1, p1Templature);
        Log.i(TAG, "controlT1 insert bean:" + tempBean.toString());
        tempBean.save();
        refreshTable1();
    }

    /**
     * Same as controlT1, but for rows with status 2 and the second chart.
     */
    private void controlT2(int p2Templature, String util) {
        long currentTimeMillis = System.currentTimeMillis();
        long cutoff = currentTimeMillis - 30 * 60 * 1000;
        List<TempBean> tempdelte = DataSupport.where("status = ?", "2").find(TempBean.class);
        for (TempBean bean : tempdelte) {
            if (bean.getTime() < cutoff) {
                DataSupport.delete(TempBean.class, bean.getId());
            }
        }
        TempBean tempBean = new TempBean(currentTimeMillis, 2, p2Templature);
        tempBean.save();
        refreshTable2();
    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this is where context gets its value. The dialogs,
        // players, preferences and ButterKnife.bind(context) all use that field.
        context = this;
        return R.layout.activity_home;
    }

    /**
     * The EventBus registration and the MediaPlayer come first, because initVisualizer attaches to
     * that player's audio session. The BLE observer is added before the first query is written, so
     * the reply can reach onNotify.
     */
    @Override
    public void initData() {
        Log.e(TAG, "initData");
        EventBus.getDefault().register(mContext);
        mediaPlayer = new MediaPlayer();
        initVisualizer();

        mRxBleHelper = RxBleHelper.getInstance();
        mRxBleHelper.addRxBleDeviceObserver(deviceObserver);
        // Asks the device for its current state straight away. If it is already connected, the
        // readings arrive without waiting for the next notification.
        byte[] queryData = SendDataUtil.queryData();
        mRxBleHelper.write(queryData);

        mRVClock.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRVClock.setLayoutManager(layoutManager);
        // Puts 25 of spacing between the timer rows.
        mRVClock.addItemDecoration(new SpaceItemDecoration(25));
        // initFood(true) writes each probe's target to the device as well as filling the labels.
        initFood(true);

        //数值显示范围
        mCPBTOne.setMax(100);
        // The bars run 0..100 because controlP1/controlP2 compute progress as a percentage of the
        // target; 45 against 60 gives 75. They start empty until a reading arrives.
        mCPBTOne.setProgress(0);

        //数值显示范围
        mCPBTTwo.setMax(100);
        mCPBTTwo.setProgress(0);

        adapter = new DeviceClockAdapter(context);
        mRVClock.setAdapter(adapter);

        App.isFirstHome = false;
        ((SimpleItemAnimator) mRVClock.getItemAnimator()).setSupportsChangeAnimations(false);

        String title = getResources().getString(R.string.home).toUpperCase();
        mTvTitle.setText(title);

        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its intrinsic minimum size first.
        Drawable drawable = getResources().getDrawable(R.mipmap.nav_ic_menu);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvBack.setCompoundDrawables(drawable, null, null, null);
        mIvTime.setVisibility(View.VISIBLE);

        // Both charts are drawn from whatever samples are already stored, before any new reading
        // arrives.
        refreshTable1();
        refreshTable2();

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // mGpsMonitor copies the GPS provider state into mRxBleHelper.isLocation whenever the
        // location providers setting changes. onDestroy unregisters it.
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, mGpsMonitor);

        getName();
        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);

        // The screen-on flag on the title view keeps the display awake while this screen is
        // visible.
        mTvTitle.setKeepScreenOn(true);
    }

    /**
     * 初始化食物
     */
    private void initFood(boolean isNeedDataHistory) {
        // Loads probe targets in priority order. A custom bean from QueryBean wins. Otherwise the
        // first FoodBean marked for that probe supplies the item checked for it. With neither, 300
        // is written as the target and the labels show --- with an add-dishes prompt.
        List<FoodBean> oneFoods = DataSupport.where("isP1Check=?", "2").find(FoodBean.class);
        List<FoodBean> twoFoods = DataSupport.where("isP2Check=?", "2").find(FoodBean.class);

        oneCustonBean = QueryBean.queryCustonBean(1);
        twoCustonBean = QueryBean.queryCustonBean(2);

        if (oneCustonBean != null) {
            mTvOneFoodName.setText(oneCustonBean.getCustonName());
            // Type 1 sends only the maximum. Other types send the maximum and minimum together,
            // using the four-argument sendHistoryData.
            if (oneCustonBean.getType() == 1) {
                if (App.utilStatus == 0) {
                    mTvMediumOne.setText(oneCustonBean.getMaxTemperature() + getString(R.string.c_util));
                } else {
                    mTvMediumOne.setText(Tools.cToFN(oneCustonBean.getMaxTemperature()) + getString(R.string.f_util));
                }
                sendHistoryData(isNeedDataHistory, oneCustonBean.getMaxTemperature() + "", 1);
            } else {
                if (App.utilStatus == 0) {
                    mTvMediumOne.setText(oneCustonBean.getMinTemperature() + "~" + oneCustonBean.getMaxTemperature() + getString(R.string.c_util));
                } else {
                    mTvMediumOne.setText(Tools.cToFN(oneCustonBean.getMinTemperature()) + "~" + Tools.cToFN(oneCustonBean.getMaxTemperature()) + getString(R.string.f_util));
                }
                sendHistoryData(isNeedDataHistory, oneCustonBean.getMaxTemperature() + "", oneCustonBean.getMinTemperature() + "", 1);
            }
            pOnePicResource = R.mipmap.home_ic_default;
        }
        if (twoCustonBean != null) {
            mTvTwoFoodName.setText(twoCustonBean.getCustonName());
            if (twoCustonBean.getType() == 1) {
                if (App.utilStatus == 0) {
                    mTvMediumTwo.setText(twoCustonBean.getMaxTemperature() + getString(R.string.c_util));
                } else {
                    mTvMediumTwo.setText(Tools.cToFN(twoCustonBean.getMaxTemperature()) + getString(R.string.f_util));
                }
                sendHistoryData(isNeedDataHistory, twoCustonBean.getMaxTemperature() + "", 2);
            } else {
                if (App.utilStatus == 0) {
                    mTvMediumTwo.setText(twoCustonBean.getMinTemperature() + "~" + twoCustonBean.getMaxTemperature() + getString(R.string.c_util));
                } else {
                    mTvMediumTwo.setText(Tools.cToFN(twoCustonBean.getMinTemperature()) + "~" + Tools.cToFN(twoCustonBean.getMaxTemperature()) + getString(R.string.f_util));
                }
                sendHistoryData(isNeedDataHistory, twoCustonBean.getMaxTemperature() + "", twoCustonBean.getMinTemperature() + "", 2);
            }
            pTwoPicResource = R.mipmap.home_ic_default;
        }

        // Runs only when no custom target exists. The 300 default in the else branch is written
        // even when isNeedDataHistory is false.
        if (oneCustonBean == null) {
            if (oneFoods.size() != 0) {
                FoodBean bean = oneFoods.get(0);
                // If several items are checked for probe 1, the last one wins here, while the
                // medium label below comes from the first one.
                for (FoodItemBean itemBean : bean.getTaestsItem()) {
                    if (itemBean.getIsP1Check() == 2) {
                        oneBean = itemBean;
                    }
                }
                // foodstatus 1, 3, 5, 7 and 10 map to medium strings. Any other value leaves
                // medium empty, so only the food name shows.
                String medium = "";
                for (FoodItemBean itemBean : bean.getTaestsItem()) {
                    if (itemBean.getIsP1Check() == 2) {
                        switch (itemBean.getFoodstatus()) {
                            case 1:
                                medium = getString(R.string.one_medium);
                                break;
                            case 3:
                                medium = getString(R.string.three_medium);
                                break;
                            case 5:
                                medium = getString(R.string.five_medium);
                                break;
                            case 7:
                                medium = getString(R.string.seven_medium);
                                break;
                            case 10:
                                medium = getString(R.string.ten_medium);
                                break;
                        }
                        break;
                    }
                }
                // The item stores separate Celsius and Fahrenheit targets as strings, so the
                // displayed value needs no conversion. The Celsius string is what gets sent to the
                // device.
                if (App.utilStatus == 0) {
                    mTvMediumOne.setText(oneBean.getTemperature() + getString(R.string.c_util));
                } else {
                    mTvMediumOne.setText(oneBean.getTemperatureF() + getString(R.string.f_util));
                }
                sendHistoryData(isNeedDataHistory, oneBean.getTemperature(), 1);
                isAlarm1 = true;
                // Status 1 to 8 picks a built-in picture and name followed by the medium. Status 9
                // uses the beef picture with the food's own name. Any other status leaves the
                // picture and name as they were.
                switch (bean.getStatus()) {
                    case 1:
                        pOnePicResource = R.mipmap.home_ic_beef;
                        mIvOnePic.setBackgroundResource(pOnePicResource);
                        mTvOneFoodName.setText(getString(R.string.normal_beef) + "   " + medium);
                        break;
                    case 2:
                        pOnePicResource = R.mipmap.home_ic_veal;
                        mIvOnePic.setBackgroundResource(pOnePicResource);
                        mTvOneFoodName.setText(getString(R.string.normal_veal) + "   " + medium);
                        break;
                    case 3:
                        pOnePicResource = R.mipmap.home_ic_lamb;
                        mIvOnePic.setBackgroundResource(pOnePicResource);
                        mTvOneFoodName.setText(getString(R.string.normal_lamb) + "   " + medium);
                        break;
                    case 4:
                        pOnePicResource = R.mipmap.home_ic_pork;
                        mIvOnePic.setBackgroundResource(pOnePicResource);
                        mTvOneFoodName.setText(getString(R.string.normal_pork) + "   " + medium);
                        break;
                    case 5:
                        pOnePicResource = R.mipmap.home_ic_chicken;
                        mIvOnePic.setBackgroundResource(pOnePicResource);
                        mTvOneFoodName.setText(getString(R.string.normal_chicken) + "   " + medium);
                        break;
                    case 6:
                        pOnePicResource = R.mipmap.home_ic_turkey;
                        mIvOnePic.setBackgroundResource(pOnePicResource);
                        mTvOneFoodName.setText(getString(R.string.normal_turkey) + "   " + medium);
                        break;
                    case 7:
                        pOnePicResource = R.mipmap.home_ic_fish;
                        mIvOnePic.setBackgroundResource(pOnePicResource);
                        mTvOneFoodName.setText(getString(R.string.normal_fish) + "   " + medium);
                        break;
                    case 8:
                        pOnePicResource = R.mipmap.home_ic_hamburg;
                        mIvOnePic.setBackgroundResource(pOnePicResource);
                        mTvOneFoodName.setText(getString(R.string.normal_hambury) + "   " + medium);
                        break;
                    case 9:
                        pOnePicResource = R.mipmap.home_ic_beef;
                        mIvOnePic.setBackgroundResource(pOnePicResource);
                        mTvOneFoodName.setText(bean.getFoodname());
                        break;
                }
            } else {
                send300Temp(1);
            }
        }

        if (twoCustonBean == null) {
            if (twoFoods.size() != 0) {
                FoodBean bean = twoFoods.get(0);
                for (FoodItemBean itemBean : bean.getTaestsItem()) {
                    if (itemBean.getIsP2Check() == 2) {
                        twoBean = itemBean;
                    }
                }
                String medium = "";
                for (FoodItemBean itemBean : bean.getTaestsItem()) {
                    if (itemBean.getIsP2Check() == 2) {
                        switch (itemBean.getFoodstatus()) {
                            case 1:
                                medium = getString(R.string.one_medium);
                                break;
                            case 3:
                                medium = getString(R.string.three_medium);
                                break;
                            case 5:
                                medium = getString(R.string.five_medium);
                                break;
                            case 7:
                                medium = getString(R.string.seven_medium);
                                break;
                            case 10:
                                medium = getString(R.string.ten_medium);
                                break;
                        }
                        break;
                    }
                }
                if (App.utilStatus == 0) {
                    mTvMediumTwo.setText(twoBean.getTemperature() + getString(R.string.c_util));
                } else {
                    mTvMediumTwo.setText(twoBean.getTemperatureF() + getString(R.string.f_util));
                }
                sendHistoryData(isNeedDataHistory, twoBean.getTemperature(), 2);
                isAlarm2 = true;
                switch (bean.getStatus()) {
                    case 1:
                        pTwoPicResource = R.mipmap.home_ic_beef;
                        mIvTwoPic.setBackgroundResource(pTwoPicResource);
                        mTvTwoFoodName.setText(getString(R.string.normal_beef) + "   " + medium);
                        break;
                    case 2:
                        pTwoPicResource = R.mipmap.home_ic_veal;
                        mIvTwoPic.setBackgroundResource(pTwoPicResource);
                        mTvTwoFoodName.setText(getString(R.string.normal_veal) + "   " + medium);
                        break;
                    case 3:
                        pTwoPicResource = R.mipmap.home_ic_lamb;
                        mIvTwoPic.setBackgroundResource(pTwoPicResource);
                        mTvTwoFoodName.setText(getString(R.string.normal_lamb) + "   " + medium);
                        break;
                    case 4:
                        pTwoPicResource = R.mipmap.home_ic_pork;
                        mIvTwoPic.setBackgroundResource(pTwoPicResource);
                        mTvTwoFoodName.setText(getString(R.string.normal_pork) + "   " + medium);
                        break;
                    case 5:
                        pTwoPicResource = R.mipmap.home_ic_chicken;
                        mIvTwoPic.setBackgroundResource(pTwoPicResource);
                        mTvTwoFoodName.setText(getString(R.string.normal_chicken) + "   " + medium);
                        break;
                    case 6:
                        pTwoPicResource = R.mipmap.home_ic_turkey;
                        mIvTwoPic.setBackgroundResource(pTwoPicResource);
                        mTvTwoFoodName.setText(getString(R.string.normal_turkey) + "   " + medium);
                        break;
                    case 7:
                        pTwoPicResource = R.mipmap.home_ic_fish;
                        mIvTwoPic.setBackgroundResource(pTwoPicResource);
                        mTvTwoFoodName.setText(getString(R.string.normal_fish) + "   " + medium);
                        break;
                    case 8:
                        pTwoPicResource = R.mipmap.home_ic_hamburg;
                        mIvTwoPic.setBackgroundResource(pTwoPicResource);
                        mTvTwoFoodName.setText(getString(R.string.normal_hambury) + "   " + medium);
                        break;
                    case 9:
                        pTwoPicResource = R.mipmap.home_ic_beef;
                        mIvTwoPic.setBackgroundResource(pTwoPicResource);
                        mTvTwoFoodName.setText(bean.getFoodname());
                        break;
                }
            } else {
                send300Temp(2);
            }
        }

        // This runs after both branches, so a probe with no target ends with --- and the prompt.
        // Only probe 1's prompt is turned grey.
        if (oneCustonBean == null && oneFoods.size() == 0) {
            mTvMediumOne.setText("---");
            mTvOneFoodName.setText(getString(R.string.pls_add_dishes));
            mTvOneFoodName.setTextColor(Color.GRAY);
        }

        if (twoCustonBean == null && twoFoods.size() == 0) {
            mTvMediumTwo.setText("---");
            mTvTwoFoodName.setText(getString(R.string.pls_add_dishes));
        }
    }

    @Override
    public void initView() {
        Log.e(TAG, "initView");
        bind = ButterKnife.bind(context);
    }

    @Override
    public void initEvents() {
        // adapter is created in initData, so initData has to run before this.
        adapter.setOnCheckedChangeListener(new DeviceClockAdapter.OnCheckedChangeListener() {
            // Deletes the timer row by id, then removes the entry at the same position in
            // App.timer_list so the list and the adapter stay in step.
            @Override
            public void onDelete(int position) {
                int timerId = App.timer_list.get(position).getId();
                String clockName = App.timer_list.get(position).getAlarmname();
                DataSupport.delete(TimerBean.class, timerId);
                App.timer_list.remove(position);
                adapter.notifyDataSetChanged();
            }

            // timer_stauts 0 opens Timing to edit the timer at this position, whereas the iv_time
            // click passes 1. The key names, spelling included, are fixed strings that the
            // receiving screen must match.
            @Override
            public void onEdit(int position) {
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

            // The dialog work is posted with runOnUiThread so it runs on the main thread, whatever
            // thread the adapter calls from.
            @Override
            public void onFinish(int position, String clockName) {
                Log.i(TAG, "onFinish alarm..");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTimeDialog(position, clockName);
                    }
                });
            }
        });
    }

    /**
     * 发送无食物的时候的温度
     */
    private void send300Temp(int p) {
        // With no target chosen, probe p is given the string 300 as its target on the device.
        byte[] data = SendDataUtil.sendTemperatureData(2, p, "300", 0);
        mRxBleHelper.write(data);
    }

    /**
     * 向设备发送目标温度
     */
    private void sendHistoryData(boolean isNeedDataHistory, String max, int p) {
        // Writes one probe's maximum only when isNeedDataHistory is true, and logs the bytes as
        // hex. The overload below also sends the minimum for range targets.
        if (isNeedDataHistory) {
            byte[] data = SendDataUtil.sendTemperatureData(2, p, String.valueOf(max), 0);
            Log.e("data", "data===" + Tools.bytesToHexString(data));
            mRxBleHelper.write(data);
        }
    }

    private void sendHistoryData(boolean isNeedDataHistory, String max, String min, int p) {
        if (isNeedDataHistory) {
            byte[] data = SendDataUtil.sendTemperatureData(2, p, String.valueOf(max), min, 0);
            Log.e("data", "data===" + Tools.bytesToHexString(data));
            mRxBleHelper.write(data);
        }
    }

    /**
     * 更新无食物时候的数据
     */
    private void updateNoFoodP1View(int p1Templature, String warning, String util) {
        // Used when probe 1 has neither a custom nor a preset target. Any reading except -1000
        // fills the bar to 100, shows the number or warning text, and posts a HomeDetail on
        // notifyhomecure.
        if (p1Templature != -1000) {
            mCPBTOne.setProgress(100);
            if (util.equals("C")) {
                mTvTemperatureOne.setText(getShowText(p1Templature, warning));
                mTvTUtilOne.setText(R.string.c_util);
                EventBus.getDefault().post(new HomeDetail(p1Templature, getString(R.string.c_util), 100, "p1", warning), "notifyhomecure");
            } else {
                mTvTemperatureOne.setText(getShowText(p1Templature, warning));
                mTvTUtilOne.setText(R.string.f_util);
                EventBus.getDefault().post(new HomeDetail(p1Templature, getString(R.string.f_util), 100, "p1", warning), "notifyhomecure");
            }
        }
        // The packet's unit becomes the app-wide unit. changeunit is posted only when the unit
        // differs, and that event makes this screen redraw both charts.
        if (util.equals("C")) {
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
        // Readings other than -1000, -100 and -10 are sampled on the shared cout1 schedule. Those
        // three codes empty the bar and show ---, HHH or LLL with the unit hidden.
        if (p1Templature != -1000 && p1Templature != -100 && p1Templature != -10) {
            if (cout1 >= 5) {
                if (!util.equals("C")) {
                    // 0 is kept as 0 rather than converted, matching the p1TemplatureC rule in
                    // controlP1.
                    p1Templature = p1Templature == 0 ? 0 : Tools.fToCN(p1Templature);
                }
                controlT1(p1Templature, util);
                cout1 = 0;
            } else {
                cout1++;
            }
        } else {
            mCPBTOne.setProgress(0);
            setCenterTempTv(mTvTemperatureOne, p1Templature);
            mTvTUtilOne.setVisibility(View.GONE);
        }
    }

    /**
     * Same as updateNoFoodP1View for probe 2, using mCPBTTwo, the probe 2 text views and cout2.
     */
    private void updateNoFoodP2View(int p2Templature, String warning, String util) {
        if (p2Templature != -1000) {
            mCPBTTwo.setProgress(100);
            if (util.equals("C")) {
                mTvTemperatureTwo.setText(getShowText(p2Templature, warning));
                mTvTUtilTwo.setText(R.string.c_util);
                EventBus.getDefault().post(new HomeDetail(p2Templature, getString(R.string.c_util), 100, "p2", warning), "notifyhomecure");
            } else {
                mTvTemperatureTwo.setText(getShowText(p2Templature, warning));
                mTvTUtilTwo.setText(R.string.f_util);
                EventBus.getDefault().post(new HomeDetail(p2Templature, getString(R.string.f_util), 100, "p2", warning), "notifyhomecure");
            }
        }
        if (util.equals("C")) {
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
        if (p2Templature != -1000 && p2Templature != -100 && p2Templature != -10) {
            if (cout2 >= 5) {
                if (!util.equals("C")) {
                    p2Templature = p2Templature == 0 ? 0 : Tools.fToCN(p2Templature);
                }
                controlT2(p2Templature, util);
                cout2 = 0;
            } else {
                cout2++;
            }
        } else {
            mCPBTTwo.setProgress(0);
            setCenterTempTv(mTvTemperatureTwo, p2Templature);
            mTvTUtilTwo.setVisibility(View.GONE);
        }
    }

    /**
     * 发送首页的Activity的Intent
     */
    private void sendHomeActivity() {
        // FLAG_ACTIVITY_SINGLE_TOP brings this screen forward from an overlay alarm without
        // stacking a second copy when it is already on top.
        Intent toHomeIntent = new Intent();
        toHomeIntent.setClass(mContext, Home2.class);
        toHomeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(toHomeIntent);
    }

    private void updateTemperture() {

    }

    /**
     * 温度的数值适配
     */
    private void updateTemperture(TemptureInfo temptureInfo) {
        // Both probes use the unit that saveDeviceInfo stored just before, so this call must
        // follow that save in getBleData.
        controlP1(temptureInfo.getP1Current(), temptureInfo.getP1CurrentString(), getShowTemptureUnit());
        controlP2(temptureInfo.getP2Current(), temptureInfo.getP2CurrentString(), getShowTemptureUnit());
    }

    private String getShowTemptureUnit() {
        // Reads the unit saved by saveDeviceInfo, defaulting to the Celsius constant. Any stored
        // value other than the Fahrenheit constant is treated as C.
        int temptureUnit = SpUtil.getInt(getApplicationContext(), BigEggConstant.SP_TEMPERTURE_UINT, BigEggConstant.DEFAULT_TEMPERTURE_UNIT_C);
        if (temptureUnit == BigEggConstant.DEFAULT_TEMPERTURE_UNIT_C) {
            return "C";
        } else if (temptureUnit == BigEggConstant.DEFAULT_TEMPERTURE_UNIT_F) {
            return unitStrF;//华氏度
        } else {
            return "C";
        }
    }

    /**
     * 根据P1的目标温度更新显示，并在越界时报警
     */
    private void controlP1(int p1Templature, String p1Warning, String util) {
        // Steps: derive the Celsius value used for chart samples, choose the target source, divert
        // warning codes, then compare the reading with the target in the packet's unit. After that
        // it updates the text, progress bar and events, and stores a sample on the cout1 schedule.
        Log.i(TAG, "controlP1  p1Templature:" + p1Templature);
        int p1TemplatureC;
        // 0 passes through unchanged and anything else goes through fToCN, so chart samples are
        // always stored in Celsius.
        if ("C".equalsIgnoreCase(util)) {
            p1TemplatureC = p1Templature;
        } else {
            p1TemplatureC = p1Templature == 0 ? 0 : Tools.fToCN(p1Templature);
        }
        // A warning string replaces the number on screen, so the unit label is hidden while one is
        // present.
        if (p1Warning == null) {
            mTvTUtilOne.setVisibility(View.VISIBLE);
        } else {
            mTvTUtilOne.setVisibility(View.GONE);
        }
        String playResourceid = "";
        String playPath = "";
        int playType;
        int maxTemperature;
        // -999 marks a target without a minimum; only a custom bean of type 2 sets one.
        int minTemperature = -999;
        int type;
        // Custom beans take precedence over preset items. With neither, the no-food view handles
        // the reading and nothing here runs.
        if (oneCustonBean == null) {
            if (oneBean == null) {
                updateNoFoodP1View(p1Templature, p1Warning, util);
                return;
            }
            // type 1 means a preset item and type 2 a custom bean. It later selects where the
            // Fahrenheit maximum comes from.
            type = 1;
            maxTemperature = Integer.parseInt(oneBean.getTemperature());
            // The alarm sound comes from the item's parent FoodBean: alarmtype 0 means a resource
            // URI, and anything else means a file path.
            FoodBean foodBean = DataSupport.find(FoodBean.class, oneBean.getFoodbeanid());
            playType = foodBean.getAlarmtype();
            if (playType == 0) {
                playResourceid = foodBean.getUripath();
            } else {
                playPath = foodBean.getPath();
            }
        } else {
            type = 2;
            maxTemperature = oneCustonBean.getMaxTemperature();
            if (oneCustonBean.getType() == 2) {
                minTemperature = oneCustonBean.getMinTemperature();
            }
            playType = oneCustonBean.getAlarmtype();
            if (playType == 0) {
                playResourceid = oneCustonBean.getUripath();
            } else {
                playPath = oneCustonBean.getPath();
            }
        }
        // Warning codes skip all alarm logic and the sample counter. The bar empties and only the
        // target label is refreshed.
        if (p1Templature == -1000 || p1Templature == -100) {
            updateViewWithWarningTemplateP1(p1Templature, util, maxTemperature, minTemperature, type);
            return;
        }
        String utilStr;
        int progress;
        if (util.equals("C")) {
            //获取字符串
            utilStr = getString(R.string.c_util);
            // The unit is pushed into App.utilStatus before drawing, and changeunit is posted only
            // on a change.
            if (App.utilStatus != 0) {
                App.utilStatus = 0;
                EventBus.getDefault().post("", "changeunit");
            }
            //设置温度数值
            mTvTemperatureOne.setText(getShowText(p1Templature, p1Warning));
            mTvTUtilOne.setText(R.string.c_util);
            // Progress is the reading as a truncated percentage of the maximum. 45 against 60
            // gives 75; 72 against 60 gives 120.
            progress = (int) (p1Templature / (float) maxTemperature * 100);
            if (minTemperature != -999) {
                mTvMediumOne.setText(minTemperature + "~" + maxTemperature + getString(R.string.c_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(minTemperature + "~" + maxTemperature + getString(R.string.c_util), "p1"), "notifyhomecurefood");
                StringBuilder sb = new StringBuilder();
                // A reading at or below the minimum fires once per excursion. A warning string
                // suppresses the alarm. The P1 prefix in the message routes it to the probe 1
                // dialog.
                if (p1Templature <= minTemperature && p1Warning == null) {
                    isDownMin_p1 = true;
                    if (isAlarm1 || isOverMax_p1) {
                        isAlarm1 = false;
                        isOverMax_p1 = false;
                        sb.append("P1 ").append(mTvOneFoodName.getText().toString() + " ").append(getString(R.string.alarm_t_low) + " ").append(minTemperature).append(getString(R.string.c_util));
                        sendAlarm(getString(R.string.timer_title_p) + "1", sb.toString(), 0);
                        playAlarmMusic(playType, playResourceid, playPath, 1);
                    }
                }
                // Worked case with min 50 and max 70. A reading of 48 sets isDownMin and fires,
                // clearing isAlarm. 47 stays quiet. 72 sets isOverMax, and because isDownMin is
                // still true it fires again and clears isDownMin. 60 then re-arms everything.
                if (p1Templature >= maxTemperature && p1Warning == null) {
                    isOverMax_p1 = true;
                    if (isAlarm1 || isDownMin_p1) {
                        isAlarm1 = false;
                        isDownMin_p1 = false;
                        sb.append("P1 ").append(mTvOneFoodName.getText().toString() + " ").append(getString(R.string.alarm_t_hign) + " ").append(maxTemperature).append(getString(R.string.c_util));
                        sendAlarm(getString(R.string.timer_title_p) + "1", sb.toString(), 0);
                        playAlarmMusic(playType, playResourceid, playPath, 1);
                    }
                }
                // A reading strictly inside the range re-arms all three latches and closes any
                // open probe 1 dialog, which also stops its sound. Readings equal to a bound never
                // reach this branch.
                if (p1Templature > minTemperature && p1Templature < maxTemperature) {
                    isOverMax_p1 = false;
                    isDownMin_p1 = false;
                    isAlarm1 = true;
                    closeDialog(1);
                }
            } else {
                mTvMediumOne.setText(maxTemperature + getString(R.string.c_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(maxTemperature + getString(R.string.c_util), "p1"), "notifyhomecurefood");
                // With a single target, the alarm fires once when the reading reaches the maximum.
                // It re-arms and closes the dialog as soon as the reading drops below the maximum
                // or a warning string appears.
                if (p1Templature >= maxTemperature && p1Warning == null) {
                    if (isAlarm1) {
                        isAlarm1 = false;
                        sendAlarm(getString(R.string.timer_title_p) + "1", "P1 " + mTvOneFoodName.getText().toString() + " " + getString(R.string.alarm_t_hign) + " " + maxTemperature + getString(R.string.c_util), 0);
                        playAlarmMusic(playType, playResourceid, playPath, 1);
                    }
                } else {
                    isAlarm1 = true;
                    closeDialog(1);
                }
            }
        } else {
            //获取字符串
            utilStr = getString(R.string.f_util);
            if (App.utilStatus != 1) {
                App.utilStatus = 1;
                EventBus.getDefault().post("", "changeunit");
            }
            int maxTemperatureF;
            // In Fahrenheit a preset item's stored Fahrenheit target is used directly, while a
            // custom bean's Celsius maximum is converted with cToF. The minimum is converted
            // inline at each comparison.
            if (type == 1) {
                maxTemperatureF = Integer.parseInt(oneBean.getTemperatureF());
            } else {
                maxTemperatureF = Tools.cToF(maxTemperature);
            }
            //设置温度数值
            mTvTemperatureOne.setText(getShowText(p1Templature, p1Warning));
            mTvTUtilOne.setText(R.string.f_util);
            progress = (int) (p1Templature / (float) maxTemperatureF * 100);
            if (minTemperature != -999) {
                mTvMediumOne.setText(Tools.cToF(minTemperature) + "~" + maxTemperatureF + getString(R.string.f_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(Tools.cToF(minTemperature) + "~" + maxTemperatureF + getString(R.string.f_util), "p1"), "notifyhomecurefood");
                StringBuilder sb = new StringBuilder();
                // The same latch rules as the Celsius branch, with the minimum converted; e.g. a
                // 50 Celsius minimum is compared as cToF(50).
                if (p1Templature <= Tools.cToF(minTemperature) && p1Warning == null) {
                    isDownMin_p1 = true;
                    if (isAlarm1 || isOverMax_p1) {
                        isAlarm1 = false;
                        isOverMax_p1 = false;
                        sb.append("P1 ").append(mTvOneFoodName.getText().toString() + " ").append(getString(R.string.alarm_t_low) + " ").append(Tools.cToF(minTemperature)).append(getString(R.string.f_util));
                        sendAlarm(getString(R.string.timer_title_p) + "1", sb.toString(), 0);
                        playAlarmMusic(playType, playResourceid, playPath, 1);
                    }
                }
                if (p1Templature >= maxTemperatureF && p1Warning == null) {
                    isOverMax_p1 = true;
                    if (isAlarm1 || isDownMin_p1) {
                        isAlarm1 = false;
                        isDownMin_p1 = false;
                        sb.append("P1 ").append(mTvOneFoodName.getText().toString() + " ").append(getString(R.string.alarm_t_hign) + " ").append(maxTemperatureF).append(getString(R.string.f_util));
                        sendAlarm(getString(R.string.timer_title_p) + "1", sb.toString(), 0);
                        playAlarmMusic(playType, playResourceid, playPath, 1);
                    }
                }
                if (p1Templature > Tools.cToF(minTemperature) && p1Templature < maxTemperatureF) {
                    isAlarm1 = true;
                    isDownMin_p1 = false;
                    isOverMax_p1 = false;
                    closeDialog(1);
                }
            } else {
                mTvMediumOne.setText(maxTemperatureF + getString(R.string.f_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(maxTemperatureF + getString(R.string.f_util), "p1"), "notifyhomecurefood");
                if (p1Templature >= maxTemperatureF && p1Warning == null) {
                    if (isAlarm1) {
                        isAlarm1 = false;
                        sendAlarm(getString(R.string.timer_title_p) + "1", "P1 " + mTvOneFoodName.getText().toString() + " " + getString(R.string.alarm_t_hign) + " " + maxTemperatureF + getString(R.string.f_util), 0);
                        playAlarmMusic(playType, playResourceid, playPath, 1);
                    }
                } else {

                    isAlarm1 = true;

                    closeDialog(1);
                }
            }
        }
        // Negative progress is clamped to 0 on the bar and in the HomeDetail event alike.
        if (progress < 0) {
            mCPBTOne.setProgress(0);
            progress = 0;
        } else {
            mCPBTOne.setProgress(progress);
        }
        // notifyhomecure passes the reading, unit string, progress and warning to every subscriber
        // of that tag.
        EventBus.getDefault().post(new HomeDetail(p1Templature, utilStr, progress, "p1", p1Warning), "notifyhomecure");
        // Sampling stores the Celsius value computed at the top, on the first reading and then on
        // every sixth.
        if (cout1 >= 5) {
            controlT1(p1TemplatureC, util);
            cout1 = 0;
        } else {
            cout1++;
            Log.i(TAG, "controlP1 insert bean cout1:" + cout1);
        }
    }

    /**
     * 根据P2的目标温度更新显示，并在越界时报警
     */
    private void controlP2(int p2Templature, String p2Warning, String util) {
        // Mirrors controlP1 for probe 2, using twoCustonBean, twoBean, the _p2 latches, cout2 and
        // the probe 2 views. This method also treats -10 as a warning code.
        int p2TemplatureC;
        if ("C".equalsIgnoreCase(util)) {
            p2TemplatureC = p2Templature;
        } else {
            p2TemplatureC = p2Templature == 0 ? 0 : Tools.fToCN(p2Templature);
        }
        if (p2Warning == null) {
            mTvTUtilTwo.setVisibility(View.VISIBLE);
        } else {
            mTvTUtilTwo.setVisibility(View.GONE);
        }
        Log.e(TAG, "controlP2 p1Templature:" + p2Templature);
        String playResourceid = "";
        String playPath = "";
        int playType;
        int maxTemperature;
        int minTemperature = -999;
        int type;
        if (twoCustonBean == null) {
            if (twoBean == null) {
                updateNoFoodP2View(p2Templature, p2Warning, util);
                return;
            }
            type = 1;
            maxTemperature = Integer.parseInt(twoBean.getTemperature());
            FoodBean foodBean = DataSupport.find(FoodBean.class, twoBean.getFoodbeanid());
            playType = foodBean.getAlarmtype();
            if (playType == 0) {
                playResourceid = foodBean.getUripath();
                Log.e(TAG, "controlP2 foodBean playType:" + playType + ",resourceid=" + playResourceid);
            } else {
                playPath = foodBean.getPath();
                Log.e(TAG, "controlP2 foodBean playType:" + playType + ",path=" + playPath);
            }
        } else {
            type = 2;
            maxTemperature = twoCustonBean.getMaxTemperature();
            if (twoCustonBean.getType() == 2) {
                minTemperature = twoCustonBean.getMinTemperature();
            }
            playType = twoCustonBean.getAlarmtype();
            if (playType == 0) {
                playResourceid = twoCustonBean.getUripath();
                Log.e(TAG, "controlP2 twoCustonBean playType:" + playType + ",resourceid=" + playResourceid);
            } else {
                playPath = twoCustonBean.getPath();
                Log.e(TAG, "controlP2 twoCustonBean playType:" + playType + ",path=" + playPath);
            }
        }
        // Warning codes bypass alarms and sampling, and only refresh the target label through
        // updateViewWithWarningTemplateP2.
        if (p2Templature == -1000 || p2Templature == -100 || p2Templature == -10) {
            updateViewWithWarningTemplateP2(p2Templature, util, maxTemperature, minTemperature, type);
            return;
        }

        String utilStr;
        int progress;
        if (util.equals("C")) {
            //获取字符串
            utilStr = getString(R.string.c_util);
            if (App.utilStatus != 0) {
                App.utilStatus = 0;
                EventBus.getDefault().post("", "changeunit");
            }
            //设置温度数值
            mTvTemperatureTwo.setText(getShowText(p2Templature, p2Warning));
            mTvTUtilTwo.setText(R.string.c_util);
            progress = (int) (p2Templature / (float) maxTemperature * 100);
            if (minTemperature != -999) {
                mTvMediumTwo.setText(minTemperature + "~" + maxTemperature + getString(R.string.c_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(minTemperature + "~" + maxTemperature + getString(R.string.c_util), "p2"), "notifyhomecurefood");
                StringBuilder sb = new StringBuilder();
                if (p2Templature <= minTemperature && p2Warning == null) {
                    isDownMin_p2 = true;
                    if (isAlarm2 || isOverMax_p2) {
                        isAlarm2 = false;
                        isOverMax_p2 = false;
                        sb.append("P2 ").append(mTvTwoFoodName.getText().toString() + " ").append(getString(R.string.alarm_t_low) + " ").append(minTemperature).append(getString(R.string.c_util));
                        sendAlarm(getString(R.string.timer_title_p) + "2", sb.toString(), 0);
                        playAlarmMusic(playType, playResourceid, playPath, 2);
                    }
                }
                if (p2Templature >= maxTemperature && p2Warning == null) {
                    isOverMax_p2 = true;
                    if (isAlarm2 || isDownMin_p2) {
                        isAlarm2 = false;
                        isDownMin_p2 = false;
                        sb.append("P2 ").append(mTvTwoFoodName.getText().toString() + " ").append(getString(R.string.alarm_t_hign) + " ").append(maxTemperature).append(getString(R.string.c_util));
                        sendAlarm(getString(R.string.timer_title_p) + "2", sb.toString(), 0);
                        playAlarmMusic(playType, playResourceid, playPath, 2);
                    }
                }
                if (p2Templature > minTemperature && p2Templature < maxTemperature) {
                    isDownMin_p2 = false;
                    isOverMax_p2 = false;
                    isAlarm2 = true;
                    closeDialog(2);
                }
            } else {
                mTvMediumTwo.setText(maxTemperature + getString(R.string.c_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(maxTemperature + getString(R.string.c_util), "p2"), "notifyhomecurefood");
                if (p2Templature >= maxTemperature && p2Warning == null) {
                    if (isAlarm2) {
                        isAlarm2 = false;
                        sendAlarm(getString(R.string.timer_title_p) + "2", "P2 " + mTvTwoFoodName.getText().toString() + " " + getString(R.string.alarm_t_hign) + " " + maxTemperature + getString(R.string.c_util), 0);
                        playAlarmMusic(playType, playResourceid, playPath, 2);
                    }
                } else {
                    isAlarm2 = true;
                    closeDialog(2);
                }
            }
        } else {
            //获取字符串
            utilStr = getString(R.string.f_util);
            if (App.utilStatus != 1) {
                App.utilStatus = 1;
                EventBus.getDefault().post("", "changeunit");
            }
            int maxTemperatureF;
            if (type == 1) {
                maxTemperatureF = Integer.parseInt(twoBean.getTemperatureF());
            } else {
                maxTemperatureF = Tools.cToF(maxTemperature);
            }
            //设置温度数值
            mTvTemperatureTwo.setText(getShowText(p2Templature, p2Warning));
            mTvTUtilTwo.setText(R.string.f_util);
            progress = (int) (p2Templature / (float) maxTemperatureF * 100);
            if (minTemperature != -999) {
                mTvMediumTwo.setText(Tools.cToF(minTemperature) + "~" + maxTemperatureF + getString(R.string.f_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(Tools.cToF(minTemperature) + "~" + maxTemperatureF + getString(R.string.f_util), "p2"), "notifyhomecurefood");
                StringBuilder sb = new StringBuilder();
                if (p2Templature <= Tools.cToF(minTemperature) && p2Warning == null) {
                    isDownMin_p2 = true;
                    if (isAlarm2 || isOverMax_p2) {
                        isAlarm2 = false;
                        isOverMax_p2 = false;
                        sb.append("P2 ").append(mTvTwoFoodName.getText().toString() + " ").append(getString(R.string.alarm_t_low) + " ").append(Tools.cToF(minTemperature)).append(getString(R.string.f_util));
                        sendAlarm(getString(R.string.timer_title_p) + "2", sb.toString(), 0);
                        playAlarmMusic(playType, playResourceid, playPath, 2);
                    }
                }
                if (p2Templature >= maxTemperatureF && p2Warning == null) {
                    isOverMax_p2 = true;
                    if (isAlarm2 || isDownMin_p2) {
                        isAlarm2 = false;
                        isDownMin_p2 = false;
                        sb.append("P2 ").append(mTvTwoFoodName.getText().toString() + " ").append(getString(R.string.alarm_t_hign) + " ").append(maxTemperatureF).append(getString(R.string.f_util));
                        sendAlarm(getString(R.string.timer_title_p) + "2", sb.toString(), 0);
                        playAlarmMusic(playType, playResourceid, playPath, 2);
                    }
                }

                if (p2Templature > Tools.cToF(minTemperature) && p2Templature < maxTemperatureF) {
                    isAlarm2 = true;
                    isDownMin_p2 = false;
                    isOverMax_p2 = false;
                    closeDialog(2);
                }
            } else {
                mTvMediumTwo.setText(maxTemperatureF + getString(R.string.f_util));

                EventBus.getDefault().post(new HomecurvefoodDetail(maxTemperatureF + getString(R.string.f_util), "p2"), "notifyhomecurefood");
                if (p2Templature >= maxTemperatureF && p2Warning == null) {
                    if (isAlarm2) {
                        isAlarm2 = false;
                        sendAlarm(getString(R.string.timer_title_p) + "2", "P2 " + mTvTwoFoodName.getText().toString() + " " + getString(R.string.alarm_t_hign) + " " + maxTemperatureF + getString(R.string.f_util), 0);
                        playAlarmMusic(playType, playResourceid, playPath, 2);
                    }
                } else {
                    isAlarm2 = true;
                    closeDialog(2);
                }
            }
        }
        if (progress < 0) {
            mCPBTTwo.setProgress(0);
            progress = 0;
        } else {
            mCPBTTwo.setProgress(progress);
        }
        EventBus.getDefault().post(new HomeDetail(p2Templature, utilStr, progress, "p2", p2Warning), "notifyhomecure");
        if (cout2 >= 5) {
            controlT2(p2TemplatureC, util);
            cout2 = 0;
        } else {
            cout2++;
        }
    }

    private void updateViewWithWarningTemplateP1(int p1Templature, String util, int maxTemperature, int minTemperature, int type) {
        // Shows a warning code with an empty bar and a hidden unit label. The target label and the
        // notifyhomecurefood event are still refreshed. In Fahrenheit, a preset item (type 1) uses
        // its stored Fahrenheit target, and a custom target is converted with cToFN.
        mCPBTOne.setProgress(0);
        setCenterTempTv(mTvTemperatureOne, p1Templature);
        mTvTUtilOne.setVisibility(View.GONE);
        if (util.equals("C")) {
            if (minTemperature != -999) {
                mTvMediumOne.setText(minTemperature + "~" + maxTemperature + getString(R.string.c_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(minTemperature + "~" + maxTemperature + getString(R.string.c_util), "p1"), "notifyhomecurefood");
            } else {
                mTvMediumOne.setText(maxTemperature + getString(R.string.c_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(maxTemperature + getString(R.string.c_util), "p1"), "notifyhomecurefood");
            }
        } else {
            if (type == 1) {
                maxTemperature = Integer.parseInt(oneBean.getTemperatureF());
            } else {
                maxTemperature = Tools.cToFN(maxTemperature);
            }
            if (minTemperature != -999) {
                mTvMediumOne.setText(Tools.cToFN(minTemperature) + "~" + maxTemperature + getString(R.string.f_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(Tools.cToFN(minTemperature) + "~" + maxTemperature + getString(R.string.f_util), "p1"), "notifyhomecurefood");
            } else {
                mTvMediumOne.setText(maxTemperature + getString(R.string.f_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(maxTemperature + getString(R.string.f_util), "p1"), "notifyhomecurefood");
            }
        }
    }

    /**
     * Same as updateViewWithWarningTemplateP1, for probe 2 and twoBean.
     */
    private void updateViewWithWarningTemplateP2(int p2Templature, String util, int maxTemperature, int minTemperature, int type) {
        mCPBTTwo.setProgress(0);
        setCenterTempTv(mTvTemperatureTwo, p2Templature);
        mTvTUtilTwo.setVisibility(View.GONE);
        if (util.equals("C")) {
            if (minTemperature != -999) {
                mTvMediumTwo.setText(minTemperature + "~" + maxTemperature + getString(R.string.c_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(minTemperature + "~" + maxTemperature + getString(R.string.c_util), "p2"), "notifyhomecurefood");
            } else {
                mTvMediumTwo.setText(maxTemperature + getString(R.string.c_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(maxTemperature + getString(R.string.c_util), "p2"), "notifyhomecurefood");
            }
        } else {
            if (type == 1) {
                maxTemperature = Integer.parseInt(twoBean.getTemperatureF());
            } else {
                maxTemperature = Tools.cToFN(maxTemperature);
            }
            if (minTemperature != -999) {
                mTvMediumTwo.setText(Tools.cToFN(minTemperature) + "~" + maxTemperature + getString(R.string.f_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(Tools.cToFN(minTemperature) + "~" + maxTemperature + getString(R.string.f_util), "p2"), "notifyhomecurefood");
            } else {
                mTvMediumTwo.setText(maxTemperature + getString(R.string.f_util));
                EventBus.getDefault().post(new HomecurvefoodDetail(maxTemperature + getString(R.string.f_util), "p2"), "notifyhomecurefood");
            }
        }
    }

    @Override
    public void onDestroy() {
        //删除数据中所有温度信息
        DataSupport.deleteAll(TempBean.class);
        // Unregistering early stops further EventBus deliveries to this screen during teardown.
        EventBus.getDefault().unregister(context);
        // isout is set before disconnecting, so onDisconnected takes its quiet branch and raises
        // no connection-lost alarm.
        isout = true;
        if (mRxBleHelper.isConnect()) {
            mRxBleHelper.disconnect();
        }

        App.connect_list.clear();
        mRxBleHelper.removeRxBleDeviceObserver(deviceObserver);
        // The reconnect loop ends with the screen, and the player and its visualizer are freed.
        myHandler.removeMessages(AUTO_CONNECT);
        if (visualizer != null) {
            visualizer.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        // Matches the registration made in initData.
        getContentResolver().unregisterContentObserver(mGpsMonitor);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches the default handler. The first press shows a toast and records
        // exitTime. A second press within 2000 ms of it finishes the screen, and both cases return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - exitTime) > 2000) {
                MyToast.show(context, getString(R.string.press_the_exit_procedure_again));
                exitTime = currentTime;
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // onDisconnected alarms only while NOTIFY_FLAG is 1. The read-info command written each
        // time the screen returns refreshes the readings.
        App.NOTIFY_FLAG = 1;
        byte[] infoCmd = new BigEggProtocol().getReadDeviceInfoCmd();
        mRxBleHelper.write(infoCmd);
    }

    /**
     * device_status 1 or 2 tells the opened screen which probe is being edited. The temperature
     * rows toggle their chart panel and turn the arrow by 180 degrees. The chart panels hand the
     * probe's current texts, picture and progress to HomeCurve.
     */
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.switchActivity(context, Me.class, null);
                break;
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
            case R.id.mTvOneFoodName:
            case R.id.mTvTwoFoodName:
                break;
            default:
                break;
        }
    }

    private void showCutomSecond(int position, String alarmname) {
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
        tvContent.setText(alarmname + " " + getString(R.string.timer_finish_tip));
        dialog.setView(dialogView);
        dialog.show();
        showNotification(alarmname + " " + getString(R.string.timer_finish_tip));
        playMusic(position);
        screenLight();
        mVibrator.vibrate(new long[]{1000, 2000, 1000, 2000}, 0);
    }

    private void showOutDialog(Context context, String title, String content) {
    }

    private void showTimeDialog(int position, String alarmname) {
        // Built once on the application context as an overlay window: TYPE_SYSTEM_ALERT below
        // Android O and TYPE_APPLICATION_OVERLAY from O on. This lets it appear over other apps,
        // which needs the draw-over-other-apps permission. While timerDialog is non-null, later
        // calls reuse the title and text set when it was built.
        if (timerDialog == null) {
            timerDialog = new AlertDialog.Builder(getApplicationContext()).create();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                timerDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            } else {
                timerDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            View dialogView = timerDialog.getLayoutInflater().inflate(R.layout.alarm_dialog, null);
            TextView tvTitle = dialogView.findViewById(R.id.mTvTitle);
            TextView tvContent = dialogView.findViewById(R.id.mTvContent);
            tvTitle.setText(name);
            tvContent.setText(alarmname + " " + getString(R.string.timer_finish_tip));

            WindowManager.LayoutParams layoutParams = timerDialog.getWindow().getAttributes();
            timerDialog.getWindow().setGravity(Gravity.CENTER);
            layoutParams.width = 360;
            layoutParams.height = 262;
            timerDialog.getWindow().setAttributes(layoutParams);
            timerDialog.setCanceledOnTouchOutside(false);

            // Stop releases the sound and vibration and writes the cancel command through
            // stopAlarmPlayer. It clears timerDialog so the next finished timer builds a fresh
            // dialog, and brings this screen forward.
            dialogView.findViewById(R.id.mTvStop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopAlarmPlayer();
                    if (timerDialog != null) {
                        timerDialog.dismiss();
                    }
                    timerDialog = null;
                    sendHomeActivity();
                }
            });
            timerDialog.setView(dialogView);
        }
        // The sound follows the finished timer's own settings through playMusic(position), and the
        // vibration loops until stopAlarmPlayer cancels it.
        timerDialog.show();
        showNotification(alarmname + " " + getString(R.string.timer_finish_tip));
        playMusic(position);
        mVibrator.vibrate(new long[]{1000, 2000, 1000, 2000}, 0);
    }

    public void playMusic(int position) {
        // Plays the sound of the timer at this position on loop. Type 0 rebuilds the player from
        // the stored URI. Any other type reuses or creates a player, resets it, and plays the file
        // path synchronously with prepare.
        TimerBean timer = App.timer_list.get(position);
        if (timer.getType() == 0) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(context, Uri.parse(timer.getUripath()));
            // A sound that can't be opened leaves no player; the alarm goes on silent.
            if (mediaPlayer == null) return;
            mediaPlayer.start();

        } else {
            // A null path returns before the current player is touched, so any sound already
            // playing carries on.
            String path = timer.getPath();
            if (path == null) {
                return;
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                visualizerEnabled = false;
                mediaPlayer.pause();
            }
            // reset returns a reused player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
                visualizerEnabled = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The Visualizer is enabled only when the file started, since visualizerEnabled stays
            // false if prepare or start throws.
            visualizer.setEnabled(visualizerEnabled);

        }
        // Looping is set last, on whichever player ended up active.
        mediaPlayer.setLooping(true);
    }

    /**
     * 闹钟音乐播放
     */
    public void playAlarmMusic(int playType, String playResourceid, String path, int index) {
        // Uses the same playback scheme as playMusic, but the source comes from the food or custom
        // bean's alarm settings instead of a timer. playType 0 builds the player from the resource
        // URI; otherwise the file path is prepared synchronously.
        Log.e(TAG, "playAlarmMusic:playType= " + playType + ",resourceid=" + playResourceid + ",path=" + path);
        if (playType == 0) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            Uri parse = Uri.parse(playResourceid);
            mediaPlayer = MediaPlayer.create(context, parse);
            mediaPlayer.start();
        } else {
            // A null path leaves the current player as it is.
            if (path == null) {
                return;
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                visualizerEnabled = false;
                mediaPlayer.pause();
            }
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
                visualizerEnabled = true;
                Log.e(TAG, "playAlarmMusic:mediaPlayer start= " + path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            visualizer.setEnabled(visualizerEnabled);

        }
        mediaPlayer.setLooping(true);
    }

    public void playOutMusic() {
        // Replaces any current sound with the first entry of App.mRingtoneBeanList, played on
        // loop, so that list needs at least one entry.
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
     * 弹窗
     */
    public void showAlarmDialog(Context context, String title, String content) {
        // Routes by text: content containing P1 goes to the probe 1 dialog, otherwise P2 to the
        // probe 2 dialog, otherwise the connection-lost dialog. Any exception from building or
        // showing a dialog is logged and swallowed, so the notification, sound and vibration
        // triggered by the caller still happen.
        int p = content.contains("P1") ? 1 : content.contains("P2") ? 2 : 3;
        Log.e(TAG, "showAlertDialog: title=" + title + ",content=" + content + ",p=" + p);
        try {
            if (p == 1) {
                showP1Dialog(context, title, content);
            } else if (p == 2) {
                showP2Dialog(context, title, content);
            } else {
                showWindowDialog(context, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showP1Dialog(Context context, String title, String content) {
        Log.e(TAG, "showP1Dialog: " + title);
        // dialogP1 is built once as an overlay window and reused while non-null.
        if (dialogP1 == null) {
            dialogP1 = new AlertDialog.Builder(getApplicationContext()).create();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                dialogP1.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            } else {
                dialogP1.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            View dialogView = dialogP1.getLayoutInflater().inflate(R.layout.alarm_dialog, null);

            WindowManager.LayoutParams layoutParams = dialogP1.getWindow().getAttributes();
            dialogP1.getWindow().setGravity(Gravity.CENTER);
            layoutParams.width = 360;
            layoutParams.height = 262;
            dialogP1.getWindow().setAttributes(layoutParams);
            dialogP1.setCanceledOnTouchOutside(false);

            // Stop releases the sound and writes the cancel command. It leaves isAlarm1 false so
            // the same excursion stays quiet, drops the dialog so the next alarm rebuilds it, and
            // brings this screen forward.
            dialogView.findViewById(R.id.mTvStop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopAlarmPlayer();
                    cancleAlarm();
                    isAlarm1 = false;
                    if (dialogP1 != null)
                        dialogP1.dismiss();
                    dialogP1 = null;
                    sendHomeActivity();
                }
            });
            dialogP1.setView(dialogView);
        }
        // Title and content are looked up after show(), once the dialog has installed its view,
        // and they are set on every call so a repeat alarm updates the text.
        dialogP1.show();
        ((TextView) dialogP1.findViewById(R.id.mTvTitle)).setText(title);
        ((TextView) dialogP1.findViewById(R.id.mTvContent)).setText(content);
    }

    /**
     * Same as showP1Dialog for probe 2; its Stop button clears isAlarm2.
     */
    private void showP2Dialog(Context context, String title, String content) {
        if (dialogP2 == null) {
            dialogP2 = new AlertDialog.Builder(getApplicationContext()).create();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                dialogP2.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            } else {
                dialogP2.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            View dialogView = dialogP2.getLayoutInflater().inflate(R.layout.alarm_dialog, null);

            WindowManager.LayoutParams layoutParams = dialogP2.getWindow().getAttributes();
            dialogP2.getWindow().setGravity(Gravity.CENTER);
            layoutParams.width = 360;
            layoutParams.height = 262;
            dialogP2.getWindow().setAttributes(layoutParams);
            dialogP2.setCanceledOnTouchOutside(false);

            dialogView.findViewById(R.id.mTvStop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopAlarmPlayer();
                    cancleAlarm();
                    isAlarm2 = false;
                    if (dialogP2 != null)
                        dialogP2.dismiss();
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

    private void showWindowDialog(Context context, String content) {
        // Content is set only when the dialog is first built, and the title view keeps the
        // layout's text.
        if (dialogOut == null) {
            dialogOut = new AlertDialog.Builder(getApplicationContext()).create();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                dialogOut.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            } else {
                dialogOut.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }
            View dialogView = dialogOut.getLayoutInflater().inflate(R.layout.alarm_dialog, null);
            TextView tvTitle = dialogView.findViewById(R.id.mTvTitle);
            TextView tvContent = dialogView.findViewById(R.id.mTvContent);
            tvContent.setText(content);

            WindowManager.LayoutParams layoutParams = dialogOut.getWindow().getAttributes();
            dialogOut.getWindow().setGravity(Gravity.CENTER);
            layoutParams.width = 360;
            layoutParams.height = 262;
            dialogOut.getWindow().setAttributes(layoutParams);
            dialogOut.setCanceledOnTouchOutside(false);

            // Stop releases the sound and re-arms both probe alarms, but does not clear isout;
            // closeDialog(3) does that on reconnection.
            dialogView.findViewById(R.id.mTvStop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopAlarmPlayer();
                    if (dialogOut != null)
                        dialogOut.dismiss();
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
     * p 1 or 2 dismisses that probe's dialog and p 3 the connection-lost one. Any other p does
     * nothing.
     */
    private void closeDialog(int p) {
        if (p == 1) {
            if (dialogP1 == null) {
                return;
            }
            dialogP1.dismiss();
            dialogP1 = null;
        } else if (p == 2) {
            if (dialogP2 == null) {
                return;
            }
            dialogP2.dismiss();
            dialogP2 = null;
        } else if (p == 3) {
            // p 3 clears isout even when no dialog exists, so a reconnection always re-enables the
            // connection-lost alarm.
            isout = false;
            if (dialogOut == null) {
                return;
            }
            dialogOut.dismiss();
            dialogOut = null;
        } else {
            return;
        }
        // Reached only when a dialog was actually dismissed, so closing an absent dialog leaves
        // any playing sound alone.
        stopAlarmPlayer();
    }

    /**
     * The shared stop path. It disables capture and releases the player, leaving mediaPlayer null
     * so the next play method creates a new one. It also cancels the looping vibration and writes
     * the cancel-alarm command to the device.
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

    //发送闹钟
    public void sendAlarm(String title, String content, int p) {
        // Raises every alarm channel for a probe except sound: a dialog titled with the device
        // name, a notification, a screen wake-up and looping vibration. Callers start the sound
        // separately with playAlarmMusic.
        showAlarmDialog(getApplicationContext(), name, content);
        showNotification(content);
        screenLight();
        mVibrator.vibrate(new long[]{1000, 2000, 1000, 2000}, 0);
    }

    public void screenLight() {
        // When the screen is off, a wake lock with ACQUIRE_CAUSES_WAKEUP turns it on. The lock is
        // released straight after it is acquired, so it only triggers the wake-up.
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (!pm.isScreenOn()) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "com.belderix.taylorble:home");
            wl.acquire();
            wl.release();
        }
    }

    public void showNotification(String content) {
        // Builds an alarm notification that reopens Home2 when tapped.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent toHomeIntent = new Intent(this, Home2.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, NOTIFY_MAIN_ACTIVITY, toHomeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The builder depends on API level. NotificationCompat without a channel covers 22 to
            // 25. Notification.Builder covers 16 to 21, since 22 is caught first. From 26, a
            // channel with lights, vibration and sound turned off is created on each call. Below
            // 16, only a bare notification with an icon and auto-cancel is built.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                @SuppressWarnings("deprecation") NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
                builder.setContentTitle(getString(R.string.alarm));
                builder.setContentText(content);
                builder.setSmallIcon(R.mipmap.icon_logo);
                builder.setContentIntent(pendingIntent);
                notification = builder.build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Notification.Builder builder = new Notification.Builder(mContext);
                builder.setAutoCancel(false);
                builder.setContentIntent(pendingIntent);
                builder.setSmallIcon(R.mipmap.icon_logo);
                builder.setWhen(System.currentTimeMillis());
                builder.setContentTitle(getString(R.string.alarm));
                builder.setContentText(content);
                notification = builder.build();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "Expert Grill 02";
                String channelName = getString(R.string.app_name);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                // 创建静音、无振动的通知渠道
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
                notificationChannel.setDescription(content);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{0});
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId);
                builder.setSmallIcon(R.mipmap.icon_logo);
                builder.setContentIntent(pendingIntent);
                builder.setContentTitle(getString(R.string.alarm));
                builder.setContentText(content);
                notification = builder.build();
            }
        } else {
            notification = new Notification();
            notification.icon = R.mipmap.icon_logo;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        // The fixed id means each alarm replaces the previous notification instead of stacking.
        notificationManager.notify(132415, notification);
    }

    private void setCenterTempTv(TextView view, int p1Templature) {
        // Maps warning codes to centre text: -1000 or 65486 show ---, -100 shows HHH and -10 shows
        // LLL. Any other value leaves the text as it was.
        if (p1Templature == -1000 || p1Templature == 65486) {
            view.setText("---");
        } else if (p1Templature == -100) {
            view.setText("HHH");
        } else if (p1Templature == -10) {
            view.setText("LLL");
        }
    }

    /**
     * Constructed with a null Handler, so onChange is not posted to the main thread.
     */
    public final ContentObserver mGpsMonitor = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            boolean enabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            mRxBleHelper.isLocation = enabled;
        }
    };

    /**
     * Writes the cancel-alarm command. stopAlarmPlayer calls it, and so do the Stop buttons of
     * both probe dialogs.
     */
    private void cancleAlarm() {
        byte[] cancleAlarm = SendDataUtil.cancleAlarm();
        mRxBleHelper.write(cancleAlarm);
    }

    /**
     * 刷新TABLE1
     */
    private void refreshTable1() {
        // Rebuilds probe 1's chart from scratch. The lists are cleared because setData1 only
        // appends, the chart is cleared, setupChart applies the new data and axes, and notifytable
        // tells its subscribers that probe 1's data changed.
        chartXNames.clear();
        yVals.clear();
        setData1();
        chart.clear();
        setupChart(chart, getData(yVals), Color.TRANSPARENT, 1);
        EventBus.getDefault().post("p1", "notifytable");
    }

    /**
     * 刷新TABLE2
     */
    private void refreshTable2() {
        // Same as refreshTable1, for probe 2's lists, chart and notifytable payload.
        chartXNames2.clear();
        yVals2.clear();
        setData2();
        chart2.clear();
        setupChart(chart2, getData(yVals2), Color.TRANSPARENT, 2);
        EventBus.getDefault().post("p2", "notifytable");
    }

    /**
     * One orange line of width 2, with no circles, value labels or fill, and an empty legend
     * label.
     */
    private LineData getData(ArrayList<Entry> yVals) {
        LineDataSet set1 = new LineDataSet(yVals, "");
        set1.setLineWidth(2f);
        set1.setDrawCircles(false);
        set1.setHighlightEnabled(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(false);
        set1.setColor(getResources().getColor(R.color.orange_two));
        set1.setHighLightColor(Color.rgb(178, 178, 178));
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        return new LineData(dataSets);
    }

    private void setData1() {
        // Loads probe 1 samples oldest first and spreads them evenly over x 0..6 by index, not by
        // time. With 4 samples, x is 0, 2, 4 and 6, and a single sample lands at x 0. Values are
        // converted with cToFN when App.utilStatus is not 0, while maxTemp1 and minTemp1 track the
        // stored Celsius values.
        List<TempBean> temlist1 = DataSupport.where("status = ?", "1").order("time asc").find(TempBean.class);
        Log.e("temlist", "temlist1:" + temlist1.size());
        for (int i = 0; i < temlist1.size(); i++) {
            TempBean tempBean = temlist1.get(i);
            if (App.utilStatus == 0) {
                if (i == 0) {
                    yVals.add(new Entry(0, (float) tempBean.getTemp()));
                } else if (i != temlist1.size() - 1) {
                    float percent = i / (float) (temlist1.size() - 1);
                    yVals.add(new Entry(percent * 6, (float) tempBean.getTemp()));
                } else {
                    yVals.add(new Entry((float) 6, (float) tempBean.getTemp()));
                }
            } else {
                if (i == 0) {
                    yVals.add(new Entry(0, (float) Tools.cToFN(tempBean.getTemp())));
                } else if (i != temlist1.size() - 1) {
                    float percent = i / (float) (temlist1.size() - 1);
                    yVals.add(new Entry(percent * 6, (float) Tools.cToFN(tempBean.getTemp())));
                } else {
                    yVals.add(new Entry((float) 6, (float) Tools.cToFN(tempBean.getTemp())));
                }
            }
            if (maxTemp1 < tempBean.getTemp()) {
                maxTemp1 = tempBean.getTemp();
            }
            if (minTemp1 > tempBean.getTemp()) {
                minTemp1 = tempBean.getTemp();
            }
        }
        // Seven x labels match the axis label count of 7 and maximum of 6. The first and last
        // sample times sit at the ends with blanks between.
        if (temlist1.size() > 0) {
            chartXNames.add(Tools.getTime("" + temlist1.get(0).getTime()));
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add(Tools.getTime("" + temlist1.get(temlist1.size() - 1).getTime()));
        } else {
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            chartXNames.add("");
            // An empty history still gets one point at (0,0), and the extremes are set to 150 and
            // 0.
            yVals.add(new Entry((float) 0, (float) 0));
            minTemp1 = 150;
            maxTemp1 = 0;
        }
    }

    /**
     * Same as setData1, for status 2 rows, yVals2, chartXNames2 and maxTemp2/minTemp2.
     */
    private void setData2() {
        List<TempBean> temlist2 = DataSupport.where("status = ?", "2").order("time asc").find(TempBean.class);
        Log.e("temlist", "temlist2:" + temlist2.size());
        for (int i = 0; i < temlist2.size(); i++) {
            TempBean tempBean = temlist2.get(i);
            if (App.utilStatus == 0) {
                if (i == 0) {
                    yVals2.add(new Entry(0, (float) tempBean.getTemp()));
                } else if (i != temlist2.size() - 1) {
                    float percent = i / (float) (temlist2.size() - 1);
                    yVals2.add(new Entry(percent * 6, (float) tempBean.getTemp()));
                } else {
                    yVals2.add(new Entry((float) 6, (float) tempBean.getTemp()));
                }
            } else {
                if (i == 0) {
                    yVals2.add(new Entry(0, (float) Tools.cToFN(tempBean.getTemp())));
                } else if (i != temlist2.size() - 1) {
                    float percent = i / (float) (temlist2.size() - 1);
                    yVals2.add(new Entry(percent * 6, (float) Tools.cToFN(tempBean.getTemp())));
                } else {
                    yVals2.add(new Entry((float) 6, (float) Tools.cToFN(tempBean.getTemp())));
                }
            }
            if (maxTemp2 < tempBean.getTemp()) {
                maxTemp2 = tempBean.getTemp();
            }
            if (minTemp2 > tempBean.getTemp()) {
                minTemp2 = tempBean.getTemp();
            }
        }
        if (temlist2.size() > 0) {
            chartXNames2.add(Tools.getTime("" + temlist2.get(0).getTime()));
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add(Tools.getTime("" + temlist2.get(temlist2.size() - 1).getTime()));
        } else {
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add("");
            chartXNames2.add("");
            yVals2.add(new Entry((float) 0, (float) 0));
            minTemp2 = 150;
            maxTemp2 = 0;
        }
    }

    /**
     * 图表配置
     */
    private LineChart setupChart(final LineChart chart, LineData data, int color, final int probe) {
        // Configures a static chart with touch, drag, scale and zoom off and no description or
        // legend. x is fixed to a maximum of 6 in steps of 1, so each integer x has a label.
        final int black = getResources().getColor(R.color.black_4D4D4D);
        chart.setBorderColor(getResources().getColor(R.color.orange_two));//边界
        chart.setGridBackgroundColor(getResources().getColor(R.color.white));//表格颜色
        chart.setDrawGridBackground(true);//表格是否显示
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setPinchZoom(false);

        if (color != -1) {
            chart.setBackgroundColor(color);
        }

        chart.setData(data);

        Legend l = chart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.DEFAULT);
        l.setFormSize(6f);
        l.setTextColor(R.color.black_4D4D4D);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(black);
        xAxis.setAxisMaximum(6f);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(black);
        // The y range is the probe's extremes padded by 5, converted with cToFN when utilStatus is
        // not 0. Extremes 20 and 60 give an axis from 15 to 65 with granularity 13.
        if (probe == 1) {
            if (App.utilStatus == 0) {
                leftAxis.setAxisMaximum((float) (maxTemp1 + 5));
                leftAxis.setGranularity((maxTemp1 + 5) / 5f);
                leftAxis.setAxisMinimum((float) (minTemp1 - 5));
            } else {
                leftAxis.setAxisMaximum((float) (Tools.cToFN(maxTemp1) + 5));
                leftAxis.setGranularity((Tools.cToFN(maxTemp1) + 5) / 5f);
                leftAxis.setAxisMinimum((float) (Tools.cToFN(minTemp1) - 5));
            }
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The label index is the truncated x value, and the seven labels cover x 0
                    // through 6.
                    return chartXNames.get((int) value);
                }
            });
        } else {
            if (App.utilStatus == 0) {
                leftAxis.setAxisMaximum((float) (maxTemp2 + 5));
                leftAxis.setGranularity((maxTemp2 + 5) / 5f);
                leftAxis.setAxisMinimum((float) (minTemp2 - 5));
            } else {
                leftAxis.setAxisMaximum((float) (Tools.cToFN(maxTemp2) + 5));
                leftAxis.setGranularity((Tools.cToFN(maxTemp2) + 5) / 5f);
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
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.animateXY(200, 200);
        return chart;
    }

    /**
     * The Visualizer attaches to mediaPlayer's session at the smallest capture size and half the
     * maximum rate. It stays disabled until visualizerEnabled becomes true.
     */
    private void initVisualizer() {
        visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        //设置捕获的数据大小
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
        //设置是否启用捕获
        visualizer.setEnabled(visualizerEnabled);
        //设置捕获频率不超过最大值
        int rate = Visualizer.getMaxCaptureRate();
        //注册数据捕获监听器
        visualizer.setDataCaptureListener(onDataCaptureListener, rate / 2, true, true);
    }

    public Visualizer.OnDataCaptureListener onDataCaptureListener = new Visualizer.OnDataCaptureListener() {
        @Override
        public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        }

        @Override
        public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        }
    };

    /**
     * A non-null warning string is shown in place of the number. 65 with no warning gives 65; any
     * value with High gives High.
     */
    private String getShowText(int temptureVal, String warningStr) {
        String retShowStr;
        if (warningStr == null) {
            retShowStr = String.valueOf(temptureVal);
        } else {
            retShowStr = warningStr;
        }
        return retShowStr;
    }

    /**
     * Blanks both readings to ---, hides the unit labels and empties both bars. Stored samples and
     * targets are left untouched.
     */
    private void resetTemp() {
        mTvTemperatureOne.setText("---");
        mTvTemperatureTwo.setText("---");
        mTvTUtilOne.setVisibility(View.GONE);
        mTvTUtilTwo.setVisibility(View.GONE);
        mCPBTOne.setProgress(0);
        mCPBTTwo.setProgress(0);
    }

    private void sentAlarmTemperature() {
        if (!UtilSharedPreference.getBooleanValue(context, "is_first")) {
            UtilSharedPreference.saveBoolean(context, "is_first", true);
            byte[] dataOne = SendDataUtil.sendTemperatureData(3, 1, "-50", 0);
            byte[] dataTwo = SendDataUtil.sendTemperatureData(3, 2, "-50", 0);
            Log.e(TAG, "dataOne===" + Tools.bytesToHexString(dataOne));
            Log.e(TAG, "dataTwo===" + Tools.bytesToHexString(dataTwo));
            mRxBleHelper.write(dataOne);
            mRxBleHelper.write(dataTwo);
        }
    }
}
