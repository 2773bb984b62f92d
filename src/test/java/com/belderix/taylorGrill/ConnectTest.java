/*
 * Drives the thermometer connection flow through an AppConsole that each test starts with its own
 * flags, feeds console lines to, and reads back as text. Each test taps routeThermometer and then
 * checks the toasts, dialogs and front screen in that text, along with the scan and connect state
 * of the RxBleHelper singleton. Waits are console lines too, and the output of several lines is
 * joined so that anything printed during a wait can still be asserted.
 */
package com.belderix.taylorGrill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belderix.taylorble.activity.Home;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.ble.RxBleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    @Test
    public void routeThermometerScansConnectsAndOpensHomeWithTheMac() {
        AppConsole app = new AppConsole().start("--p1", "61");
        app.exec("call routeThermometer");
        // The two waits are joined so the frame and the reading count whether they appear in the
        // first four seconds or in the two after.
        String out = app.exec("wait 4") + app.exec("wait 2");
        assertTrue(app.front() instanceof Home);
        // Home must get the simulated thermometer's MAC through the ble_mac extra.
        assertEquals(app.thermometer.mac, app.front().getIntent().getStringExtra("ble_mac"));
        assertTrue(RxBleHelper.getInstance().isConnect());
        assertTrue(out, out.contains("thermometer got: 55 AA 06 A0 00 A5"));
        // Started with --p1 61, so probe 1's reading shows as 61.
        assertTrue(out, out.contains("mTvTemperatureOne=61"));
    }

    @Test
    public void withTheDeviceOffClicksWaitThenTheFourthStopsTheScan() {
        AppConsole app = new AppConsole().start("--device", "off");
        assertTrue(app.exec("call routeThermometer").contains("toast: Scanning for connections, please wait!"));
        app.exec("wait 3");
        assertTrue(app.exec("call routeThermometer").contains("toast: Scanning for connections, please wait!"));
        assertTrue(app.exec("call routeThermometer").contains("toast: Scanning for connections, please wait!"));
        // The first three taps, including one after three seconds of scanning, only toast a wait;
        // the fourth in a row stops the scan and leaves MainActivity in front.
        assertTrue(app.exec("call routeThermometer").contains("toast: Stop scanning, please click again!"));
        assertFalse(RxBleHelper.getInstance().isScan());
        assertTrue(app.front() instanceof MainActivity);
    }

    @Test
    public void theFourthClickRightAfterTheThermometerIsFoundStopsWithoutAFault() {
        AppConsole app = new AppConsole().start();
        app.exec("call routeThermometer");
        // Polls in 0.1 s steps, at most 60 times, until the scan has put the thermometer into
        // App.device_list, so the next taps land just as connecting begins.
        for (int i = 0; i < 60 && App.device_list.isEmpty(); i++) app.exec("wait 0.1");
        String out = app.exec("call routeThermometer") + app.exec("call routeThermometer") + app.exec("call routeThermometer");
        out += app.exec("wait 1");
        // A "failed" line anywhere in the taps or in the second after them counts as a fault.
        assertTrue(out, out.contains("toast: Stop scanning, please click again!") && !out.contains("failed"));
    }

    @Test
    public void refusedPermissionsToastPermissionDenied() {
        AppConsole app = new AppConsole().start("--permissions", "refuse");
        String out = app.exec("call routeThermometer");
        assertTrue(out, out.contains("permissions refused") && out.contains("toast: Permission denied"));
        assertFalse(RxBleHelper.getInstance().isScan());
    }

    @Test
    public void locationOffShowsTheLocationDialogWhoseButtonOpensTheSettingsAndLocationOnThereScans() {
        AppConsole app = new AppConsole().start("--location", "off");
        assertTrue(app.exec("call routeThermometer").contains("dialog: "));
        // mTvStop is the location dialog's button; it puts the system location settings screen in
        // front.
        assertTrue(app.exec("click mTvStop").contains("front: system screen android.settings.LOCATION_SOURCE_SETTINGS"));
        app.exec("location on");
        // Coming back with location on resumes the tap's flow and starts the scan.
        assertTrue(app.exec("back").contains("toast: Scanning for connections, please wait!"));
        HomeTest.until(app, "", "front: Home");
    }
}
