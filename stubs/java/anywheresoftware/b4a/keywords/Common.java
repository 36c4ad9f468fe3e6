// Stand-in for the B4A runtime (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.content.res.Resources;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * B4A's keywords. Modules are classes with static _sub methods and a static processBA field
 * (activities and services).
 */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    /** The device density; set again by BALayout.setDeviceScale. */
    public static float Density = Resources.getSystem().getDisplayMetrics().density;
    public static final Bit Bit = new Bit();
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    public static final B4AApplication Application = new B4AApplication();

    /** A custom view that the designer (or code) creates on a base panel. */
    public interface DesignerCustomView {
        void _initialize(BA ba, Object activityClass, String eventName);

        void DesignerCreateView(PanelWrapper base, LabelWrapper label, Map props);
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    /** percent of the current activity's width. */
    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent * ba.activityBA().vg.getWidth() / 100);
    }

    /** percent of the current activity's height. */
    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent * ba.activityBA().vg.getHeight() / 100);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    /** The object that raised the event being handled. */
    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static void LogImpl(String line, String message, int color) {
        BA.Log(message);
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.sharedProcessBA.lastException);
        return e;
    }

    /**
     * Starts an activity: an Intent (or its wrapper), or a module class or class name. From the
     * current activity, else from the application with NEW_TASK.
     */
    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        if (activity instanceof ObjectWrapper)
            activity = ((ObjectWrapper<?>) activity).getObject();
        Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(BA.applicationContext,
                activity instanceof Class ? (Class<?>) activity : Class.forName((String) activity));
        BA current = ba.activityBA();
        if (current == null)
            BA.applicationContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        else
            current.activity.startActivity(intent);
    }

    /** Calls the sub of a running module now; an activity only while it is in front. */
    public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
        BA target = moduleBA(component);
        if (target == null || target.sharedProcessBA.isActivityPaused)
            return null;
        return target.raiseEvent2(null, true, sub, false);
    }

    /** Calls the sub after the current event; an activity that is not in front is started first and called once it resumes. */
    public static void CallSubDelayed(BA ba, Object component, String sub) {
        BA.handler.post(() -> {
            try {
                BA target = moduleBA(component);
                if (target != null && !target.sharedProcessBA.isActivityPaused) {
                    target.raiseEvent2(null, true, sub, false);
                    return;
                }
                Class<?> module = (Class<?>) component;
                BA.whenResumed(module.getName(), () -> {
                    try {
                        moduleBA(module).raiseEvent2(null, true, sub, false);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                });
                StartActivity(ba, module);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }

    private static BA moduleBA(Object module) throws ReflectiveOperationException {
        return (BA) ((Class<?>) module).getField("processBA").get(null);
    }
}
