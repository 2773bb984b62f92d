package com.belderix.taylorGrill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app under Robolectric (GrillApplication from the manifest, then MainActivity) and plays the Dart side
 * and the user's hand from lines on standard input: call, click, type, back, wait, shot, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConsole {
    static String[] options = {};
    final Application app = RuntimeEnvironment.getApplication();
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    int toastsSeen;
    final List<Dialog> dialogsSeen = new ArrayList<>();

    public static void main(String[] args) {
        options = args;
        System.exit(JUnitCore.runClasses(AppConsole.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void console() throws IOException {
        System.out.print(start(options).exec(""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.print("> " + line + "\n" + exec(line));
        }
    }

    /** Sets the device up as a user would and launches MainActivity. */
    public AppConsole start(String... options) {
        launch(new Intent(app, MainActivity.class));
        return this;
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
                case "click": view(w[1]).performClick(); break;
                case "type": ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                case "back": front().onBackPressed(); break;
                case "wait": run((long) (Double.parseDouble(w[1]) * 1000)); break;
                case "shot": shot(w[1]); out.append("saved ").append(w[1]).append('\n'); break;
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
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - t)));
            try { Thread.sleep(10); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() && d.getWindow() != null ? d.getWindow().getDecorView().findViewById(id) : null;
            if (v != null) return v;
        }
        View v = front().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName);
        return v;
    }

    /** Starts what the app started and closes what it finished, until nothing changes. */
    void settle(StringBuilder out) {
        for (boolean changed = true; changed; ) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
                if (i.getComponent() == null) out.append("opened: ").append(i.getAction()).append('\n');
                else launch(i);
            }
            for (int k = stack.size() - 1; k >= 0; k--) {
                if (stack.get(k).get().isFinishing()) {
                    ActivityController<? extends Activity> c = stack.remove(k);
                    c.pause().stop().destroy();
                    if (k == stack.size() && k > 0) stack.get(k - 1).restart().resume();
                    changed = true;
                }
            }
        }
    }

    void launch(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (int k = stack.size() - 1; k >= 0; k--) {
            boolean same = stack.get(k).get().getClass() == cls;
            if (same && (k == stack.size() - 1 || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                while (stack.size() > k + 1) stack.get(stack.size() - 1).get().finish();
                stack.get(k).newIntent(intent);
                return;
            }
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    void report(StringBuilder out) {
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
        out.append("front: ").append(front().getClass().getSimpleName()).append('\n');
        out.append("texts: ").append(texts(front().getWindow().getDecorView(), new StringBuilder())).append('\n');
    }

    StringBuilder texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return sb;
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

    /** The device's ringtones: Robolectric's media store holds none, so the ringtone manager is given two,
     *  and its media player is told that every sound lasts a second. */
    @Implements(RingtoneManager.class)
    public static class Ringtones {
        @RealObject RingtoneManager real;

        @Implementation
        protected Cursor getCursor() {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "title", "uri", "title_key"});
            cursor.addRow(new Object[] {1, "Chime", "content://media/internal/audio/media", "chime"});
            cursor.addRow(new Object[] {2, "Bell", "content://media/internal/audio/media", "bell"});
            ReflectionHelpers.setField(real, "mCursor", cursor);
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            return cursor;
        }
    }
}
