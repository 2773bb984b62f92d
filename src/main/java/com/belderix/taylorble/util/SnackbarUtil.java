/*
 * Builds snackbars coloured by message type. ShortSnackbar and LongSnackbar differ only in
 * duration and return the snackbar without showing it, so callers must call show.
 */
package com.belderix.taylorble.util;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbars with white text on a colour picked by type: 1 info, 2 confirm, 3 warning, 4 alert.
 */
public class SnackbarUtil {
    private static final int INFO = 1;
    private static final int CONFIRM = 2;
    private static final int WARNING = 3;
    private static final int ALERT = 4;

    public static Snackbar ShortSnackbar(View view, String message, int type) {
        return make(view, message, Snackbar.LENGTH_SHORT, type);
    }

    public static Snackbar LongSnackbar(View view, String message, int type) {
        return make(view, message, Snackbar.LENGTH_LONG, type);
    }

    private static Snackbar make(View view, String message, int duration, int type) {
        int color;
        // Any type other than 1, 2 or 3, including 4, falls through to the alert colour.
        switch (type) {
            case INFO:
                // Each colour is an opaque ARGB int, with FF alpha followed by red, green and
                // blue.
                color = 0xFF2196F3;
                break;
            case CONFIRM:
                color = 0xFF4CAF50;
                break;
            case WARNING:
                color = 0xFFFFC107;
                break;
            default:
                color = 0xFFF44336;
                break;
        }
        Snackbar snackbar = Snackbar.make(view, message, duration);
        // Colouring the snackbar's own view replaces its default background.
        snackbar.getView().setBackgroundColor(color);
        snackbar.setTextColor(Color.WHITE);
        return snackbar;
    }
}
