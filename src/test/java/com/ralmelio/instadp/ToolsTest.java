package com.ralmelio.instadp;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;
import com.ralmelio.device.HostActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ToolsTest extends AppTestBase {
    private BA ba;

    @Before
    public void hostTools() throws Exception {
        host(tools.class);
        ba = HostActivity.activityBA;
        tools._process_globals();
    }

    private List<String> history() throws Exception {
        return Files.readAllLines(new File(ba.context.getFilesDir(), "History.txt").toPath());
    }

    @Test
    public void searchHistoryAddsOnceRemovesAndClears() throws Exception {
        new File(ba.context.getFilesDir(), "History.txt").createNewFile();
        tools._addtohistory(ba, "nasa");
        tools._addtohistory(ba, "esa");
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
        assertEquals(persian, tools._latintopersiandigits(ba, "نسخه 0123456789 v1.2"));
        assertEquals("نسخه 0123456789 v1.2", tools._persiantolatindigits(ba, persian));
        assertEquals("٣ x", tools._persiantolatindigits(ba, "٣ x"));
    }

    @Test
    public void sizeFontAndDirectionFollowTheLanguage() throws Exception {
        assertEquals(Arrays.asList(12, 12, 12, 13), Arrays.asList(tools._plusonepixelifarabic(ba, 12, "fa"),
                tools._plusonepixelifarabic(ba, 12, "ar"), tools._plusonepixelifarabic(ba, 12, "fa-IR"), tools._plusonepixelifarabic(ba, 12, "en")));
        assertEquals(24, tools._plusonedippixelifarabic(ba, 24, "fa"));
        assertEquals(26, tools._plusonedippixelifarabic(ba, 24, "en"));
        assertTrue(tools._isrtltext(ba, "fa"));
        assertFalse(tools._isrtltext(ba, "en"));
        assertSame(Typeface.DEFAULT, tools._choosetypeface(ba, "en").getObject());
        assertNotSame(Typeface.DEFAULT, tools._choosetypeface(ba, "fa").getObject());
    }

    @Test
    public void nthIndexOfATerm() throws Exception {
        assertEquals(1, tools._indexofnth(ba, "a,b,c", ",", 1));
        assertEquals(3, tools._indexofnth(ba, "a,b,c", ",", 2));
        assertEquals(-1, tools._indexofnth(ba, "a,b,c", ",", 3));
        assertEquals(-1, tools._indexofnth(ba, "a,b,c", ",", 0));
        assertEquals(1, tools._indexofnth(ba, "aaa", "aa", 2));
    }

    @Test
    public void colourSplitsIntoArgb() throws Exception {
        assertArrayEquals(new int[] {128, 255, 0, 0}, tools._splitargb(ba, 0x80FF0000));
        assertArrayEquals(new int[] {255, 16, 32, 48}, tools._splitargb(ba, 0xFF102030));
    }

    /** Pixels are not checked: Robolectric's native graphics, which draws them, has no Linux Arm build. */
    @Test
    public void bitmapAlphaChangesMutableBitmapsInPlaceAndCopiesImmutableOnes() throws Exception {
        Bitmap mutable = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        assertSame(mutable, tools._setbitmapalpha(ba, wrap(mutable), 128).getObject());
        Bitmap fixed = Bitmap.createBitmap(new int[] {Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.RGB_565);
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
        assertEquals("Settings", multilang.getTranslatedText(ba, "FA", "settings"));
        assertEquals("دوست دارید به برنامه امتیاز بدید؟", multilang.getTranslatedText(ba, "fa", "do_you_want_to_rate"));
        assertEquals("Do you want to rate app?", multilang.getTranslatedText(ba, "en", "do_you_want_to_rate"));
        assertEquals("زبان برنامه", multilang.getTranslatedText(ba, "fa", "language"));
        assertEquals("ویدیو موردنظر شما یافت نشد", multilang.getTranslatedText(ba, "fa", "error_video_not_found"));
        assertEquals("", multilang.getTranslatedText(ba, "en", "no_such_key"));
        assertEquals("", multilang.getTranslatedText(ba, "fa", "no_such_key"));
    }
}
