package ralmelio.b4a;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.keywords.Common;
import com.ralmelio.device.HostActivity;
import com.ralmelio.instadp.AppTestBase;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;

/** Test modules log what their event subs got; tests read it with events(). */
public abstract class ModuleBase extends AppTestBase {
    public static final List<String> log = new ArrayList<>();

    @Before
    public void clearLog() {
        log.clear();
    }

    public static void ev(Object... parts) {
        StringBuilder b = new StringBuilder();
        for (Object p : parts) b.append(b.length() == 0 ? "" : " ").append(p);
        log.add(b.toString());
    }

    /** The name, when the event being handled was raised with view as its Sender. */
    public static String from(Object view, String name) {
        return Common.Sender(HostActivity.activityBA) == view ? name : "other";
    }

    /** The events logged since the last call. */
    protected static List<String> events() {
        List<String> l = new ArrayList<>(log);
        log.clear();
        return l;
    }

    /** Runs the main thread (giving background threads real time) until the condition holds. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            run(0);
            Thread.sleep(15);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void touch(View v, long time, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    protected static void add(View v, int width, int height) {
        HostActivity._activity.AddView(v, 0, 0, width, height);
    }
}
