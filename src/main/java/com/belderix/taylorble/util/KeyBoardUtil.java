package com.belderix.taylorble.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class KeyBoardUtil {

    /**
     * The soft keyboard counts as shown when it hides more than a quarter of the decor view.
     */
    public static boolean isSoftShowing(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        int height = decor.getHeight();
        return height - rect.bottom > height / 4;
    }
}
