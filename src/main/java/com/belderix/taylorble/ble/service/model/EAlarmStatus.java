package com.belderix.taylorble.ble.service.model;

/**
 * Alarm state of the thermometer: byte 13 of the 0xA0 reply, 0x00 when no alarm is active.
 */
public enum EAlarmStatus {
    NONE, ALARM;

    public static EAlarmStatus getEnum(byte b) {
        return b == 0x00 ? NONE : ALARM;
    }
}
