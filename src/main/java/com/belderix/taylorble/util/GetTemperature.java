/*
 * Decodes a temperature from a hex-text packet. getOneTemperature reads the bytes at characters
 * 6–9, and getTwoTemperature reads those at 10–13. Both use the same steps: three first-byte
 * values return fixed codes, and otherwise the first byte's top bit gives the sign. The first
 * byte's two nibbles and the second byte's high nibble are then joined as decimal digits.
 */
package com.belderix.taylorble.util;

/**
 * 获取温度
 */

public class GetTemperature {
    /**
     * 获取温度数值（仅限于只有一个温度的设备）
     */
    public static int getOneTemperature(String pkg){
        // pkg needs at least 10 characters, or substring throws.
        String f1 = pkg.substring(6, 8);
        if (f1.equals("C0")) {
            return -1000;
        }
        if (f1.equals("A0")) {
            return -100;
        }
        if (f1.equals("90")) {
            return -10;
        }
        String f2 = pkg.substring(8, 10);
        // The substrings below need Tools.hexbyteToBinary to give eight binary digits.
        String f1s = Tools.hexbyteToBinary(f1);
        String f2s = Tools.hexbyteToBinary(f2);
        StringBuilder nums = new StringBuilder();
        if (f1s.startsWith("1")) {
            f1s = "0" + f1s.substring(1, 8);
            nums.append("-");
        }
        // Example "12","34": 0001 0010 and 0011 0100 give 1,2,3, so 123. With "92","50", the top
        // bit is cleared and "-" added, giving -125. The second byte's low nibble is dropped.
        nums.append(Integer.valueOf(f1s.substring(0, 4), 2)).append(Integer.valueOf(f1s.substring(4, 8), 2))
                .append(Integer.valueOf(f2s.substring(0, 4), 2));
        return Integer.parseInt(nums.toString());
    }

    /**
     * 获取温度数值（仅限于含有 T1 T2 两个温度的设备）
     */
    public static int getTwoTemperature(String pkg){
        // The same decoding applies at characters 10–13, so pkg needs at least 14 characters.
        String f1 = pkg.substring(10, 12);
        if (f1.equals("C0")) {
            return -1000;
        }
        if (f1.equals("A0")) {
            return -100;
        }
        if (f1.equals("90")) {
            return -10;
        }
        String f2 = pkg.substring(12, 14);

        String f1s = Tools.hexbyteToBinary(f1);
        String f2s = Tools.hexbyteToBinary(f2);
        StringBuilder nums = new StringBuilder();
        if (f1s.startsWith("1")) {
            f1s = "0" + f1s.substring(1, 8);
            nums.append("-");
        }
        nums.append(Integer.valueOf(f1s.substring(0, 4), 2)).append(Integer.valueOf(f1s.substring(4, 8), 2))
                .append(Integer.valueOf(f2s.substring(0, 4), 2));
        return Integer.parseInt(nums.toString());
    }

}
