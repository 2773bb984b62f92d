/*
 * Runs the app under Robolectric and checks two things: that App.init loads saved timers, the
 * current local sound and the ringtone list into App's static fields, and that the console's call
 * command reaches host methods, answering with a line starting "result: " or "error: ".
 */
package com.belderix.taylorGrill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belderix.taylorble.application.App;
import com.belderix.taylorble.dbtable.TimerBean;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostChannelTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own freshly started
     * console.
     */
    private final AppConsole app = new AppConsole().start();

    @Test
    public void appStartReadsTimersSoundsAndRingtones() {
        TimerBean eggs = new TimerBean();
        eggs.setAlarmname("Eggs");
        // The timer must be saved before App.init, which reads it back as the first timer_list
        // entry.
        eggs.save();
        App.init(app.app);
        assertEquals("Eggs", App.timer_list.get(0).getAlarmname());
        assertEquals("progradebells1", App.currentLocalMusic.getName());
        assertEquals(2, App.mRingtoneBeanList.size());
        assertEquals("content://media/internal/audio/media/1", App.mRingtoneBeanList.get(0).getUri().toString());
    }

    @Test
    public void drawableToUriNamesAHeldDrawableAndFailsOnAnUnknownName() {
        assertTrue(app.exec("call drawableToUri search_button")
                .startsWith("result: android.resource://com.belderix.taylorble/drawable/search_button\n"));
        // An unknown drawable name gives an error line carrying the Resources$NotFoundException
        // instead of a result.
        assertTrue(app.exec("call drawableToUri nothing_such").startsWith("error: error android.content.res.Resources$NotFoundException"));
    }

    @Test
    public void getAlarmUriGivesTheDefaultAlarmSound() {
        assertTrue(app.exec("call getAlarmUri").startsWith("result: content://settings/system/alarm_alert\n"));
    }

    @Test
    public void getTimeZoneNameGivesTheDefaultZone() {
        assertTrue(app.exec("call getTimeZoneName").startsWith("result: " + TimeZone.getDefault().getID() + "\n"));
    }

    @Test
    public void routeThermometerAnswers200AndAsksForThePermissions() {
        String out = app.exec("call routeThermometer");
        assertTrue(out, out.startsWith("result: 200\npermissions granted: android.permission.ACCESS_FINE_LOCATION"));
    }
}
