/*
 * Lists the system sounds of one type by walking RingtoneManager's cursor and pairing each
 * Ringtone with its URI by position.
 */
package com.belderix.taylorble.util;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;

import com.belderix.taylorble.bean.RingtoneBean;

import java.util.ArrayList;
import java.util.List;

public class RingtoneUtil {

    /**
     * All system sounds of the given RingtoneManager type; empty when there is no cursor.
     */
    public static List<RingtoneBean> getRingtones(int type, Context context) {
        List<RingtoneBean> list = new ArrayList<>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        // With false, each getRingtone call leaves the ringtone returned before it alone, since
        // one is fetched per entry.
        manager.setStopPreviousRingtone(false);
        Cursor cursor = manager.getCursor();
        if (cursor == null) {
            return list;
        }
        for (int i = 0; i < cursor.getCount(); i++) {
            list.add(new RingtoneBean(manager.getRingtone(i), manager.getRingtoneUri(i)));
        }
        // The cursor is closed only after every entry has been built from it.
        cursor.close();
        return list;
    }
}
