/*
 * Shows Bluetooth LE devices found by scanning in a list and lets the user connect to or
 * disconnect from one device at a time through the shared RxBleHelper. Scan results and a parallel
 * list of connected flags live in App's static fields, so each append or flag change here is
 * written back there and handed to the adapter. Row taps start or drop a link, the registered
 * observer updates the flags when the link state changes, and a delayed handler message ends a
 * connect attempt that has not succeeded within 20 seconds. With an activity_status other than 1,
 * a lone unconnected listed device is connected right away, and a status of 0 sends a successful
 * connect on to Home and finishes this screen.
 */
package com.belderix.taylorble.activity;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belderix.taylorble.R;
import com.belderix.taylorble.adapter.DeviceListAdapter;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.base.BaseActivity;
import com.belderix.taylorble.ble.RxBleDeviceObserver;
import com.belderix.taylorble.ble.RxBleHelper;
import com.belderix.taylorble.util.MyDialog;
import com.belderix.taylorble.util.MyToast;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.SnackbarUtil;

import com.polidea.rxandroidble.RxBleScanResult;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DeviceConnect extends BaseActivity {

    public String TAG = DeviceConnect.class.getSimpleName();

    public TextView mTvTitle;//标题栏

    public RecyclerView mLvDevice;

    public Unbinder bind;

    public DeviceConnect context;

    public RxPermissions rxPermissions;

    public DeviceListAdapter adapter;

    /**
     * device_list and connect_list are index-aligned: every device appended to device_list gets a
     * false appended to connect_list in the same step, and row i of the adapter reads both at
     * index i.
     */
    public List<RxBleScanResult> device_list;
    public List<Boolean> connect_list;

    public RxBleHelper mRxBleHelper;

    public List<RxBleScanResult> new_device_list;

    /**
     * Row index of the last tapped device; onConnectSuccess marks this row and passes its MAC to
     * Home. It stays 0 when the connect starts from initData, which matches the first device
     * connected there.
     */
    public int pos;

    public Dialog connectDialog;

    /**
     * Message code for the 20-second connect timeout handled by myHandler; it is removed on
     * success and in onDestroy.
     */
    public int ENTERCONNECT = 10000;

    public Subscription permissionSubscribe;

    /**
     * Set once Home has been launched so a later onConnectSuccess does not start it again.
     */
    public boolean isToHome = false;

    /**
     * Read from the "activity_status" extra: 1 scans on entry, 0 forwards to Home after a connect,
     * and any value but 1 auto-connects a lone unconnected device.
     */
    public int status;

    @Override
    public int getLayoutId() {
        // Caches the activity for the listeners and Rx callbacks below, which need it as a
        // Context.
        context = this;
        return R.layout.activity_device_connect;
    }

    @Override
    public void initView() {
        // Fills mTvTitle, mLvDevice and the back button through DeviceConnect_ViewBinding;
        // initData reads these views, so binding must come first.
        bind = ButterKnife.bind(context);
    }

    @Override
    public void initData() {
        rxPermissions = new RxPermissions(context);
        EventBus.getDefault().register(context);
        // The caller must supply an extras bundle holding "activity_status".
        status = getIntent().getExtras().getInt("activity_status");
        String titleName = getResources().getString(R.string.device_name_title).toUpperCase();
        mTvTitle.setText(titleName);

        device_list = App.device_list;
        connect_list = App.connect_list;

        new_device_list = new ArrayList<>();
        mLvDevice.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DeviceListAdapter(context);
        // The adapter gets the same list objects, so later in-place changes show after
        // notifyDataSetChanged.
        adapter.setData(device_list, connect_list);
        mLvDevice.setAdapter(adapter);


        adapter.setOnConnectClickListener(new DeviceListAdapter.OnConnectClickListener() {
            @Override
            public void connectClick(int position) {
                Log.d(TAG, "position: " + position);
                pos = position;
                // A connected row means a disconnect request; setNeedConnect(false) and
                // App.ishandleout mark the drop as requested here, and onDisconnected then clears
                // the flags.
                if (connect_list.get(position)) {//disconnect
                    mRxBleHelper.setNeedConnect(false);
                    App.ishandleout=true;
                    mRxBleHelper.disconnect();
                } else {
                    Log.d(TAG, "isConnect: " + mRxBleHelper.isConnect());
                    // Only one link is held, so an existing link is dropped before the tapped
                    // device is connected.
                    if (mRxBleHelper.isConnect()) {
                        mRxBleHelper.setNeedConnect(false);
                        App.ishandleout=true;
                        mRxBleHelper.disconnect();
                        adapter.notifyDataSetChanged();
                    }
                    mRxBleHelper.setNeedConnect(true);
                    Log.d(TAG, "mac: " + device_list.get(position).getBleDevice().getMacAddress());
                    mRxBleHelper.connectBle(device_list.get(position).getBleDevice().getMacAddress());
                    connectDialog = MyDialog.showProgressCenter(context);
                    // Starts the 20 s timeout; onConnectSuccess removes it, otherwise myHandler
                    // reports the failure.
                    myHandler.sendEmptyMessageDelayed(ENTERCONNECT, 20000);
                }
            }
        });
        // The observer is registered before any connect below, so success and loss callbacks reach
        // this screen.
        mRxBleHelper = RxBleHelper.getInstance();
        mRxBleHelper.addRxBleDeviceObserver(mRxBleObserver);
        mRxBleHelper.setNeedConnect(true);

        if (status == 1) {
            Log.e(TAG, "initData:从me界面进来的 ");
            // With status 1 a scan starts only when nothing is listed or the first device is not
            // connected; for connect_list [true] no scan runs.
            if (connect_list == null || connect_list.size() == 0) {
                startScan();
            } else {
                if (!connect_list.get(0)) {
                    Log.e(TAG, "initData:从me界面进来的,unconnect ");
                    startScan();
                }

            }

        } else {
            Log.e(TAG, "initData:从search界面进来的 ");
            // Exactly one listed device that is not connected, for example connect_list [false],
            // is connected right away, with the same timeout and progress dialog as a tap.
            if (connect_list.size() == 1 && !connect_list.get(0)) {
                Log.e(TAG, "initData:exits connect ");
                if (mRxBleHelper.isConnect()) {
                    Log.e(TAG, "initData:is connecting");
                    mRxBleHelper.setNeedConnect(false);
                    App.ishandleout=true;
                    mRxBleHelper.disconnect();
                    connect_list.set(0, false);
                    App.connect_list = connect_list;
                    adapter.notifyDataSetChanged();
                }
                Log.e(TAG, "initData:un exits connect ");
                mRxBleHelper.setNeedConnect(true);
                mRxBleHelper.connectBle(device_list.get(0).getBleDevice().getMacAddress());
                connectDialog = MyDialog.showProgressCenter(context);
                myHandler.sendEmptyMessageDelayed(ENTERCONNECT, 20000);
            }
        }

    }

    @Override
    public void initEvents() {

    }

    //接收扫描到的设备列表，加入未在列表中的设备
    @Subscriber(tag = "ble_result_change")
    private void getBleDevice(List<RxBleScanResult> results) {
        // Posted under the "ble_result_change" tag; each result is compared by MAC against the
        // whole list, so for results [A, B] with A already listed only B is appended, with a false
        // flag.
        Log.e(TAG, "size===" + results.size());
        for (RxBleScanResult result : results) {
            boolean exists = false;
            for (RxBleScanResult listed : device_list) {
                if (result.getBleDevice().getMacAddress().equals(listed.getBleDevice().getMacAddress())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                device_list.add(result);
                connect_list.add(false);
                App.device_list = device_list;
                App.connect_list = connect_list;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void startScan() {
        Log.e(TAG, "startScan");
        // Requests location and two audio permissions; RxPermissions emits a single true only if
        // all are granted, and only then does the scan start. The subscription is kept so
        // onDestroy can cancel it.
        permissionSubscribe = rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            mRxBleHelper.startBleScan();
                        } else {
                            MyToast.show(context, getString(R.string.permission_denied));
                        }

                    }
                });
    }


    /**
     * Callbacks from RxBleHelper; the connect and disconnect handlers return early unless
     * App.NOTIFY_FLAG holds NOTIFY_MAIN_CONNECT, which onResume sets, so those events are ignored
     * while another screen has written its own flag.
     */
    public RxBleDeviceObserver mRxBleObserver = new RxBleDeviceObserver() {
        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            Log.e(TAG, "onConnectSuccess");
            if (App.NOTIFY_FLAG != NOTIFY_MAIN_CONNECT)//当前未在连接界面
                return;
            // Scanning stops once a link is up.
            mRxBleHelper.stopBleScan();
            //更新发现设备的状态为 已连接
            Log.d(TAG, "onConnectSuccess pos: " + pos);
            connect_list.set(pos, true);
            App.connect_list = connect_list;
            MyDialog.closeDialog(connectDialog);
            // Removing the timeout keeps myHandler from showing the failure snackbar after this
            // success.
            myHandler.removeMessages(ENTERCONNECT);
            // Connected again: Home reports a later loss of the link.
            App.ishandleout = false;
            for (Boolean b : connect_list) {
                Log.d(TAG, "boolean: " + b);
            }
            adapter.setConnectList(connect_list);
            adapter.notifyDataSetChanged();

            // With status 0, the first success opens Home with the connected MAC; isToHome limits
            // this to one launch.
            if (!isToHome) {
                if (status == 0) {
                    isToHome = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("ble_mac", device_list.get(pos).getBleDevice().getMacAddress());
                    ScreenSwitch.switchActivity(context, Home.class, bundle);
                    finish();
                }
            }
            // Records the connected row in App.
            App.choosepos=pos;

        }

        @Override
        public void onDisconnected() {
            super.onDisconnected();
            Log.e(TAG, "onDisconnected");

            if (App.NOTIFY_FLAG != NOTIFY_MAIN_CONNECT)//当前未在连接界面
                return;
            Log.d(TAG, "onDisconnected: pos: " + pos);
            //断开后重置所有状态
            for (int i = 0; i < device_list.size(); i++) {
                // Loops over device_list.size(), relying on both lists having the same length.
                connect_list.set(i, false);
            }

            App.connect_list = connect_list;
            for (Boolean b : connect_list) {
                Log.d(TAG, "onDisconnected: b: " + b);
            }
            adapter.setConnectList(connect_list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onScanBleDevice(RxBleScanResult bleScanResult) {
            super.onScanBleDevice(bleScanResult);
            Log.e(TAG, "onScanBleDevice");
            //扫描到的设备名为EGThermometer
            String device_name = bleScanResult.getBleDevice().getName().trim();
            // Only devices named EGThermometer, after trimming, are listed; one whose MAC is
            // already present ends the callback without change.
            if (device_name.equals("EGThermometer")) {
                Log.e(TAG, "deviceName===" + bleScanResult.getBleDevice().getName() + " deviceMac===" + bleScanResult.getBleDevice().getMacAddress());
                for (RxBleScanResult results : device_list) {
                    //搜到的该设备的mac地址还在扫描列表里
                    if (results.getBleDevice().getMacAddress().equals(bleScanResult.getBleDevice().getMacAddress())) {
                        return;
                    }
                }
                new_device_list.add(bleScanResult);
                device_list.add(bleScanResult);
                App.device_list = device_list;

                //刷新列表数据
                connect_list.add(false);
                App.connect_list = connect_list;
                // Hands the grown lists to the adapter so the new row appears.
                adapter.setData(device_list, connect_list);
            }
        }
    };

    /**
     * Written to App.NOTIFY_FLAG in onResume; the connect callbacks compare against it.
     */
    public final int NOTIFY_MAIN_CONNECT = 2;

    //连接超时后停止扫描并提示
    public Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ENTERCONNECT) {
                // The timeout acts only if no link is up by then: it stops scanning, closes the
                // progress dialog and shows connect_fail.
                if (!mRxBleHelper.isConnect()) {
                    mRxBleHelper.stopBleScan();
                    MyDialog.closeDialog(connectDialog);
                    SnackbarUtil.ShortSnackbar(mLvDevice, context.getString(R.string.connect_fail), 4).show();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRxBleHelper != null) {
            mRxBleHelper.stopBleScan();
        }
        EventBus.getDefault().unregister(context);
        // Removing the observer stops RxBleHelper from calling into this finished activity.
        mRxBleHelper.removeRxBleDeviceObserver(mRxBleObserver);
        // A pending timeout is removed so it cannot fire against this destroyed screen.
        myHandler.removeMessages(ENTERCONNECT);
        if (permissionSubscribe != null) {
            permissionSubscribe.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this screen as the one the connect callbacks serve; see mRxBleObserver.
        App.NOTIFY_FLAG = NOTIFY_MAIN_CONNECT;
    }

    /**
     * Back-button handler wired by DeviceConnect_ViewBinding.
     */
    public void onViewClicked() {
        ScreenSwitch.finish(context);
    }
}
