// Stand-in for MobSDK: init accepts the app key and secret and does nothing else.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context, String appKey, String appSecret) {
    }
}
