// Stand-in for the sharedpref library's Prefclass, written for this project from its callers.
package sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;

/** Values kept in the SharedPreferences named at initialize, written at once (commit). */
public class Prefclass {
    private SharedPreferences prefs;

    public void initialize(BA ba, String name) {
        Context context = BA.applicationContext != null ? BA.applicationContext : ba.context;
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getsecurString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getsecurBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void savesecurString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void savesecurBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
