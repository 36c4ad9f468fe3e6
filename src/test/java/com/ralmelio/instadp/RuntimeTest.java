/*
 * Exercises the B4A runtime through a hosted module. It checks that subs are found and raised by
 * name in any case and that the sender is visible only during the event. It also checks that
 * clicks are queued on the main thread, that message boxes wait for a button, that views are
 * placed in dip and percent, and how files, media broadcasts and designer views behave.
 */
package com.ralmelio.instadp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import b4a.select.recognize;
import com.ralmelio.device.HostActivity;
import ralmelio.b4a.ImageButtonWrapper;
import ralmelio.b4a.tools.CustomTools;
import ralmelio.b4a.vv.VideoViewPro;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class RuntimeTest extends AppTestBase {
    public static class M {
        public static final List<Object> log = new ArrayList<>();
        public static ImageButtonWrapper img;

        public static void _activity_create(boolean first) {
            BA ba = HostActivity.activityBA;
            img = new ImageButtonWrapper();
            img.Initialize(ba, "Img");
            // The view is placed at left 10 dip and top 25% of the height, with a width of 50% of
            // the width and a height of 40 dip.
            HostActivity._activity.AddView(img.getObject(), Common.DipToCurrent(10), Common.PerYToCurrent(25, ba),
                    Common.PerXToCurrent(50, ba), Common.DipToCurrent(40));
        }

        public static void _img_click() { log.add(Common.Sender(HostActivity.activityBA)); }

        public static int _Add(int a, int b) {
            log.add(Common.Sender(HostActivity.processBA));
            return a + b;
        }
    }

    /**
     * The static log is cleared before each hosted start, so each test sees only its own entries.
     */
    private static BA start() {
        M.log.clear();
        host(M.class);
        return HostActivity.processBA;
    }

    @Test
    public void subsAreFoundAndRaisedByName() throws Exception {
        BA ba = start();
        // "IMG_Click" finds _img_click, so sub names match regardless of case.
        assertTrue(HostActivity.activityBA.subExists("IMG_Click"));
        Object sender = new Object();
        // Sender returns the raising object only while the sub runs; afterwards it is null.
        assertEquals(5, ba.raiseEvent(sender, "ADD", 2, 3));
        assertEquals(List.of(sender), M.log);
        assertNull(Common.Sender(ba));
        // A missing sub yields null from raiseEvent, while raiseEvent2 with its true flag throws
        // instead.
        assertNull(ba.raiseEvent(sender, "nosuch"));
        assertThrows(RuntimeException.class, () -> ba.raiseEvent2(null, false, "nosuch", true));

        View img = M.img.getObject();
        // The click handler is queued rather than run at once: the log grows only when idle runs
        // what is due on the main thread.
        img.performClick();
        assertEquals(1, M.log.size());
        idle();
        assertEquals(List.of(sender, img), M.log);

        recognize r = new recognize();
        r._initialize(HostActivity.activityBA);
        // The recognize instance's own BA raises subs of that class in any case, and it does not
        // see the module's _Add.
        assertEquals(true, r.ba.raiseEvent(null, "CheckNumber", "1.5"));
        assertEquals(false, r.ba.raiseEvent(null, "checknumber", "1a"));
        assertFalse(r.ba.subExists("add"));
    }

    @Test
    public void messageBoxReturnsThePressedButtonOnceClosed() {
        start();
        Msgbox.isDismissing = false;
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            // The press is posted before ShowMessageBox, which returns only once the dialog is
            // closed. The posted runnable runs while it waits and presses the button, and that
            // button's code is returned.
            BA.handler.post(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick());
            int r = CustomTools.ShowMessageBox(HostActivity.activityBA, "Sure?", "", "Yes", "", "No", null,
                    Typeface.DEFAULT, 12, true);
            assertEquals(button, r);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void viewsSitAtAbsolutePlacesInDipAndPercent() throws Exception {
        BA ba = start();
        View root = HostActivity.activityBA.vg, img = M.img.getObject();
        // 360 dp at xhdpi is 720 px, so 10 dip gives 20, 50% of the width gives 360 and 40 dip
        // gives 80.
        assertEquals(720, root.getWidth());
        assertEquals(720, Common.PerXToCurrent(100, ba));
        assertArrayEquals(new int[] {20, root.getHeight() / 4, 360, 80},
                new int[] {img.getLeft(), img.getTop(), img.getWidth(), img.getHeight()});
    }

    @Test
    public void listsMapsFilesAndPaths() throws Exception {
        String dir = Common.File.getDirInternal();
        File photo = new File(dir, "a.jpg");
        photo.createNewFile();
        new CustomTools().AddMediaToGallery(dir, "a.jpg");
        List<android.content.Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("file://" + photo.getPath(), sent.get(sent.size() - 1).getDataString());
        assertTrue(Common.File.Delete(photo.getPath(), ""));
        assertFalse(photo.exists());
        // Deleting a file that is already gone returns false.
        assertFalse(Common.File.Delete(photo.getPath(), ""));

        start();
        PanelWrapper base = new PanelWrapper();
        base.Initialize(HostActivity.activityBA, "");
        HostActivity._activity.AddView(base.getObject(), 0, 0, 100, 100);
        Map props = new Map();
        props.Initialize();
        props.Put("MediaControllerEnabled", true);
        VideoViewPro vv = new VideoViewPro();
        vv.Initialize(HostActivity.activityBA, "vv");
        vv.DesignerCreateView(base, null, props);
        // The video view takes the base panel's slot: img is child 0 and base was child 1.
        assertSame(vv.getObject(), HostActivity.activityBA.vg.getChildAt(1));
    }
}
