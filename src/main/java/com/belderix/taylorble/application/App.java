/*
 * Holds app-wide static state and sets it up in init, which has to run before these fields or
 * getInstance are used. init starts LitePal before loading every stored TimerBean, then picks the
 * first local track when no music is current. It then starts MobSDK and loads the system ringtone
 * list.
 */
package com.belderix.taylorble.application;

import android.app.Application;
import android.content.Context;
import android.media.RingtoneManager;

import com.mob.MobSDK;
import com.belderix.taylorble.bean.LocalMusic;
import com.belderix.taylorble.bean.Music;
import com.belderix.taylorble.bean.RingtoneBean;
import com.belderix.taylorble.dbtable.TimerBean;
import com.belderix.taylorble.util.AudioUtils;
import com.belderix.taylorble.util.RingtoneUtil;

import com.polidea.rxandroidble.RxBleScanResult;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class App {
    public static Context app;
    public static LocalMusic currentLocalMusic = null;
    public static Music currentMusic = null;
    /**
     * volatile makes a new list assigned to this field visible to other threads; it does not make
     * the list's contents thread-safe.
     */
    public static volatile List<RxBleScanResult> device_list = new ArrayList<RxBleScanResult>();
    public static List<Boolean> connect_list = new ArrayList<Boolean>();
    public static String deviceName = "";
    public static int utilStatus;
    public static int choosepos = 0;
    public static boolean isFirstHome = true;
    public static boolean ishandleout = false;
    public static int NOTIFY_FLAG = 0;


    public static List<TimerBean> timer_list;
    public static List<RingtoneBean> mRingtoneBeanList;

    public static Context getInstance(){
        return app;
    }

    public static void init(Application a) {
        LitePal.initialize(a);
        app = a.getApplicationContext();

        timer_list = DataSupport.findAll(TimerBean.class);
        Connector.getDatabase();

        if (currentMusic == null && currentLocalMusic == null) {
            // Needs at least one local track, since get(0) on an empty list throws
            // IndexOutOfBoundsException.
            currentLocalMusic = AudioUtils.getAllLocalList().get(0);
        }

        MobSDK.init(app, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        mRingtoneBeanList = RingtoneUtil.getRingtones(
                RingtoneManager.TYPE_RINGTONE,app);
    }
}
