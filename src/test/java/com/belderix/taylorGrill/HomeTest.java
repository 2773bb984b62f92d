/*
 * Checks Home while a thermometer is connected: live readings, target alarms, charting,
 * reconnection, timers and the foreground service, each driven through AppConsole lines. Frames
 * and readings travel on other threads, so most checks go through until or after. These keep
 * adding "wait 1" output until a text appears, give up after sixty seconds and fail with
 * everything gathered. steakOnP1 saves a target before toHome so that Home opens with it. CANCEL
 * is the frame the thermometer receives after an alarm is stopped on the phone or silenced on the
 * device.
 */
package com.belderix.taylorGrill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;

import androidx.recyclerview.widget.RecyclerView;

import com.belderix.taylorble.activity.Home;
import com.belderix.taylorble.activity.Timing;
import com.belderix.taylorble.adapter.DeviceClockAdapter;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.ble.RxBleHelper;
import com.belderix.taylorble.dbtable.CustonBean;
import com.belderix.taylorble.dbtable.TempBean;
import com.belderix.taylorble.dbtable.TimerBean;
import com.belderix.taylorble.service.XXService;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static final String CANCEL = "thermometer got: 55 AA 06 A4 00 A9";

    /** Probe 1's target as the target screens leave it: a custom 80 °C target, selected, with the first ringtone. */
    static void steakOnP1() {
        CustonBean b = new CustonBean(1, "Steak", 1, 80, 0);
        // The Fahrenheit copy is set by hand, and 176 is what 80 ℃ converts to.
        b.setMaxTemperatureF(176);
        b.setIscheck(2);
        // The alarm plays this ringtone; aSoundThatCannotBeOpenedLeavesTheAlarmSilentButShown
        // makes exactly this uri fail to open.
        b.setUripath(App.mRingtoneBeanList.get(0).getUri().toString());
        b.save();
    }

    /** Runs the line, then waits in one-second steps until the output shows the text (frames travel on Bluetooth threads). */
    static String until(AppConsole app, String line, String text) {
        return after(app.exec(line), app, text);
    }

    /** The output a line gave, and then more seconds until the text shows. */
    static String after(String first, AppConsole app, String text) {
        StringBuilder out = new StringBuilder(first);
        for (int i = 0; i < 60 && out.indexOf(text) < 0; i++) out.append(app.exec("wait 1"));
        // After sixty seconds without the text, the assertion fails and prints the whole gathered
        // output.
        assertTrue(out.toString(), out.indexOf(text) >= 0);
        return out.toString();
    }

    static Home home(AppConsole app) {
        return (Home) app.front();
    }

    @Test
    public void liveReadingsShowReadingUnitTargetRingAndStatusTexts() {
        AppConsole app = new AppConsole().start("--p1", "61", "--p2", "30");
        steakOnP1();
        app.toHome();
        String out = until(app, "", "mTvTemperatureOne=61 | mTvTUtilOne=℃");
        assertTrue(out, out.contains("mTvOneFoodName=Steak | mTvMediumOne=80℃"));
        assertTrue(out, out.contains("mTvMediumTwo=--- | mTvTemperatureTwo=30 | mTvTUtilTwo=℃"));
        // 61 against the 80 ℃ target is 76.25%, shown as 76; probe 2 has no target and shows a
        // full ring.
        assertEquals(76, home(app).mCPBTOne.getProgress());
        assertEquals(100, home(app).mCPBTTwo.getProgress());
        app.exec("probe 1 310");
        out = until(app, "probe 2 350", "mTvTemperatureTwo=Error | Custom");
        assertTrue(out, out.contains("mTvTemperatureOne=High | Custom | mTvTwoFoodName"));
        // Readings out of range: 310 shows High and 350 shows Error, while -51 shows Lo and -52
        // shows ---, so the boundary sits between those two.
        until(app, "probe 1 -52", "mTvTemperatureOne=--- | Custom");
        until(app, "probe 1 -51", "mTvTemperatureOne=Lo | Custom");
    }

    @Test
    public void fahrenheitReadingsShowInFahrenheitAgainstTheTarget() {
        AppConsole app = new AppConsole().start("--p1", "61", "--p2", "60", "--unit", "F");
        steakOnP1();
        app.toHome();
        // 61 ℃ is 141.8 ℉, and the value is shown cut to 141 next to the 176℉ target.
        until(app, "", "mTvMediumOne=176℉ | mTvTemperatureOne=141 | mTvTUtilOne=℉");
        until(app, "probe 1 85", "mTvContent=P1 Steak is above 176℉");
        app.exec("click mRlTwoTemperature");
        app.exec("click ll_chart2");
        // On the curve screen, probe 2's 60 ℃ shows as 140℉.
        assertTrue(app.exec("wait 2").contains("mTvPstatus=P2 | mTvOneFoodName=Please add a dish | mTvMediumOne=--- | mTvTemperatureOne=140 | mTvTUtilOne=℉"));
    }

    @Test
    public void crossingTheTargetAlarmsUntilStoppedOrSilencedOnTheDevice() {
        AppConsole app = new AppConsole().start("--p1", "61");
        steakOnP1();
        app.toHome();
        String out = until(app, "probe 1 85", "notification: Alarm | P1 Steak is above 80℃");
        assertTrue(out, out.contains("dialog: mTvTitle=EGThermometerE01 | mTvContent=P1 Steak is above 80℃ | mTvStop=Stop"));
        assertTrue(home(app).mediaPlayer.isPlaying());
        out = app.exec("click mTvStop");
        // Stop closes the dialog at once; the CANCEL frame reaches the device later, and the
        // player is released to null.
        assertFalse(out, out.contains("dialog:"));
        after(out, app, CANCEL);
        assertNull(home(app).mediaPlayer);

        until(app, "probe 1 70", "mTvTemperatureOne=70");
        // Dropping to 70 and rising again re-arms the alarm, so a second crossing raises a new
        // dialog.
        until(app, "probe 1 90", "mTvContent=P1 Steak is above 80℃");
        // Silencing on the device makes the phone send CANCEL and close the dialog without a tap.
        until(app, "device silence", CANCEL);
        assertFalse(app.exec("").contains("dialog:"));
        assertNull(home(app).mediaPlayer);
    }

    @Test
    public void aSoundThatCannotBeOpenedLeavesTheAlarmSilentButShown() {
        AppConsole app = new AppConsole().start("--p1", "61");
        steakOnP1();
        // Makes the media player throw IOException when it opens probe 1's ringtone.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app.app, App.mRingtoneBeanList.get(0).getUri()), new IOException("unreadable"));
        app.toHome();
        String out = until(app, "probe 1 85", "mTvContent=P1 Steak is above 80℃");
        assertFalse(out, out.contains("failed"));
        // The alarm text still shows, but no player is kept and no "failed" line appears.
        assertNull(home(app).mediaPlayer);
    }

    @Test
    public void everySixthReadingIsChartedAndRowsOlderThanHalfAnHourGo() {
        AppConsole app = new AppConsole().start("--p1", "40");
        long now = System.currentTimeMillis();
        // Rows 31 and 29 minutes old: the first is past the half-hour limit and goes, the second
        // stays and becomes the oldest row.
        new TempBean(now - 31 * 60_000, 1, 20).save();
        new TempBean(now - 29 * 60_000, 1, 30).save();
        app.toHome();
        until(app, "wait 60", "mTvTemperatureOne=40");
        List<TempBean> rows = DataSupport.where("status = ?", "1").order("time asc").find(TempBean.class);
        assertEquals(30, rows.get(0).getTemp());
        assertEquals(40, rows.get(1).getTemp());
        // A minute at 40 charts only some readings; the bounds leave room for how many arrived in
        // that minute.
        assertTrue(rows.size() + " rows", rows.size() >= 6 && rows.size() <= 13);
        // Every stored row for probe 1 is plotted in the chart.
        assertEquals(rows.size(), home(app).chart.getData().getDataSets().get(0).getEntryCount());
        app.exec("click mRlOneTemperature");
        assertTrue(home(app).mLlChart1.isShown());
    }

    @Test
    public void lostConnectionAlarmsRetriesAndReconnectResendsTheTarget() {
        AppConsole app = new AppConsole().start("--p1", "61");
        steakOnP1();
        app.toHome();
        String out = until(app, "device off", "dialog: mTvContent=Device connection lost");
        out += app.exec("wait 1");
        assertTrue(out, out.contains("tv_tip_content=Device disconnected") && out.contains("mTvTemperatureOne=---"));
        assertTrue(out, out.contains("notification: Alarm | Device connection lost"));
        // A lost connection raises the same alarm path as a target: dialog, notification and a
        // playing sound.
        assertTrue(home(app).mediaPlayer.isPlaying());
        app.exec("wait 6");
        // Six seconds after the loss the app is scanning again.
        assertTrue(RxBleHelper.getInstance().isScan());

        // On reconnecting, probe 1's target is sent to the thermometer again, and the test waits
        // for that frame before the readings resume.
        out = until(app, "device on", "thermometer got: 55 AA 08 A2 01 00 50 FA");
        out += until(app, "", "mTvTemperatureOne=61");
        assertFalse(out, app.exec("").contains("dialog:"));
        // Reconnecting clears the loss dialog and releases the player.
        assertNull(home(app).mediaPlayer);
    }

    @Test
    public void aTimerAddedThroughTimingRunsOutAndIsEditedAndDeleted() {
        AppConsole app = new AppConsole().start();
        app.toHome();
        app.exec("click iv_time");
        assertTrue(app.front() instanceof Timing);
        app.exec("type timing_name Eggs");
        app.exec("type timing_second 3");
        String out = app.exec("click mTvRight");
        assertTrue(out, out.contains("front: Home") && out.contains("mTvTimerName=Eggs | mTvTime=00:00:03"));
        assertEquals(1, DataSupport.count(TimerBean.class));

        out = until(app, "click mCBPlay", "dialog: mTvTitle=EGThermometerE01 | mTvContent=Eggs is finished");
        assertTrue(out, out.contains("notification: Alarm | Eggs is finished"));
        assertTrue(home(app).mediaPlayer.isPlaying());
        out = app.exec("click mTvStop");
        // Stopping the finished alarm resets the row to the timer's full 00:00:03.
        assertTrue(out, !out.contains("dialog:") && out.contains("mTvTime=00:00:03"));

        // Swiping the row left reveals the Edit and Delete actions at the end of the output.
        assertTrue(app.exec("drag mSlTimer -300 0").endsWith("mTvTimerName=Eggs | mTvTime=00:00:03 | Edit | Delete\n"));
        out = app.exec("click mRlEditTimer");
        assertTrue(out, out.contains("mTvTitle=EDIT TIMER") && out.contains("timing_name=Eggs"));
        app.exec("type timing_name Rice");
        out = app.exec("click mTvRight");
        assertTrue(out, out.contains("mTvTimerName=Rice | mTvTime=00:00:03"));
        assertEquals("Rice", DataSupport.findAll(TimerBean.class).get(0).getAlarmname());

        app.exec("drag mSlTimer -300 0");
        out = app.exec("click mRlDeleteTimer");
        assertFalse(out, out.contains("mTvTimerName"));
        assertEquals(0, DataSupport.count(TimerBean.class));
    }

    @Test
    public void aPlayingTimersRowViewReboundToAnotherTimerLeavesBothTimersTheirOwn() {
        AppConsole app = new AppConsole().start();
        app.toHome();
        for (String[] t : new String[][] {{"Eggs", "30"}, {"Rice", "40"}}) {
            app.exec("click iv_time");
            app.exec("type timing_name " + t[0]);
            app.exec("type timing_second " + t[1]);
            app.exec("click mTvRight");
        }
        app.exec("click mCBPlay");
        RecyclerView clock = home(app).mRVClock;
        DeviceClockAdapter.DeviceViewHolder holder = (DeviceClockAdapter.DeviceViewHolder) clock.findViewHolderForAdapterPosition(0);
        // Rebinds row 0's holder to timer 1 (Rice, 40 s) while Eggs is running; two seconds later
        // Eggs must still be playing and the holder must keep showing Rice's untouched 00:00:40.
        home(app).adapter.onBindViewHolder(holder, 1);
        app.exec("wait 2");
        assertTrue(App.timer_list.get(0).getPlay());
        assertEquals("00:00:40", holder.mTvTime.getText().toString());
    }

    @Test
    public void aCountUpTimerCountsFromZeroAndStartsAgainAfterAStop() {
        AppConsole app = new AppConsole().start();
        app.toHome();
        app.exec("click iv_time");
        app.exec("type timing_name Resting");
        // timing_up makes the timer count up from zero, so no duration is typed.
        app.exec("click timing_up");
        String out = app.exec("click mTvRight");
        assertTrue(out, out.contains("mTvTimerName=Resting | mTvTime=00:00:00"));
        for (int run = 0; run < 2; run++) {
            out = app.exec("click mCBPlay");
            assertFalse(out, out.contains("dialog:"));
            until(app, "", "mTvTime=00:00:02");
            // Pausing and then tapping the time resets the count to zero, and the second run has
            // to reach two seconds again.
            out = app.exec("click mCBPlay") + app.exec("click mTvTime");
            assertTrue(out, out.endsWith("mTvTime=00:00:00\n"));
        }
    }

    @Test
    public void backTwiceLeavesHomeAndTheServiceNotificationShowsMeanwhile() {
        AppConsole app = new AppConsole().start();
        app.toHome();
        NotificationManager nm = (NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service keeps a notification under GRAY_SERVICE_ID while the device is connected.
        Notification kept = shadowOf(nm).getNotification(XXService.GRAY_SERVICE_ID);
        assertNotNull(kept);
        assertEquals("device connected...", String.valueOf(kept.extras.getCharSequence(Notification.EXTRA_TEXT)));
        String out = app.exec("back");
        // The first back only toasts a warning; the second one leaves Home.
        assertTrue(out, out.contains("toast: Press again to exit") && out.contains("front: Home"));
        out = app.exec("back");
        assertTrue(out, out.contains("front: MainActivity"));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        app.services.get(XXService.class).destroy();
        // The service holds a wake lock until it is destroyed.
        assertFalse(lock.isHeld());
    }
}
