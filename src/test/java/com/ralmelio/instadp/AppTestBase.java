package com.ralmelio.instadp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import com.ralmelio.device.Device;
import com.ralmelio.device.HostActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Robolectric keeps static fields between tests: each test starts the app's process anew. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    @Before
    public void newProcess() throws Exception {
        for (Class<?> c : new Class<?>[] {main.class, gallery.class, settings.class, starter.class, HostActivity.class}) {
            for (String name : new String[] {"processBA", "mostCurrent", "afterFirstLayout", "processGlobalsRun", "previousOne", "activityBA", "_activity"}) {
                set(c, name, null);
            }
            set(c, "isFirst", true);
        }
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        BA.applicationContext = RuntimeEnvironment.getApplication();
        BA.packageName = BA.applicationContext.getPackageName();
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f;
        try {
            f = c.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return;
        }
        if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) return;
        f.setAccessible(true);
        if (f.getType() == boolean.class) value = value != null && (Boolean) value;
        f.set(null, value);
    }

    /** Starts an activity as the launcher or another screen would, and lets it build its screen. */
    protected static <T extends Activity> T start(Class<T> cls) {
        return Device.start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts a plain B4A module (a class with static subs) in the device's host activity. */
    protected static HostActivity host(Class<?> module) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class).putExtra("module", module.getName());
        return Device.start(HostActivity.class, intent);
    }

    /** Runs the main thread (and creates started services) for the given time. */
    protected static void run(long millis) {
        Device.run(millis);
    }

    /** Runs only what is due now on the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ZERO);
    }

    /** Every TextView text shown under the view, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
