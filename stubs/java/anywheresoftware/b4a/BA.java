// Stand-in for the B4A runtime (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * One per module (activity, service, class): finds the module's subs (methods named _name) and
 * raises them by name. Sub names are case-insensitive and stored lower-cased.
 */
public class BA {
    public static Application applicationContext;
    public static String packageName;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    /** Calls waiting for a module's activity to resume, by module class name. */
    private static final HashMap<String, ArrayList<Runnable>> waiting = new HashMap<>();
    private static int lastRequestCode;

    public final Context context;
    /** The activity of an activity BA (and of a class BA made from one); null otherwise. */
    public final Activity activity;
    /** The activity's root layout, for an activity BA. */
    public final BALayout vg;
    /** The module's process BA; null on the process BA itself. */
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public final String className;
    public HashMap<String, Method> htSubs;
    /** Instance whose subs are raised (a class module); null for the static subs of a module. */
    private final Object eventsTarget;

    /** State shared by a process BA, its activity BAs and the class BAs made from them. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public boolean isActivityPaused;
        public Exception lastException;
        private final HashMap<Integer, IOnActivityResult> results = new HashMap<>();
    }

    /** A process BA (vg and processBA null) or an activity BA (the activity, its root layout and the process BA). */
    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        applicationContext = (Application) context.getApplicationContext();
        packageName = applicationContext.getPackageName();
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.eventsTarget = null;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        this.htSubs = processBA == null ? new HashMap<>() : processBA.htSubs;
    }

    /** The BA of a class module instance, made from the BA of the module that creates it. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.activity = parent.activity;
        this.vg = parent.vg;
        this.processBA = parent.processBA == null ? parent : parent.processBA;
        this.className = className;
        this.eventsTarget = eventsTarget;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.htSubs = htSubs == null ? new HashMap<>() : htSubs;
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods())
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
    }

    public boolean subExists(String sub) {
        return htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Calls the sub with the params and returns its result; Common.Sender gives sender meanwhile. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        if (!allowDuringPause && sharedProcessBA.isActivityPaused) {
            Log("ignoring event while paused: " + event);
            return null;
        }
        Object previous = senderHolder.get();
        senderHolder.set(sender);
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(event, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
            Method m = htSubs.get(event.toLowerCase(cul));
            if (m == null) {
                if (throwErrorIfMissingSub)
                    throw new RuntimeException("Sub " + event + " was not found.");
                return null;
            }
            return m.invoke(eventsTarget, params);
        } catch (Exception e) {
            throw unchecked(e);
        } finally {
            senderHolder.set(previous);
        }
    }

    /** The exception itself, or the one a reflected call threw, as an unchecked exception. */
    static RuntimeException unchecked(Throwable t) {
        if (t instanceof InvocationTargetException)
            t = t.getCause();
        if (t instanceof Error)
            throw (Error) t;
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    /** Raises the event on the main thread, after the current one. */
    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
    }

    /** Raises the event on the main thread; while the activity is paused, once it resumes. */
    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
            boolean throwErrorIfMissingSub, Object[] params) {
        handler.post(() -> deliver(() -> raiseEvent2(sender, true, event, throwErrorIfMissingSub, params)));
    }

    /** Runs a hook sub of the module (none unless the module has a sub of that name). */
    public boolean runHook(String hook, Object target, Object[] args) {
        return subExists(hook) && Boolean.TRUE.equals(raiseEvent2(null, true, hook, false, args));
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
        ArrayList<Runnable> calls = paused ? null : waiting.remove(className);
        if (calls != null)
            for (Runnable r : calls)
                handler.post(r);
    }

    /** Runs r (posted) when the activity of the module className next resumes. */
    public static void whenResumed(String className, Runnable r) {
        waiting.computeIfAbsent(className, k -> new ArrayList<>()).add(r);
    }

    private void deliver(Runnable r) {
        if (sharedProcessBA.isActivityPaused)
            whenResumed((processBA == null ? this : processBA).className, r);
        else
            r.run();
    }

    /** The BA of the module's current activity (this one for an activity BA), or null. */
    public BA activityBA() {
        if (vg != null)
            return this;
        return sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
    }

    /** Starts the intent from the current activity; its result goes to listener. */
    public void startActivityForResult(IOnActivityResult listener, Intent intent) {
        int code = ++lastRequestCode;
        sharedProcessBA.results.put(code, listener);
        activityBA().activity.startActivityForResult(intent, code);
    }

    /** Hands the result to the listener of startActivityForResult (once the activity runs again). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult listener = sharedProcessBA.results.remove(requestCode);
        if (listener != null)
            deliver(() -> listener.ResultArrived(resultCode, data));
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void Log(String message) {
        android.util.Log.i("B4A", message);
    }

    public static void LogInfo(String message) {
        android.util.Log.i("B4A", message);
    }

    /** Index of the first value equal to test (numbers by value), or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (test instanceof Number && values[i] instanceof Number
                    ? ((Number) test).doubleValue() == ((Number) values[i]).doubleValue()
                    : values[i].equals(test))
                return i;
        }
        return -1;
    }

    public static char ObjectToChar(Object o) {
        return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /** A class module that dispatches its own subs; SubNotFound lets the BA call the method itself. */
    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public @interface Author {
        String value();
    }

    public @interface ShortName {
        String value();
    }

    public @interface Version {
        float value();
    }

    public @interface ActivityObject {
    }

    public @interface Hide {
    }

    public @interface RaisesSynchronousEvents {
    }
}
