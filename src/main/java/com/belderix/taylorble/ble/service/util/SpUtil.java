/*
 * Stores and reads int settings. Because apply updates the in-memory copy at once, a getInt right
 * after saveInt already sees the new value.
 */
package com.belderix.taylorble.ble.service.util;

import android.content.Context;

/**
 * Int values in the private preferences file "big_egg_sp".
 */
public class SpUtil {
    private static final String NAME = "big_egg_sp";

    public static void saveInt(Context context, String key, int value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
