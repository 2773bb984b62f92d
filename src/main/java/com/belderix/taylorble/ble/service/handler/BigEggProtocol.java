/*
 * Defines the GATT UUIDs and the command frame format for the device. Every builder fills a
 * fixed-size array in the same order: header 0x55 0xAA, a length byte equal to the array size, the
 * function code, any payload, and a last-byte checksum computed over the array while that last
 * slot is still 0. The same function codes in byte 3 of a reply let BigEggHandler choose a parser,
 * and the ACTION_ strings are what it broadcasts for each code.
 */
package com.belderix.taylorble.ble.service.handler;

import com.belderix.taylorble.ble.service.model.ETemperatureUnit;
import com.belderix.taylorble.ble.service.util.ConvertUtil;

import java.util.UUID;

public class BigEggProtocol {
    public static final String TAG = "BigEggProtocol";
    public static final UUID UUID_SERVICE = UUID.fromString("30201194-8ABF-11EB-9427-0A80FF2603DE");
    public static final UUID UUID_WRITE = UUID.fromString("30201289-8ABF-11EB-9427-0A80FF2603DE");
    public static final UUID UUID_NOTIFIY = UUID.fromString("30201194-8ABF-11EB-9427-0A80FF2603DE");
    /**
     * Standard client characteristic configuration descriptor, written by the service to turn on
     * notifications.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final byte FUNCTION_SET_CANCLE_ALARM = (byte) 0xA4;
    public static final byte FUNCTION_READ_DEVICE_INFO = (byte) 0xA0;
    public static final byte FUNCTION_SET_TEMPURE_RANGE = (byte) 0xA1;
    public static final byte FUNCTION_SET_TEMPURE_MAX = (byte) 0xA2;
    public static final byte FUNCTION_SET_TEMPURE_UNIT = (byte) 0xA3;
    public static final byte HEAD_0 = (byte) 0x55;
    public static final byte HEAD_1 = (byte) 0xAA;

    public static final String ACTION_SET_CANCLE_ALARM = "action_set_cancle_alarm";
    public static final String ACTION_READ_DEVICE_INFO = "action_read_device_info";
    public static final String ACTION_SET_TEMPURE_RANGE = "action_set_tempure_range";
    public static final String ACTION_SET_TEMPURE_MAX = "action_set_tempure_max";
    public static final String ACTION_SET_TEMPURE_UNIT = "action_set_tempure_unit";

    /**
     * Adds the bytes as signed Java values, so 0xAA counts as -86, then casts the total to short
     * and passes it to ConvertUtil.loUint16. For the read-info frame, 85 - 86 + 6 - 96 + 0 + 0 =
     * -91.
     */
    public byte getChck(byte[] cmdWithOutChck) {
        int result = 0;
        for (int i = 0; i < cmdWithOutChck.length; i++) {
            result += cmdWithOutChck[i];
        }
        return ConvertUtil.loUint16((short) result);
    }

    public byte[] getCancleCurrentAlarmCmd() {
        byte[] cmd = new byte[6];
        cmd[0] = HEAD_0;
        cmd[1] = HEAD_1;
        cmd[2] = 0x06;
        cmd[3] = FUNCTION_SET_CANCLE_ALARM;
        cmd[4] = 0x00;
        cmd[5] = getChck(cmd);
        return cmd;
    }

    public byte[] getReadDeviceInfoCmd() {
        byte[] cmd = new byte[6];
        cmd[0] = HEAD_0;
        cmd[1] = HEAD_1;
        cmd[2] = 0x06;
        cmd[3] = FUNCTION_READ_DEVICE_INFO;
        cmd[4] = 0x00;
        cmd[5] = getChck(cmd);
        return cmd;
    }

    /**
     * The length byte is 9: four header bytes, two bytes each for min and max, and the checksum.
     * Each value is cast to short first, so anything outside the short range wraps.
     */
    public byte[] getSetTemperatureRangeCmd(int min, int max) {
        byte[] cmd = new byte[9];
        cmd[0] = HEAD_0;
        cmd[1] = HEAD_1;
        cmd[2] = 0x09;
        cmd[3] = FUNCTION_SET_TEMPURE_RANGE;
        cmd[4] = ConvertUtil.hiUint16((short) min);
        cmd[5] = ConvertUtil.loUint16((short) min);
        cmd[6] = ConvertUtil.hiUint16((short) max);
        cmd[7] = ConvertUtil.loUint16((short) max);
        cmd[8] = getChck(cmd);
        return cmd;
    }

    /**
     * The length byte is 7, with the max value in bytes 4-5 in the same two-byte form as the range
     * command.
     */
    public byte[] getSetTemperatuerMaxCmd(int max) {
        byte[] cmd = new byte[7];
        cmd[0] = HEAD_0;
        cmd[1] = HEAD_1;
        cmd[2] = 0x07;
        cmd[3] = FUNCTION_SET_TEMPURE_MAX;
        cmd[4] = ConvertUtil.hiUint16((short) max);
        cmd[5] = ConvertUtil.loUint16((short) max);
        cmd[6] = getChck(cmd);
        return cmd;
    }

    public byte[] getSetTemperatureUnitCmd(ETemperatureUnit unit) {
        byte[] cmd = new byte[6];
        cmd[0] = HEAD_0;
        cmd[1] = HEAD_1;
        cmd[2] = 0x06;
        cmd[3] = FUNCTION_SET_TEMPURE_UNIT;
        // The payload byte comes from the enum's getCmd, so a null unit throws here before any
        // frame is built.
        cmd[4] = unit.getCmd();
        cmd[5] = getChck(cmd);
        return cmd;
    }

}
