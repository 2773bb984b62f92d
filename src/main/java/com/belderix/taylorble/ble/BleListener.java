package com.belderix.taylorble.ble;

/**
 * ble搜索的监听回调
 */
public interface BleListener {

    /**
     * 开始搜索出设备
     */
    void startSearch();

    /**
     * ble连接成功
     */
    void onConnectSuccess();

    /**
     * ble设备断开连接
     */
    void onDisconnected();

}
