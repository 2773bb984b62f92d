/*
 * Starts and finishes activities. switchActivity builds an explicit intent for cls and starts it
 * from the given context, and finish closes the given activity.
 */
package com.belderix.taylorble.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ScreenSwitch {

    /**
     * Starts cls with the bundle (may be null) as extras.
     */
    public static void switchActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void finish(Activity activity) {
        activity.finish();
    }
}
