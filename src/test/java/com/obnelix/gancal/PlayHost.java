/*
 * Drives GameViewActivity under Robolectric much as a device would. start loads the activity class
 * by name and brings it up; the touch, key and lifecycle helpers then dispatch events, and each
 * one ends with idle so the main looper runs whatever became due. idle moves the looper clock
 * forward by the real time that passed, tracked in clock, so game threads that run on wall time
 * and looper work stay roughly in step. The touch helpers share the pointer fields, so every event
 * of a gesture carries the same down time and the other finger's last position. Game state is read
 * only by reflection on fields by name; a missing class or field reads as null, and stateLine
 * prints it as 0. start must run before any other instance method, because they all go through
 * controller.
 */
package com.obnelix.gancal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Host part of a run: starts GameViewActivity as the device would and passes input to it.
 * It calls no game code but the activity's own entry points, and reads game state only
 * through public static fields, by name. Use it on the main (test) thread of a test with:
 * <pre>
 * &#64;RunWith(RobolectricTestRunner.class)
 * &#64;Config(sdk = 35, qualifiers = PlayHost.QUALIFIERS, shadows = PlaySurfaceShadow.class)
 * &#64;GraphicsMode(GraphicsMode.Mode.NATIVE)
 * </pre>
 */
public class PlayHost {
    /**
     * Landscape 854 by 480 dp at mdpi, where one dp is one pixel, so this matches the 854x480
     * surface PlaySurfaceShadow draws into.
     */
    public static final String QUALIFIERS = "w854dp-h480dp-land-mdpi";
    static final String ACTIVITY = "com.obnelix.gancal.GameViewActivity";

    /**
     * Set by start; it is null before start runs.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * The down time of the current gesture. down sets it, and every later event reuses it so they
     * form one gesture.
     */
    private long downTime;
    /**
     * The last positions of the first finger (x0, y0) and the second finger (x1, y1); touch sends
     * pointer 0 at the first and pointer 1 at the second.
     */
    private float x0, y0, x1, y1;
    /**
     * True while the second finger is down; while it is, move sends two pointers instead of one.
     */
    private boolean second;
    /**
     * The wall time up to which idle has already advanced the main looper's clock.
     */
    private long clock;

    /** Tells the media shadow that raw sounds exist, then creates, starts, resumes and shows the activity. */
    @SuppressWarnings("unchecked")
    public PlayHost start() {
        // Every data source reports a length of one hour and no preparation delay, so media
        // players the game creates can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        Class<? extends Activity> c;
        try {
            // A missing class becomes an IllegalStateException that names it.
            c = (Class<? extends Activity>) Class.forName(ACTIVITY);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(ACTIVITY + " is missing", e);
        }
        // Set just before setup, so the first idle moves the looper on only by the time that setup
        // took.
        clock = System.currentTimeMillis();
        // setup runs create, start, postCreate, resume and visible, in that order.
        controller = Robolectric.buildActivity(c).setup();
        idle();
        return this;
    }

    public Activity activity() {
        return controller.get();
    }

    public ActivityController<? extends Activity> controller() {
        return controller;
    }

    /** Lets the game run for ms milliseconds while the main looper is kept idle. */
    public void waitMs(long ms) {
        // Runs idle, sleeps 5 ms, and repeats until ms have passed, then idles once more so the
        // looper has caught up to the end. Even with ms at 0 or below it idles twice and sleeps
        // once.
        long end = System.currentTimeMillis() + ms;
        do {
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and stops waiting early.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        idle();
    }

    /** Lets the game run until cond holds; false if it did not within ms milliseconds. */
    public boolean waitUntil(java.util.function.BooleanSupplier cond, long ms) {
        // cond is checked before each 20 ms wait, so a condition that already holds returns true
        // without running the game. The deadline is compared only after cond fails, so a condition
        // that comes true during the last wait still counts.
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            waitMs(20);
        }
        return true;
    }

    /** Runs what the main looper has due, with its clock moved on as far as real time went. */
    public void idle() {
        // Example: if 37 ms of wall time passed since the last idle, the looper runs what is due
        // within the next 37 ms of its clock. The max keeps a wall clock that stepped back from
        // moving the looper's clock backwards.
        long now = System.currentTimeMillis();
        long step = Math.max(0, now - clock);
        clock = now;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
    }

    public void tap(float x, float y) {
        // Down, then 60 ms of running game, then up at the same point.
        down(x, y);
        waitMs(60);
        up(x, y);
    }

    public void down(float x, float y) {
        x0 = x;
        y0 = y;
        // A new first-finger down drops any second-finger state left from an earlier gesture.
        second = false;
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 1);
    }

    public void move(float x, float y) {
        x0 = x;
        y0 = y;
        // Sends both pointers while a second finger is down, so pointer 1 keeps its last position.
        touch(MotionEvent.ACTION_MOVE, second ? 2 : 1);
    }

    public void up(float x, float y) {
        x0 = x;
        y0 = y;
        second = false;
        // This sends only pointer 0, even when a second finger was still down.
        touch(MotionEvent.ACTION_UP, 1);
    }

    /** A second finger (pointer id 1, index 1) goes down while the first stays where it was. */
    public void down2(float x, float y) {
        x1 = x;
        y1 = y;
        second = true;
        // The pointer index 1 is packed into the action's index bits, which is how Android marks
        // which pointer went down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2);
    }

    public void up2(float x, float y) {
        x1 = x;
        y1 = y;
        // Sent with two pointers; second is cleared only after this event, so a later move sends
        // only one.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2);
        second = false;
    }

    /**
     * Builds an event with count pointers: ids 0 and 1 at the stored positions, as fingers on a
     * touchscreen with full pressure and size. It dispatches the event to the activity, recycles
     * it, and idles so that what the game posted in response runs.
     */
    private void touch(int action, int count) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = i == 0 ? y0 : y1;
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        // The arguments after the coordinates are meta state 0, button state 0, x and y precision
        // 1, device id 0, edge flags 0, the touchscreen source and flags 0.
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count,
                props, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        activity().dispatchTouchEvent(ev);
        ev.recycle();
        idle();
    }

    /** The Back key, down and up. */
    public void back() {
        // Both events share the down time t, and the up gets a newer event time. The idle between
        // them lets the down's effects run before the up arrives.
        long t = SystemClock.uptimeMillis();
        activity().dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        idle();
        activity().dispatchKeyEvent(new KeyEvent(t, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        idle();
    }

    public void pause() {
        // Pause and resume go through the controller, so the activity gets its lifecycle
        // callbacks; the idle afterwards runs what they posted.
        controller.pause();
        idle();
    }

    public void resume() {
        controller.resume();
        idle();
    }

    /** The game's SurfaceView's shadow (the first SurfaceView in the window). */
    public PlaySurfaceShadow surface() {
        // The search is depth first, so when there are several SurfaceViews the first one in child
        // order wins.
        SurfaceView v = find(activity().getWindow().getDecorView());
        if (v == null) throw new IllegalStateException("no SurfaceView in the window");
        Object s = Shadow.extract(v);
        // Without the shadow registered, Shadow.extract gives Robolectric's default shadow, and
        // frames and lastFrame would not be available.
        if (!(s instanceof PlaySurfaceShadow)) {
            throw new IllegalStateException("@Config(shadows = PlaySurfaceShadow.class) is missing");
        }
        return (PlaySurfaceShadow) s;
    }

    private static SurfaceView find(View v) {
        if (v instanceof SurfaceView) return (SurfaceView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                SurfaceView s = find(g.getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    /** A copy of the last drawn frame (854x480), or null when nothing was drawn yet. */
    public Bitmap lastFrame() {
        return surface().lastFrame();
    }

    /** How many frames the game has drawn so far. */
    public int frames() {
        return surface().frames();
    }

    /** Writes the last drawn frame to DIR/NAME.png, DIR being -Dplay.out or target/play. */
    public File shot(String name) throws IOException {
        // Throws before any file is created when nothing has been drawn yet. The directory is
        // created if it is missing, and a file of the same name is overwritten.
        Bitmap b = lastFrame();
        if (b == null) throw new IllegalStateException("no frame drawn yet");
        File dir = new File(System.getProperty("play.out", "target/play"));
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The state line: game fields by name (0/false/empty where one is missing), toast and dialog. */
    public String stateLine() {
        // Every value goes through num, so a missing class, a class not yet initialized, or a
        // non-number prints 0. onPass and gold come from XuanGuan.data and print 0 while data is
        // null.
        String map = "com.belbezo.shougame.action.Imp.Map";
        String hero = "com.belbezo.shougame.gamesave.HeroData";
        Object data = get("com.belbezo.shougame.gamestate.XuanGuan", "data");
        Object weapon = 0;
        Object bring = get(map, "bring");
        Object index = get(map, "weapIndex");
        // The weapon is read only when bring exists and weapIndex is an Integer within its length.
        // For example, with a bring of length 3, a weapIndex of 3 or -1 prints weapon=0.
        if (bring != null && index instanceof Integer && (Integer) index >= 0 && (Integer) index < Array.getLength(bring)) {
            weapon = Array.get(bring, (Integer) index);
        }
        return "state gameState=" + num(get("com.obnelix.gancal.MyGameCanvas", "gameState"))
                + " menuPlan=" + num(get("com.belbezo.shougame.gamestate.MenuOn", "MenuPlan"))
                + " playState=" + num(get("com.obnelix.gancal.SnakeView", "playState"))
                + " level=" + num(get("com.belbezo.shougame.gamestate.XuanGuan", "Onpass"))
                + " onPass=" + num(member(data, "onPass"))
                + " hp=" + num(get(hero, "heroHp")) + "/" + num(get(hero, "heroHpMax"))
                + " pom=" + num(get(hero, "heroUpPom"))
                + " gold=" + num(member(data, "gold"))
                + " weapon=" + num(weapon)
                + " infinite=" + Boolean.TRUE.equals(get(map, "isInfinite"))
                + " toast=" + quote(toast())
                + " dialog=" + quote(dialogMessage());
    }

    /** Text of the latest Toast shown, or "". */
    public static String toast() {
        String t = ShadowToast.getTextOfLatestToast();
        return t == null ? "" : t;
    }

    /** The message of the showing dialog (latest AlertDialog first, then latest Dialog), else "". */
    public static String dialogMessage() {
        // A showing AlertDialog wins over any plain Dialog. Its own message is used first, and
        // when it has none, its message view is searched the same way as for a plain dialog.
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        if (a != null && a.isShowing()) {
            CharSequence m = ((ShadowAlertDialog) Shadow.extract(a)).getMessage();
            return m != null ? m.toString() : messageView(a);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? messageView(d) : "";
    }

    private static String messageView(Dialog d) {
        // Looks for the standard message TextView in the dialog's window first. Failing that, it
        // reads a field named mMessage on the dialog or its superclasses, and otherwise returns
        // "".
        View v = d.getWindow() == null ? null : d.getWindow().getDecorView().findViewById(android.R.id.message);
        if (v instanceof TextView) return String.valueOf(((TextView) v).getText());
        Object m = member(d, "mMessage");
        return m == null ? "" : m.toString();
    }

    /** Value of a static field by class and field name, or null when either does not exist. */
    public static Object get(String className, String field) {
        try {
            // The class is loaded with initialize set to false, so a state read never runs a game
            // class's static initializer before the game itself does.
            Class<?> c = Class.forName(className, false, PlayHost.class.getClassLoader());
            if (!initialized(c)) return null; // reading it would run the game's static code early
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    /**
     * Asks sun.misc.Unsafe.shouldBeInitialized through reflection. If that cannot be reached, it
     * answers true, and get then reads the field; reading a static field through reflection
     * initializes its class.
     */
    private static boolean initialized(Class<?> c) {
        try {
            Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            f.setAccessible(true);
            Object u = f.get(null);
            return !(Boolean) u.getClass().getMethod("shouldBeInitialized", Class.class).invoke(u, c);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return true;
        }
    }

    /** Value of an instance field (declared in its class or a superclass), or null. */
    public static Object member(Object o, String field) {
        // Walks from the object's class up through its superclasses, so inherited fields are
        // found, and the nearest declaration wins when a name repeats. A null object, or any
        // access failure, gives null.
        for (Class<?> c = o == null ? null : o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    private static String num(Object v) {
        // longValue drops fractions, so 2.9f prints 2; Booleans, Strings and null all print 0.
        return v instanceof Number ? String.valueOf(((Number) v).longValue()) : "0";
    }

    private static String quote(String s) {
        if (s == null) s = "";
        // Backslashes are escaped first, so the backslashes added for quotes and newlines are not
        // doubled again. For example, a"b becomes "a\"b". Other control characters pass through
        // unchanged.
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}
