/*
 * Checks that string and boolean values saved by one Prefclass in the module's create handler are
 * read back by a new Prefclass opened with the same name. It also checks that a different name
 * gives back the default passed in.
 */
package ralmelio.b4a;

import static org.junit.Assert.*;

import com.ralmelio.device.HostActivity;

import org.junit.Test;

import sharedpref.Prefclass;

public class PrefclassTest extends ModuleBase {
    public static class m {
        public static void _activity_create(boolean first) {
            Prefclass settings = new Prefclass();
            settings.initialize(HostActivity.activityBA, "MiladDesign");
            settings.savesecurString("Language", "fa");
            settings.savesecurBoolean("AutoDownload", true);
        }
    }

    @Test
    public void aPreferenceSurvivesANewPrefclass() {
        host(m.class);
        Prefclass main = new Prefclass();
        main.initialize(HostActivity.processBA, "MiladDesign");
        assertEquals("fa", main.getsecurString("Language", "en"));
        assertTrue(main.getsecurBoolean("AutoDownload", false));
        Prefclass other = new Prefclass();
        other.initialize(HostActivity.processBA, "Other");
        // Nothing was saved under "Other", so the default "en" comes back.
        assertEquals("en", other.getsecurString("Language", "en"));
    }
}
