/*
 * Holds activities in a static list. removeActivity drops the first equal entry and does nothing
 * for an activity that is not in the list.
 */
package com.belderix.taylorble.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Static list of open activities.
 */
public class Activitystack {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }
}
