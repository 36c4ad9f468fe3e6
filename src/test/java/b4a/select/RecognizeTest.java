/*
 * Hosts a module that builds a recognize instance, then checks its three word predicates on sample
 * inputs: Latin letters with a dot, Persian letters with a space, digits with dots, and mixed
 * text.
 */
package b4a.select;

import static org.junit.Assert.*;

import com.ralmelio.device.HostActivity;
import com.ralmelio.instadp.AppTestBase;

import java.util.Arrays;

import org.junit.Test;

public class RecognizeTest extends AppTestBase {
    public static class M {
        static recognize r;

        /**
         * Runs when the host activity is created, so r exists before any check.
         */
        public static void _activity_create(boolean first) throws Exception {
            r = new recognize();
            r._initialize(HostActivity.activityBA);
        }
    }

    /** checkcharecter, checkfarsicharecter and checknumber of the word. */
    static java.util.List<Boolean> check(String word) throws Exception {
        return Arrays.asList(M.r._checkcharecter(word), M.r._checkfarsicharecter(word), M.r._checknumber(word));
    }

    @Test
    public void checksWords() throws Exception {
        host(M.class);
        assertEquals(Arrays.asList(true, true, true), check(""));
        assertEquals(Arrays.asList(true, false, false), check("Ali.Reza"));
        assertEquals(Arrays.asList(false, true, false), check("سلام دنیا"));
        assertEquals(Arrays.asList(false, false, true), check("1.2.3"));
        // Latin letters, Persian digits and an ASCII digit together fail every check, and so do
        // Persian letters followed by a Latin one.
        assertEquals(Arrays.asList(false, false, false), check("Ali ۱۲ 3"));
        assertEquals(Arrays.asList(false, false, false), check("سلامB"));
    }
}
