/*
 * Fixed UUIDs for talking to the device over GATT: RxBleHelper.autoConnectBle subscribes to
 * DEVICE_NOTIFY_UUID, connectBle subscribes to DEVICE_NOTIFY_UUID_NEW, and every write(byte[])
 * targets DEVICE_WRITE_UUID_NEW.
 */
package com.belderix.taylorble.ble;

import java.util.UUID;

public class BleConstants {
   public static final UUID DEVICE_NOTIFY_UUID = UUID.fromString("00001002-0000-1000-8000-00805F9B34FB");
    public static final UUID DEVICE_NOTIFY_UUID_NEW = UUID.fromString("30201194-8ABF-11EB-9427-0A80FF2603DE");

    public static final UUID DEVICE_WRITE_UUID = UUID.fromString("00001001-0000-1000-8000-00805F9B34FB");
    public static final UUID DEVICE_WRITE_UUID_NEW = UUID.fromString("30201289-8ABF-11EB-9427-0A80FF2603DE");

    public static final UUID DEVICE_READ_UUID = UUID.fromString("00001004-0000-1000-8000-00805F9B34FB");

    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");


}
