package com.belderix.taylorble.ble.service.util;

/**
 * Byte and hex conversions for the thermometer frames.
 */
public class ConvertUtil {

    /**
     * One upper-case two-digit hex string per byte.
     */
    public static String[] byte2HexToStrArr(byte[] data) {
        String[] arr = new String[data.length];
        for (int i = 0; i < data.length; i++) {
            arr[i] = String.format("%02X", data[i] & 0xFF);
        }
        return arr;
    }

    /**
     * Each byte as an unsigned value 0-255.
     */
    public static int[] HexStrArrToIntArr(byte[] data) {
        int[] arr = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            arr[i] = data[i] & 0xFF;
        }
        return arr;
    }

    public static byte loUint16(short v) {
        return (byte) (v & 0xFF);
    }

    public static byte hiUint16(short v) {
        return (byte) ((v >> 8) & 0xFF);
    }

    /**
     * Log text such as "55 AA 06 A0 00 A5"; empty for null.
     */
    public static String byte2HexForShowStr(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(String.format("%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }
}
