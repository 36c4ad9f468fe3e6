/*
 * Tests several view and dialog libraries in a bare hosted module: dialogs styling text through
 * spans, a video view showing its noise view while loading, setting and reading the locale, and a
 * switch raising CheckedChange. start clears the switch's event list and hosts the module, and
 * styled reads the typeface and size a span gives by applying it to a fresh paint.
 */
package ralmelio.b4a;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import com.ralmelio.device.HostActivity;
import com.ralmelio.instadp.AppTestBase;
import com.ralmelio.instadp.tools;
import ir.ralmelio.b4a.MdSwitchButton;
import ralmelio.b4a.dialog.ProgressDialogWrapper;
import ralmelio.b4a.tools.CustomTools;
import ralmelio.b4a.vv.AnalogTvNoise;
import ralmelio.b4a.vv.VideoViewPro;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LibrariesTest extends AppTestBase {
    public static class Lib {
        public static final List<Object> events = new ArrayList<>();

        public static void _activity_create(boolean first) {}

        public static void _sw_checkedchange(boolean checked) { events.add(checked); }
    }

    private static BA start() {
        Lib.events.clear();
        host(Lib.class);
        return HostActivity.activityBA;
    }

    /** The text shown in the dialog, which must carry one span of the class; the paint it styles. */
    private static TextPaint styled(Dialog d, String text, Class<? extends MetricAffectingSpan> cls) {
        // Only the first view showing the text is read, and its text must be Spanned with exactly
        // one span of the class.
        ArrayList<View> all = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(all, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text + " not shown", all.isEmpty());
        Spanned s = (Spanned) ((TextView) all.get(0)).getText();
        MetricAffectingSpan[] spans = s.getSpans(0, s.length(), cls);
        assertEquals(1, spans.length);
        TextPaint p = new TextPaint();
        spans[0].updateDrawState(p);
        return p;
    }

    @Test
    public void dialogsShowTextInTheGivenTypefaceAndSize() throws Exception {
        BA ba = start();
        Typeface tf = tools._choosetypeface(ba, "fa").getObject();
        ProgressDialogWrapper pd = new ProgressDialogWrapper();
        pd.Initialize(ba, "PD");
        pd.setTypeface(tf);
        // A size of 16 appears as 32 in the span, and the message box's 12 appears below as 24.
        pd.setTextSize(16);
        pd.setMessage("Wait");
        pd.Show(Color.RED);
        TextPaint p = styled(pd.getObject(), "Wait", ralmelio.b4a.dialog.TypefaceSpan.class);
        assertSame(tf, p.getTypeface());
        assertEquals(32f, p.getTextSize(), 0);
        pd.Dismiss();

        Msgbox.isDismissing = false;
        // This is queued before the box is shown, so it runs while ShowMessageBox waits; clicking
        // Yes lets that call return.
        BA.handler.post(() -> {
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            for (String text : new String[] {"Sure?", "Yes"}) {
                TextPaint q = styled(d, text, ralmelio.b4a.tools.TypefaceSpan.class);
                assertSame(tf, q.getTypeface());
                assertEquals(24f, q.getTextSize(), 0);
            }
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
        CustomTools.ShowMessageBox(ba, "Sure?", "", "Yes", "", "No", null, tf, 12, true);
    }

    @Test
    public void videoShowsTheNoiseViewWhileLoading() {
        BA ba = start();
        VideoViewPro vv = new VideoViewPro();
        vv.Initialize(ba, "VV");
        // The view spans the full width and is 200 dip tall, which measures 400 pixels here.
        HostActivity._activity.AddView(vv.getObject(), 0, 0, Common.PerXToCurrent(100, ba), Common.DipToCurrent(200));
        vv.LoadVideo(Common.File.getDirInternal(), "v.mp4");
        vv.setLoadingType(VideoViewPro.LOADING_TYPE_ANALOG_TV);
        vv.Play();
        run(100);
        // The third child is expected to be the noise view, shown while the video loads.
        View noise = vv.getObject().getChildAt(2);
        assertTrue(noise instanceof AnalogTvNoise);
        assertTrue(noise.isShown());
        assertEquals(400, noise.getHeight());
    }

    @Test
    public void setLocaleChangesTheLanguage() {
        BA ba = start();
        CustomTools ct = new CustomTools();
        // The default locale is saved here and restored in finally, so the change made by
        // SetLocale does not carry into other tests.
        Locale old = Locale.getDefault();
        try {
            ct.SetLocale(ba, "fa");
            assertEquals("fa", ct.GetLocale(ba));
            ct.SetLocale(ba, "en");
            assertEquals("en", ct.GetLocale(ba));
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void switchRaisesCheckedChange() {
        BA ba = start();
        MdSwitchButton sw = new MdSwitchButton();
        sw.Initialize(ba, "Sw");
        sw.setCheckColor(0xff4998da);
        sw.setEffectDuration(100);
        sw.setCheck(false);
        HostActivity._activity.AddView(sw.getObject(), 0, 0, Common.DipToCurrent(72), Common.DipToCurrent(44));
        // Lets 50 ms of main-thread work run after the switch is laid out.
        run(50);
        sw.setCheck(true);
        sw.Toggle();
        sw.getObject().performClick();
        // setCheck(true), Toggle and the click each raise one event, and the earlier
        // setCheck(false) raises none.
        assertEquals(List.of(true, false, true), Lib.events);
    }
}
