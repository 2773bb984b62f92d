/*
 * Runs a Bluetooth LE discovery screen: it scans for devices named "EGThermometer", keeps each new
 * one in scanlist, connects to the first, and opens Home with that device's MAC address once it is
 * connected and the user has tapped connect_device. initData starts the first scan from onCreate.
 * Before scanning, startScan collects runtime permissions, the overlay permission and location
 * services. The callbacks in mRxBleObserver and the tap handler isConnectHome coordinate through
 * shared fields: scanlist, the parallel App.connect_list flags, isClicked and the tap counter
 * onClickPosition. The observer is added in onResume and removed in onDestroy, and it acts only
 * while App.NOTIFY_FLAG holds this screen's value.
 */
package com.belderix.taylorble.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import butterknife.ButterKnife;

import com.belderix.taylorble.R;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.ble.RxBleDeviceObserver;
import com.belderix.taylorble.ble.RxBleHelper;
import com.belderix.taylorble.util.GpsUtil;
import com.belderix.taylorble.util.MyToast;
import com.belderix.taylorble.util.ScreenSwitch;
import com.belderix.taylorble.util.SnackbarUtil;

import com.polidea.rxandroidble.RxBleScanResult;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;
import rx.functions.Action1;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class HomeDemoActivity extends Activity {
    
    

    public TextView mTvBack;
    public TextView mTvTitle;
    public RelativeLayout connect_device;


    /**
     * onResume writes this value into App.NOTIFY_FLAG. The connect and disconnect callbacks return
     * early if another screen has since replaced it.
     */
    public final int NOTIFY_MAIN = 99;
    public RxBleHelper mRxBleHelper;
    public RxPermissions rxPermissions;
    public boolean isToNext = false;

    /**
     * Holds matching scan results in discovery order, with one entry per MAC. Index 0 is the
     * device that is connected and passed to Home. The list is emptied by onResume, by exit and by
     * the fourth tap.
     */
    public List<RxBleScanResult> scanlist = new ArrayList();
    public String Tag = Search.class.getSimpleName();
    public Dialog searchDialog;
    public BluetoothAdapter bluetoothAdapter;
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    public static final String TAG = "Search";

    public HomeDemoActivity context;

    /**
     * These are message codes for myHandler. Only SEARCH has a branch in handleMessage, and
     * onDestroy drops pending messages of both codes.
     */
    public int ENTERCONNECT = 10000;
    public int SEARCH = 20000;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        // Binding must come before initData, which dereferences mTvBack right away.
        ButterKnife.bind(this);

        context = this;


        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through exit so that scanning and the connection are torn down, not
        // just the activity finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    

   

    /**
     * Clears the shared App state and scanlist so that a later screen does not see stale device
     * flags. It stops any scan and drops any connection before finishing.
     */
    private void exit() {
        App.connect_list.clear();
        App.choosepos = 0;
        scanlist.clear();
        if (mRxBleHelper.isScan()) {
            mRxBleHelper.stopBleScan();
        }
        if (mRxBleHelper.isConnect()) {
            mRxBleHelper.disconnect();
        }
        this.finish();
    }

    private void initData() {
        EventBus.getDefault().register(context);
        mTvBack.setVisibility(View.VISIBLE);
        mRxBleHelper = RxBleHelper.getInstance();
        rxPermissions = new RxPermissions(context);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // On a device without a Bluetooth adapter the screen closes at once. EventBus registration
        // and the helper lookup happen above this check, so onDestroy, which still runs after
        // finish, has what it releases.
        if (bluetoothAdapter == null) {
            finish();
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable(); // 开启蓝牙功能
        }
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        connectDevice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(context);
        myHandler.removeMessages(SEARCH);
        myHandler.removeMessages(ENTERCONNECT);
        mRxBleHelper.removeRxBleDeviceObserver(mRxBleObserver);
        if (null != permissionSubscribe) {
            permissionSubscribe.unsubscribe();
        }
    }


    /**
     * Acts as a toggle: if a scan is running it is only stopped, otherwise the permission-gated
     * startScan begins one.
     */
    public void connectDevice() {
        if (mRxBleHelper.isScan()) {
            mRxBleHelper.stopBleScan();
        } else {
            startScan();
        }

    }


    public int onClickPosition = 0;

    /**
     * Toggles scanning and shows a toast for each case. Stopping also resets isClicked, so a later
     * connect no longer navigates by itself. startScan starts the scan asynchronously after the
     * permission result, so the disconnect below runs before the new scan actually begins.
     */
    public void connectScan() {
        if (mRxBleHelper.isScan()) {
            mRxBleHelper.stopBleScan();
            Toast.makeText(getApplicationContext(),
                    "Stop scanning, please click again!", Toast.LENGTH_LONG)
                    .show();
            isClicked = false;
        } else {
            Toast.makeText(getApplicationContext(),
                    "Scanning for connections, please wait!", Toast.LENGTH_LONG)
                    .show();
            startScan();

        }
        if (mRxBleHelper.isConnect()) {
            mRxBleHelper.disconnect();
        }
    }

    public boolean isClicked = false;


    /**
     * Built on the UI thread during field initialisation, so both messages and the delayed connect
     * runnables from onScanBleDevice run on the main thread. A SEARCH message that finds no device
     * stops the scan and shows the reason from getErrorInfo.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SEARCH) {
                if (scanlist.size() == 0) {

                    mRxBleHelper.stopBleScan();
                    String errorInfo = getErrorInfo();
                    SnackbarUtil.LongSnackbar(mTvTitle, getString(R.string.search_fail) + ":" + errorInfo, 4).show();
                }

            }


        }
    };


    /**
     * Chooses the text of the failure hint. If Bluetooth is missing or off, only the Bluetooth
     * text is returned. Otherwise the device text is returned, and from API 24 upward the GPS text
     * is added on a new line. For example, on API 29 with Bluetooth on the result is the device
     * text, a newline, then the GPS text.
     */
    public String getErrorInfo() {
        String errorBluetoothInfo = context.getResources().getString(R.string.unfind_ble_info_bluetooth);
        String errorGpsInfo = context.getResources().getString(R.string.unfind_ble_info_gps);
        String errorDeviceInfo = context.getResources().getString(R.string.unfind_ble_info_device);

        boolean isEnable = true;
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            isEnable = false;
        }
        if (!isEnable) {
            return errorBluetoothInfo;
        } else {
            Log.e(TAG, "getErrorInfo: " + Build.VERSION.SDK_INT);
            StringBuilder errorInfo = new StringBuilder(errorDeviceInfo);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                errorInfo.append("\n").append(errorGpsInfo);
            }
            return errorInfo.toString();
        }
    }


    /**
     * Handles taps on connect_device. On API 23 and above, if location services are off, it shows
     * the location dialog and returns without counting the tap.
     */
    public void isConnectHome() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!GpsUtil.isOPen(App.getInstance())) {

                requestPermission();
                return;
            }
        }

        // Counts taps since the last reset. Taps 1 to 3 either navigate, if the first device is
        // connected, or keep waiting, starting a scan if none is running. Tap 4 clears both lists,
        // toggles the scan through connectScan and sets the count back to 0. For example, with
        // nothing found, taps 1 to 3 show a toast and tap 4 stops the running scan.
        onClickPosition += 1;



        if (App.connect_list.size() > 0 && scanlist.size() > 0) {
            // The first flag turns true only in onConnectSuccess, so reaching here means
            // scanlist.get(0) is the connected device.
            if (App.connect_list.get(0)) {
                Bundle bundle = new Bundle();
                bundle.putString("ble_mac", scanlist.get(0)
                        .getBleDevice()
                        .getMacAddress());
                ScreenSwitch.switchActivity(HomeDemoActivity.this, Home.class, bundle);
                finish();
            } else {
                if (onClickPosition <= 3) {
                    // Marks that the user asked to connect, so a later onConnectSuccess navigates
                    // without another tap.
                    isClicked = true;
                    Toast.makeText(getApplicationContext(),
                            "Scanning for connections, please wait!",
                            Toast.LENGTH_LONG)
                            .show();
                } else {

                    isClicked = true;
                    App.connect_list.clear();
                    scanlist.clear();
                    connectScan();

                    onClickPosition = 0;

                }
            }
        } else {
            if (onClickPosition <= 3) {
                // With no device found yet, any leftover connection is dropped before waiting or
                // scanning.
                if (mRxBleHelper.isConnect()) {
                    mRxBleHelper.disconnect();
                }

                if (mRxBleHelper.isScan()) {
                    isClicked = true;
                    Toast.makeText(getApplicationContext(),
                            "Scanning for connections, please wait!",
                            Toast.LENGTH_LONG)
                     .show();
                } else {
                    isClicked = true;
                    Toast.makeText(getApplicationContext(),
                            "Scanning for connections, please wait!",
                            Toast.LENGTH_LONG)
                     .show();
                    startScan();
                }
            } else {

                isClicked = true;
                App.connect_list.clear();
                scanlist.clear();

                connectScan();

                onClickPosition = 0;

            }
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // onDestroy removes the observer that is added here.
        mRxBleHelper.addRxBleDeviceObserver(mRxBleObserver);
        isToNext = false;
        scanlist.clear();
        // Claims the notify flag so the observer's connect and disconnect callbacks act for this
        // screen again after returning from another one.
        App.NOTIFY_FLAG = NOTIFY_MAIN;

    }


    public Subscription permissionSubscribe;

    /**
     * Requests four permissions in one call, and RxPermissions emits a single boolean that is true
     * only when all of them are granted. If they are granted, the overlay permission is checked
     * first. On API 23 and above with location services off, the location settings screen opens
     * instead of scanning, and its result restarts startScan from onActivityResult. The
     * subscription is kept so that onDestroy can unsubscribe.
     */
    private void startScan() {
        permissionSubscribe = rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            requestWindowPermisson();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!GpsUtil.isOPen(App.getInstance())) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS);
                                } else {
                                    mRxBleHelper.startBleScan();
                                }
                            } else {
                                mRxBleHelper.startBleScan();
                            }
                        } else {
                            MyToast.show(context, getString(R.string.permission_denied));
                        }
                    }
                });
    }

    /**
     * 判断是否开启了悬浮框功能
     */
    public boolean checkAlertWindowsPermission(Context context) {
        // Calls AppOpsManager.checkOp by reflection. Any failure, such as a missing service, a
        // missing method or an invoke error, yields false, which requestWindowPermisson treats as
        // not granted and opens the overlay settings.
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Method method = object.getClass().getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
            if (method == null) {
                return false;
            }
            // 24: OP_SYSTEM_ALERT_WINDOW
            Integer mode = (Integer) method.invoke(object, 24, Binder.getCallingUid(), context.getPackageName());
            if (mode != null) {
                return mode.intValue() == AppOpsManager.MODE_ALLOWED;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private void requestWindowPermisson() {
        try {
            // Anything thrown here is printed and swallowed, so the rest of the startScan flow
            // still runs.
            if (!checkAlertWindowsPermission(context)) {
                openOverWindow();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void openOverWindow() {  // 跳转APP显示悬浮框页面
        Intent intent = null;
        // Below API 23 nothing is launched, so onActivityResult never receives
        // OVERLAY_PERMISSION_REQ_CODE on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        } else {
            return;
        }
        startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);

    }


    public AlertDialog dialogP1;

    /**
     * Only location services are handled here, by showing the dialog when they are off. Runtime
     * permissions are requested in startScan.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!GpsUtil.isOPen(App.getInstance()
                    .getApplicationContext())) {
                showLocationDialog(context);
            }
        }
    }

    /**
     * Coming back from location settings with GPS now on either enables Bluetooth or, if it is
     * already on, restarts startScan; if GPS is still off, nothing happens. Coming back from the
     * overlay screen shows a tip if the permission is still denied. Otherwise it opens
     * notification settings when notifications are off, falling back to app details if that fails,
     * and then asks about location.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            if (GpsUtil.isOPen(App.getInstance())) {
                // GPS enabled
                if (!bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.enable(); // 开启蓝牙功能
                } else {
                    startScan();
                }
            }
        } else if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (!checkAlertWindowsPermission(this)) {
                Toast.makeText(this, getString(R.string.window_tip), Toast.LENGTH_LONG).show();
            } else {
                if (!isNotification()) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 出现异常则跳转到应用设置界面
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
                requestPermission();
            }

        }
    }

    private boolean isNotification() {
        return NotificationManagerCompat.from(HomeDemoActivity.this)
                .areNotificationsEnabled();
    }

    /**
     * This request code keeps returns from location settings apart from the overlay screen's
     * return code, 1234.
     */
    public int REQUEST_CODE_LOCATION_SETTINGS = 213;

    private void showLocationDialog(Context context) {
        // Only one dialog is built while dialogP1 is set. The button clears the field so that a
        // later call can build a new dialog before the location settings screen opens.
        if (dialogP1 == null) {
            dialogP1 = new AlertDialog.Builder(this).create();
            dialogP1.getWindow()
                    .setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            View location_dialog = View.inflate(context, R.layout.location_dialog, null);
            dialogP1.getWindow()
                    .setWindowAnimations(R.style.dialog_menu_animstyle);
            dialogP1.setCanceledOnTouchOutside(false);
            location_dialog.findViewById(R.id.mTvStop)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialogP1!=null)
                                dialogP1.dismiss();
                            dialogP1 = null;
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS);
                        }
                    });
            dialogP1.setView(location_dialog);
            dialogP1.show();
        }

    }

    public RxBleDeviceObserver mRxBleObserver = new RxBleDeviceObserver() {

        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            // Ignores connections made while another screen holds the notify flag.
            if (App.NOTIFY_FLAG != NOTIFY_MAIN) {
                return;
            }
            mRxBleHelper.stopBleScan();

            // connect_list has one entry per scanlist item, and connectBle always targets
            // scanlist.get(0), so index 0 is the entry marked connected.
            if (App.connect_list.size() > 0) {

                App.connect_list.set(0, true);
                App.choosepos = 0;


                // Without an earlier tap the screen stays open, and the next tap takes the
                // navigation branch of isConnectHome.
                if (isClicked) {
                    if (App.connect_list.get(0) && scanlist.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ble_mac", scanlist.get(0)
                                              .getBleDevice()
                                              .getMacAddress());
                        ScreenSwitch.switchActivity(HomeDemoActivity.this, Home.class, bundle);
                        finish();
                    }
                }


            }

        }

        @Override
        public void onScanBleDevice(RxBleScanResult scanResult) {
            super.onScanBleDevice(scanResult);

            Log.e(Tag, "name=11==" + scanResult.getBleDevice()
                    .getName() + ",mac==" + scanResult.getBleDevice()
                                  .getMacAddress());

            // Only devices advertising exactly this name, after trimming, are collected. Every
            // result is still logged above.
            if (scanResult.getBleDevice()
                    .getName()
                    .trim()
                    .equals("EGThermometer")) {
                Log.e(Tag, "name===" + scanResult.getBleDevice()
                        .getName() + ",mac==" + scanResult.getBleDevice()
                                      .getMacAddress());
                // Entries are matched on getBleDevice().getMacAddress(), the value later passed as
                // "ble_mac", so a device seen again during the same scan is ignored.
                for (RxBleScanResult scan : scanlist) {
                    if (scan.getBleDevice()
                            .getMacAddress()
                            .equals(scanResult.getBleDevice()
                                            .getMacAddress())) {
                        return;
                    }
                }
                scanlist.add(scanResult);
                // This assignment shares the same list object, so later clears of scanlist also
                // empty App.device_list.
                App.device_list = scanlist;
                // Rebuilds the flags as all false, one per device, on each new find. For example,
                // if a second device appears after the first connected, the flags become [false,
                // false] until the next onConnectSuccess.
                App.connect_list.clear();

                for (RxBleScanResult scan : scanlist) {
                    App.connect_list.add(false);
                }
                if (scanlist.size() > 0) {
                    mRxBleHelper.setNeedConnect(true);

                    // Every new match schedules a connect 500 ms later, but always to
                    // scanlist.get(0), so with two devices found the first one is targeted twice.
                    // A list cleared in the meantime (back, or the fourth press) connects nothing.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!scanlist.isEmpty()) mRxBleHelper.connectBle(scanlist.get(0)
                                                            .getBleDevice()
                                                            .getMacAddress());
                        }
                    }, 500);

                }
            }
        }

        @Override
        public void onBleClose() {
            super.onBleClose();
            // Starts a scan directly through the helper, skipping the permission and location
            // checks in startScan.
            mRxBleHelper.startBleScan();
        }

        @Override
        public void onBleOpen() {
            super.onBleOpen();
        }

        @Override
        public void onCloseScan() {
            super.onCloseScan();
        }


        @Override
        public void onDisconnected() {
            super.onDisconnected();
            if (App.NOTIFY_FLAG != NOTIFY_MAIN) {
                return;
            }

            // Clears every connected flag, so a later tap waits or rescans instead of opening Home
            // with a dropped device.
            for (int i = 0; i < App.connect_list.size(); i++) {
                App.connect_list.set(i, false);
            }


        }
    };


}
