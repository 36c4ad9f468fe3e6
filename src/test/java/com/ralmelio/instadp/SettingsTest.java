/*
 * Opens settings from main's settings button and checks each option through its visible label.
 * Auto-download saves a preference and fetches links copied to the clipboard from a local HTTP
 * server. The save path comes back from the directory chooser, and choosing Persian rebuilds both
 * screens right to left. Clearing the cache and the about dialog's channel link behave according
 * to the user's answer.
 */
package com.ralmelio.instadp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import com.ralmelio.device.Device;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ralmelio.b4a.filechooser.FileChooserActivity;
import ralmelio.b4a.filechooser.FileInfo;

public class SettingsTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts main and opens settings with main's settings button, as a user does. */
    private settings open() {
        start(main.class);
        main.mostCurrent._settingsbutton.getObject().performClick();
        run(50);
        // The intent main started is checked to target settings and is then used to start it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(settings.class.getName(), next.getComponent().getClassName());
        return Device.start(settings.class, next);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("MiladDesign", Context.MODE_PRIVATE);
    }

    /** The shown text view whose text starts with prefix. */
    private static TextView label(View v, String prefix) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = label(((ViewGroup) v).getChildAt(i), prefix);
                if (t != null) return t;
            }
        return null;
    }

    /**
     * A tap is a click on the first label with the prefix, followed by 50 ms of main-thread time.
     */
    private static void tap(View root, String prefix) {
        label(root, prefix).performClick();
        run(50);
    }

    private static View root(settings s) {
        return s.getWindow().getDecorView();
    }

    @Test
    public void autoDownloadSwitchSavesAndDownloadsCopiedLinks() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free local port. Each request counts a hit and returns the
        // 8 bytes of "JPEGDATA".
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            hits.incrementAndGet();
            byte[] body = "JPEGDATA".getBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        try {
            settings s = open();
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            tap(root(s), "Automatic download");
            assertTrue(prefs().getBoolean("AutoDownload", false));
            clip.setPrimaryClip(ClipData.newPlainText("", base + "p.jpg"));
            File saved = new File(android.os.Environment.getExternalStorageDirectory(), "Instagram/p.jpg");
            // The download needs real time as well as main-thread time, so the test alternates
            // sleeps and runs, up to 100 rounds, until a toast appears.
            for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(50);
                run(50);
            }
            assertEquals("Photo saved.", ShadowToast.getTextOfLatestToast());
            // The saved file holds the server's 8 bytes.
            assertEquals(8, saved.length());

            tap(root(s), "Automatic download");
            assertFalse(prefs().getBoolean("AutoDownload", true));
            // With the switch off, a copied link is not fetched, so the hit count stays at 1.
            clip.setPrimaryClip(ClipData.newPlainText("", base + "q.jpg"));
            run(300);
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void savePathPickedInDirectoryChooserIsSavedAndShown() {
        File pics = new File(android.os.Environment.getExternalStorageDirectory(), "Pics");
        pics.mkdirs();
        settings s = open();
        tap(root(s), "Save location");
        // The save-location label starts the chooser for a result, and the test builds that
        // chooser from the same request.
        Intent request = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(FileChooserActivity.class.getName(), request.getComponent().getClassName());
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, request).setup().get();
        ListView list = chooser.findViewById(android.R.id.list);
        int at = -1;
        // Scans the adapter for the row named Pics so it can be clicked by index.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((FileInfo) list.getAdapter().getItem(i)).getName().equals("Pics")) at = i;
        list.performItemClick(null, at, at);
        chooser.findViewById(ralmelio.b4a.filechooser.R.id.btn_choose).performClick();
        assertTrue(chooser.isFinishing());
        // The chooser's result is delivered to settings by hand, as Android would on return.
        shadowOf(s).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        run(50);
        assertEquals(pics.getAbsolutePath(), prefs().getString("SavePath", null));
        // The label shows the chosen path on the line after its title.
        assertTrue(label(root(s), "Save location").getText().toString().endsWith("\n" + pics.getAbsolutePath()));
    }

    @Test
    public void persianChosenRebuildsMainAndSettingsRightToLeft() {
        settings s = open();
        tap(root(s), "Language");
        // Item 1 of the language list is Persian; choosing it saves "fa" and finishes settings.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        run(100);
        assertEquals("fa", prefs().getString("Language", null));
        assertTrue(s.isFinishing());
        TextView title = label(main.mostCurrent.getWindow().getDecorView(), "پروفایل دانلودر");
        // Main is rebuilt right to left: its title is right-aligned and the settings button moves
        // to the left edge.
        assertEquals(Gravity.RIGHT, title.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(0, main.mostCurrent._settingsbutton.getObject().getLeft());

        main.mostCurrent._settingsbutton.getObject().performClick();
        run(50);
        settings again = Device.start(settings.class, shadowOf(app).getNextStartedActivity());
        TextView head = label(root(again), "تنظیمات");
        assertEquals(Gravity.RIGHT, head.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertNotNull(label(root(again), "دانلود خودکار"));
        View back = again._backbutton.getObject();
        // In the new settings screen, the back button sits against the right edge of its parent.
        assertEquals(((View) back.getParent()).getWidth(), back.getRight());
    }

    @Test
    public void clearCacheAsksFirst() throws Exception {
        settings s = open();
        File cached = new File(app.getCacheDir(), "thumb.jpg");
        assertTrue(cached.createNewFile());
        // The button press is queued before the tap so it lands on the confirmation the tap shows.
        // The neutral button keeps the cached file and the positive one deletes it.
        answer(AlertDialog.BUTTON_NEUTRAL);
        tap(root(s), "Clear cache");
        assertTrue(cached.exists());
        answer(AlertDialog.BUTTON_POSITIVE);
        tap(root(s), "Clear cache");
        assertFalse(cached.exists());
    }

    private static void answer(int button) {
        BA.handler.post(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick());
    }

    @Test
    public void aboutDialogChannelLinkOpensTelegramOrToasts() {
        settings s = open();
        clickChannel(s);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("tg://resolve?domain=example_channel", view.getDataString());
        assertNull(ShadowToast.getLatestToast());

        shadowOf(app).checkActivities(true);
        clickChannel(s);
        assertEquals("Telegram app is not installed", ShadowToast.getTextOfLatestToast());
    }

    private static void clickChannel(settings s) {
        tap(root(s), "About us");
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        TextView body = label(about.getWindow().getDecorView(), "Designed by");
        ((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class)[0].onClick(body);
        run(50);
        assertFalse(about.isShowing());
    }
}
