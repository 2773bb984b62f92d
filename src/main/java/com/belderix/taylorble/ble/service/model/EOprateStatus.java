package com.belderix.taylorble.ble.service.model;

/**
 * Result of a set command: byte 4 of the 0xA1-0xA4 replies, 0x00 on success.
 */
public enum EOprateStatus {
    SUCCESS((byte) 0x00), FAIL((byte) 0x01);

    private final byte code;

    EOprateStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static EOprateStatus getEnum(byte b) {
        return b == 0x00 ? SUCCESS : FAIL;
    }
}
