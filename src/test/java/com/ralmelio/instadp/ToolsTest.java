/*
 * Tests for the app's shared helper module, hosted in a test activity: search history kept in a
 * file, digit conversion between Latin and Persian, language-dependent size, typeface and
 * direction, string and colour utilities, bitmap alpha, translations, store and share intents, and
 * fitting label text to its height. Each test starts with the module hosted and its process
 * globals freshly set, and reads results through Robolectric shadows or the history file.
 */
package com.ralmelio.instadp;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;
import com.ralmelio.device.HostActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowToast;

public class ToolsTest extends AppTestBase {
    private BA ba;

    @Before
    public void hostTools() throws Exception {
        // The module is hosted first so that activityBA refers to its activity, and its globals
        // are set again so no state carries over from an earlier test.
        host(tools.class);
        ba = HostActivity.activityBA;
        tools._process_globals();
    }

    /**
     * Reads the history back as one entry per line from History.txt in the app's files directory.
     */
    private List<String> history() throws Exception {
        return Files.readAllLines(new File(ba.context.getFilesDir(), "History.txt").toPath());
    }

    @Test
    public void searchHistoryAddsOnceRemovesAndClears() throws Exception {
        // The history file is created empty before the first add.
        new File(ba.context.getFilesDir(), "History.txt").createNewFile();
        tools._addtohistory(ba, "nasa");
        tools._addtohistory(ba, "esa");
        // Adding "nasa" a second time must not add a second line, and removing a term that is
        // absent must leave the file unchanged.
        tools._addtohistory(ba, "nasa");
        assertEquals(Arrays.asList("nasa", "esa"), history());
        tools._removefromhistory(ba, "missing");
        tools._removefromhistory(ba, "nasa");
        assertEquals(Arrays.asList("esa"), history());
        tools._addtohistory(ba, "jaxa");
        tools._clearhistory(ba);
        assertEquals(Arrays.asList(), history());
    }

    @Test
    public void digitsLatinAndPersianBothWays() throws Exception {
        String persian = "نسخه ۰۱۲۳۴۵۶۷۸۹ v۱.۲";
        // Each Latin digit maps to its Persian digit and back, and the non-digit text, including
        // the dot in "v1.2", is kept as it is.
        assertEquals(persian, tools._latintopersiandigits(ba, "نسخه 0123456789 v1.2"));
        assertEquals("نسخه 0123456789 v1.2", tools._persiantolatindigits(ba, persian));
        // Arabic-Indic digits such as this three are not Persian digits, so the conversion to
        // Latin leaves them as they are.
        assertEquals("٣ x", tools._persiantolatindigits(ba, "٣ x"));
    }

    @Test
    public void sizeFontAndDirectionFollowTheLanguage() throws Exception {
        // With a base of 12, the languages fa, ar and fa-IR all give 12 and en gives 13.
        assertEquals(Arrays.asList(12, 12, 12, 13), Arrays.asList(tools._plusonepixelifarabic(ba, 12, "fa"),
                tools._plusonepixelifarabic(ba, 12, "ar"), tools._plusonepixelifarabic(ba, 12, "fa-IR"), tools._plusonepixelifarabic(ba, 12, "en")));
        // The dip version gives 24 for fa and 26 for en, so English gets two more here.
        assertEquals(24, tools._plusonedippixelifarabic(ba, 24, "fa"));
        assertEquals(26, tools._plusonedippixelifarabic(ba, 24, "en"));
        assertTrue(tools._isrtltext(ba, "fa"));
        assertFalse(tools._isrtltext(ba, "en"));
        assertSame(Typeface.DEFAULT, tools._choosetypeface(ba, "en").getObject());
        // English keeps the platform default typeface, while Persian gets a different one.
        assertNotSame(Typeface.DEFAULT, tools._choosetypeface(ba, "fa").getObject());
    }

    @Test
    public void nthIndexOfATerm() throws Exception {
        // The count is 1-based: in "a,b,c" the first comma is at 1 and the second at 3, and there
        // is no third.
        assertEquals(1, tools._indexofnth(ba, "a,b,c", ",", 1));
        assertEquals(3, tools._indexofnth(ba, "a,b,c", ",", 2));
        assertEquals(-1, tools._indexofnth(ba, "a,b,c", ",", 3));
        // An n of zero finds nothing and returns -1.
        assertEquals(-1, tools._indexofnth(ba, "a,b,c", ",", 0));
        // Matches may overlap: "aa" first matches "aaa" at 0, and the next search starts one place
        // on, so the second match is at 1.
        assertEquals(1, tools._indexofnth(ba, "aaa", "aa", 2));
    }

    @Test
    public void colourSplitsIntoArgb() throws Exception {
        // The result is {alpha, red, green, blue}, so 0x80FF0000 splits into 0x80 = 128, 255, 0
        // and 0.
        assertArrayEquals(new int[] {128, 255, 0, 0}, tools._splitargb(ba, 0x80FF0000));
        assertArrayEquals(new int[] {255, 16, 32, 48}, tools._splitargb(ba, 0xFF102030));
    }

    /** Pixels are not checked: Robolectric's native graphics, which draws them, has no Linux Arm build. */
    @Test
    public void bitmapAlphaChangesMutableBitmapsInPlaceAndCopiesImmutableOnes() throws Exception {
        Bitmap mutable = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // A mutable bitmap is changed in place and returned as the same object.
        assertSame(mutable, tools._setbitmapalpha(ba, wrap(mutable), 128).getObject());
        Bitmap fixed = Bitmap.createBitmap(new int[] {Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.RGB_565);
        // An immutable RGB_565 bitmap cannot take alpha, so the result is a new mutable ARGB_8888
        // copy, and the source stays immutable.
        Bitmap copy = tools._setbitmapalpha(ba, wrap(fixed), 128).getObject();
        assertNotSame(fixed, copy);
        assertTrue(copy.isMutable());
        assertEquals(Bitmap.Config.ARGB_8888, copy.getConfig());
        assertFalse(fixed.isMutable());
    }

    private static BitmapWrapper wrap(Bitmap b) {
        BitmapWrapper w = new BitmapWrapper();
        w.setObject(b);
        return w;
    }

    @Test
    public void textsInPersianAndEnglish() throws Exception {
        assertEquals("Settings", multilang.getTranslatedText(ba, "en", "settings"));
        assertEquals("تنظیمات", multilang.getTranslatedText(ba, "fa", "settings"));
        // The language code is matched by case, so "FA" is not Persian and the English text is
        // returned.
        assertEquals("Settings", multilang.getTranslatedText(ba, "FA", "settings"));
        assertEquals("دوست دارید به برنامه امتیاز بدید؟", multilang.getTranslatedText(ba, "fa", "do_you_want_to_rate"));
        assertEquals("Do you want to rate app?", multilang.getTranslatedText(ba, "en", "do_you_want_to_rate"));
        assertEquals("زبان برنامه", multilang.getTranslatedText(ba, "fa", "language"));
        assertEquals("ویدیو موردنظر شما یافت نشد", multilang.getTranslatedText(ba, "fa", "error_video_not_found"));
        // A key with no text gives an empty string in either language.
        assertEquals("", multilang.getTranslatedText(ba, "en", "no_such_key"));
        assertEquals("", multilang.getTranslatedText(ba, "fa", "no_such_key"));
    }

    @Test
    public void rateAppOpensTheStoreOrSaysItIsMissing() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // With a resolvable market intent, the call opens the store page for this package through
        // ACTION_VIEW.
        tools._rateapp(ba, 3, "en");
        Intent in = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, in.getAction());
        assertEquals("market://details?id=" + BA.packageName, in.getDataString());
        // From here on Robolectric starts only activities that something resolves, so the store is
        // "missing" and the Persian call shows the not-installed toast instead.
        app.checkActivities(true);
        tools._rateapp(ba, 0, "fa");
        assertNull(app.getNextStartedActivity());
        assertEquals(multilang.getTranslatedText(ba, "fa", "bazaar_not_installed"), ShadowToast.getTextOfLatestToast());
        // The call with 9 adds no toast, so the count stays at the single one shown by the call
        // with 0.
        tools._rateapp(ba, 9, "en");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void shareTextOffersAChooser() throws Exception {
        tools._sharestooltext(ba, "look", "fa");
        // The share goes through a chooser titled with the translated "share" text that wraps a
        // plain-text ACTION_SEND.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(multilang.getTranslatedText(ba, "fa", "share"), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "text/plain", "look"), Arrays.asList(send.getAction(), send.getType(), send.getStringExtra(Intent.EXTRA_TEXT)));
    }

    /** Legacy graphics give all text sizes one font height and paint copies lose the size: here both follow the size. */
    @Implements(Paint.class)
    public static class SizedPaint extends ShadowPaint {
        @Implementation
        protected int getFontMetricsInt(Paint.FontMetricsInt fm) {
            // The metrics follow the text size: at size 20, top and ascent are -20, bottom and
            // descent are 5, and the returned spacing is 25.
            int size = Math.round(getTextSize());
            fm.top = fm.ascent = -size;
            fm.bottom = fm.descent = size / 4;
            return size + size / 4;
        }

        @Implementation
        protected void set(Paint src) {
            // Copying a paint copies only its text size, which is all the measurement below reads.
            setTextSize(src.getTextSize());
        }
    }

    /**
     * The same sizing is applied to TextPaint, the other paint class the config lists.
     */
    @Implements(TextPaint.class)
    public static class SizedTextPaint extends SizedPaint {}

    @Test
    @Config(shadows = {SizedPaint.class, SizedTextPaint.class})
    public void textFitsTheLabelHeight() throws Exception {
        LabelWrapper l = new LabelWrapper();
        l.Initialize(ba, "L");
        // The label is 61 pixels tall, and that is the height the fitted text must keep within.
        HostActivity._activity.AddView(l.getObject(), 0, 0, 300, 61);
        l.setText("Fit me in");
        tools._fittextsize(ba, l);
        float fit = l.getTextSize();
        // Fitting picks the largest size that fits: the fitted size is at most 61 high, and one
        // point more is taller.
        assertTrue(fit > 1 && height(l) <= 61);
        l.setTextSize(fit + 1);
        assertTrue(height(l) > 61);
        // The upper limit of 5 is below the fitted size, so the result is exactly 5.
        tools._fittextsizeupto(ba, l, 5);
        assertEquals(5, l.getTextSize(), 0);
        // Empty text leaves the current size of 5 in place.
        l.setText("");
        tools._fittextsize(ba, l);
        assertEquals(5, l.getTextSize(), 0);
    }

    /**
     * Measures the label's text as it wraps at the label's width with the label's current paint.
     */
    private static int height(LabelWrapper l) {
        return new StringUtils().MeasureMultilineTextHeight(l.getObject(), l.getText());
    }
}
