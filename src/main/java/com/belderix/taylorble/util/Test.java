/*
 * Decodes two fixed hex bytes into a signed number, using the first byte's top bit as a minus sign
 * and each following nibble as one decimal digit.
 */
package com.belderix.taylorble.util;

public class Test {
    public static void getData(){
        String firstBits = Tools.hexbyteToBinary("82");
        String secondBits = Tools.hexbyteToBinary("50");
        StringBuilder sb = new StringBuilder();
        if(firstBits.startsWith("1")){
            //硬件转10进制时会把 最高位 当成符号位
            firstBits = "0" + firstBits.substring(1,8);
            sb.append("-");
        }
        // Example: 0x82 and 0x50 give "-025", which parses to -25.
        String l4  = sb
                .append(Integer.valueOf(firstBits.substring(0,4),2))
                .append(Integer.valueOf(firstBits.substring(4,8),2)).append(Integer.valueOf(secondBits.substring(0,4),2)).toString();
        int ff = Integer.parseInt(l4);
    }



}
