/*
 * Runs the Bluetooth LE link to the thermometer as a sticky foreground service that also holds a
 * CPU wake lock. The shared RxBleHelper singleton is created lazily by init, which registers
 * deviceObserver and writes a query packet; the scan, write, dismiss, disconnect, isScan and
 * isLocation methods call init first while the helper is still null, so even a status query can
 * trigger that registration. deviceObserver records matching scan results in App.device_list,
 * connects, and relays connection and data events over EventBus under the tags onConnectSuccess,
 * onDisconnected and ble_data_change. Clients reach the instance through the binder returned by
 * onBind.
 */
package com.belderix.taylorble.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.belderix.taylorble.R;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.ble.RxBleDeviceObserver;
import com.belderix.taylorble.ble.RxBleHelper;
import com.belderix.taylorble.util.SendDataUtil;

import com.polidea.rxandroidble.RxBleScanResult;

import org.simple.eventbus.EventBus;

public class XXService extends Service {
    /**
     * Shared with GrayInnerService, which posts and drops a foreground notification under this
     * same id.
     */
    public static final int GRAY_SERVICE_ID = 10012;
    // This is the object that receives interactions from clients
    public XXClientBinder mBinder = new XXClientBinder();
    public RxBleHelper mRxBleHelper;
    public PowerManager.WakeLock wakeLock;
    public NotificationManager notificationManager;
    /**
     * Built by showNotification and then passed to startForeground; it stays null until
     * showNotification has run.
     */
    public Notification notification = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("MainActivity", "服务与活动成功绑定onStartCommand");
        // This must come before startForeground, because it builds the notification.
        showNotification("device connected...");
        // On API levels 19 through 24 (above JELLY_BEAN_MR2 and below N_MR1) GrayInnerService is
        // also started; it briefly goes foreground with the same id and then stops itself.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1){
                startService(new Intent(this, GrayInnerService.class));
            }
        }
        startForeground(GRAY_SERVICE_ID, notification);
        // acquireWakeLock only creates and acquires the lock while wakeLock is null, so later
        // onStartCommand calls leave the existing lock untouched.
        acquireWakeLock();

        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The wake lock and the helper's observer end with the service, dismissed or not.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (mRxBleHelper != null) {
            mRxBleHelper.removeRxBleDeviceObserver(deviceObserver);
        }
    }

    /**
     * Handed out by onBind so a bound client can call getService and use the public methods
     * directly on this instance.
     */
    public class XXClientBinder extends Binder {
        public XXService getService() {
            return XXService.this;
        }
    }

    public RxBleDeviceObserver deviceObserver=new RxBleDeviceObserver() {
        public static final String TAG = "Home";

        @Override
        public void onScanBleDevice(RxBleScanResult result) {
            super.onScanBleDevice(result);
            String devideName=result.getBleDevice().getName();
            // Only devices named exactly "EGThermometer" after trimming are taken. Duplicates are
            // detected by comparing result.getBleDevice().getMacAddress().
            if(devideName!=null&&devideName.trim().equals("EGThermometer")){
                Log.e("taggg", "name===" + result.getBleDevice().getName() + ",mac==" + result.getBleDevice().getMacAddress());

                // isadd stays true only when no entry in App.device_list has the same MAC address
                // as this result.
                boolean isadd=true;
                for(RxBleScanResult bleScanResult: App.device_list){
                    if(bleScanResult.getBleDevice().getMacAddress().equals(result.getBleDevice().getMacAddress())){
                        isadd=false;
                        break;
                    }
                }
                if(isadd){
                    App.device_list.add(result);
                    // connect_list is rebuilt with one false per recorded device, so every earlier
                    // connection flag is reset whenever a new device is added.
                    App.connect_list.clear();
                    for(RxBleScanResult bleScanResult:App.device_list){
                        App.connect_list.add(false);
                    }

                    if(mRxBleHelper==null){
                        init();
                    }
                    // A device was just added, so the list is never empty here, and the connection
                    // always targets the first recorded device: with A already listed, finding B
                    // still connects to A.
                    if(App.device_list.size()>0){
                        mRxBleHelper.setNeedConnect(true);
                        mRxBleHelper.setAutoConMac(App.device_list.get(0).getBleDevice().getMacAddress());
                        mRxBleHelper.connectBle(App.device_list.get(0).getBleDevice().getMacAddress());
                    }
                }
            }
        }

        //ble设备连接成功
        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            if(mRxBleHelper==null){
                init();
            }
            // Scanning stops once a link is up and the query packet is written right away;
            // listeners then get an empty string under the onConnectSuccess tag.
            mRxBleHelper.stopBleScan();
            mRxBleHelper.write(SendDataUtil.queryData());
            EventBus.getDefault().post("", "onConnectSuccess");
        }

        @Override
        public void onDisconnected() {
            super.onDisconnected();
            EventBus.getDefault().post("", "onDisconnected");
        }

        @Override
        public void onNotify(byte[] data) {
            super.onNotify(data);
            Log.i("Home", "onNotify: ble_data_change");
            // The raw notification bytes are posted unchanged, so subscribers to ble_data_change
            // receive the device's bytes as they arrived.
            EventBus.getDefault().post(data, "ble_data_change");
        }
    };

    /**
     * Callers only run init while mRxBleHelper is null, so for one service instance the observer
     * is added and the query written just once.
     */
    public void init() {
        mRxBleHelper = RxBleHelper.getInstance(); // 获取 BleHelper 单例对象
        mRxBleHelper.addRxBleDeviceObserver(deviceObserver);// 注册订阅的观察者,监听ble的连接情况
        mRxBleHelper.write(SendDataUtil.queryData());//查询
    }


    /**
     * 扫描ble
     */
    public void startBleScan(){
        if(mRxBleHelper==null){
            init();
        }
        mRxBleHelper.startBleScan();
    }

    /**
     * 停止扫描ble
     */
    public void stopBleScan(){
        if(mRxBleHelper==null){
            init();
        }
        mRxBleHelper.stopBleScan();
    }



    /**
     * Unlike the other helper methods this does not create the helper; it reports false until init
     * has run.
     */
    public boolean isConnect(){
        if(mRxBleHelper!=null){
            return mRxBleHelper.isConnect();
        }
        return false;
    }

    /**
     * 发送消息
     */
    public void write(byte[]b){
        if(mRxBleHelper==null){
            init();
        }
        if(mRxBleHelper!=null){
            mRxBleHelper.write(b);

        }
    }

    public boolean isScan(){
        if(mRxBleHelper==null){
            init();
        }
        return mRxBleHelper.isScan();
    }

    /**
     * The helper reference is kept after the observer is removed, so later calls skip init and the
     * observer is not added again; scan and connection events stop reaching this service.
     */
    public void dismiss(){
        if(mRxBleHelper==null){
            init();
        }
        mRxBleHelper.removeRxBleDeviceObserver(deviceObserver);// 取消监听ble的连接情况

    }
    /**
     * 断开连接
     */
    public void disconnect(){
        if(mRxBleHelper==null){
            init();
        }
        mRxBleHelper.disconnect();
    }

    public void isLocation(boolean isLocation){
        if(mRxBleHelper==null){
            init();
        }
        // Writes the helper's public isLocation field directly.
        mRxBleHelper.isLocation=isLocation;
    }

    /**
     * 内部类，启动后立即进入并退出前台状态
     */
    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.i("TAG", "操作结果（温度单位）:onStartCommand");
            // The bare Notification and shared id let this service enter the foreground and, with
            // stopForeground(true), remove its notification at once before stopping itself.
            startForeground(XXService.GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * 保持CPU唤醒
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off. It is acquired
            // without a timeout and released in onDestroy.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }

    }
    /**
     * 构建前台服务通知
     */
    @SuppressWarnings("deprecation")
    public void showNotification(String message) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Branches are tested in order, so API 22 (LOLLIPOP_MR1) takes the NotificationCompat
        // branch and the Notification.Builder branch below only serves API 16 through 21; below
        // API 16 the message text is not used at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            notification = new Notification();
            notification.icon = R.mipmap.icon_logo;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ){
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentTitle(getString(R.string.app_name));
            builder.setContentText(message);
            builder.setSmallIcon(R.mipmap.icon_logo);
            notification = builder.build();
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            notification = new Notification.Builder(this)
                    .setAutoCancel(false)
                    .setSmallIcon(R.mipmap.icon_logo)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(message)
                    .build();
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // From API 26 a notification needs a channel; the same channel id string is passed to
            // NotificationChannel and to the builder, and the message also becomes the channel
            // description. Lights, vibration and sound are all switched off for this channel.
            String name = getString(R.string.app_name);
            int im=NotificationManager.IMPORTANCE_DEFAULT;
            String description =message;
            NotificationChannel mChannel = new NotificationChannel("Expert Grill",name, im);
            mChannel.setDescription(description);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.setSound(null,null);
            notificationManager.createNotificationChannel(mChannel);


            NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"Expert Grill");
            builder.setSmallIcon(R.mipmap.icon_logo);//图标
            builder.setContentTitle(getString(R.string.app_name));
            builder.setContentText(message);//内容
            notification = builder.build();
        }
    }

}
