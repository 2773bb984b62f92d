/*
 * Single shared wrapper around an RxAndroidBle client: it scans, connects, subscribes to the
 * device's notifications, reads and writes, and fans each event out to every registered
 * RxBleDeviceObserver, mostly on the main thread. scanSubscription and connectSubscription double
 * as state flags: startBleScan and connectBle do nothing while their field is set, and the
 * unsubscribe hooks reset the fields. Hex commands pass through BleSendCmdManager, which paces
 * them and calls write(byte[]). A receiver for adapter state changes reports on and off through
 * BleHandler and calls autoConnectBle when the adapter turns on.
 */
package com.belderix.taylorble.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.belderix.taylorble.application.App;
import com.belderix.taylorble.util.HandlerUtils;
import com.belderix.taylorble.util.Tools;

import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.RxBleDevice;
import com.polidea.rxandroidble.RxBleScanResult;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class RxBleHelper {

    public static final String TAG = "RxBleHelper";

    /**
     * Handler message codes: 0x100 means the adapter is off and 0x101 means it is on.
     */
    public static final int MSG_WHAT_BLE_OFF = 0x100;
    public static final int MSG_WHAT_BLE_ON = MSG_WHAT_BLE_OFF + 1;
    public RxBleDevice mConnectingDevice;
    public RxBleConnection mRxBleConnection;
    /**
     * Non-null while a scan started by startBleScan is held; closeScan resets it to null when that
     * scan is unsubscribed, which lets the next startBleScan begin a new scan.
     */
    public Subscription scanSubscription;
    /**
     * Gate for connectBle: connectBle or autoConnectBle sets it, and onDisconnected resets it to
     * null, so a new connectBle call is ignored until the previous connection has been torn down.
     */
    public Subscription connectSubscription;
    public Subscription subscribe;
    /**
     * needConnect and autoConMac, together with isLocation, must all allow it before
     * autoConnectBle scans.
     */
    public boolean needConnect = false;
    public String autoConMac;

    public BleDeviceBroadcastReceiver bleBroadcastReceiver;


    /**
     * Copy-on-write list, so an observer may remove itself from inside a callback, as BleManager
     * does in onConnectSuccess, without breaking the loop that is dispatching.
     */
    public CopyOnWriteArrayList<RxBleDeviceObserver> mRxBleDeviceObservers;
    public BleHandler mBleHandler;
    public Context mApplicationContext;

    public RxBleClient mRxBleClient;
    public static RxBleHelper mInstance;
    public  final BleSendCmdManager bleSendCmdManager;
    public boolean isLocation = true;

    /**
     * Builds the single instance lazily with the context from App.getInstance(), taking the lock
     * only while no instance exists yet.
     */
    public static RxBleHelper getInstance() {

        if (mInstance == null) {
            synchronized (RxBleHelper.class) {
                if (mInstance == null) {
                    mInstance = new RxBleHelper(App.getInstance());
                }
            }
        }

        return mInstance;
    }

    public RxBleHelper(Context context) {
        mApplicationContext = context;
        mRxBleClient = RxBleClient.create(mApplicationContext);
        mRxBleDeviceObservers = new CopyOnWriteArrayList<>();
        mBleHandler = new BleHandler(Looper.getMainLooper());

        //监听蓝牙的开启关闭事件
        bleBroadcastReceiver = new BleDeviceBroadcastReceiver();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The receiver is registered on the application context, so it does not depend on any
        // activity; creating the helper also starts BleSendCmdManager's sender thread.
        mApplicationContext.registerReceiver(bleBroadcastReceiver, filter);
        bleSendCmdManager = new BleSendCmdManager(this);
    }

    /**
     * Unsubscribing triggers the doOnUnsubscribe hook set in startBleScan, which runs closeScan
     * and clears scanSubscription.
     */
    public void stopBleScan() {
        Log.d(TAG, "stopBleScan: ");
        if (scanSubscription != null) {
        Log.d(TAG, "unsubscribe: ");
            scanSubscription.unsubscribe();
        }
    }

    /**
     * Does nothing while scanSubscription is held. With no UUIDs every device is reported; results
     * with an empty name are dropped, and the rest reach scanResult on the main thread.
     */
    public void startBleScan(UUID... filterServiceUUIDs) {
        if (scanSubscription == null) {
            scanSubscription = mRxBleClient.scanBleDevices(filterServiceUUIDs)
                    .filter(rxBleScanResult -> !TextUtils.isEmpty(rxBleScanResult.getBleDevice().getName()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnUnsubscribe(() -> closeScan())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(rxBleScanResult -> scanResult(rxBleScanResult), error -> onScanFailure(error));
        }
    }

    /**
     * Runs when the scan subscription is unsubscribed; nulling the field lets isScan return false
     * and lets startBleScan start again, and then every observer gets onCloseScan.
     */
    private void closeScan() {
        if (scanSubscription != null) {
            scanSubscription = null;
        }
        for (RxBleDeviceObserver o : mRxBleDeviceObservers) {
            o.onCloseScan();
        }
    }

    public void setAutoConMac(String autoConMac) {
        this.autoConMac = autoConMac;
    }

    public void setNeedConnect(boolean needConnect) {
        this.needConnect = needConnect;
    }

    private void scanResult(RxBleScanResult rxBleScanResult) {
       System.out.println("onScanBleDevice name:" + rxBleScanResult.getBleDevice().getName() + " mac:" + rxBleScanResult.getBleDevice().getMacAddress());
        for (RxBleDeviceObserver o : mRxBleDeviceObservers) {
            o.onScanBleDevice(rxBleScanResult);
        }
    }

    // 将通知的Observable原样展开
    public static Observable<byte[]> passThroughObservable(Observable<byte[]> observable) {
        return observable;
    }


    /**
     * Reconnects to autoConMac and returns early unless Tools.isOpenBle is true, needConnect is
     * set, autoConMac is non-empty and isLocation is true. It scans without a filter and logs
     * every result, and takeFirst ends the scan at the first named device whose MAC matches
     * ignoring case.
     */
    public void autoConnectBle() {
        String mac = getAutoConMac();
        if (!Tools.isOpenBle(mApplicationContext) || !isNeedConnect() || TextUtils.isEmpty(mac) || !isLocation) {
            return;
        }
        // The connection is stored before the 200 ms delay, so write and read work from that
        // moment. onConnectSuccess fires once DEVICE_NOTIFY_UUID is set up, and each notified
        // packet then goes to onNotify. Unsubscribing, for example through disconnect, runs
        // disconnectAutoConnect.
        connectSubscription = mRxBleClient
                .scanBleDevices()
                .doOnNext(scanResult -> {

                    System.out.println("ble scan result  name " + scanResult.getBleDevice().getName() +
                            " mac : " + scanResult.getBleDevice().getMacAddress());
                })
                .takeFirst(scanResult -> !TextUtils.isEmpty(scanResult.getBleDevice().getName())
                        && scanResult.getBleDevice().getMacAddress().equalsIgnoreCase(mac))
                .doOnNext(scanResult -> mConnectingDevice = scanResult.getBleDevice())
                .flatMap(scanResult -> scanResult.getBleDevice().establishConnection(mApplicationContext, false))
                .doOnNext(rxBleConnection -> storeConnect(rxBleConnection))
                .delay(200L, TimeUnit.MILLISECONDS)
                .flatMap(rxBleConnection -> rxBleConnection.setupNotification(BleConstants.DEVICE_NOTIFY_UUID))
                .observeOn(Schedulers.io())
                .doOnNext(connection -> onConnectSuccess())
                .flatMap(RxBleHelper::passThroughObservable)
                .observeOn(Schedulers.io())
                .doOnUnsubscribe(() -> disconnectAutoConnect())
                .subscribe(bytes -> onNotify(bytes), error -> connectFail(error));


    }
    /**
     * Connects directly by MAC without scanning, and only when no connection subscription is held;
     * it uses the same chain as autoConnectBle but subscribes to DEVICE_NOTIFY_UUID_NEW.
     */
    public void connectBle(String mac) {
        if (connectSubscription == null) {
            mConnectingDevice = mRxBleClient.getBleDevice(mac);
            connectSubscription = mConnectingDevice
                    .establishConnection(false)
                    .doOnNext(rxBleConnection -> storeConnect(rxBleConnection))
                    .delay(200L, TimeUnit.MILLISECONDS)
                    .flatMap(rxBleConnection -> rxBleConnection.setupNotification(BleConstants.DEVICE_NOTIFY_UUID_NEW))
                    .observeOn(Schedulers.io())
                    .doOnNext(connection -> onConnectSuccess())
                    .flatMap(RxBleHelper::passThroughObservable)
                    .observeOn(Schedulers.io())
                    .doOnUnsubscribe(() -> disconnectAutoConnect())
                    .subscribe(bytes -> onNotify(bytes), error -> connectFail(error));
        }


    }
    private void onScanFailure(Throwable error) {


    }
    /**
     * Only logs the error on the main thread; observers are not told here.
     */
    private void connectFail(Throwable error) {
        HandlerUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"连接失败"+error.toString());
            }
        });

    }

    /**
     * Posts onDisconnected to the main thread, so the field resets and observer callbacks run
     * there whichever thread unsubscribed.
     */
    private void disconnectAutoConnect() {
        HandlerUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                onDisconnected();
            }
        });

    }

    /**
     * Null and duplicate observers are ignored, so each observer is notified once per event.
     */
    public void addRxBleDeviceObserver(RxBleDeviceObserver rxBleDeviceObserver) {
        if (rxBleDeviceObserver != null && !mRxBleDeviceObservers.contains(rxBleDeviceObserver)) {
            mRxBleDeviceObservers.add(rxBleDeviceObserver);
        }
    }

    public void removeRxBleDeviceObserver(RxBleDeviceObserver rxBleDeviceObserver) {
        if (rxBleDeviceObserver != null && mRxBleDeviceObservers.contains(rxBleDeviceObserver)) {
            mRxBleDeviceObservers.remove(rxBleDeviceObserver);
        }
    }


    private void storeConnect(RxBleConnection rxBleConnection) {
        System.out.println("storeConnect : ");
        mRxBleConnection = rxBleConnection;
    }

    /**
     * Unsubscribing the connection runs its doOnUnsubscribe hook, which leads to onDisconnected;
     * without an active subscription nothing happens.
     */
    public void disconnect() {
        if (connectSubscription != null && !connectSubscription.isUnsubscribed()) {
            connectSubscription.unsubscribe();
        }
    }

    /**
     * Called on an io thread from the connection chain; the loop is posted so observers run on the
     * main thread.
     */
    private void onConnectSuccess() {
        System.out.println("onConnectSuccess");
        HandlerUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (RxBleDeviceObserver rxBleDeviceObserver : mRxBleDeviceObservers) {
                    rxBleDeviceObserver.onConnectSuccess();
                }
            }
        });
    }

    /**
     * Clears the connection, the device and connectSubscription before telling observers, so an
     * observer may start a new connectBle from inside onDisconnected.
     */
    private void onDisconnected() {
        System.out.println("onDisconnected");
        mRxBleConnection = null;
        mConnectingDevice = null;
        connectSubscription = null;
        for (RxBleDeviceObserver rxBleDeviceObserver : mRxBleDeviceObservers) {
            rxBleDeviceObserver.onDisconnected();
        }
    }

    /**
     * Each notification packet is posted separately, and the main thread handles the packets in
     * arrival order.
     */
    private void onNotify(byte[] bytes) {
        HandlerUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (RxBleDeviceObserver rxBleDeviceObserver : mRxBleDeviceObservers) {
                    rxBleDeviceObserver.onNotify(bytes);
                }
            }
        });
    }

    public boolean isNeedConnect() {
        return needConnect;
    }
    public String getAutoConMac() {
        return autoConMac;
    }

    /**
     * True only while a scan subscription exists and is still active.
     */
    public boolean isScan() {
        return scanSubscription != null && !scanSubscription.isUnsubscribed();
    }
    /**
     * Checks the RxAndroidBle state of the device being connected, not whether mRxBleConnection is
     * set.
     */
    public boolean isConnect() {
        return mConnectingDevice != null && mConnectingDevice.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED;
    }

    private void onReadError(Throwable throwable) {
        Log.e(TAG, "onReadError: " + throwable.toString());
    }

    /**
     * Queues a hex string; BleSendCmdManager converts and sends it later, at most one every
     * interval milliseconds.
     */
    public void write(String hexStr) {
        bleSendCmdManager.add(hexStr);
    }

    /**
     * Writes straight to DEVICE_WRITE_UUID_NEW and skips the queue; null input or a missing
     * connection drops the command silently, and the result is only printed.
     */
    public void write(byte[] command) {
        if (command == null) {
            return;
        }
        if (mRxBleConnection != null) {
            mRxBleConnection.writeCharacteristic(BleConstants.DEVICE_WRITE_UUID_NEW, command)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        System.out.println("writeCharacteristic a ok");
                    }, throwable -> {
                        System.out.println("writeCharacteristic error");
                    });
        }
    }

    /**
     * Results and errors come back on the main thread; without a stored connection nothing
     * happens.
     */
    public void read(UUID uuid) {
        if (mRxBleConnection != null) {
            mRxBleConnection.readCharacteristic(uuid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bytes -> onReadResult(bytes), throwable -> onReadError(throwable));
        }
    }


    private void onReadResult(byte[] bytes) {
        for (RxBleDeviceObserver rxBleDeviceObserver : mRxBleDeviceObservers) {
            rxBleDeviceObserver.onReadResult(bytes);
        }
    }

    /**
     * 蓝牙开启关闭的广播监听
     */
    public class BleDeviceBroadcastReceiver extends BroadcastReceiver {
        private BleDeviceBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                //蓝牙状态的改变
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // EXTRA_STATE defaults to ERROR, which matches no case; the two turning states are
                // only logged.
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        System.out.println("Bluetooth off");
                        mBleHandler.sendEmptyMessage(MSG_WHAT_BLE_OFF);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        System.out.println("Turning Bluetooth off");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        System.out.println("Bluetooth on");
                        // Observers get onBleOpen later through the handler, while autoConnectBle
                        // runs right away inside the receiver.
                        mBleHandler.sendEmptyMessage(MSG_WHAT_BLE_ON);
                        autoConnectBle();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        System.out.println("Turning Bluetooth on");
                        break;
                }
            }

        }
    }

    /**
     * Bound to the main looper, so onBleClose and onBleOpen reach observers on the main thread.
     */
    public class BleHandler extends Handler {
        public BleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_BLE_OFF:
                    for (RxBleDeviceObserver rxBleDeviceObserver : mRxBleDeviceObservers) {
                        rxBleDeviceObserver.onBleClose();
                    }
                    break;

                case MSG_WHAT_BLE_ON:
                    for (RxBleDeviceObserver rxBleDeviceObserver : mRxBleDeviceObservers) {
                        rxBleDeviceObserver.onBleOpen();
                    }
                    break;
            }

        }
    }

}
