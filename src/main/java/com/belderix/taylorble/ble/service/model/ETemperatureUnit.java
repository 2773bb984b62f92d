package com.belderix.taylorble.ble.service.model;

/**
 * Temperature unit of the thermometer: byte 8 of the 0xA0 reply, payload of the 0xA3 command.
 */
public enum ETemperatureUnit {
    C((byte) 0x00), F((byte) 0x01);

    private final byte cmd;

    ETemperatureUnit(byte cmd) {
        this.cmd = cmd;
    }

    public byte getCmd() {
        return cmd;
    }

    public static ETemperatureUnit getEnum(byte b) {
        return b == 0x00 ? C : F;
    }
}
