/*
 * Tests the file and directory pickers of FileChooser; each call starts FileChooserActivity for a
 * result from the host activity. chooser() builds that activity from the started intent, tap()
 * clicks the row whose FileInfo has a given name, and shown() returns the listed texts. close()
 * hands the finished chooser's result back to the host, so the module's _fc_result handler
 * receives the path. The host field must be set by host() before chooser() or close() is used.
 */
package ralmelio.b4a.filechooser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import anywheresoftware.b4a.keywords.Common;
import com.ralmelio.device.HostActivity;
import com.ralmelio.instadp.AppTestBase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FileChooserTest extends AppTestBase {
    public static class Picker {
        /**
         * The list is static, so each test clears it after hosting and before opening a chooser.
         */
        public static final List<String> results = new ArrayList<>();

        public static void _activity_create(boolean first) {}

        public static void _fc_result(String path) { results.add(path); }
    }

    private HostActivity host;

    /** The chooser screen that the module's call started. */
    private FileChooserActivity chooser() {
        // Peeking leaves the intent queued, so close() later takes the same one with getNext.
        Intent started = shadowOf(host).peekNextStartedActivityForResult().intent;
        FileChooserActivity a = Robolectric.buildActivity(FileChooserActivity.class, started).setup().get();
        run(50);
        return a;
    }

    /** Hands the chooser's result back to the host activity, as Android does when it closes. */
    private void close(FileChooserActivity a) {
        // The chooser must have finished itself before its result is forwarded.
        assertTrue(a.isFinishing());
        ShadowActivity s = shadowOf(a);
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, s.getResultCode(), s.getResultIntent());
    }

    private static List<String> shown(FileChooserActivity a) {
        run(50);
        // Each row contributes its name and then its description, as the expected lists show.
        return texts(a.findViewById(android.R.id.list));
    }

    private static void tap(FileChooserActivity a, String name) {
        ListView list = a.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++)
            if (((FileInfo) list.getItemAtPosition(i)).getName().equals(name)) {
                // The position doubles as the row id; no row view is needed.
                list.performItemClick(null, i, i);
                return;
            }
        fail(name + " not listed");
    }

    @Test
    public void show2ListsFoldersThenMatchingFilesAndReturnsTheTappedFile() throws Exception {
        File dir = new File(Common.File.getDirRootExternal(), "pics");
        new File(dir, "zdir").mkdirs();
        new File(dir, "Adir").mkdirs();
        // A.JPG matches "jpg" despite its case. c.png and the dot file stay out, and zdir/x.jpg
        // shows only inside zdir.
        for (String name : new String[] {"b.jpg", "A.JPG", "c.png", ".h.jpg", "zdir/x.jpg"})
            Files.write(new File(dir, name).toPath(), new byte[3]);
        host = host(Picker.class);
        Picker.results.clear();
        new FileChooser().Show2(HostActivity.processBA, "FC", "jpg");
        FileChooserActivity a = chooser();
        // It opens at /storage/ (none here); back climbs to the root, then taps walk down to dir.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Dropping the leading slash keeps split from yielding an empty first part, so each tap
        // names one path component, starting from the root.
        for (String part : dir.getAbsolutePath().substring(1).split("/")) tap(a, part);
        String size = "Size (bytes): 3";
        // Folders are listed before files.
        assertEquals(List.of("Adir", "Folder", "zdir", "Folder", "A.JPG", size, "b.jpg", size), shown(a));
        tap(a, "zdir");
        assertEquals(List.of("x.jpg", size), shown(a));
        // btn_back climbs from zdir back up to dir.
        a.findViewById(R.id.btn_back).performClick();
        tap(a, "b.jpg");
        // The path is delivered only when the result reaches the host.
        assertTrue(Picker.results.isEmpty());
        close(a);
        assertEquals(List.of(new File(dir, "b.jpg").getAbsolutePath()), Picker.results);
    }

    private static String newFolder(FileChooserActivity a, String name) {
        a.findViewById(R.id.btn_create_folder).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        View ok = d.getButton(AlertDialog.BUTTON_POSITIVE);
        // OK stays disabled while the name field is empty.
        assertFalse(ok.isEnabled());
        ((EditText) d.findViewById(R.id.edt_name)).setText(name);
        ok.performClick();
        run(50);
        // The toast text reports whether the folder was made.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void directoryPickerCreatesChoosesAndCancels() throws Exception {
        String root = Common.File.getDirRootExternal();
        new File(root, "Music").mkdirs();
        new File(root, "a.jpg").createNewFile();
        host = host(Picker.class);
        Picker.results.clear();
        FileChooser fc = new FileChooser();
        fc.ShowDirectoryPicker2(HostActivity.processBA, "FC", root);
        FileChooserActivity a = chooser();
        // The directory picker lists folders only, so a.jpg is left out.
        assertEquals(List.of("Music", "Folder"), shown(a));
        assertEquals("A folder with this name already exists", newFolder(a, "Music"));
        assertEquals("Folder created", newFolder(a, "New"));
        assertEquals(List.of("Music", "Folder", "New", "Folder"), shown(a));
        tap(a, "New");
        // After tapping New, choosing returns the full path of New.
        a.findViewById(R.id.btn_choose).performClick();
        close(a);
        assertEquals(List.of(new File(root, "New").getAbsolutePath()), Picker.results);

        fc.ShowDirectoryPicker2(HostActivity.processBA, "FC", root);
        a = chooser();
        a.findViewById(R.id.btn_cancel).performClick();
        close(a);
        // Cancelling delivers nothing, so only the earlier path remains.
        assertEquals(1, Picker.results.size());
    }
}
