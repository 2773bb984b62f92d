// Stand-in for the EGThermometer device: a BLE peripheral built from Robolectric's Bluetooth shadows.
package com.belderix.taylorGrill;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Advertises as "EGThermometer" while powered, offers the service with its notify and write characteristics,
 * pushes a 0xA0 device-info frame built from its state every second of the app's clock, and answers each
 * write: 0xA0 with a frame; 0xA1 range, 0xA2 target, 0xA3 unit and 0xA4 cancel by changing its state and
 * replying with the same function code. Temperatures are kept in Celsius (310 reads "High", 350 "Error").
 */
public final class Thermometer implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
    static final UUID SERVICE = UUID.fromString("30201194-8ABF-11EB-9427-0A80FF2603DE");
    static final UUID WRITE = UUID.fromString("30201289-8ABF-11EB-9427-0A80FF2603DE");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public final String mac = "C4:7C:8D:6A:3E:01";
    public volatile boolean powered = true;
    public volatile boolean fahrenheit;
    public volatile int battery = 80, alarm;
    public final int[] probe = {0, 25, 25}, max = new int[3], min = new int[3];
    /** Every write received, as hex, in order. */
    public final List<String> writes = new CopyOnWriteArrayList<>();
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notifyChar = new BluetoothGattCharacteristic(SERVICE,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_READ);
    private final BluetoothGattCharacteristic writeChar = new BluetoothGattCharacteristic(WRITE,
            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final BluetoothGattDescriptor cccd = new BluetoothGattDescriptor(CCCD,
            BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback app;

    public Thermometer(Context context) {
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName("EGThermometer");
        shadowOf(device).setGattConnectionInterceptor(this);
        notifyChar.addDescriptor(cccd);
        notifyChar.setValue(frame());
        writeChar.setValue(new byte[] {0});
        service.addCharacteristic(notifyChar);
        service.addCharacteristic(writeChar);
        clock.postDelayed(this::tick, 1000);
    }

    private void tick() {
        if (powered) {
            // Only scans started through the legacy LeScanCallback API see this advertisement; a
            // real advertising device is also reported to scans started through
            // BluetoothLeScanner, but none of those callbacks are reached here.
            for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                cb.onLeScan(device, -55, scanRecord());
            }
            send(frame());
        }
        clock.postDelayed(this::tick, 1000);
    }

    /** Turns the device on or off; off drops the connection. */
    public void power(boolean on) {
        powered = on;
        BluetoothGatt g = gatt;
        if (!on && g != null && shadowOf(g).isConnected()) {
            shadowOf(g).notifyDisconnection(mac);
        }
    }

    /** Sets a probe's temperature (Celsius); crossing its target raises the device's alarm. */
    public void probe(int p, int celsius) {
        probe[p] = celsius;
        if (max[p] > 0 && celsius >= max[p] || min[p] > 0 && celsius <= min[p]) {
            alarm |= p;
        }
    }

    /** The button on the device silences its alarm and tells the app so (0xA4). */
    public void silence() {
        alarm = 0;
        send(reply(0xA4));
    }

    @Override
    public void onNewGattConnection(BluetoothGatt g) {
        if (!powered) {
            return;
        }
        gatt = g;
        app = shadowOf(g).getGattCallback();
        shadowOf(g).addDiscoverableService(service);
        shadowOf(g).allowCharacteristicNotification(notifyChar);
        shadowOf(g).setGattCallback(new Relay());
        shadowOf(g).notifyConnection(mac);
    }

    void send(byte[] data) {
        BluetoothGatt g = gatt;
        if (g != null && shadowOf(g).isConnected()
                && Arrays.equals(cccd.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            notifyChar.setValue(data);
            app.onCharacteristicChanged(g, notifyChar, data);
        }
    }

    private void received(byte[] f) {
        writes.add(hex(f));
        if (f.length < 5 || f[0] != 0x55 || f[1] != (byte) 0xAA) {
            return;
        }
        int function = f[3] & 0xFF;
        int p = f.length >= 8 && (f[4] == 1 || f[4] == 2) ? f[4] : 1;
        int o = f.length >= 8 ? 5 : 4;
        if (function == 0xA1) {
            min[p] = (short) ((f[o] & 0xFF) << 8 | f[o + 1] & 0xFF);
            max[p] = (short) ((f[o + 2] & 0xFF) << 8 | f[o + 3] & 0xFF);
        } else if (function == 0xA2) {
            max[p] = (short) ((f[o] & 0xFF) << 8 | f[o + 1] & 0xFF);
            min[p] = 0;
        } else if (function == 0xA3) {
            fahrenheit = f[4] != 0;
        } else if (function == 0xA4) {
            alarm = 0;
        }
        byte[] answer = function == 0xA0 ? frame() : reply(function);
        clock.post(() -> send(answer));
    }

    /** 55 AA 10 A0, P1 and P2 in the device's unit, unit, P1 and P2 targets, alarm, battery, checksum. */
    byte[] frame() {
        int t1 = shown(probe[1]), t2 = shown(probe[2]);
        byte[] f = {0x55, (byte) 0xAA, 0x10, (byte) 0xA0, (byte) (t1 >> 8), (byte) t1, (byte) (t2 >> 8), (byte) t2,
                (byte) (fahrenheit ? 1 : 0), (byte) (max[1] >> 8), (byte) max[1], (byte) (max[2] >> 8), (byte) max[2],
                (byte) alarm, (byte) battery, 0};
        return checked(f);
    }

    private int shown(int celsius) {
        return fahrenheit ? (int) (celsius * 1.8f + 32) : celsius;
    }

    private static byte[] reply(int function) {
        return checked(new byte[] {0x55, (byte) 0xAA, 0x06, (byte) function, 0x00, 0});
    }

    private static byte[] checked(byte[] f) {
        int sum = 0;
        for (int i = 0; i < f.length - 1; i++) {
            sum += f[i];
        }
        f[f.length - 1] = (byte) sum;
        return f;
    }

    private byte[] scanRecord() {
        byte[] name = "EGThermometer".getBytes();
        byte[] r = new byte[3 + 2 + name.length + 18];
        r[0] = 2; r[1] = 1; r[2] = 6;
        r[3] = (byte) (name.length + 1); r[4] = 9;
        System.arraycopy(name, 0, r, 5, name.length);
        int at = 5 + name.length;
        r[at] = 17; r[at + 1] = 7;
        long lsb = SERVICE.getLeastSignificantBits(), msb = SERVICE.getMostSignificantBits();
        for (int i = 0; i < 8; i++) {
            r[at + 2 + i] = (byte) (lsb >> (8 * i));
            r[at + 10 + i] = (byte) (msb >> (8 * i));
        }
        return r;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(sb.length() > 0 ? " " : "").append(String.format("%02X", x));
        }
        return sb.toString();
    }

    /** Hands every callback on to the app's, and takes the writes on the write characteristic. */
    private final class Relay extends BluetoothGattCallback {
        @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) { app.onConnectionStateChange(g, status, state); }
        @Override public void onServicesDiscovered(BluetoothGatt g, int status) { app.onServicesDiscovered(g, status); }
        @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) { app.onCharacteristicRead(g, c, status); }
        @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) { app.onDescriptorWrite(g, d, status); }
        @Override public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) { app.onDescriptorRead(g, d, status); }
        @Override public void onMtuChanged(BluetoothGatt g, int mtu, int status) { app.onMtuChanged(g, mtu, status); }
        @Override public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) { app.onReadRemoteRssi(g, rssi, status); }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (WRITE.equals(c.getUuid()) && c.getValue() != null) {
                received(c.getValue().clone());
            }
            app.onCharacteristicWrite(g, c, status);
        }
    }
}
