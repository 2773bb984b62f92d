package com.belderix.taylorble.util;

import com.belderix.taylorble.ble.service.handler.BigEggProtocol;
import com.belderix.taylorble.ble.service.model.ETemperatureUnit;
import com.belderix.taylorble.ble.service.util.ConvertUtil;

/**
 * Frames written to the thermometer: 55 AA, total length, function, payload, checksum (sum of the
 * preceding bytes &amp; 0xFF). Values are signed 16-bit, high byte first; pp is the probe (1 or 2).
 * <ul>
 * <li>0xA0 read info: 55 AA 06 A0 00 A5</li>
 * <li>0xA4 cancel alarm: 55 AA 06 A4 00 A9</li>
 * <li>0xA3 unit: 55 AA 06 A3 uu ck (uu 00 = C, 01 = F)</li>
 * <li>0xA2 probe target: 55 AA 08 A2 pp hh ll ck</li>
 * <li>0xA1 probe range: 55 AA 0A A1 pp minHi minLo maxHi maxLo ck</li>
 * </ul>
 */
public class SendDataUtil {

    public static byte[] queryData() {
        return new BigEggProtocol().getReadDeviceInfoCmd();
    }

    public static byte[] cancleAlarm() {
        return new BigEggProtocol().getCancleCurrentAlarmCmd();
    }

    /**
     * unit 0 is Celsius, anything else Fahrenheit.
     */
    public static byte[] changeUtilData(int unit) {
        return new BigEggProtocol().getSetTemperatureUnitCmd(unit == 0 ? ETemperatureUnit.C : ETemperatureUnit.F);
    }

    /**
     * kind and flag are not sent.
     */
    public static byte[] sendTemperatureData(int kind, int probe, String temp, int flag) {
        return frame(BigEggProtocol.FUNCTION_SET_TEMPURE_MAX, probe, parse(temp));
    }

    public static byte[] sendTemperatureData(int kind, int probe, String max, String min, int flag) {
        return frame(BigEggProtocol.FUNCTION_SET_TEMPURE_RANGE, probe, parse(min), parse(max));
    }

    private static int parse(String s) {
        return Integer.parseInt(s.trim());
    }

    private static byte[] frame(byte function, int probe, int... values) {
        byte[] b = new byte[6 + values.length * 2];
        b[0] = BigEggProtocol.HEAD_0;
        b[1] = BigEggProtocol.HEAD_1;
        b[2] = (byte) b.length;
        b[3] = function;
        b[4] = (byte) probe;
        for (int i = 0; i < values.length; i++) {
            b[5 + i * 2] = ConvertUtil.hiUint16((short) values[i]);
            b[6 + i * 2] = ConvertUtil.loUint16((short) values[i]);
        }
        b[b.length - 1] = new BigEggProtocol().getChck(b);
        return b;
    }
}
