/*
 * Base listener with empty callbacks, so RxBleHelper can call every method on each registered
 * observer while subclasses override only the events they handle.
 */
package com.belderix.taylorble.ble;

import com.polidea.rxandroidble.RxBleScanResult;

public class RxBleDeviceObserver {

    public void onReadResult(byte[] bytes) {
    }

    public void onBleOpen() {
    }

    public void onBleClose() {
    }

    public void onConnectSuccess() {
    }

    public void onDisconnected() {
    }

    public void onScanBleDevice(RxBleScanResult rxBleScanResult) {
    }

    public void onCloseScan() {
    }

    public void onNotify(byte[] bytes) {
    }
}
