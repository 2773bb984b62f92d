/*
 * Formats times as text. getDataTimeString stamps the current time with one fixed pattern that
 * runs from day to millisecond. toString formats a given epoch-millisecond value through a
 * per-thread formatter, which getDateFormat creates once for each thread and switches to the
 * requested pattern.
 */
package com.belderix.taylorble.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static final ThreadLocal<SimpleDateFormat> threadLocal = new ThreadLocal<>();
    public static final Object object = new Object();
    public static final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");

    public static String getDataTimeString(){
        return formatter.format(new Date());
    }

    public static SimpleDateFormat getDateFormat(String dateFormat){
        SimpleDateFormat sdf = threadLocal.get();
        if(sdf == null){
            synchronized (object){
                if(sdf == null){
                    sdf = new SimpleDateFormat(dateFormat);
                    sdf.setLenient(true);
                    threadLocal.set(sdf);
                }
            }
        }
        // The cached formatter serves every pattern, so the pattern is applied on each call. A
        // formatter returned earlier on the same thread changes with the next call.
        sdf.applyPattern(dateFormat);
        return sdf;
    }

    public static String toString(long time, String pattern) {
        Date date = new Date(time);
        String dateStr = null;
        try {
            dateStr = getDateFormat(pattern).format(date);
        } catch (Exception e) { }
        // This is null when formatting throws, for example on an invalid pattern.
        return dateStr;
    }

}
