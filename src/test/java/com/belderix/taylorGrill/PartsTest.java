/*
 * Starts app parts one at a time, each the way a caller would, against the console's simulated
 * thermometer: the Load launcher entry, the connect screen, Home2, the timer list, the food and
 * alarm fragments, BluetoothService and BleManager. Each test drives them with console commands
 * and checks the front screen, shown texts, the frames the thermometer receives, broadcasts heard,
 * stored values and released resources.
 */
package com.belderix.taylorGrill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.belderix.taylorble.activity.FoodDetails;
import com.belderix.taylorble.activity.Home;
import com.belderix.taylorble.activity.Home2;
import com.belderix.taylorble.activity.Load;
import com.belderix.taylorble.activity.MineFoodDetails;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.ble.BleManager;
import com.belderix.taylorble.ble.RxBleHelper;
import com.belderix.taylorble.ble.service.BluetoothService;
import com.belderix.taylorble.ble.service.handler.BigEggConstant;
import com.belderix.taylorble.ble.service.util.SpUtil;
import com.belderix.taylorble.dbtable.FoodBean;
import com.belderix.taylorble.dbtable.FoodItemBean;
import com.belderix.taylorble.dbtable.TimerBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Parts nothing in the app starts, run the way a caller would start them. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void loadOpensSearchWhoseButtonLeadsToTheConnectScreenAndOnToHome() {
        AppConsole app = new AppConsole().start();
        // Querying the launcher intent must give MainActivity as the first entry and Load among
        // the others.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.app.getPackageName());
        List<ResolveInfo> entries = app.app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(MainActivity.class.getName(), entries.get(0).activityInfo.name);
        assertTrue(entries.stream().anyMatch(r -> r.activityInfo.name.equals(Load.class.getName())));
        app.exec("start Load");
        // Load moves on to Search by itself within two seconds.
        assertTrue(app.exec("wait 2").contains("front: Search"));
        assertTrue(app.exec("click mBtSearch").contains("front: HomeDemoActivity"));
        // Six seconds give the connect screen time to find the thermometer before connect_device
        // is clicked; Home must then receive its MAC as the ble_mac extra.
        app.exec("wait 6");
        app.exec("click connect_device");
        assertTrue(app.front() instanceof Home);
        assertEquals(app.thermometer.mac, app.front().getIntent().getStringExtra("ble_mac"));
    }

    @Test
    public void backRightAfterTheConnectScreenFindsTheThermometerLeavesWithoutAFault() {
        AppConsole app = new AppConsole().start();
        app.exec("start HomeDemoActivity");
        // Polls in 0.1 s steps, at most 60 times (six seconds), until a device is listed, so back
        // is pressed right after discovery.
        for (int i = 0; i < 60 && App.device_list.isEmpty(); i++) app.exec("wait 0.1");
        String out = app.exec("click mTvBack") + app.exec("wait 1");
        assertTrue(out, out.contains("front: MainActivity") && !out.contains("failed"));
    }

    @Test
    public void home2ShowsLiveReadingsOverTheConnection() {
        AppConsole app = new AppConsole().start().toHome();
        app.exec("start Home2");
        app.exec("probe 1 70");
        String out = app.exec("wait 2");
        assertTrue(app.front() instanceof Home2);
        assertTrue(out, out.contains("mTvTemperatureOne=70"));
        // A reading of -51 must show as Lo rather than a number.
        HomeTest.until(app, "probe 2 -51", "mTvTemperatureTwo=Lo");
        Home2 screen = (Home2) app.front();
        app.exec("device off");
        app.exec("wait 1");
        // After the device goes off, Home2 must queue an automatic reconnect message.
        assertTrue(screen.myHandler.hasMessages(screen.AUTO_CONNECT));
        screen.finish();
        app.exec("");
        // Finishing the screen must drop the pending reconnect and release its media player, which
        // the shadow reports as END.
        assertFalse(screen.myHandler.hasMessages(screen.AUTO_CONNECT));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.mediaPlayer).getState());
    }

    @Test
    public void timerListAddsATimerThroughTimingAndDeletesIt() {
        AppConsole app = new AppConsole().start();
        // The right toolbar control shows no text yet is clicked to add a timer; its second click,
        // on the Timing form, saves the entry.
        assertFalse(app.exec("start Timer").contains("mTvRight="));
        app.exec("click mTvRight");
        app.exec("type timing_name Ribs");
        app.exec("type timing_minute 5");
        String out = app.exec("click mTvRight");
        assertTrue(out, out.contains("front: Timer") && out.contains("mTvTimerName=Ribs") && out.contains("mTvTime=00:05:00"));
        app.exec("drag mSlTimer -300 0");
        assertTrue(app.exec("click mRlDeleteTimer").contains("front: Timer"));
        // Deleting must empty both App.timer_list and the TimerBean table.
        assertEquals(0, App.timer_list.size());
        assertEquals(0, DataSupport.findAll(TimerBean.class).size());
    }

    @Test
    public void mineAddsAFoodWithADonenessAndSendsItsTarget() {
        AppConsole app = new AppConsole().start().toHome();
        // Clicking mRlOneEdit and going back comes first, as in each food test here, before a
        // fragment is chosen.
        app.exec("click mRlOneEdit");
        app.exec("back");
        app.exec("fragment Mine");
        app.exec("click mRlAddFood");
        app.exec("type mEtFoodName Brisket");
        // The add-doneness row is clicked twice; only the second click is expected to open
        // EditTaest.
        app.exec("click mRlAddDefault");
        assertTrue(app.exec("click mRlAddDefault").contains("front: EditTaest"));
        app.exec("type mEtName Juicy");
        app.exec("type mEtTemperature 70");
        app.exec("click mTvRight");
        // Two saves follow, one in EditTaest and one on the food form, which must then list
        // Brisket.
        assertTrue(app.exec("click mTvRight").contains("mTvFoodName=Brisket"));
        assertTrue(app.exec("click mRlFood").contains("mTvFoodTitle=Juicy | mTvFoodTemperature=70℃"));
        app.exec("click mRLBg");
        HomeTest.until(app, "click mBtCooking", "thermometer got: 55 AA 08 A2 01 00 46 F0");
        // A 75 reading above the 70 target must raise the alarm text and start Home's media
        // player.
        HomeTest.until(app, "probe 1 75", "mTvContent=P1 Brisket is above 70℃");
        assertTrue(HomeTest.home(app).mediaPlayer.isPlaying());
    }

    @Test
    public void mineFoodCooksTheDonenessPickedBeforeWithoutANewTap() {
        AppConsole app = new AppConsole().start().toHome();
        app.exec("click mRlOneEdit");
        app.exec("back");
        FoodBean food = new FoodBean();
        food.setFoodname("Ribs");
        food.save();
        // Both donenesses are stored directly before the screen opens, so the cooking frame must
        // come from the saved choice without a tap on a doneness row.
        new FoodItemBean(food.getId(), "Ribs", "Soft", "60", "", "140", 0, 1, 1).save();
        new FoodItemBean(food.getId(), "Ribs", "Tender", "75", "", "167", 0, 2, 1).save();
        app.launch(new Intent(app.app, MineFoodDetails.class).putExtra("food_id", food.getId()).putExtra("food_name", "Ribs"));
        String out = HomeTest.until(app, "click mBtCooking", "thermometer got: 55 AA 08 A2 01 00 4B F5");
        // Only the expected frame may be sent; a frame with 3C in that place must not appear.
        assertFalse(out, out.contains("55 AA 08 A2 01 00 3C"));
    }

    @Test
    public void custonSetsARangeChosenInAlarmTypeAndStartsCooking() {
        AppConsole app = new AppConsole().start().toHome();
        app.exec("click mRlOneEdit");
        app.exec("back");
        app.exec("fragment Custon");
        app.exec("click mCVName");
        app.exec("type mEtAlarmName Ribs");
        app.exec("click mTvConfirm");
        app.exec("click mCvMaxTemperature");
        // The same mEtAlarmName field takes the text of each dialog: first the name, here the
        // maximum, later the minimum.
        app.exec("type mEtAlarmName 80");
        app.exec("click mTvConfirm");
        app.exec("click mCVType");
        app.exec("click mTvRange");
        assertTrue(app.exec("click mTvRight").contains("mTvType=Range"));
        app.exec("click mCvMinTemperature");
        app.exec("type mEtAlarmName 60");
        app.exec("click mTvConfirm");
        // Starting cooking must write both range frames, in this order, before the range label is
        // checked.
        String out = HomeTest.until(app, "click mBtCooking", "thermometer got: 55 AA 08 A2 01 00 50 FA\nthermometer got: 55 AA 08 A2 01 00 3C E6");
        assertTrue(out, out.contains("mTvOneFoodName=Ribs | mTvMediumOne=60~80℃"));
        // The current reading lies below 60, so the below alarm must appear without any command;
        // 85 then raises the above alarm.
        HomeTest.until(app, "", "mTvContent=P1 Ribs is below 60℃");
        HomeTest.until(app, "probe 1 85", "mTvContent=P1 Ribs is above 80℃");
    }

    @Test
    public void preinstallShowsThePresetGridAndOpensFoodDetails() {
        AppConsole app = new AppConsole().start().toHome();
        app.exec("click mRlOneEdit");
        app.exec("back");
        assertTrue(app.exec("fragment Preinstall").contains("mTvName=Beef"));
        app.exec("click mTvName");
        assertTrue(app.front() instanceof FoodDetails);
        app.exec("back");
        // Leaving FoodDetails must unregister every RxBleHelper observer declared inside it;
        // getEnclosingClass catches its inner and anonymous observer classes.
        assertTrue(RxBleHelper.getInstance().mRxBleDeviceObservers.stream().noneMatch(o -> o.getClass().getEnclosingClass() == FoodDetails.class));
    }

    @Test
    public void bluetoothServiceScansConnectsHandsFramesOnAndWritesCommands() {
        AppConsole app = new AppConsole().start("--p1", "61");
        app.exec("service BluetoothService");
        app.exec("broadcast start_scan");
        String out = app.exec("wait 3");
        assertTrue(out, out.contains("thermometer got: 55 AA 06 A0 00 A5") && out.contains("broadcast heard: action_read_device_info"));
        // The service must store the --p1 value given at start under SP_P1_CURRENT once frames
        // flow.
        assertEquals(61, SpUtil.getInt(app.app, BigEggConstant.SP_P1_CURRENT, 0));
        // A send_cmd_action broadcast carries raw bytes that must reach the thermometer unchanged.
        out = app.exec("broadcast send_cmd_action 55 AA 06 A4 00 A9");
        assertTrue(out, out.contains("thermometer got: 55 AA 06 A4 00 A9") && out.contains("broadcast heard: action_set_cancle_alarm"));
        // A four-byte frame sent ahead of a full one must yield the cancel-alarm broadcast and no
        // device-info broadcast.
        app.thermometer.send(new byte[] {0x55, (byte) 0xAA, 0x04, (byte) 0xA4});
        app.thermometer.send(new byte[] {0x55, (byte) 0xAA, 0x06, (byte) 0xA0, 0x00, (byte) 0xA5});
        out = app.exec("");
        assertTrue(out, out.contains("broadcast heard: action_set_cancle_alarm") && !out.contains("action_read_device_info"));
    }

    @Test
    public void bluetoothServiceDisconnectedRightAfterConnectingOrDestroyedLeavesNoClientOpen() {
        AppConsole app = new AppConsole().start();
        app.exec("service BluetoothService");
        BluetoothService service = (BluetoothService) app.services.get(BluetoothService.class).get();
        app.exec("broadcast start_scan");
        // Polls in 0.1 s steps, at most six seconds, until the service has opened a GATT client.
        for (int i = 0; i < 60 && service.mBluetoothGatt == null; i++) app.exec("wait 0.1");
        // Disconnecting right after connecting must not report a failure within the next second.
        String out = app.exec("broadcast disconnect_device") + app.exec("wait 1");
        assertFalse(out, out.contains("failed"));
        app.exec("broadcast start_scan");
        for (int i = 0; i < 60 && service.mBluetoothGatt == null; i++) app.exec("wait 0.1");
        // The client is captured before destroy so the closed check does not depend on the field
        // after teardown.
        BluetoothGatt gatt = service.mBluetoothGatt;
        app.services.get(BluetoothService.class).destroy();
        assertTrue(shadowOf(gatt).isClosed());
    }

    @Test
    public void bleManagerFindsTheThermometerConnectsAndOpensHome() {
        AppConsole app = new AppConsole().start();
        app.exec("start Search");
        new BleManager(app.front()).connectDevice();
        app.exec("");
        // Waits up to ten seconds, one at a time, for Home to come to the front.
        for (int i = 0; i < 10 && !(app.front() instanceof Home); i++) {
            app.exec("wait 1");
        }
        assertTrue(app.front() instanceof Home);
        assertEquals(app.thermometer.mac, app.front().getIntent().getStringExtra("ble_mac"));
    }
}
