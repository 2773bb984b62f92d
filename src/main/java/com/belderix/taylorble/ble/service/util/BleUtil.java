package com.belderix.taylorble.ble.service.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads the local name and service UUIDs from an LE scan record.
 */
public class BleUtil {

    /**
     * Walks the AD structures (length, type, data): 0x08/0x09 name, 0x02/0x03 16-bit and
     * 0x06/0x07 128-bit service UUIDs, little-endian. Stops at a zero or overlong length.
     */
    public static BleAdvertisedData parseAdertisedData(byte[] scanRecord) {
        List<UUID> uuids = new ArrayList<>();
        String name = null;
        if (scanRecord == null) {
            return new BleAdvertisedData(uuids, null);
        }
        ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() >= 2) {
            int length = buffer.get() & 0xFF;
            if (length == 0 || length > buffer.remaining()) {
                break;
            }
            byte type = buffer.get();
            length--;
            switch (type) {
                case 0x02:
                case 0x03:
                    for (; length >= 2; length -= 2) {
                        uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb",
                                buffer.getShort() & 0xFFFF)));
                    }
                    break;
                case 0x06:
                case 0x07:
                    for (; length >= 16; length -= 16) {
                        long lsb = buffer.getLong();
                        uuids.add(new UUID(buffer.getLong(), lsb));
                    }
                    break;
                case 0x08:
                case 0x09:
                    byte[] nameBytes = new byte[length];
                    buffer.get(nameBytes);
                    name = new String(nameBytes, StandardCharsets.UTF_8).trim();
                    length = 0;
                    break;
                default:
                    break;
            }
            buffer.position(buffer.position() + length);
        }
        return new BleAdvertisedData(uuids, name);
    }

    public static class BleAdvertisedData {
        private final List<UUID> mUuids;
        private final String mName;

        public BleAdvertisedData(List<UUID> uuids, String name) {
            mUuids = uuids;
            mName = name;
        }

        public List<UUID> getUuids() {
            return mUuids;
        }

        public String getName() {
            return mName;
        }
    }
}
