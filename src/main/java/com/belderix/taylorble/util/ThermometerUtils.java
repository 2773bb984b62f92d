/*
 * Runs the tap-to-connect flow for a BLE thermometer: turns Bluetooth on, registers a device
 * observer, asks for permissions and location, scans, and opens Home with the MAC of the first
 * "EGThermometer" found once it is connected. clickThermometer hands off to connectDevice. Based
 * on scanlist, App.connect_list and a click counter, connectDevice navigates, asks the user to
 * wait, starts a scan, or resets through connectScan. The observer fills scanlist and the App
 * lists and connects to index 0; onConnectSuccess navigates only while isClicked is set. The host
 * must forward onActivityResult so that returns from settings screens resume the flow.
 */
package com.belderix.taylorble.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.belderix.taylorble.R;
import com.belderix.taylorble.activity.Home;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.ble.RxBleDeviceObserver;
import com.belderix.taylorble.ble.RxBleHelper;

import com.polidea.rxandroidble.RxBleScanResult;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/*
* 连接设备
* 点击进入
* */
public class ThermometerUtils {

    /**
     * Built on the host Activity in the constructor; startScan requests its permissions through
     * it.
     */
    public RxPermissions rxPermissions;
    /**
     * Non-null only while the location dialog is open, so showLocationDialog never stacks a second
     * one; the dialog's button sets it back to null.
     */
    public AlertDialog dialogP1;

    /**
     * Null on hardware without Bluetooth; clickThermometer checks for that before using it.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Request code for the system location settings screen; onActivityResult matches it to
     * re-check GPS and resume scanning.
     */
    public static int REQUEST_CODE_LOCATION_SETTINGS = 213;
    /**
     * Request code for the overlay permission screen opened by openOverWindow; onActivityResult
     * matches it to re-check the permission.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;

    /**
     * Shared helper from RxBleHelper.getInstance(); scanning, connecting and observer registration
     * all go through it.
     */
    public RxBleHelper mRxBleHelper;
    /**
     * Holds only "EGThermometer" devices with no repeated getBleDevice().getMacAddress().
     * App.connect_list is rebuilt to the same length, and index 0 always stands for the device
     * that gets connected.
     */
    public List<RxBleScanResult> scanlist = new ArrayList<>();
    /**
     * Set on the click paths of clickThermometer and connectDevice; onConnectSuccess opens Home
     * only while it is true, and connectScan clears it when it stops a running scan.
     */
    public boolean isClicked = false;
    /**
     * True while mRxBleObserver is registered, so repeated clicks register it only once; finishBle
     * resets it.
     */
    public boolean isListener = false;
    /**
     * Counts connectDevice calls. The first three clicks wait or scan, and the fourth clears the
     * lists, restarts through connectScan and sets the counter back to 0, as finishBle also does.
     */
    public int onClickPosition = 0;

    public Activity mActivity;

    public ThermometerUtils(Activity mActivity){
        this.mActivity = mActivity;
        mRxBleHelper = RxBleHelper.getInstance();
        rxPermissions = new RxPermissions(mActivity);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Registered by clickThermometer and removed again by finishBle. Navigation happens here only
     * after a user click has set isClicked.
     */
    public RxBleDeviceObserver mRxBleObserver = new RxBleDeviceObserver() {
        @Override
        public void onBleOpen() {
            super.onBleOpen();
        }

        @Override
        public void onBleClose() {
            super.onBleClose();
            // When the helper reports Bluetooth closed, a new scan is requested at once.
            mRxBleHelper.startBleScan();
        }

        @Override
        public void onScanBleDevice(RxBleScanResult device) {
            super.onScanBleDevice(device);

            String name = device.getBleDevice().getName();
            // Only devices whose advertised name, trimmed, is exactly "EGThermometer" are kept;
            // devices without a name are skipped.
            if (name != null && name.trim().equals("EGThermometer")) {
                //下面for是为了去重
                for (RxBleScanResult scanResult : scanlist) {
                    // Duplicates are detected by MAC address, so a device seen again in later scan
                    // results returns before any list changes.
                    if (scanResult.getBleDevice().getMacAddress().equals(device.getBleDevice().getMacAddress())) {
                        return;
                    }
                }
                scanlist.add(device);
                // Both App lists are rebuilt from scanlist on each new device, so every
                // connect_list entry, including a true at index 0, goes back to false.
                App.device_list.clear();
                App.connect_list.clear();
                App.device_list.addAll(scanlist);
                for (RxBleScanResult scanResult : scanlist) {
                    App.connect_list.add(false);
                }

                // Each newly found device schedules another connect to scanlist.get(0), 500 ms
                // later on the main thread. The target stays the first device found; a list
                // cleared meanwhile (finishBle, the fourth click) connects nothing.
                if(scanlist.size()>0){
                    mRxBleHelper.setNeedConnect(true);
                    HandlerUtils.postOnMainThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            //连接第一个设备
                            if (!scanlist.isEmpty()) mRxBleHelper.connectBle(scanlist.get(0).getBleDevice().getMacAddress());
                        }
                    },500);
                }
            }
        }

        @Override
        public void onCloseScan() {
            super.onCloseScan();
        }

        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            // A successful connection ends the scan.
            mRxBleHelper.stopBleScan();
            // connect_list is empty here after connectDevice's reset has cleared it; then nothing
            // is marked and Home is not opened.
            if(App.connect_list.size()>0){
                App.connect_list.set(0,true);
                App.choosepos = 0;
                // scanlist is checked as well because finishBle may have emptied it while the
                // connect was pending.
                if(isClicked&&App.connect_list.get(0)&&scanlist.size()>0){
                    Bundle bundle = new Bundle();
                    bundle.putString("ble_mac",scanlist.get(0).getBleDevice().getMacAddress());
                    ScreenSwitch.switchActivity(mActivity, Home.class,bundle);
                    // Tearing down right after navigating detaches the observer, so a later
                    // connect event cannot open Home a second time.
                    finishBle();
                }
            }
        }

        @Override
        public void onDisconnected() {
            super.onDisconnected();
            // Every entry goes false, so the next connectDevice does not navigate on a stale
            // connection.
            for(int i=0;i<App.connect_list.size();i++){
                App.connect_list.set(i,false);
            }
        }
    };

    /*
    * 在某SDK版本下
    * 悬浮窗口权限申请
    * */
    private void openOverWindow() {
        // From API 23 up, opens this package's overlay-permission page, whose result returns with
        // OVERLAY_PERMISSION_REQ_CODE; below API 23 nothing happens.
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
            mActivity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {     //23版本以上
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
            mActivity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
        }
    }

    private void requestPermission(){
        // Does nothing below API 23 or when GPS is already on; otherwise it shows the location
        // dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!GpsUtil.isOPen(App.getInstance().getApplicationContext())){
                showLocationDialog(mActivity);
            }
        }
    }

    public Subscription permissionSubscribe;

    private void requestWindowPermisson() {
        // Anything thrown while checking or opening the overlay page is printed and ignored, so
        // startScan's callback still goes on to the GPS check and scan.
        try {
            if (!checkAlertWindowsPermission(mActivity)) {
                openOverWindow();

            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void showLocationDialog(final Context context) {
        // Guards against a second dialog while one is open.
        if (dialogP1 == null) {
            dialogP1 = new AlertDialog.Builder(mActivity).create();
            dialogP1.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            View contentV = View.inflate(context, R.layout.location_dialog, null);
            dialogP1.getWindow().setWindowAnimations(R.style.dialog_menu_animstyle);
            dialogP1.setCanceledOnTouchOutside(false);//点击空白处不可消失
            View mTvStop = contentV.findViewById(R.id.mTvStop);
            mTvStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button dismisses and forgets the dialog, then opens location settings,
                    // whose return onActivityResult handles under REQUEST_CODE_LOCATION_SETTINGS.
                    if (dialogP1 != null) {
                        dialogP1.dismiss();
                    }
                    dialogP1 = null;
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    mActivity.startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS);

                }
            });
            dialogP1.setView(contentV);
            dialogP1.show();
        }
    }

    private void startScan() {
     // Kept so finishBle can call unsubscribe() on it. The callback runs with true or false for
     // the four requested permissions together.
     permissionSubscribe =    rxPermissions.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO)
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            //权限申请通过后执行悬浮窗申请与蓝牙硬件的加载
                            requestWindowPermisson();
                            // With GPS off on API 23 and later, location settings open and the
                            // scan waits for onActivityResult to start it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!GpsUtil.isOPen(App.getInstance())) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    mActivity.startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS);
                                    return;
                                }
                            }
                            mRxBleHelper.startBleScan();
                            Toast.makeText(mActivity, "Scanning for connections, please wait!", Toast.LENGTH_LONG).show();
                        } else {
                            // If any permission is denied, this shows the shared permission_denied
                            // text and no scan starts.
                            MyToast.show(mActivity, mActivity.getString(R.string.permission_denied));
                        }
                    }
                });
    }


    public boolean checkAlertWindowsPermission(Context context) {
        try {
            // Reads the AppOps mode of the overlay op through reflection on checkOp(int, int,
            // String); a missing service or any lookup or invoke failure counts as not allowed.
            Object appOps = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps == null) {
                return false;
            }
            Class appOpsClass = appOps.getClass();
            Class[] parameterTypes = new Class[3];
            parameterTypes[0] = Integer.TYPE;
            parameterTypes[1] = Integer.TYPE;
            parameterTypes[2] = String.class;
            Method method = appOpsClass.getMethod("checkOp", parameterTypes);
            if (method == null) {
                return false;
            }
            Object[] args = new Object[3];
            // 24: system alert window op
            args[0] = 24;
            // Outside an incoming Binder call this is the app's own uid.
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            int mode = (Integer) method.invoke(appOps, args);
            // Only MODE_ALLOWED counts; ignored, errored and default modes all return false.
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
            return false;
        }
    }

    /*
    * 点击进入
    * */
    public void clickThermometer(){
        // Without an Activity no dialog or toast can be shown, so the click is ignored.
        if (mActivity == null) {
            return;
        }
        if(bluetoothAdapter == null){
            // When there is no adapter, the permission_denied message is shown and the flow stops.
            MyToast.show(mActivity, mActivity.getString(R.string.permission_denied));
            return;
        }else{
            if(!bluetoothAdapter.isEnabled()){
                // enable() only starts turning Bluetooth on, so the flow below continues before
                // the adapter is ready.
                bluetoothAdapter.enable();
            }
        }

        if(!isListener){
            // Removing first keeps the helper from holding this observer twice.
            mRxBleHelper.removeRxBleDeviceObserver(mRxBleObserver);
            mRxBleHelper.addRxBleDeviceObserver(mRxBleObserver);
            isListener = true;
        }
        // Set before the GPS check so that a connection completing after the user returns from
        // settings can still open Home.
        isClicked = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With GPS off on API 23 and later, the location dialog is shown and connectDevice is
            // skipped for this click.
            if(!GpsUtil.isOPen(App.getInstance())){
                requestPermission();
                return;
            }else{
                connectDevice();
            }
        }else{
            connectDevice();
        }
    }

    //用户点击进行设备连接
    public void connectDevice(){
        // Incremented on every call; the value decides below whether this click waits or resets.
        onClickPosition++;
        if(App.connect_list.size()>0&&scanlist.size()>0){
            // If index 0 is connected, the first found device is ready, so Home opens right away
            // with its MAC and the listener state is torn down.
            if (App.connect_list.get(0)) {
                //默认扫描到的第一个设备作为有效的蓝牙连接设备
                Bundle bundle = new Bundle();
                bundle.putString("ble_mac", scanlist.get(0).getBleDevice().getMacAddress());
                ScreenSwitch.switchActivity(mActivity, Home.class, bundle);
                finishBle();
                return;
            }else{
                // Devices are found but none is connected yet: clicks one to three only ask the
                // user to wait while the delayed connect runs.
                if(onClickPosition<=3){
                    isClicked = true;
                    Toast.makeText(mActivity, "Scanning for connections, please wait!", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }else{
            // Nothing found yet: clicks one to three drop any connection, then either wait on a
            // running scan or start the permission check and scan.
            if(onClickPosition<=3){
                if (mRxBleHelper.isConnect())
                    mRxBleHelper.disconnect();
                if (mRxBleHelper.isScan()) {
                    isClicked = true;
                    Toast.makeText(mActivity, "Scanning for connections, please wait!", Toast.LENGTH_LONG).show();
                    return;
                }
                isClicked = true;
                startScan();
                return;
            }
        }

        // Reached from the fourth click on in either case. For example, four clicks with no device
        // found clear both lists, let connectScan stop or restart scanning, and set the counter
        // back to 0.
        isClicked = true;
        App.connect_list.clear();
        scanlist.clear();
        connectScan();
        onClickPosition = 0;
    }

    //扫描附近可以连接的设备
    public void connectScan(){
        // A running scan is stopped and the user is asked to click again; isClicked goes false so
        // a pending connect does not open Home.
        if (mRxBleHelper.isScan()) {
                mRxBleHelper.stopBleScan();
                Toast.makeText(mActivity, "Stop scanning, please click again!", Toast.LENGTH_LONG).show();
                isClicked =false;
        } else {
            // Otherwise the permission request in startScan leads to a new scan.
            startScan();
        }
        // In both cases any current connection is dropped.
        if (mRxBleHelper.isConnect())
            mRxBleHelper.disconnect();

    }

    //关闭退出
    public void finishBle(){
        // Releases only the local state, the observer and the permission subscription;
        // App.device_list, App.connect_list and any running scan are left as they are.
        onClickPosition = 0;
        scanlist.clear();
        isListener = false;
        if(mRxBleHelper!=null){
            mRxBleHelper.removeRxBleDeviceObserver(mRxBleObserver);
        }
        if(permissionSubscribe!=null){
            permissionSubscribe.unsubscribe();
        }
    }

    /*
    *  根据手机蓝牙状态返回未找到设备的提示信息
    * */
    public String getErrorInfo() {
        String bluetooth_str = mActivity.getResources().getString(R.string.unfind_ble_info_bluetooth);
        String gps_str =  mActivity.getResources().getString(R.string.unfind_ble_info_gps);
        String devices_str = mActivity.getResources().getString(R.string.unfind_ble_info_device);

        BluetoothManager bluetoothManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        // A missing or switched-off adapter gets only the Bluetooth hint.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            return bluetooth_str;
        }
        // The location hint is added from API 23 on, where a scan needs location.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M? devices_str + "\n" + gps_str:devices_str;
    }


    public void isGps(){
        // With GPS on, a switched-off adapter is only asked to turn on and no scan starts here,
        // while an enabled one runs the permission check and scan; with GPS off nothing happens.
        if(GpsUtil.isOPen(App.getInstance())){
            if(!bluetoothAdapter.isEnabled()){
                bluetoothAdapter.enable();
            }else{
                startScan();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from location settings is handled the same way as isGps.
        if(requestCode==REQUEST_CODE_LOCATION_SETTINGS){
            if(GpsUtil.isOPen(App.getInstance())){
                if(!bluetoothAdapter.isEnabled()){
                    bluetoothAdapter.enable();
                }else{
                    startScan();
                }
            }
        }else if(requestCode == OVERLAY_PERMISSION_REQ_CODE){
            //显示 window 权限弹出框
            if (!checkAlertWindowsPermission(mActivity)) {
                Toast.makeText(mActivity, mActivity.getString(R.string.window_tip), Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        }
    }
}
