// Stand-in for the part of Android's host that Robolectric leaves to its caller (see the class comment).
package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the part of Android's host that Robolectric leaves to its caller: it creates each activity the app
 * starts, moves the one below through its lifecycle, destroys those the app finishes, runs the main looper as time
 * passes, and saves what a screen shows as a PNG. Used by the app's start (AppStart) and by the tests.
 */
public final class Host {
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app started for screens outside it (dialler, picker…), in order. */
    public static final List<Intent> external = new ArrayList<>();

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(new Intent(app(), cls));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T launch(Intent intent) {
        Class<T> cls;
        try {
            cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> below = topController();
        if (below != null) below.pause();
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        if (below != null && !below.get().isFinishing()) below.stop();
        stack.add(c);
        return c.get();
    }

    /** Ends every activity still alive, so that nothing outlives one run (EventBus and the activity list are static). */
    public static void reset() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        stack.clear();
        external.clear();
    }

    /** The newest activity that is alive and not finishing, or null. */
    public static Activity top() {
        ActivityController<? extends Activity> c = topController();
        return c == null ? null : c.get();
    }

    private static ActivityController<? extends Activity> topController() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) return stack.get(i);
        }
        return null;
    }

    /** Lets simulated time pass on the main looper, in steps, with the host doing its part after each one. */
    public static Activity run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            settle();
        }
        return top();
    }

    /** Waits (in real time, for work on other threads such as HTTP calls) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            settle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs what is due on the main looper, starts the activities the app started and ends the finished ones. */
    public static void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null
                        && intent.getComponent().getPackageName().equals(app().getPackageName())
                        && isActivity(intent.getComponent().getClassName())) {
                    launch(intent);
                } else {
                    external.add(intent);
                }
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    boolean wasTop = c == stack.get(stack.size() - 1);
                    stack.remove(i);
                    c.pause().stop().destroy();
                    ActivityController<? extends Activity> now = topController();
                    if (wasTop && now != null) now.restart().resume();
                    changed = true;
                }
            }
        }
    }

    private static boolean isActivity(String name) {
        try {
            return Activity.class.isAssignableFrom(Class.forName(name));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Saves the top activity's window, and the newest dialog over it if one shows, as PNGs under target/screens. */
    public static void screens(String name) {
        Activity a = top();
        if (a != null) png(a.getWindow().getDecorView(), name + "-" + a.getClass().getSimpleName());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) png(d.getWindow().getDecorView(), name + "-dialog");
    }

    private static void png(View v, String name) {
        DisplayMetrics m = app().getResources().getDisplayMetrics();
        if (v.getWidth() == 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
