package com.belderix.taylorble.ble.service.model;

/**
 * Result of a set command: byte 4 of the 0xA1-0xA4 replies, 0x00 on success.
 */
public enum EOprateStatus {
    SUCCESS, FAIL;

    public static EOprateStatus getEnum(byte b) {
        return b == 0x00 ? SUCCESS : FAIL;
    }
}
