/*
 * Drives the gallery screen the way a user reaches it. Media files are written under Instagram in
 * external storage, main lists them, a grid item is tapped, and gallery is built from the intent
 * main started. The tests then touch the shown photo or video through the root view and check the
 * control panel's show and hide timing, zoom, share intents, the delete dialog, missing files, the
 * back key and the Persian layout. Both activity controllers are kept in fields so a test can
 * pause one and resume the other.
 */
package com.ralmelio.instadp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.VideoView;

import com.ortiz.touch.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

public class GalleryTest extends AppTestBase {
    ActivityController<main> m;
    ActivityController<gallery> g;

    /**
     * Writes a solid-colored w×h bitmap, as PNG when the name ends in .png and as JPEG otherwise,
     * after creating the folder.
     */
    static File save(String name, int w, int h) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "Instagram/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xff3366cc);
            b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /**
     * Starts main, taps its grid item and opens gallery with the intent main started, as Android would.
     * The files gone are deleted after main has listed them.
     */
    gallery open(int item, File... gone) {
        m = Robolectric.buildActivity(main.class).setup();
        run(300);
        grid().getChildAt(item).performClick();
        run(100);
        // Deleting the files only after the tap leaves main's list and the intent pointing at a
        // file that no longer exists. This is how the not-found cases are made.
        for (File f : gone) f.delete();
        // Main is paused before gallery is built, as when one activity covers another.
        m.pause();
        // The intent main started is taken from the application shadow and handed to the new
        // gallery.
        g = Robolectric.buildActivity(gallery.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        run(300);
        return g.get();
    }

    GridView grid() {
        return MainTest.find(m.get().getWindow().getDecorView(), GridView.class);
    }

    static View controls() {
        return gallery.mostCurrent._controlspanel.getObject();
    }

    static View button(int i) {
        return ((ViewGroup) controls()).getChildAt(i);
    }

    static void touch(View v, int action, float x, float y, long down, long at) {
        int[] p = new int[2];
        v.getLocationInWindow(p);
        // The coordinates are made window-absolute from the view's location and dispatched at the
        // root, so the event goes through normal hit testing. A tap's down and up share the same
        // downTime.
        MotionEvent e = MotionEvent.obtain(down, at, action, p[0] + x, p[1] + y, 0);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger tap in the middle of the view, starting at t. */
    static void tap(View v, long t) {
        touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, t, t);
        touch(v, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, t, t + 50);
    }

    /**
     * The 400 ms wait is longer than the double-tap timeout, so a lone tap counts as a confirmed
     * single tap.
     */
    static void tapThenWait(View v) {
        tap(v, SystemClock.uptimeMillis());
        run(400);
    }

    /**
     * Looks up the English text for a key, so the assertions follow the translation table rather
     * than fixed strings.
     */
    static String tr(String key) throws Exception {
        return multilang.getTranslatedText(null, "en", key);
    }

    @Test
    public void photoTapTogglesControlsThatHideAfter3sDoubleTapZoomsBackCloses() throws Exception {
        save("p.png", 40, 30);
        gallery gl = open(0);
        assertTrue(gallery._mediapath.endsWith("p.png"));
        TouchImageView image = MainTest.find(gl.getWindow().getDecorView(), TouchImageView.class);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        View root = (View) image.getParent();
        assertEquals(root.getWidth(), image.getWidth());
        // A 40×30 photo fills the width, so its height is three quarters of that width, and it is
        // centered vertically. For example, a 720 px wide view gives 540 px of height.
        assertEquals(root.getWidth() * 3 / 4, image.getHeight(), 1);
        assertEquals(root.getHeight() / 2, image.getTop() + image.getHeight() / 2, 1);
        assertFalse(controls().isShown());
        tapThenWait(image);
        assertTrue(controls().isShown());
        // tapThenWait already ran 400 ms, so the panel is still shown 2.8 s after the tap and gone
        // by 3.2 s.
        run(2400);
        assertTrue(controls().isShown());
        run(400);
        assertFalse(controls().isShown());
        tapThenWait(image);
        tapThenWait(image);
        assertFalse("a tap on shown controls hides them", controls().isShown());
        assertFalse(image.isZoomed());
        // Two taps 150 ms apart form a double tap, which zooms straight to the maximum.
        long t = SystemClock.uptimeMillis();
        tap(image, t);
        tap(image, t + 150);
        run(400);
        assertEquals(image.getMaxZoom(), image.getCurrentZoom(), 0.01);
        assertFalse("a double tap is no tap", controls().isShown());
        tapThenWait(image);
        // Button 0 closes the screen.
        tap(button(0), SystemClock.uptimeMillis());
        run(100);
        assertTrue(gl.isFinishing());
    }

    @Test
    public void videoPlaysSizedByItsMetadataAndSharesAsVideo() throws Exception {
        File f = save("v.mp4", 1, 1); // no real video: its size comes from the metadata below
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        gallery gl = open(0);
        assertEquals(1, gallery._mediatype);
        VideoView video = MainTest.find(gl.getWindow().getDecorView(), VideoView.class);
        assertEquals(f.getPath(), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        View box = (View) video.getParent();
        // The box keeps the video's aspect ratio: with 1280×720 metadata, a 720 px wide box is 405
        // px high.
        assertEquals(box.getWidth() * 720 / 1280, box.getHeight(), 1);
        tapThenWait(box);
        assertTrue(controls().isShown());
        tap(button(1), SystemClock.uptimeMillis());
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, and the send intent's type tells a
        // video from a photo.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void missingPhotoOrVideoSaysNotFoundAndCloses() throws Exception {
        // The file is deleted after main lists it, so gallery finds nothing, shows the not-found
        // toast and finishes.
        assertTrue(open(0, save("p.png", 40, 30)).isFinishing());
        assertEquals(tr("error_photo_not_found"), ShadowToast.getTextOfLatestToast());
        assertTrue(open(0, save("v.mp4", 1, 1)).isFinishing());
        assertEquals(tr("error_video_not_found"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoShareOpensChooserOrSaysNoAppCanSend() throws Exception {
        File f = save("p.jpg", 30, 40);
        open(0);
        tapThenWait(MainTest.find(g.get().getWindow().getDecorView(), TouchImageView.class));
        tap(button(1), SystemClock.uptimeMillis());
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(tr("send"), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With activity checking on, starting an intent that no activity resolves fails. That is
        // the path to the no-app toast, and gallery stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(button(1), SystemClock.uptimeMillis());
        run(100);
        assertEquals(tr("error_no_app_send_photo"), ShadowToast.getTextOfLatestToast());
        assertFalse(g.get().isFinishing());
    }

    @Test
    public void deleteAsksFirstCancelKeepsConfirmRemovesAndMainReloads() throws Exception {
        save("a.png", 40, 30);
        File f = save("b.jpg", 40, 30);
        // Index 1 is b.jpg here, the file whose deletion the test tracks.
        gallery gl = open(1);
        tapThenWait(MainTest.find(gl.getWindow().getDecorView(), TouchImageView.class));
        tap(button(2), SystemClock.uptimeMillis());
        run(100);
        Dialog d = ShadowDialog.getLatestDialog();
        View box = d.getWindow().getDecorView();
        assertTrue(texts(box).containsAll(java.util.List.of(tr("delete_message"), tr("cancel"), tr("delete"))));
        button(box, tr("cancel")).performClick();
        run(100);
        assertFalse(d.isShowing());
        assertTrue(f.exists());
        assertFalse(gallery._mediadeleted);
        assertFalse(gl.isFinishing());

        tap(button(2), SystemClock.uptimeMillis());
        run(100);
        d = ShadowDialog.getLatestDialog();
        button(d.getWindow().getDecorView(), tr("delete")).performClick();
        run(100);
        assertFalse(d.isShowing());
        assertFalse(f.exists());
        assertTrue(gallery._mediadeleted);
        assertTrue(gl.isFinishing());

        // Resuming main after a deletion reloads its grid to the one remaining file and clears the
        // flag. A later pause and resume without a deletion keeps the same GridView instance.
        g.pause();
        m.resume();
        run(100);
        assertEquals(1, grid().getAdapter().getCount());
        assertFalse(gallery._mediadeleted);
        GridView before = grid();
        m.pause().resume();
        run(100);
        assertSame("no delete: no reload", before, grid());
    }

    @Test
    public void backKeyClosesAndPersianMirrorsTheControls() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("MiladDesign", 0).edit().putString("Language", "fa").commit();
        save("p.png", 40, 30);
        gallery gl = open(0);
        // With Persian saved before launch, close and delete both sit to the right of share.
        assertTrue(button(0).getLeft() > button(1).getLeft());
        assertTrue(button(2).getLeft() > button(1).getLeft());
        // A key other than back leaves the screen open.
        gl.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        run(100);
        assertFalse(gl.isFinishing());
        gl.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(100);
        assertTrue(gl.isFinishing());
    }

    /**
     * Searches depth-first for a button with exactly the given text and returns null when none
     * matches.
     */
    static Button button(View v, String text) {
        if (v instanceof Button && ((Button) v).getText().toString().equals(text)) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }
}
