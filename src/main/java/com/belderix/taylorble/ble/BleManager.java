/*
 * Runs the scan-then-connect flow for an activity on top of the shared RxBleHelper. The
 * constructor asks the adapter to turn on and registers mRxBleObserver, and connectDevice then
 * either stops a running scan or requests permissions and starts one. Each result named
 * EGThermometer is kept once per MAC in scanlist and mirrored into App.device_list and
 * App.connect_list, and a connect to the first kept device is scheduled. When that connection
 * succeeds, the manager opens Home with the device's MAC, tells its BleListener and detaches
 * itself through onDestroy.
 */
package com.belderix.taylorble.ble;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.belderix.taylorble.R;
import com.belderix.taylorble.activity.Home;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.util.MyToast;
import com.belderix.taylorble.util.ScreenSwitch;

import com.polidea.rxandroidble.RxBleScanResult;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

public class BleManager {

    public Context mContext;
    /**
     * RxBluetooth连接类
     */
    public RxBleHelper mRxBleHelper;
    /**
     * Devices accepted by the scan, at most one per MAC address, in discovery order; index 0 is
     * the one that gets connected.
     */
    public List<RxBleScanResult> scanlist = new ArrayList<>();

    public Subscription permissionSubscribe;
    public BleListener listener;

    public BluetoothAdapter bluetoothAdapter;

    public RxPermissions rxPermissions;
    /**
     * context must be an Activity, because RxPermissions is built from it. Without a Bluetooth
     * adapter the constructor returns before registering mRxBleObserver, so no scan or connect
     * events ever reach this manager.
     */
    public BleManager(Context context){
        mContext = context;
        mRxBleHelper = RxBleHelper.getInstance();
        rxPermissions = new RxPermissions((Activity) context);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) return;
        //打开蓝牙
        if(!bluetoothAdapter.isEnabled()){
            bluetoothAdapter.enable();
        }
        mRxBleHelper.addRxBleDeviceObserver(mRxBleObserver);
    }


    public Handler myHandler = new Handler();

    public RxBleDeviceObserver mRxBleObserver = new RxBleDeviceObserver() {

        @Override
        public void onBleOpen() {
            super.onBleOpen();
        }

        @Override
        public void onBleClose() {
            super.onBleClose();
            // startBleScan subscribes only when no scan subscription is held, so this call does
            // nothing while a scan is already running.
            mRxBleHelper.startBleScan();
        }

        @Override
        public void onCloseScan() {
            super.onCloseScan();

        }

        @Override
        public void onScanBleDevice(RxBleScanResult rxBleScanResult) {
            super.onScanBleDevice(rxBleScanResult);
            // RxBleHelper drops results with empty names before dispatching them, so name is
            // non-empty here.
            String name = rxBleScanResult.getBleDevice().getName().trim();
            if (name.equals("EGThermometer")) {
                //按mac地址过滤，同一设备只添加一次
                if (scanlist.size() > 0) {
                    // The first result kept wins. A later result with an equal
                    // getBleDevice().getMacAddress() returns before any shared state changes.
                    for (RxBleScanResult result : scanlist) {
                        if (result.getBleDevice().getMacAddress().equals(rxBleScanResult.getBleDevice().getMacAddress())) {
                            return;
                        }
                    }
                }
                scanlist.add(rxBleScanResult);
                // App.device_list receives the same list object, not a copy, and App.connect_list
                // is rebuilt with one false per device; with devices A and B found, it becomes
                // [false, false].
                App.device_list = scanlist;
                App.connect_list.clear();
                for (RxBleScanResult result : scanlist) {
                    App.connect_list.add(false);
                }
                if(scanlist.size()>0) {
                    mRxBleHelper.setNeedConnect(true);
                    // Each accepted device schedules a connect to index 0 after 500 ms. connectBle
                    // ignores calls while a connection subscription is held, so with A then B
                    // found, both posts target A and the second does nothing while A's
                    // subscription remains.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRxBleHelper.connectBle(scanlist.get(0).getBleDevice().getMacAddress());
                        }
                    }, 500);
                }

            }
        }

        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            mRxBleHelper.stopBleScan();
            // When connect_list is empty the whole block is skipped, including onDestroy, so the
            // observer stays registered.
            if (App.connect_list.size() > 0) {
                App.connect_list.set(0, true);
                App.choosepos = 0;
                if (App.connect_list.get(0)) {
                    if (scanlist.size()>0){
                        Bundle bundle =new Bundle();
                        bundle.putString("ble_mac",scanlist.get(0).getBleDevice().getMacAddress());
                        ScreenSwitch.switchActivity(mContext,Home.class,bundle);
                    }
                }
                if(listener!= null){
                    listener.onConnectSuccess();
                }
                // Stops scanning, removes mRxBleObserver and ends the permission subscription, so
                // later scan, connect and disconnect events no longer reach this manager.
                onDestroy();
            }
        }

        @Override
        public void onDisconnected() {
            super.onDisconnected();
            // The listener is called while connect_list still holds only false entries, and both
            // App lists are cleared after it returns; when device_list is still the scanlist
            // object, clearing it also empties scanlist.
            for(int i = 0; i<App.connect_list.size(); i++){
                App.connect_list.set(i,false);
            }
            if(listener!= null){
                listener.onDisconnected();
            }
            App.device_list.clear();
            App.connect_list.clear();
        }
    };

    private void startScan() {

        // The scan starts only if every requested permission is granted; the toast and startSearch
        // run only when a listener is set.
        permissionSubscribe = rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.MODIFY_AUDIO_SETTINGS,Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    mRxBleHelper.startBleScan();
                    if(listener != null){
                        Toast.makeText(mContext,"Scanning for connections, please wait!",Toast.LENGTH_LONG).show();
                        listener.startSearch();
                    }

                } else {
                    MyToast.show(mContext, mContext.getString(R.string.permission_denied));
                }
            }
        });
    }

    /**
     * 正在扫描则停止扫描，否则申请权限后开始扫描
     */
    public void connectDevice(){
        // Works as a toggle: a running scan is stopped, otherwise permissions are requested and a
        // scan is started.
        if (mRxBleHelper.isScan()) {
            mRxBleHelper.stopBleScan();
        } else {
            startScan();
        }
    }

    /**
     * Also reached from mRxBleObserver.onConnectSuccess, so the owner may call it after the
     * manager has already detached; stopping and removing a second time changes nothing further.
     */
    public void onDestroy(){
        if (mRxBleHelper != null) {
            mRxBleHelper.stopBleScan();
            mRxBleHelper.removeRxBleDeviceObserver(mRxBleObserver);
        }
        if(permissionSubscribe !=null){
            permissionSubscribe.unsubscribe();
        }

    }

    public void setBleListener(BleListener listener){
        this.listener = listener;
    }

}
