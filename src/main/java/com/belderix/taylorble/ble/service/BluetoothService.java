/*
 * Runs BLE for the thermometer as a background service with no binding: other components send it
 * local broadcasts to start a scan, disconnect or write a command, and it answers with local
 * broadcasts. Control follows a fixed chain: scan, stop at the first device whose advertised name
 * matches, connect, wait 500 ms and discover services, enable notifications, then send the
 * device-info query once the descriptor write completes. Incoming notifications that start with
 * the protocol header go to BigEggHandler. All GATT work goes through the single field
 * mBluetoothGatt, which is null whenever there is no client, so every helper checks it first.
 */
package com.belderix.taylorble.ble.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.SystemClock;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belderix.taylorble.ble.service.handler.BigEggConstant;
import com.belderix.taylorble.ble.service.handler.BigEggHandler;
import com.belderix.taylorble.ble.service.handler.BigEggProtocol;
import com.belderix.taylorble.ble.service.util.BleUtil;
import com.belderix.taylorble.ble.service.util.ConvertUtil;

/**
 * 蓝牙BLE服务
 */
public class BluetoothService extends Service implements BluetoothAdapter.LeScanCallback {
    public static final String TAG = BluetoothService.class.getSimpleName();
    public BluetoothAdapter mBluetoothAdapter;
    public BluetoothManager mBluetoothManager;
    /**
     * The only GATT client. It is assigned only when the delayed connect runs and is cleared by
     * bleClose or by a new connect, so it stays null for the 500 ms before a connect starts.
     */
    public BluetoothGatt mBluetoothGatt;
    public BigEggHandler mBigEggHandler;
    /**
     * Created while the service object is built, so its runnables run on that thread's looper. It
     * carries the delayed connect, the delayed service discovery and the scan timeout, and
     * onDestroy clears all of them.
     */
    public Handler mHandler = new Handler();
    /**
     * Token that tags only the scan-timeout runnable, so startScan can cancel that runnable
     * without touching a pending connect or discovery.
     */
    private static final Object STOP_SCAN = new Object();
    //是否正在扫描
    public boolean isScaning = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the broadcasts in getFilter are the only way in.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler and the adapter are set up before the receiver is registered, so a
        // START_SCAN or SEND_CMD_ACTION that arrives at once finds them ready.
        mBigEggHandler = new BigEggHandler(getApplicationContext());
        initBluetooth();
        registerLocalBrocaster();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops scanning and unregisters the receiver first, so no new scan or command can start
        // while the client is being torn down.
        stopScan();
        unRegisterLocalBrocaster();
        // A pending connect or discovery must not run after this, and the client is closed.
        mHandler.removeCallbacksAndMessages(null);
        bleClose();
    }

    /****************************扫描连接*****************************************************************/
    @Override
    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] bytes) {
        String name = bluetoothDevice.getName();
        String address = bluetoothDevice.getAddress();
        BleUtil.parseAdertisedData(bytes).getName();
        // Adverts without a name are ignored before any comparison is made.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The isScaning test matters because stopScan clears it: a second advert from the same
        // device, arriving after the first match, fails this test and does not start a second
        // connect.
        if (isScaning) {
            if (name.equals("EGThermometer")) {
                stopScan();
                Log.i(TAG, "发现了设备:" + name + "," + address);
                connnectDevice(name, address);
            }
        }
    }

    public BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] value = characteristic.getValue();
            Log.i(TAG, "onCharacteristicChanged:" + ConvertUtil.byte2HexForShowStr(value));
            // A frame needs at least two bytes, and they must be 0x55 0xAA (HEAD_0, HEAD_1),
            // before it reaches the parser; any other notification is only logged.
            if (value != null && value.length >= 2) {
                if (value[0] == BigEggProtocol.HEAD_0 && value[1] == BigEggProtocol.HEAD_1) {
                    mBigEggHandler.handler(value);
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            byte[] value = characteristic.getValue();
            Log.i(TAG, "onCharacteristicWrite:" + ConvertUtil.byte2HexForShowStr(value));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Only newState is switched on and status is ignored. Both DISCONNECTING and
            // DISCONNECTED broadcast DEVICE_NOT_CONNECT, so a listener can receive it twice for
            // one disconnect.
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTING:
                    break;
                case BluetoothProfile.STATE_CONNECTED:
                    // Service discovery starts 500 ms after the link comes up. If discoverServices
                    // returns false, the client is closed and no discovery callback follows.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A disconnect request in the meantime has already closed the client.
                            if (mBluetoothGatt == null) {
                                return;
                            }
                            if (!mBluetoothGatt.discoverServices()) {
                                bleClose();
                            }
                        }
                    }, 500);
                    break;
                case BluetoothProfile.STATE_DISCONNECTING:
                    bleSendBroadcast(BigEggConstant.DEVICE_NOT_CONNECT);
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    Log.i(TAG, "STATE_DISCONNECTED");
                    bleSendBroadcast(BigEggConstant.DEVICE_NOT_CONNECT);
                    break;
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Fires for any descriptor write, whatever its status. bleNotify writes only the
            // client configuration descriptor, so in practice this sends the query once per
            // connection.
            super.onDescriptorWrite(gatt, descriptor, status);
            // One GATT operation runs at a time, so the query waits for the notify descriptor.
            //发送查询设备信息
            writeCmd(new BigEggProtocol().getReadDeviceInfoCmd());
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // The status is not checked. If discovery failed, the service lookup in bleNotify
            // fails instead and reports SERVER_PROBLEM.
            Log.i(TAG, "onServicesDiscovered:" + status);
            //服务搜索完毕,初始化参数状态广播
            bleNotify();
        }
    };

    /**
     * Turns on notifications for UUID_NOTIFIY inside UUID_SERVICE, first locally and then by
     * writing the client configuration descriptor. If the descriptor is missing it returns with no
     * broadcast, and since onDescriptorWrite then never fires, no device-info query is sent.
     */
    private void bleNotify() {
        if (mBluetoothGatt == null) {
            Log.i(TAG, "bleNotify,mBluetoothGatt is null");
            return;
        }
        BluetoothGattService gattService = mBluetoothGatt.getService(BigEggProtocol.UUID_SERVICE);
        if (gattService == null) {
            bleSendBroadcast(BigEggConstant.SERVER_PROBLEM);
            Log.i(TAG, "bleNotify,gattService is null,service_UUID=" + BigEggProtocol.UUID_NOTIFIY.toString());
            return;
        }
        BluetoothGattCharacteristic bluetoothGattCharacteristic = gattService.getCharacteristic(BigEggProtocol.UUID_NOTIFIY);
        if (bluetoothGattCharacteristic == null) {
            Log.i(TAG, "bleNotify,GattCharacteristic is null");
            bleSendBroadcast(BigEggConstant.SERVER_PROBLEM);
            return;
        }
        mBluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);
        BluetoothGattDescriptor descriptor = bluetoothGattCharacteristic.getDescriptor(BigEggProtocol.CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        boolean b = mBluetoothGatt.writeDescriptor(descriptor);
        Log.i(TAG, "write notify:" + b);
        // NOTIFY_SUCCESS only means the descriptor write was started. The device-info query is
        // sent from onDescriptorWrite, once that write is done, and its reply arrives through
        // onCharacteristicChanged.
        if (b) {
            bleSendBroadcast(BigEggConstant.NOTIFY_SUCCESS);
        }
    }

    /**
     * Looks up the service and the write characteristic again on each call, so it works only after
     * discovery. The write asks for no response, and its result is only logged.
     */
    private void writeCmd(byte[] cmdPortocol) {
        if (mBluetoothGatt == null) {
            Log.i(TAG, "bleNotify,mBluetoothGatt is null");
            return;
        }
        BluetoothGattService gattService = mBluetoothGatt.getService(BigEggProtocol.UUID_SERVICE);
        if (gattService == null) {
            bleSendBroadcast(BigEggConstant.SERVER_PROBLEM);
            Log.i(TAG, "bleNotify,gattService is null,service_UUID=" + BigEggProtocol.UUID_SERVICE.toString());
            return;
        }
        BluetoothGattCharacteristic bluetoothGattCharacteristic = gattService.getCharacteristic(BigEggProtocol.UUID_WRITE);
        if (bluetoothGattCharacteristic == null) {
            Log.i(TAG, "bleNotify,GattCharacteristic is null");
            bleSendBroadcast(BigEggConstant.SERVER_PROBLEM);
            return;
        }
        //给特征设置数据
        bluetoothGattCharacteristic.setValue(cmdPortocol);
        //使用这个属性，写命令不带响应。
        bluetoothGattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        //写入数据
        if (mBluetoothGatt != null) {
            boolean b = mBluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
            Log.i(TAG, "write cmd:" + b);
        }
    }

    /**
     * Drops any old client first: disconnect, block the calling thread for 100 ms, close, then set
     * it to null. The new connectGatt runs 500 ms later on mHandler, with autoConnect false, which
     * asks for a direct connection instead of waiting in the background.
     */
    private void connnectDevice(final String name, String address) {
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (mBluetoothGatt != null) {
            try {
                mBluetoothGatt.disconnect();
                Thread.sleep(100);
            } catch (RuntimeException e) {
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mBluetoothGatt != null) {
                mBluetoothGatt.close();
            }
            if (mBluetoothGatt != null) {
                mBluetoothGatt = null;
            }
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBluetoothGatt = device.connectGatt(getApplicationContext(), false, mGattCallback);
            }
        }, 500);
    }


    /******************************广播****************************************************************************************************/

    public BroadcastReceiver mBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BigEggConstant.START_SCAN)) {
                Log.i(TAG, "start_scan");
                startScan();
            } else if (action.equals(BigEggConstant.DISCONNECT_DEVICE)) {
                bleClose();
            } else if (action.equals(BigEggConstant.SEND_CMD_ACTION)) {
                byte[] cmdByte = intent.getByteArrayExtra(BigEggConstant.SEND_CMD_VAULE);
                //写入cmd
                writeCmd(cmdByte);
            }
        }
    };

    /**
     * Must list exactly the actions that onReceive tests; an action left out here never reaches
     * the receiver.
     */
    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BigEggConstant.START_SCAN);
        intentFilter.addAction(BigEggConstant.DISCONNECT_DEVICE);
        intentFilter.addAction(BigEggConstant.SEND_CMD_ACTION);
        return intentFilter;
    }

    private void registerLocalBrocaster() {
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadCast, getFilter());
    }

    private void unRegisterLocalBrocaster() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadCast);
    }

    private void bleSendBroadcast(String broadName) {
        // Sends a bare action with no extras, so a listener learns only which event happened.
        LocalBroadcastManager.getInstance(BluetoothService.this).sendBroadcast(new Intent(broadName));
    }

    /******************************蓝牙操作****************************************************************************************************/
    private void initBluetooth() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        }
        // enable() only asks for Bluetooth to be switched on and returns before that completes, so
        // a scan requested right afterwards can find the adapter still off.
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            //自动打开蓝牙
            mBluetoothAdapter.enable();
        }
        Log.i(TAG, "init");
    }

    private void startScan() {
        // Stopping first means a repeated START_SCAN restarts the scan instead of registering the
        // callback twice.
        stopScan();
        mBluetoothAdapter.startLeScan(this);
        isScaning = true;
        // An earlier scan's stop is dropped, so it can't end this scan early.
        mHandler.removeCallbacksAndMessages(STOP_SCAN);
        // The scan ends 6000 ms after the latest start. For example, a start at t and another at
        // t+4 s drop the first timeout, so scanning stops at t+10 s.
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                stopScan();
            }
        }, STOP_SCAN, SystemClock.uptimeMillis() + 6000);
    }

    private void stopScan() {
        // With the adapter off this does nothing, and isScaning stays true until a later call
        // succeeds.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && isScaning) {
            mBluetoothAdapter.stopLeScan(this);
            isScaning = false;
        }
    }

    /**
     * Does nothing when there is no GATT, and only closes it when the adapter is off. Otherwise
     * it blocks the calling thread for 100 ms between disconnect and close, and swallows runtime
     * errors from either call.
     */
    public void bleClose() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            // With Bluetooth off there is no link to drop, but the client is still closed.
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            return;
        }
        if (mBluetoothGatt != null) {
            try {
                mBluetoothGatt.disconnect();
                Thread.sleep(100);
            } catch (RuntimeException e) {
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mBluetoothGatt != null) {
            try {
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            } catch (RuntimeException e) {
            }

        }
    }

}
