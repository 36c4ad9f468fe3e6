/*
 * Exercises CustomTools across toasts, message boxes and dialogs, popup menus and the multi-select
 * list, and the clipboard. It also covers package queries, file listing, cache clearing, video
 * info and thumbnails, text spans, bitmap alpha and rotation, the soft keyboard, view styling and
 * started intents. open() hosts M before each test, then takes the activity's BA and the
 * CustomTools built in M's create handler. M's handlers append to M.got, which the event
 * assertions compare. ColorCanvas, enabled only for textAndBitmaps, turns drawColor calls into
 * text in bitmap descriptions so that alpha changes can be checked.
 */
package ralmelio.b4a.tools;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import com.ralmelio.device.HostActivity;
import com.ralmelio.instadp.AppTestBase;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

public class CustomToolsTest extends AppTestBase {
    /**
     * Handler names join the lower-cased prefixes "box", "menu" and "clip" given in the calls with
     * the event names.
     */
    public static class M {
        static CustomTools ct;
        static final java.util.List<Object> got = new ArrayList<>();

        public static void _activity_create(boolean first) { ct = new CustomTools(); }
        public static void _box_positive() { got.add("positive"); }
        public static void _box_negative() { got.add("negative"); }
        public static void _box_cancel() { got.add("cancel"); }
        /**
         * The tag arrives without its "#" sign; this handler adds it back so the entry stands out
         * in got.
         */
        public static void _box_tagclick(String tag) { got.add("#" + tag); }
        public static void _menu_popupitemclick(int which, Object tag) { got.add(which + ":" + tag); }
        public static void _clip_clipchanged(CharSequence text) { got.add("clip " + text); }
    }

    BA ba;
    CustomTools ct;
    final Typeface tf = Typeface.DEFAULT;

    @Before
    public void open() {
        // got is static, so it is cleared before each test collects its events.
        M.got.clear();
        host(M.class);
        ba = HostActivity.activityBA;
        ct = M.ct;
    }

    /**
     * Builds an initialized List of the items, in order.
     */
    static List list(Object... items) {
        List l = new List();
        l.Initialize();
        for (Object o : items) l.Add(o);
        return l;
    }

    static AlertDialog latest() { return (AlertDialog) ShadowDialog.getLatestDialog(); }

    static void click(AlertDialog d, int item) {
        // Clicks the row at that position, passing the position as the id too, then idles so the
        // handlers run.
        d.getListView().performItemClick(null, item, item);
        idle();
    }

    @Test
    public void toasts() {
        // True makes the text bold. CustomTools.LONG becomes Toast.LENGTH_LONG, and 5 and 6 become
        // the offsets, as checked next.
        ct.ShowToastMessage(ba, "Hi", Color.RED, Gravity.TOP, 8, CustomTools.LONG, 5, 6, Color.WHITE, 14, tf, true);
        Toast t = ShadowToast.getLatestToast();
        assertEquals(Arrays.asList(Gravity.TOP, 5, 6, Toast.LENGTH_LONG), Arrays.asList(t.getGravity(), t.getXOffset(), t.getYOffset(), t.getDuration()));
        assertEquals(Arrays.asList("Hi"), texts(t.getView()));
        // The toast's view is a group whose first child shows the text.
        TextView tv = (TextView) ((android.view.ViewGroup) t.getView()).getChildAt(0);
        assertEquals(Typeface.BOLD, tv.getTypeface().getStyle());
        ct.ShowSimpleToastMessage(ba, "Done", tf, true);
        // With true the simple toast is long, while false below gives a short one.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        ct.ShowSimpleToastMessage2(ba, "Saved", tf, false, 12);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        ct.ShowCustomToast(ba, "One", tf);
        Toast one = ShadowToast.getLatestToast();
        ct.ShowCustomToast2(ba, "Two", tf, Color.RED, Color.BLUE, Color.GRAY);
        // Showing a second custom toast cancels the first one.
        assertTrue(shadowOf(one).isCancelled());
        assertEquals(Arrays.asList("Two"), texts(ShadowToast.getLatestToast().getView()));
        // Five toasts in all, the cancelled one included.
        assertEquals(5, ShadowToast.shownToastCount());
    }

    @Test
    public void messageBoxesAndDialogs() {
        for (int b : new int[] {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL}) {
            // A fresh box is shown for each button, and the loop leaves the third one as latest()
            // for the span checks.
            CustomTools.ShowMessageBox2(ba, "Box", "See #b4a-lib! at www.example.com", "T", "Yes", "Later", "No", null, tf, 12, false, true);
            // Positive gives positive, negative gives negative and neutral gives cancel, in that
            // order in got.
            latest().getButton(b).performClick();
            idle();
        }
        TextView msg = latest().findViewById(android.R.id.message);
        Spanned s = (Spanned) msg.getText();
        int urls = 0;
        // Only the web address becomes a URLSpan. The other clickable spans are clicked, and the
        // hashtag raises tagclick with "b4a-lib", without the "!".
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            if (span instanceof URLSpan) urls++;
            else span.onClick(msg);
        }
        assertEquals(1, urls);
        assertEquals(Arrays.asList("positive", "negative", "cancel", "#b4a-lib"), M.got);

        TextView body = new TextView(ba.context);
        ct.ShowDialog(ba, body, false);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(shadowOf(d).isCancelable());
        // The body view ends up inside the dialog's window.
        assertSame(d.getWindow().getDecorView(), body.getRootView());
        ct.DismissDialog(ba);
        assertFalse(d.isShowing());

        // Not cancelable by an outside touch, yet the back key still closes it.
        ct.ShowProgressDialog(ba, "T", "Wait", tf, 12, false, true, false);
        Dialog pd = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(pd).isCancelableOnTouchOutside());
        pd.onBackPressed();
        assertFalse(pd.isShowing());
        Msgbox.pd.clear(); // as once the dismissed dialog is collected
        ct.ShowProgressDialog(ba, "T", "Again", tf, 12, false, true, false);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // HideProgressDialog hides the dialog that was shown last.
        ct.HideProgressDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void popupMenusAndMultiList() {
        // Items may be of any type, so 42 is listed as "42"; the 2 sets the divider height.
        CustomTools.ShowPopupMenu(ba, "Menu", list("Open", 42), "Title", "Close", "tag", tf, 12, false, 2, Color.GRAY);
        AlertDialog d = latest();
        assertEquals("42", d.getListView().getAdapter().getItem(1).toString());
        assertEquals(2, d.getListView().getDividerHeight());
        // popupitemclick gets the index and the tag given to ShowPopupMenu, which is "tag".
        click(d, 1);
        // Here the second list supplies a tag per item, so item 0 reports "EN"; the last false
        // makes the menu not cancelable.
        CustomTools.ShowPopupMenu2(ba, "Menu", list("en", "fa"), list("EN", "FA"), "", "", tf, 12, false, Layout.Alignment.ALIGN_CENTER, 1, Color.GRAY, false);
        assertFalse(shadowOf(latest()).isCancelable());
        click(latest(), 0);
        // The color list tints each item, so the text of item 1 carries a blue span.
        CustomTools.ShowPopupMenu3(ba, "Menu", list("a", "b"), list("A", "B"), list(Color.RED, Color.BLUE), "", "", tf, 12, false, Layout.Alignment.ALIGN_NORMAL, 1, Color.GRAY);
        Spanned b = (Spanned) latest().getListView().getAdapter().getItem(1);
        assertEquals(Color.BLUE, b.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        click(latest(), 1);
        assertEquals(Arrays.asList("1:tag", "0:EN", "1:B"), M.got);

        // InputMultiListDialog waits for the dialog before returning, so the clicks are posted to
        // run while it waits.
        BA.handler.post(() -> {
            ListView lv = latest().getListView();
            // Item 1 is toggled twice and ends unchecked, which leaves 0 and 3, returned in
            // ascending order.
            for (int i : new int[] {3, 1, 0, 1}) lv.performItemClick(null, i, i);
            latest().getButton(BUTTON_POSITIVE).performClick();
        });
        assertEquals(Arrays.asList(0, 3), CustomTools.InputMultiListDialog(ba, list("a", "b", "c", 4), "Pick", "OK", tf, 12, false).getObject());
        // Dismissing without OK returns an empty list even though item 2 was checked.
        BA.handler.post(() -> {
            latest().getListView().performItemClick(null, 2, 2);
            latest().dismiss();
        });
        assertEquals(0, CustomTools.InputMultiListDialog(ba, list("a", "b", "c"), "Pick", "OK", tf, 12, false).getSize());
    }

    @Test
    public void clipboard() {
        // Clip changes reach _clip_clipchanged until the listener is removed.
        ct.AddClipChangedListener(ba, "Clip");
        ct.SetClipboardText(ba, "hello");
        ClipboardManager cm = (ClipboardManager) ba.context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", cm.getPrimaryClip().getItemAt(0).getText().toString());
        ct.RemoveClipChangedListener();
        ct.SetClipboardText(ba, "later");
        // Only the first text arrives, because "later" is set after the removal.
        assertEquals(Arrays.asList("clip hello"), M.got);
    }

    @Test
    public void packageInfo() throws Exception {
        String me = BA.packageName;
        PackageInfo off = new PackageInfo();
        off.packageName = "org.example.off";
        off.applicationInfo = new ApplicationInfo();
        off.applicationInfo.packageName = off.packageName;
        // The package is installed but disabled.
        off.applicationInfo.enabled = false;
        shadowOf(ba.context.getPackageManager()).installPackage(off);
        assertTrue(ct.IsPackageInstalled(ba, me));
        assertFalse(ct.IsPackageInstalled(ba, "org.example.missing"));
        // A disabled package counts as not installed.
        assertFalse(ct.IsPackageInstalled(ba, off.packageName));
        assertEquals("1.0", ct.GetVersionName(ba, me));
        assertEquals(1, ct.GetVersionCode(ba, me));
        // Unlike IsPackageInstalled, GetVersionCode throws for an unknown package.
        assertThrows(PackageManager.NameNotFoundException.class, () -> ct.GetVersionCode(ba, "org.example.missing"));
    }

    @Test
    public void filesCacheAndVideoInfo() throws Exception {
        File root = new File(ba.context.getFilesDir(), "media");
        new File(root, "sub").mkdirs();
        // 1,572,864 bytes is 1.5 × 1,048,576, that is 1536 KB.
        File video = size(new File(root, "a.mp4"), 1572864);
        size(new File(root, "sub/b.jpg"), 1500);
        assertEquals(new TreeSet<>(Arrays.asList(video.getPath(), root + "/sub/b.jpg")),
                new TreeSet<>(ct.GetFiles(root.getPath(), list()).getObject()));
        // GetFiles2 lists only direct children, including the folder sub.
        assertEquals(new TreeSet<>(Arrays.asList(video.getPath(), root + "/sub")), new TreeSet<>(ct.GetFiles2(root.getPath()).getObject()));
        // A missing folder gives an empty list.
        assertEquals(0, ct.GetFiles2(root + "/none").getSize());
        // The type comes from the extension, with the query ignored; an unknown extension gives
        // null.
        assertEquals("video/mp4", CustomTools.GetFileType("http://example.com/a.mp4?x=1"));
        assertNull(CustomTools.GetFileType("a.zzz"));

        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        // Width and height come from the metadata. The sizes are 1572864 / 1024 = 1536 KB and 1536
        // / 1024 = 1.5 MB.
        assertEquals(Arrays.asList(640, 480, 1.5f, 1536f), info(video.getPath()));
        // Without metadata, width and height are null. 1500 bytes give 1 KB, counting whole
        // kilobytes only, and then 1/1024 MB.
        assertEquals(Arrays.asList(null, null, 1f / 1024, 1f), info(root + "/sub/b.jpg"));

        File cache = ba.context.getCacheDir();
        new File(cache, "t").mkdirs();
        size(new File(cache, "t/c.tmp"), 10);
        ct.ClearCache(ba);
        // ClearCache removes the cache folder itself, not just its contents.
        assertFalse(cache.exists());
    }

    static File size(File f, long bytes) throws Exception {
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            // Sets the length without writing any content.
            r.setLength(bytes);
        }
        return f;
    }

    java.util.List<Object> info(String path) {
        Map m = new Map();
        m.Initialize();
        ct.GetVideoInfo(ba, path, m);
        // Reads the four keys GetVideoInfo is expected to fill, in this order.
        return Arrays.asList(m.Get("Width"), m.Get("Height"), m.Get("SizeMb"), m.Get("SizeKb"));
    }

    /** Legacy graphics draw no pixels: the bitmap's description records drawColor(color, mode) instead. */
    @Implements(Canvas.class)
    public static class ColorCanvas extends ShadowLegacyCanvas {
        @Implementation
        protected void drawColor(int color, PorterDuff.Mode mode) {
            // Writes the color as hex followed by the mode, so a test can match the end of the
            // description.
            appendDescription(Integer.toHexString(color) + " " + mode);
        }
    }

    @Test
    @Config(shadows = ColorCanvas.class)
    public void textAndBitmaps() {
        SpannableString s = ct.LeftRightText("Ab", "Cde");
        // Two spaces separate the parts, and the right text, positions 4 to 7, is aligned
        // opposite.
        assertEquals("Ab  Cde", s.toString());
        AlignmentSpan a = s.getSpans(0, s.length(), AlignmentSpan.class)[0];
        assertEquals(Arrays.asList(4, 7, Layout.Alignment.ALIGN_OPPOSITE), Arrays.asList(s.getSpanStart(a), s.getSpanEnd(a), a.getAlignment()));

        // Made from a pixel array, so it is immutable. SetBitmapAlpha must return a new bitmap and
        // leave img as it was.
        Bitmap img = Bitmap.createBitmap(new int[8], 4, 2, Bitmap.Config.ARGB_8888);
        Bitmap half = ct.SetBitmapAlpha(img, 128);
        assertNotSame(img, half);
        // Alpha 128 is 0x80, drawn over the copy with DST_IN.
        assertTrue(shadowOf(half).getDescription().endsWith("80000000 DST_IN"));
        assertFalse(shadowOf(img).getDescription().contains("DST_IN"));
        Bitmap mutable = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // A mutable bitmap is changed in place. 300 keeps only its low byte: 300 − 256 = 44 =
        // 0x2c.
        assertSame(mutable, ct.SetBitmapAlpha(mutable, 300));
        assertTrue(shadowOf(mutable).getDescription().endsWith("2c000000 DST_IN"));

        Bitmap r = CustomTools.RotateBitmap(img, 90);
        // A quarter turn swaps 4×2 into 2×4.
        assertEquals(Arrays.asList(2, 4), Arrays.asList(r.getWidth(), r.getHeight()));
        assertTrue(shadowOf(r).getDescription(), shadowOf(r).getDescription().matches(".*rotate 90.0.* with filter"));
    }

    @Test
    public void keyboardHides() {
        EditText et = new EditText(ba.context);
        HostActivity._activity.AddView(et, 0, 0, 200, 50);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) ba.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput makes the keyboard visible before each hide is checked.
        imm.showSoftInput(et, 0);
        ct.HideKeyboard(ba);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // DismissDialog also hides the keyboard.
        ct.ShowDialog(ba, new EditText(ba.context), true);
        imm.showSoftInput(et, 0);
        ct.DismissDialog(ba);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    static java.util.List<Integer> states(ColorStateList c) {
        // Returns the colors for pressed and enabled, for enabled only, and for no state, in that
        // order.
        int p = android.R.attr.state_pressed, e = android.R.attr.state_enabled;
        return Arrays.asList(c.getColorForState(new int[] {p, e}, 0), c.getColorForState(new int[] {e}, 0), c.getColorForState(new int[0], 0));
    }

    @Test
    public void viewStyling() {
        java.util.List<Integer> rbg = Arrays.asList(Color.RED, Color.BLUE, Color.GRAY);
        Button b = new Button(ba.context);
        // The first three colors land as enabled blue, pressed red and gray for no state, so
        // states() reads red, blue, gray; 6 is the corner radius.
        ct.ButtonColor(b, Color.BLUE, Color.RED, Color.GRAY, 6, 2, Color.BLACK);
        assertEquals(rbg, states(((GradientDrawable) b.getBackground()).getColor()));
        assertEquals(6, ((GradientDrawable) b.getBackground()).getCornerRadius(), 0);
        ct.ButtonColor2(b, Color.BLUE, Color.RED, Color.GRAY);
        assertEquals(rbg, states(((GradientDrawable) b.getBackground()).getColor()));
        ct.ButtonTextColor(b, Color.BLUE, Color.RED, Color.GRAY);
        assertEquals(rbg, states(b.getTextColors()));
        float[] corners = {1, 2, 3, 4, 5, 6, 7, 8};
        View v = new View(ba.context);
        ct.SetViewBackground(v, Color.GREEN, corners);
        assertEquals(Color.GREEN, ((GradientDrawable) v.getBackground()).getColor().getDefaultColor());
        ct.SetViewBackground2(v, Color.BLUE, Color.RED, Color.GRAY, corners);
        assertEquals(rbg, states(((GradientDrawable) v.getBackground()).getColor()));
        // The eight radii are kept as given.
        assertArrayEquals(corners, ((GradientDrawable) v.getBackground()).getCornerRadii(), 0);
        ct.SetEvelotion(v, 4);
        assertEquals(4, v.getElevation(), 0);
        ct.SetViewDirection(v, true);
        assertEquals(View.LAYOUT_DIRECTION_RTL, v.getLayoutDirection());
        ct.SetViewDirection(v, false);
        assertEquals(View.LAYOUT_DIRECTION_LTR, v.getLayoutDirection());

        Drawable icon = new ColorDrawable(Color.RED);
        // Position 2 puts the icon in the right slot, sized 24 by 24, with 5 px padding.
        ct.ButtonIcon2(ba, b, icon, 2, 24, 5);
        assertSame(icon, b.getCompoundDrawables()[2]);
        assertEquals(Arrays.asList(24, 24, 5), Arrays.asList(icon.getBounds().width(), icon.getBounds().height(), b.getCompoundDrawablePadding()));
        // Here the icon lands in the left slot, 16 wide, with no padding.
        ct.ButtonIcon(ba, b, icon, 9, 16);
        assertSame(icon, b.getCompoundDrawables()[0]);
        assertEquals(Arrays.asList(16, 0), Arrays.asList(icon.getBounds().width(), b.getCompoundDrawablePadding()));
        EditText et = new EditText(ba.context);
        // The three flags set focusable, clickable and cursor visibility. The bitmap becomes a
        // bottom drawable 20 high.
        ct.EditTextCustom(ba, et, false, true, false, Color.RED, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 3, 20);
        assertEquals(Arrays.asList(false, true, false), Arrays.asList(et.isFocusable(), et.isClickable(), et.isCursorVisible()));
        assertEquals(20, et.getCompoundDrawables()[3].getBounds().height());

        LabelWrapper l = new LabelWrapper();
        l.Initialize(ba, "L");
        // The extra spacing of 3 is stored as 6, twice the value passed.
        ct.SetLabelLineSpacing(ba, l, 3, 1.5f);
        assertEquals(Arrays.asList(6f, 1.5f), Arrays.asList(l.getObject().getLineSpacingExtra(), l.getObject().getLineSpacingMultiplier()));
        HostActivity._activity.AddView(l.getObject(), 0, 0, 100, 30);
        // Sets a marquee with repeat limit -1, on one line and selected, as the checks below read.
        ct.LabelCustom(l, true, -1);
        TextView tv = l.getObject();
        assertEquals(Arrays.asList(TextUtils.TruncateAt.MARQUEE, -1, 1, true), Arrays.asList(tv.getEllipsize(), tv.getMarqueeRepeatLimit(), tv.getMaxLines(), tv.isSelected()));
    }

    @Test
    public void videoThumbnailShowsTheFrameAtThePosition() throws Exception {
        String url = new File(ba.context.getFilesDir(), "v.mp4").getPath();
        // Frame times are in microseconds: one frame at 0 and one at 2 seconds.
        ShadowMediaMetadataRetriever.addFrame(url, new HashMap<>(), 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addFrame(url, new HashMap<>(), 2_000_000, Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        ImageView iv = new ImageView(ba.context);
        HostActivity._activity.AddView(iv, 0, 0, 50, 50);
        String bad = url + ".none";
        // The unreadable path throws, and the handler set next turns any resulting thread crash
        // into an assertion failure.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(bad, new HashMap<>()), new IllegalArgumentException("unreadable"));
        java.util.List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        ct.VideoThumbnail(bad, 0, iv);
        ct.VideoThumbnail(url, 2_000_000, iv);
        // Polls for up to 300 rounds of 10 ms until the thumbnail is set.
        for (int i = 0; i < 300 && iv.getDrawable() == null; i++) {
            run(10);
            Thread.sleep(10);
        }
        // Lets the failing request's work end before the old handler is restored.
        Thread.sleep(100);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals("a video that cannot be opened stops no thread", java.util.List.of(), crashes);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) iv.getDrawable()).getBitmap();
        // The 8×6 frame at 2 seconds is shown, not the 4×4 one at 0, and it is stretched with
        // FIT_XY.
        assertEquals(Arrays.asList(8, 6, ImageView.ScaleType.FIT_XY), Arrays.asList(shown.getWidth(), shown.getHeight(), iv.getScaleType()));
    }

    @Test
    public void restartStartMailAndWebLinksStartActivities() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ct.RestartApp(ba);
        Intent i = app.getNextStartedActivity();
        assertEquals("com.ralmelio.instadp.main", i.getComponent().getClassName());
        // RestartApp sets both CLEAR_TOP and NEW_TASK; StartApp below starts the same activity
        // without CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        CustomTools.StartApp(ba);
        i = app.getNextStartedActivity();
        assertEquals(Arrays.asList("com.ralmelio.instadp.main", 0), Arrays.asList(i.getComponent().getClassName(), i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP));
        ct.SendEmail(ba, "a@example.com", "Hi", "Body");
        i = app.getNextStartedActivity();
        // The mail goes out as a SENDTO intent with a mailto address, a subject and a text.
        assertEquals(Arrays.asList(Intent.ACTION_SENDTO, "mailto:a@example.com", "Hi", "Body"),
                Arrays.asList(i.getAction(), i.getDataString(), i.getStringExtra(Intent.EXTRA_SUBJECT), i.getStringExtra(Intent.EXTRA_TEXT)));
        WebView wv = new WebView(ba.context);
        ct.SetWebViewClient(wv);
        // Local asset pages stay in the WebView and start nothing.
        assertFalse(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "file:///android_asset/a.html"));
        assertNull(app.getNextStartedActivity());
        // Other links are handed to an activity, with the link as its data.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://example.com/a"));
        assertEquals("https://example.com/a", app.getNextStartedActivity().getDataString());
    }
}
