/*
 * Tests the per-probe setup screens by sending AppConsole lines and then checking the printed view
 * texts, the LitePal tables for FoodBean and CustonBean, and the frames the simulated thermometer
 * records. tap reaches a child view inside a list row and clicks it directly, then runs an empty
 * console line to collect what the click printed. target writes a selected CustonBean straight to
 * the database, so a test can open the target lists with saved rows already there. Tests that end
 * back on Home wait with HomeTest.until or after for the thermometer frame that follows a choice.
 */
package com.belderix.taylorGrill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.belderix.taylorble.R;
import com.belderix.taylorble.activity.AddFoodActivity;
import com.belderix.taylorble.activity.HomeCurve;
import com.belderix.taylorble.activity.SelectBell;
import com.belderix.taylorble.dbtable.CustonBean;
import com.belderix.taylorble.dbtable.FoodBean;
import com.belderix.taylorble.util.Tools;
import com.belderix.taylorble.view.RuleSelector;

import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The screens Home opens for a probe — foods, sounds, custom targets, the probe curve. */
@RunWith(RobolectricTestRunner.class)
public class FoodsTest {

    /** The user's tap on the view idName inside row pos of the list listIdName. */
    static String tap(AppConsole app, String listIdName, int pos, String idName) {
        // getChildAt counts the list's laid-out children, so pos is the index among the rows on
        // screen.
        View row = ((ViewGroup) app.view(listIdName)).getChildAt(pos);
        // Resolves idName to an id in the app's package at run time, so any view name from the
        // layouts can be used.
        row.findViewById(app.app.getResources().getIdentifier(idName, "id", app.app.getPackageName())).performClick();
        // The empty line runs nothing and returns the output the click produced.
        return app.exec("");
    }

    /**
     * Saves a selected custom target in both units: max and min are in Celsius, and their
     * Fahrenheit copies come from Tools.cToF. In these tests type 1 rows appear in rv_fengzhi with
     * one value (tv_temp=60°C), and type 2 rows appear in rv_fanwei as a range
     * (tv_temp=90°C~110°C).
     */
    static CustonBean target(String name, int type, int max, int min) {
        CustonBean bean = new CustonBean();
        bean.setCustonName(name);
        bean.setType(type);
        bean.setMaxTemperature(max);
        bean.setMaxTemperatureF(Tools.cToF(max));
        bean.setMinTemperature(min);
        bean.setMinTemperatureF(Tools.cToF(min));
        bean.setIscheck(1);
        bean.setIscheck2(1);
        // This field holds the sound's name; editingATargetKeepsTheNewlyChosenSound checks that it
        // becomes the chosen file's name.
        bean.setName("1");
        bean.save();
        return bean;
    }

    @Test
    public void presetFoodDonenessEditedWithinBoundsResetAndCookedIsWrittenAndShownOnHome() {
        AppConsole app = new AppConsole().start().toHome();
        // The food list is opened, left and opened again, so the check below proves that a second
        // visit still lists the presets and that there are still eight FoodBean rows.
        app.exec("click mRlTwoEdit");
        app.exec("back");
        assertTrue(app.exec("click mRlTwoEdit").contains("mTvName=Beef | mTvName=Veal"));
        assertEquals(8, DataSupport.count(FoodBean.class));
        String out = app.exec("click mTvName");
        // Before any edit the preset detail shows the BEEF title and has no reset button.
        assertTrue(out, out.contains("mTvTitle=BEEF") && !out.contains("mBtReset"));
        tap(app, "mRVFoodDetails", 1, "mRLBg");
        // Row 1 is picked, and mTvRight then switches the list into editing, where the layout
        // check below runs on row 0, which is not picked.
        app.exec("click mTvRight");
        View unpicked = ((ViewGroup) app.view("mRVFoodDetails")).getChildAt(0);
        // In editing the minus button has to start right of the doneness title, so the two never
        // overlap.
        assertTrue(unpicked.findViewById(R.id.mIvLess).getLeft() > unpicked.findViewById(R.id.mTvFoodTitle).getRight());
        // Seven plus taps on row 1 end at 79℃, five above the 74℃ that reset restores, which is
        // the edit bound the test name refers to.
        for (int i = 0; i < 7; i++) tap(app, "mRVFoodDetails", 1, "mIvMore");
        assertTrue(app.exec("click mTvRight").contains("mTvFoodTitle=Medium well | mTvFoodTemperature=79℃"));
        app.exec("click mTvRight");
        // Reset returns Medium well to its preset 74℃.
        assertTrue(app.exec("click mBtReset").contains("mTvFoodTemperature=74℃"));
        app.exec("click mTvRight");
        tap(app, "mRVFoodDetails", 1, "mRLBg");
        // Cooking sends the chosen target to the device, and the test waits for that frame to
        // reach the thermometer before it reads Home.
        out = HomeTest.until(app, "click mBtCooking", "thermometer got: 55 AA 08 A2 02 00 4A F5");
        assertTrue(out, out.contains("front: Home") && out.contains("mTvTwoFoodName=Beef   Medium well | mTvMediumTwo=74℃"));
    }

    @Test
    public void alarmSoundListsRingtonesAndMusicAndTheChoiceComesBackToTheFood() {
        AppConsole app = new AppConsole().start().toHome();
        app.exec("click mRlOneEdit");
        app.exec("click mTvName");
        String out = app.exec("click rl_alarm");
        // SelectBell lists the two ringtones first and then the music files, so row 0 of
        // mLvPhoneMusic is Campfire.mp3.
        assertTrue(out, out.contains("front: SelectBell") && out.contains("mTvSongName=Chime | mTvSongName=Bell | mTvSongName=Campfire.mp3 | mTvSongName=Sizzle.wma"));
        tap(app, "mLvPhoneMusic", 0, "mRlMusicBg");
        SelectBell bell = (SelectBell) app.front();
        assertTrue(app.exec("click mTvBack").contains("tv_alarm=Campfire.mp3"));
        // Leaving SelectBell must end the preview player that the tap started.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bell.mediaPlayer).getState());
        tap(app, "mRVFoodDetails", 0, "mRLBg");
        app.exec("click mBtCooking");
        // FoodBean id 1 is the Beef preset that was just cooked; a music choice saves alarm type 1
        // together with the file's full path.
        FoodBean beef = DataSupport.find(FoodBean.class, 1);
        assertEquals(1, beef.getAlarmtype());
        assertEquals("/sdcard/Music/Campfire.mp3", beef.getPath());
    }

    @Test
    public void customTargetsAreListedSelectedDeletedInUseAndEdited() {
        AppConsole app = new AppConsole().start().toHome();
        target("Steak", 1, 60, 0);
        target("Ribs", 2, 110, 90);
        String out = app.exec("click rl_define1");
        assertTrue(out, out.contains("tv_name=Steak | tv_temp=60°C") && out.contains("tv_name=Ribs | tv_temp=90°C~110°C"));
        // Picking Steak sets it on P1; the test waits for the frame that carries it to the
        // thermometer.
        out = HomeTest.after(tap(app, "rv_fengzhi", 0, "rl_item"), app, "thermometer got: 55 AA 08 A2 01 00 3C E6");
        assertTrue(out, out.contains("mTvOneFoodName=Steak | mTvMediumOne=60℃"));
        app.exec("click rl_define1");
        // Steak is in use on P1, so deleting it first asks for confirmation in a dialog that names
        // the probe.
        assertTrue(tap(app, "rv_fengzhi", 0, "rl_del").contains("dialog: delete_msg=This food is set on P1. Delete it?"));
        // Confirming sends another frame to the thermometer and removes Steak from the list.
        out = HomeTest.until(app, "click delete_sure", "thermometer got: 55 AA 08 A2 01 01 2C D7");
        assertFalse(out, out.contains("tv_name=Steak"));
        tap(app, "rv_fanwei", 0, "rl_edit");
        RuleSelector ruler = ((AddFoodActivity) app.front()).mRuleSelector;
        // The editor opens its ruler at the saved range, 110 over 90.
        assertEquals(110, ruler.getLongRulerValue());
        assertEquals(90, ruler.getShortRulerValue());
        app.exec("type mEtAlarmName Pork ribs");
        assertTrue(app.exec("click mTvRight").contains("tv_name=Pork ribs | tv_temp=90°C~110°C"));
    }

    @Test
    public void addedRangeTargetInFahrenheitKeepsBothUnitsItsNameAndItsSound() {
        AppConsole app = new AppConsole().start("--unit", "F").toHome();
        app.exec("click rl_define2");
        app.exec("click rl_fanwei");
        // A name made only of spaces is refused: a snackbar shows and AddFoodActivity stays in
        // front.
        app.exec("type mEtAlarmName  ");
        String out = app.exec("click mTvRight");
        assertTrue(out, out.contains("front: AddFoodActivity") && out.contains("snackbar_text=Please enter a name"));
        app.exec("type mEtAlarmName Brisket");
        app.exec("click rl_alarm");
        tap(app, "mLvPhoneMusic", 1, "mRlMusicBg");
        assertTrue(app.exec("click mTvBack").contains("tv_alarm=Sizzle.wma"));
        RuleSelector ruler = ((AddFoodActivity) app.front()).mRuleSelector;
        app.exec("drag RuleMark 0 200");
        // The two drags move the ruler marks; the check below needs only a valid range, with min
        // above 0, min below max and max below 572.
        app.exec("drag RuleMark 0 -300 1");
        int max = ruler.getLongRulerValue(), min = ruler.getShortRulerValue();
        assertTrue(max + " " + min, max < 572 && min > 0 && min < max);
        out = app.exec("click mTvRight");
        // In Fahrenheit mode the list prints the range in °F with the dragged values.
        assertTrue(out, out.contains("front: SelfFoodActivity") && out.contains("tv_name=Brisket | tv_temp=" + min + "°F~" + max + "°F"));
        CustonBean saved = DataSupport.where("custonName = ?", "Brisket").find(CustonBean.class).get(0);
        // The row stores Celsius converted back through Tools.fToC, so both units stay in
        // agreement.
        assertEquals(Tools.fToC(max), saved.getMaxTemperature());
        assertEquals(Tools.fToC(min), saved.getMinTemperature());
        assertEquals("/sdcard/Music/Sizzle.wma", saved.getPath());
    }

    @Test
    public void aRangeOnARulerShorterThanItsFahrenheitSpanOpensAndKeepsADraggedMark() {
        AppConsole app = new AppConsole().start("--unit", "F").toHome();
        // ldpi shrinks the ruler, so it is shorter than the Fahrenheit span of the target saved
        // next: 60–90°C becomes 140–194°F through cToF.
        RuntimeEnvironment.setQualifiers("+ldpi");
        target("Ribs", 2, 90, 60);
        app.exec("click rl_define1");
        tap(app, "rv_fanwei", 0, "rl_edit");
        RuleSelector ruler = ((AddFoodActivity) app.front()).mRuleSelector;
        assertEquals(194, ruler.getLongRulerValue());
        // 140 is checked within 1, leaving room for rounding on the short ruler.
        assertEquals(140, ruler.getShortRulerValue(), 1);
        app.exec("drag RuleMark 0 40");
        int dragged = ruler.getLongRulerValue();
        // A forced relayout must not put the dragged mark back at the saved 194.
        ruler.requestLayout();
        app.exec("");
        assertTrue(dragged < 194);
        assertEquals(dragged, ruler.getLongRulerValue());
    }

    @Test
    public void editingATargetKeepsTheNewlyChosenSound() {
        AppConsole app = new AppConsole().start().toHome();
        CustonBean steak = target("Steak", 1, 60, 0);
        app.exec("click rl_define1");
        tap(app, "rv_fengzhi", 0, "rl_edit");
        app.exec("click rl_alarm");
        tap(app, "mLvPhoneMusic", 0, "mRlMusicBg");
        app.exec("click mTvBack");
        app.exec("click mTvRight");
        CustonBean saved = DataSupport.find(CustonBean.class, steak.getId());
        // The edited target keeps the name of the newly chosen file together with the music alarm
        // type 1.
        assertEquals("Campfire.mp3", saved.getName());
        assertEquals(1, saved.getAlarmtype());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void probeCurveShowsLiveValuesAndSharesTheCurveAndAPhoto() throws IOException {
        // Opens probe 1's curve screen from Home with a starting reading of 40.
        AppConsole app = new AppConsole().start("--p1", "40").toHome();
        app.exec("click mRlOneTemperature");
        app.exec("click ll_chart1");
        app.exec("probe 1 45");
        // After probe 1 moves to 45, the curve screen shows the live value, and with no target on
        // P1 it prints the placeholder texts.
        assertTrue(app.exec("wait 7").contains("mTvPstatus=P1 | mTvOneFoodName=Please add a dish | mTvMediumOne=--- | mTvTemperatureOne=45"));
        // At least two readings have reached the curve.
        assertTrue(((HomeCurve) app.front()).yVals.size() > 1);
        app.exec("click mTvRight");
        app.exec("click mTvHistoryCurve");
        String out = app.exec("click mTvFacebook");
        assertTrue(out, out.contains("toast: Shared to Facebook"));
        File curve = new File(OnekeyShare.lastImagePath);
        try (FileInputStream in = new FileInputStream(curve)) {
            // The shared curve file must begin with the two JPEG start-of-image bytes.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        File storage = Environment.getExternalStorageDirectory();
        // External storage is pointed at the saved image, which is a file rather than a directory;
        // the history curve must then open without a "failed" line and without its share row, and
        // the original storage is restored afterwards.
        ShadowEnvironment.setExternalStorageDirectory(curve.toPath());
        app.exec("click mTvRight");
        out = app.exec("click mTvHistoryCurve");
        assertTrue(out, !out.contains("failed") && !out.contains("mTvFacebook"));
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        app.exec("click mTvRight");
        assertTrue(app.exec("click mTvPhotoGraph").contains("front: Camera"));
        com.belderix.taylorble.activity.Camera screen = (com.belderix.taylorble.activity.Camera) app.front();
        Camera camera = ReflectionHelpers.getField(screen.mCsvCamera, "camera");
        // The camera screen starts its preview when it opens.
        assertTrue(shadowOf(camera).isPreviewing());
        app.exec("click iv_camera");
        Bitmap photo = ((BitmapDrawable) screen.mIvPhoto.getDrawable()).getBitmap();
        assertEquals(480, photo.getWidth());
        assertEquals(640, photo.getHeight());
        // Taking the photo must leave the preview running, and the photo is 480 by 640.
        assertTrue(shadowOf(camera).isPreviewing());
        out = app.exec("click iv_location");
        // The location button fills the two address rows with the first two lines from
        // AppConsole.Places.
        assertTrue(out, out.contains("tv_address=" + AppConsole.Places.LINES[0] + " | tv_address2=" + AppConsole.Places.LINES[1]));
        out = app.exec("click mTvTwitter");
        // On this screen the second share button is labelled Instagram, and it shares a new image
        // instead of the saved curve.
        assertTrue(out, out.contains("mTvTwitter=Instagram") && out.contains("toast: Shared to Instagram"));
        assertFalse(curve.getPath().equals(OnekeyShare.lastImagePath));
        // The shared picture is the photo with the address rows (white letters) drawn over it.
        byte[] jpeg = Files.readAllBytes(new File(OnekeyShare.lastImagePath).toPath());
        Bitmap shared = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int middle = shared.getPixel(shared.getWidth() / 2, shared.getHeight() / 3);
        // Compares the blue, green and red bytes of a pixel a third of the way down against
        // AppConsole.Lens.COLOUR, allowing 8 per channel for JPEG loss.
        for (int shift = 0; shift < 24; shift += 8) assertEquals(AppConsole.Lens.COLOUR >> shift & 0xFF, middle >> shift & 0xFF, 8);
        int[] rows = new int[screen.mRlCamera2.getWidth() * screen.mRlCamera2.getHeight()];
        // Reads the band that mRlCamera2 covers on screen, which is where the address rows are
        // drawn on the photo.
        shared.getPixels(rows, 0, screen.mRlCamera2.getWidth(), 0, screen.mRlCamera2.getTop(), screen.mRlCamera2.getWidth(), screen.mRlCamera2.getHeight());
        assertTrue(Arrays.stream(rows).anyMatch(p -> Color.red(p) > 200));
        assertTrue(app.exec("click mTvBack").contains("front: HomeCurve"));
        // Going back to HomeCurve releases the camera.
        assertTrue(shadowOf(camera).isReleased());
    }
}
