package com.belderix.taylorGrill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.media.audiofx.Visualizer;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.belderix.taylorble.activity.Home;
import com.belderix.taylorble.application.App;
import com.belderix.taylorble.ble.RxBleHelper;
import com.belderix.taylorble.ble.service.handler.BigEggConstant;
import com.belderix.taylorble.ble.service.handler.BigEggProtocol;
import com.belderix.taylorble.service.XXService;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

/**
 * Starts the app under Robolectric (GrillApplication from the manifest, then MainActivity) and plays the Dart side
 * and the user's hand from lines on standard input: call, click, drag, type, back, wait, shot, probe, device, quit,
 * and the system's part: start (an activity), fragment (shown in a host), service (started), broadcast (local),
 * location and overlay (switches on the phone's settings screens).
 * Options: --device off, --p1 C, --p2 C, --unit F, --battery N, --permissions refuse, --location off, --overlay off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConsole {
    final Application app = RuntimeEnvironment.getApplication();
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    int toastsSeen, writesSeen;
    boolean refuse;
    Thermometer thermometer;
    final Set<Notification> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<>());
    /** A screen of the phone's own (settings) that the app opened, in front of it until back; the app's request
     *  for its result, and the activity that opened it. */
    Intent system;
    ShadowActivity.IntentForResult systemRequest;
    ActivityController<? extends Activity> systemCaller;

    public static void main(String[] args) {
        System.setProperty("console.options", String.join(" ", args));
        Result result = JUnitCore.runClasses(AppConsole.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void console() throws IOException {
        String options = System.getProperty("console.options", "").trim();
        System.out.print(start(options.isEmpty() ? new String[0] : options.split("\\s+")).exec(""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.print("> " + line + "\n" + exec(line));
        }
    }

    /** A fresh process: sets the phone (a 411 x 891 dp screen) and the thermometer up as a user would and launches
     *  MainActivity. */
    public AppConsole start(String... options) {
        RuntimeEnvironment.setQualifiers("w411dp-h891dp");
        RxBleHelper.mInstance = null;
        App.device_list = new ArrayList<>();
        App.connect_list = new ArrayList<>();
        App.deviceName = "";
        App.utilStatus = App.choosepos = App.NOTIFY_FLAG = 0;
        App.isFirstHome = true;
        App.ishandleout = false;
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ((List<?>) ReflectionHelpers.getField(EventBus.getDefault(), "subs")).clear();
        thermometer = new Thermometer(app);
        bindable(XXService.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(Places.LATITUDE);
        here.setLongitude(Places.LONGITUDE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        for (int i = 0; i + 1 < options.length; i += 2) {
            String v = options[i + 1];
            switch (options[i]) {
                case "--device": thermometer.powered = !v.equals("off"); break;
                case "--p1": thermometer.probe[1] = Integer.parseInt(v); break;
                case "--p2": thermometer.probe[2] = Integer.parseInt(v); break;
                case "--unit": thermometer.fahrenheit = v.equals("F"); break;
                case "--battery": thermometer.battery = Integer.parseInt(v); break;
                case "--permissions": refuse = v.equals("refuse"); break;
                case "--location": location(!v.equals("off")); break;
                case "--overlay": overlay(!v.equals("off")); break;
                default: throw new IllegalArgumentException("unknown option " + options[i]);
            }
        }
        Robolectric.setupContentProvider(MediaFiles.class, "media");
        launch(new Intent(app, MainActivity.class));
        return this;
    }

    /** The system creates a bound service when it is bound; this one the app binds. */
    void bindable(Class<? extends Service> cls) {
        ServiceController<? extends Service> c = Robolectric.buildService(cls).create();
        services.put(cls, c);
        Intent intent = new Intent(app, cls);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), c.get().onBind(intent));
    }

    public Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs one command line and returns what it printed. */
    public String exec(String line) {
        StringBuilder out = new StringBuilder();
        String[] w = line.trim().split("\\s+", 3);
        try {
            switch (w[0]) {
                case "call": call(w[1], w.length > 2 ? w[2] : null, out); break;
                case "click": click(view(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0)); break;
                case "drag":
                    String[] a = w[2].split("\\s+");
                    drag(view(w[1], a.length > 2 ? Integer.parseInt(a[2]) : 0), Integer.parseInt(a[0]), Integer.parseInt(a[1]));
                    break;
                case "type": shadowOf(front()).setCurrentFocus(view(w[1])); ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                case "back":
                    if (system != null) {
                        leaveSystemScreen();
                        break;
                    }
                    front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "wait": run((long) (Double.parseDouble(w[1]) * 1000)); break;
                case "shot": shot(w[1]); out.append("saved ").append(w[1]).append('\n'); break;
                case "probe": thermometer.probe(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
                case "device":
                    if (w[1].equals("silence")) thermometer.silence(); else thermometer.power(w[1].equals("on"));
                    break;
                case "location": onSettings(Settings.ACTION_LOCATION_SOURCE_SETTINGS); location(w[1].equals("on")); break;
                case "overlay": onSettings(Settings.ACTION_MANAGE_OVERLAY_PERMISSION); overlay(w[1].equals("on")); break;
                case "start": launch(new Intent(app, type(w[1], "activity"))); break;
                case "fragment": host(type(w[1], "fragment")); break;
                case "service": hear(); app.startService(new Intent(app, type(w[1], "ble.service", "service"))); break;
                case "broadcast": broadcast(w[1], w.length > 2 ? w[2] : null); break;
                case "": break;
                default: out.append("unknown command: ").append(w[0]).append('\n');
            }
        } catch (RuntimeException e) {
            out.append("failed: ").append(e).append('\n');
        }
        settle(out);
        report(out);
        return out.toString();
    }

    void call(String method, String argument, StringBuilder out) {
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object value) { out.append("result: ").append(value).append('\n'); }
            public void error(String code, String message, Object details) {
                out.append("error: ").append(code).append(' ').append(message).append('\n');
            }
            public void notImplemented() { out.append("not implemented\n"); }
        };
        ((FlutterActivity) stack.get(0).get()).getFlutterEngine().getDartExecutor()
                .invokeMethod("dexterx.dev/notification", method, argument, result);
    }

    /** Runs the app's clock and main looper on, letting real threads (Bluetooth) run alongside. */
    public void run(long ms) {
        long step = ms > 10000 ? 1000 : 100;
        for (long t = 0; t < ms; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, ms - t)));
            try { Thread.sleep(10); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    /** The user's usual way in: the Dart side routes to the thermometer, and the app connects and opens Home. */
    public AppConsole toHome() {
        exec("call routeThermometer");
        for (int i = 0; i < 20 && !(front() instanceof Home); i++) exec("wait 1");
        exec("wait 1");
        return this;
    }

    View view(String idName) {
        return view(idName, 0);
    }

    /** The n-th shown view with that id (or, for views without one, of that class), in a showing dialog first,
     *  then on the front screen. */
    View view(String idName, int n) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(idName, "id", "android");
        List<View> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) find(d.getWindow().getDecorView(), id, idName, found);
        }
        find(front().getWindow().getDecorView(), id, idName, found);
        if (found.size() <= n) throw new IllegalArgumentException("no view " + idName + (n > 0 ? " #" + n : ""));
        return found.get(n);
    }

    void find(View v, int id, String name, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (id != 0 ? v.getId() == id : v.getClass().getSimpleName().equals(name)) found.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, name, found);
    }

    /** A finger put on the middle of the view, moved dx, dy pixels in ten steps and lifted, through its window. */
    void drag(View v, int dx, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = v.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** A switch of the phone's settings is reached on the settings screen the app opened. */
    void onSettings(String action) {
        if (system == null || !action.equals(system.getAction())) throw new IllegalStateException("the app has not opened " + action);
    }

    /** Location services, as the switch in the phone's settings leaves them. */
    void location(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** Whether the app may draw over other apps (app op 24), as the switch in the phone's settings leaves it. */
    void overlay(boolean on) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(24,
                Binder.getCallingUid(), app.getPackageName(), on ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Back from a system screen: the app comes to the front again, and the activity that opened it for a result gets it. */
    void leaveSystemScreen() {
        boolean returning = stack.get(stack.size() - 1) == systemCaller;
        if (returning) systemCaller.restart();
        if (systemRequest != null) shadowOf(systemCaller.get()).receiveResult(systemRequest.intent, Activity.RESULT_CANCELED, null);
        if (returning) systemCaller.resume();
        system = null;
    }

    /** A tap: reaches the nearest clickable view up from the one named, or picks the row of a list or grid. */
    void click(View v) {
        for (View x = v; ; x = (View) x.getParent()) {
            if (x.isClickable()) {
                x.performClick();
                return;
            }
            if (x.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) x.getParent();
                int p = list.getPositionForView(x);
                list.performItemClick(x, p, list.getItemIdAtPosition(p));
                return;
            }
            if (!(x.getParent() instanceof View)) {
                v.performClick();
                return;
            }
        }
    }

    /** Starts what the app started and closes what it finished, until nothing changes. */
    void settle(StringBuilder out) {
        for (boolean changed = true; changed; ) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
                if (i.getComponent() != null) launch(i);
                else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) answer(i, out);
                else {
                    system = i;
                    systemRequest = shadowOf(front()).getNextStartedActivityForResult();
                    systemCaller = stack.get(stack.size() - 1).pause().stop();
                }
            }
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; changed = true) {
                if (Binds.BOUND.remove(i)) continue;
                try {
                    Class<?> cls = Class.forName(i.getComponent().getClassName());
                    if (!services.containsKey(cls)) services.put(cls, Robolectric.buildService(cls.asSubclass(Service.class), i).create());
                    services.get(cls).withIntent(i).startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (int k = stack.size() - 1; k >= 0; k--) {
                if (stack.get(k).get().isFinishing()) {
                    ActivityController<? extends Activity> c = stack.remove(k);
                    surfaces(c.get().getWindow().getDecorView(), false);
                    c.pause().stop().destroy();
                    if (k == stack.size() && k > 0) stack.get(k - 1).restart().resume();
                    changed = true;
                }
            }
        }
    }

    /** Plays the user on the permission prompt: grants, or refuses with --permissions refuse. */
    void answer(Intent request, StringBuilder out) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        if (refuse) Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        else shadowOf(app).grantPermissions(names);
        out.append("permissions ").append(refuse ? "refused: " : "granted: ").append(String.join(" ", names)).append('\n');
        android.app.Fragment asking = front().getFragmentManager().findFragmentByTag("RxPermissions");
        if (asking != null) asking.onRequestPermissionsResult(42, names, results);
    }

    /** The app's class of that simple name in the first of the packages (under com.belderix.taylorble) holding it. */
    static Class<?> type(String name, String... packages) {
        for (String p : packages) {
            try {
                return Class.forName("com.belderix.taylorble." + p + "." + name);
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        throw new IllegalArgumentException("no class " + name);
    }

    /** Plays a caller of a started service: sends it a local broadcast, with hex bytes as its command extra. */
    void broadcast(String action, String hex) {
        Intent intent = new Intent(action);
        if (hex != null) {
            String[] h = hex.trim().split("\\s+");
            byte[] bytes = new byte[h.length];
            for (int i = 0; i < h.length; i++) bytes[i] = (byte) Integer.parseInt(h[i], 16);
            intent.putExtra(BigEggConstant.SEND_CMD_VAULE, bytes);
        }
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    /** The caller of a started service hears the local broadcasts it sends back. */
    void hear() {
        IntentFilter filter = new IntentFilter();
        for (String a : new String[] {BigEggConstant.NOTIFY_SUCCESS, BigEggConstant.SERVER_PROBLEM, BigEggConstant.DEVICE_NOT_CONNECT,
                BigEggProtocol.ACTION_READ_DEVICE_INFO, BigEggProtocol.ACTION_SET_CANCLE_ALARM, BigEggProtocol.ACTION_SET_TEMPURE_MAX,
                BigEggProtocol.ACTION_SET_TEMPURE_RANGE, BigEggProtocol.ACTION_SET_TEMPURE_UNIT}) {
            filter.addAction(a);
        }
        LocalBroadcastManager.getInstance(app).unregisterReceiver(ear);
        LocalBroadcastManager.getInstance(app).registerReceiver(ear, filter);
    }

    final List<String> heard = new ArrayList<>();
    int heardSeen;
    final BroadcastReceiver ear = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            heard.add(intent.getAction());
        }
    };

    /** Shows the fragment in a new host on top. */
    void host(Class<?> fragment) {
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(FragmentHost.class,
                new Intent(app, FragmentHost.class).putExtra("fragment", fragment.getName())).setup());
    }

    /** A plain androidx host showing the app's fragment named by the "fragment" extra. */
    public static class FragmentHost extends FragmentActivity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), getIntent().getStringExtra("fragment"))).commitNow();
        }
    }

    void launch(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int mode;
        try {
            mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        boolean singleTop = mode != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (int k = stack.size() - 1; k >= 0; k--) {
            if (stack.get(k).get().getClass() != cls || !(clearTop || singleTop && k == stack.size() - 1)) continue;
            while (stack.size() > k + 1) stack.get(stack.size() - 1).get().finish();
            if (singleTop) {
                stack.get(k).newIntent(intent);
                return;
            }
            stack.get(k).get().finish();
            break;
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        surfaces(front().getWindow().getDecorView(), true);
    }

    void report(StringBuilder out) {
        for (; writesSeen < thermometer.writes.size(); writesSeen++) {
            out.append("thermometer got: ").append(thermometer.writes.get(writesSeen)).append('\n');
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Object text = ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text");
            out.append("toast: ").append(text).append('\n');
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                out.append("dialog: ").append(texts(d.getWindow().getDecorView(), new StringBuilder())).append('\n');
            }
        }
        for (; heardSeen < heard.size(); heardSeen++) {
            out.append("broadcast heard: ").append(heard.get(heardSeen)).append('\n');
        }
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (notificationsSeen.add(n)) {
                out.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ")
                        .append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
            }
        }
        if (system != null) {
            out.append("front: system screen ").append(system.getAction()).append('\n');
            return;
        }
        out.append("front: ").append(front().getClass().getSimpleName()).append('\n');
        out.append("texts: ").append(texts(front().getWindow().getDecorView(), new StringBuilder())).append('\n');
    }

    /** The texts a user sees: of shown views, within the screen. */
    StringBuilder texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return sb;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? app.getResources().getResourceEntryName(v.getId()) : "";
            sb.append(sb.length() > 0 ? " | " : "").append(id).append(id.isEmpty() ? "" : "=").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
        return sb;
    }

    void shot(String file) {
        View root = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The system makes the surface of each SurfaceView on a screen it shows (a camera preview draws on it)
     *  and destroys it when the screen goes. */
    void surfaces(View v, boolean created) {
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder h = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback c : new ArrayList<>(h.getCallbacks())) {
                if (created) c.surfaceCreated(h); else c.surfaceDestroyed(h);
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            surfaces(((ViewGroup) v).getChildAt(i), created);
        }
    }

    /** The phone's media store ("media" authority): two music files on external storage. */
    public static class MediaFiles extends ContentProvider {
        static final List<String> COLUMNS = Arrays.asList("_id", "_display_name", "title", "duration", "artist", "album", "year", "mime_type", "_size", "_data");
        static final Object[][] FILES = {
                {1, "Campfire.mp3", "Campfire", 1000, "Band", "Songs", 2020, "audio/mpeg", 3670016, "/sdcard/Music/Campfire.mp3"},
                {2, "Sizzle.wma", "Sizzle", 1000, "Band", "Songs", null, "audio/x-ms-wma", 1048576, "/sdcard/Music/Sizzle.wma"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        /** Every music file, with the columns asked for; the title of one of the two ringtones. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().matches("/internal/audio/media/[12]")) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) row[i] = projection[i].equals("title") ? Ringtones.TITLES[Integer.parseInt(uri.getLastPathSegment()) - 1] : null;
                cursor.addRow(row);
                return cursor;
            }
            if (!uri.getPath().startsWith("/external/audio/media")) return null;
            for (Object[] file : FILES) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) row[i] = file[COLUMNS.indexOf(projection[i])];
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's ringtones: Robolectric's media store holds none, so the ringtone manager is given two,
     *  and its media player is told that every sound lasts a second. */
    @Implements(RingtoneManager.class)
    public static class Ringtones {
        static final String[] TITLES = {"Chime", "Bell"};
        @RealObject RingtoneManager real;

        @Implementation
        protected Cursor getCursor() {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "title", "uri", "title_key"});
            for (int i = 0; i < TITLES.length; i++) {
                cursor.addRow(new Object[] {i + 1, TITLES[i], "content://media/internal/audio/media", TITLES[i].toLowerCase()});
            }
            ReflectionHelpers.setField(real, "mCursor", cursor);
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            return cursor;
        }
    }

    /** The phone's camera: Robolectric's takes pictures of no bytes, so each picture is a JPEG of a plain
     *  scene in COLOUR, 640x480 as the sensor sees it; the preview stops for it, as on a phone. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        public static final int COLOUR = 0xFF2E7DB4;
        @RealObject Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            picture.eraseColor(COLOUR);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            stopPreview();
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    /** The phone's geocoder: the start's last known location, and every place, is at one street address. */
    @Implements(Geocoder.class)
    public static class Places {
        public static final double LATITUDE = 53.7965, LONGITUDE = -1.5478;
        public static final String[] LINES = {"12 Market Street", "Leeds LS1 6DH"};

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.UK);
            for (int i = 0; i < LINES.length; i++) address.setAddressLine(i, LINES[i]);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    /** Robolectric records a bound service among the started ones too; the intents the app binds with are noted
     *  here, so that the start runs only what the app started. */
    @Implements(Instrumentation.class)
    public static class Binds extends ShadowInstrumentation {
        static final Set<Intent> BOUND = Collections.newSetFromMap(new IdentityHashMap<>());

        @Override
        protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
            BOUND.add(intent);
            return super.bindService(intent, flags, executor, connection);
        }

        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            BOUND.add(intent);
            return super.bindService(intent, connection, flags);
        }
    }

    /** The phone's app ops: Robolectric answers checkOp by number from no record; here it answers as set. */
    @Implements(AppOpsManager.class)
    public static class Ops extends ShadowAppOpsManager {
        @Implementation
        protected int checkOp(int op, int uid, String packageName) {
            return checkOpNoThrow(op, uid, packageName);
        }
    }

    /** The phone's audio effects: Robolectric's visualizer knows no capture sizes or rates. */
    @Implements(Visualizer.class)
    public static class Audio extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[] {128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }
    }
}
