/*
 * Drives the Me menu through the console: each row opens its screen and back returns to Me. The
 * device list is followed through disconnects, reconnects, timeouts and device loss, and the
 * settings screen through battery, unit, history clearing and renaming, ending with the manual and
 * help pages. Screen state is checked by matching output strings of the form name=text and front:
 * Screen.
 */
package com.belderix.taylorGrill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import com.belderix.taylorble.ble.RxBleHelper;
import com.belderix.taylorble.dbtable.TempBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Me menu that Home's back arrow opens, and the screens of its rows. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /** Home, then its back arrow: the Me menu. */
    static AppConsole me(String... options) {
        AppConsole app = new AppConsole().start(options).toHome();
        app.exec("click mTvBack");
        return app;
    }

    @Test
    public void meShowsTheVersionOpensEachRowAndItsHomeRowClosesHome() {
        AppConsole app = new AppConsole().start().toHome();
        assertTrue(app.exec("click mTvBack").contains("appversion=Version 1.0"));
        // Each pair is a row id and the screen it must bring to the front; back after each must
        // return to Me.
        String[][] rows = {{"mCVEquipment", "DeviceConnect"}, {"mCVSetting", "Setting"},
                {"cv_specification", "SpecificationActivity"}, {"mCVManual", "HelpActivity"}};
        for (String[] row : rows) {
            assertTrue(row[0], app.exec("click " + row[0]).contains("front: " + row[1]));
            assertTrue(row[0], app.exec("back").contains("front: Me"));
        }
        assertTrue(app.exec("click vm_home").contains("front: MainActivity"));
    }

    @Test
    public void deviceListDisconnectsConnectsAgainTimesOutWithTheThermometerOffAndHomeHearsTheNextLoss() {
        AppConsole app = me();
        String out = app.exec("click mCVEquipment");
        assertTrue(out, out.contains("mTvDeviceName=EGThermometerE01 | mTvConnectStatus=Connected | mBtConnect=Disconnect"));
        assertTrue(app.exec("click mBtConnect").contains("mTvConnectStatus=Disconnected"));
        // The click must really drop the link held by RxBleHelper, not only change the label.
        assertFalse(RxBleHelper.getInstance().isConnect());
        app.exec("click mBtConnect");
        HomeTest.until(app, "", "mTvConnectStatus=Connected");
        assertTrue(RxBleHelper.getInstance().isConnect());
        app.exec("click mBtConnect");
        // A disconnect chosen by the user must not be reported as a failed connection, even after
        // 21 seconds.
        assertFalse(app.exec("wait 21").contains("Connection failed"));

        app.exec("click mBtConnect");
        HomeTest.until(app, "", "mTvConnectStatus=Connected");
        // Two backs leave the device list and then Me, so Home is in front when the device goes
        // off and must show the lost-connection dialog.
        app.exec("back");
        app.exec("back");
        HomeTest.until(app, "device off", "dialog: mTvContent=Device connection lost");
        app.exec("click mTvStop");
        HomeTest.until(app, "device on", "mTvTemperatureOne=25");
        app.exec("click mTvBack");
        app.exec("click mCVEquipment");
        app.exec("device off");
        HomeTest.until(app, "", "mTvConnectStatus=Disconnected");
        // With the thermometer off, a connect attempt shows a dialog at once; after 21 seconds the
        // dialog must be gone and a Connection failed snackbar shown.
        assertTrue(app.exec("click mBtConnect").contains("dialog: "));
        out = app.exec("wait 21");
        assertTrue(out, out.contains("snackbar_text=Connection failed") && !out.contains("dialog: "));
    }

    @Test
    public void withNoneConnectedTheDeviceListScansAndListsTheThermometer() {
        AppConsole app = new AppConsole().start().toHome();
        // Switching the device off and stopping the reconnect on Home leaves nothing connected, so
        // the device list must start a scan instead of showing a row.
        app.exec("device off");
        HomeTest.until(app, "", "mTvStop=Stop");
        app.exec("click mTvStop");
        app.exec("click mTvBack");
        String out = app.exec("click mCVEquipment");
        assertTrue(out, out.contains("front: DeviceConnect") && !out.contains("mTvDeviceName"));
        assertTrue(RxBleHelper.getInstance().isScan());
        BluetoothAdapter adapter = ((BluetoothManager) app.app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice speaker = adapter.getRemoteDevice("11:22:33:44:55:66");
        shadowOf(speaker).setName("Speaker");
        // An unrelated device named Speaker is handed to every registered LE scan callback with
        // empty advertising data; the output must still end with the thermometer's row once it is
        // on.
        for (BluetoothAdapter.LeScanCallback cb : shadowOf(adapter).getLeScanCallbacks()) cb.onLeScan(speaker, -60, new byte[0]);
        app.exec("device on");
        out = HomeTest.until(app, "", "mTvConnectStatus=Connected");
        assertTrue(out, out.endsWith("mTvDeviceName=EGThermometerE01 | mTvConnectStatus=Connected | mBtConnect=Disconnect\n"));
    }

    @Test
    public void settingsShowTheBatterySwitchTheUnitRenameAndClearTheHistory() {
        AppConsole app = me("--battery", "40");
        assertTrue(app.exec("click mCVSetting").contains("mTvBattery=40%"));
        // Choosing Fahrenheit must write this frame to the thermometer before the flag is checked.
        HomeTest.until(app, "click mTvUtilF", "thermometer got: 55 AA 06 A3 01 A9");
        assertTrue(app.thermometer.fahrenheit);
        // Alpha 255 means the chosen unit's label is drawn fully opaque.
        assertEquals(255, Color.alpha(((TextView) app.view("mTvUtilF")).getCurrentTextColor()));

        assertTrue(DataSupport.count(TempBean.class) > 0);
        assertTrue(app.exec("click cv_clear").contains("dialog: Clear all history?"));
        // The confirm dialog is a platform AlertDialog, so its positive button is clicked through
        // Robolectric's shadow rather than by a console click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.exec("").contains("snackbar_text=Success"));
        assertEquals(0, DataSupport.count(TempBean.class));

        // The new name is kept when leaving through the toolbar back arrow and reappears on the
        // device list.
        app.exec("type mTvDeviceName Grill on the deck");
        assertTrue(app.exec("click mTvBack").contains("front: Me"));
        assertTrue(app.exec("click mCVEquipment").contains("mTvDeviceName=Grill on the deck"));
        app.exec("back");
        // 77 ℉ matches a 25 ℃ probe reading: 25 × 9 / 5 + 32 = 77.
        HomeTest.until(app, "back", "mTvTemperatureOne=77 | mTvTUtilOne=℉");
    }

    @Test
    public void namesOverTheLimitAreRefused() {
        AppConsole app = me();
        app.exec("click mCVSetting");
        app.exec("type mTvDeviceName " + "x".repeat(36));
        // A 36-character name is refused: the toolbar back shows a snackbar and stays on Setting.
        String out = app.exec("click mTvBack");
        assertTrue(out, out.contains("snackbar_text=Name is too long") && out.contains("front: Setting"));
        // The system back saves only names up to 16.
        app.exec("type mTvDeviceName " + "x".repeat(17));
        app.exec("back");
        assertTrue(app.exec("click mCVEquipment").contains("mTvDeviceName=EGThermometerE01"));
    }

    @Test
    public void manualOpensThePdfAssetInTheViewer() {
        AppConsole app = me();
        // The pdfView text is the page count the PDF viewer gives for the manual asset.
        assertTrue(app.exec("click cv_specification").contains("mTvTitle=INSTRUCTION MANUAL | pdfView=3 pages"));
    }

    @Test
    public void helpShowsItsPageAndGoesBack() {
        AppConsole app = me();
        String out = app.exec("click mCVManual");
        assertTrue(out, out.contains("front: HelpActivity") && out.contains("tv_help=1. Plug the probes"));
        assertTrue(app.exec("click mTvBack").contains("front: Me"));
    }
}
