package com.belderix.taylorble.ble.service.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads the local name from an LE scan record.
 */
public class BleUtil {

    /**
     * Walks the AD structures (length, type, data) for a 0x08/0x09 name. Stops at a zero or
     * overlong length.
     */
    public static BleAdvertisedData parseAdertisedData(byte[] scanRecord) {
        String name = null;
        if (scanRecord == null) {
            return new BleAdvertisedData(null);
        }
        ByteBuffer buffer = ByteBuffer.wrap(scanRecord);
        while (buffer.remaining() >= 2) {
            int length = buffer.get() & 0xFF;
            if (length == 0 || length > buffer.remaining()) {
                break;
            }
            byte type = buffer.get();
            length--;
            if (type == 0x08 || type == 0x09) {
                byte[] nameBytes = new byte[length];
                buffer.get(nameBytes);
                name = new String(nameBytes, StandardCharsets.UTF_8).trim();
                length = 0;
            }
            buffer.position(buffer.position() + length);
        }
        return new BleAdvertisedData(name);
    }

    public static class BleAdvertisedData {
        private final String mName;

        public BleAdvertisedData(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }
}
