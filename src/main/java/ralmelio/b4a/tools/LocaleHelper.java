/*
 * Makes the language the JVM default locale and applies it to a copy of the context's current
 * resource configuration, so the other settings are kept. The same context is returned.
 */
package ralmelio.b4a.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the default locale and the context's resources to a language.
 */
public class LocaleHelper {
    public static Context setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context;
    }
}
