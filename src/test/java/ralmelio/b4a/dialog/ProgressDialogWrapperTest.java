/*
 * Drives a ProgressDialogWrapper through styling, progress, hiding, its three buttons, cancel and
 * Dismiss, and checks the order of the events M collects in got. find() walks the decor view tree
 * for the TextView that shows a given text. styled() copies the first metric-affecting span of
 * that text into a TextPaint, which exposes the size and typeface the wrapper applied.
 */
package ralmelio.b4a.dialog;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralmelio.device.HostActivity;
import com.ralmelio.instadp.AppTestBase;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ProgressDialogWrapperTest extends AppTestBase {
    public static class M {
        static ProgressDialogWrapper pd;
        static final java.util.List<Object> got = new ArrayList<>();

        public static void _activity_create(boolean first) {
            pd = new ProgressDialogWrapper();
            pd.Initialize(HostActivity.activityBA, "Pd");
        }
        /**
         * which is the constant of the clicked button: -1, -2 or -3 for positive, negative and
         * neutral.
         */
        public static void _pd_click(int which) { got.add(which); }
        public static void _pd_show() { got.add("show"); }
        public static void _pd_dismiss() { got.add("dismiss"); }
        public static void _pd_cancel() { got.add("cancel"); }
    }

    static TextView find(View v, String text) {
        // Searches depth-first, the view itself and then each child in order, and gives null when
        // no view shows the text.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    static TextPaint styled(TextView tv) {
        // The cast requires the wrapper to have styled the text with spans rather than on the
        // TextView.
        Spanned s = (Spanned) tv.getText();
        TextPaint p = new TextPaint();
        s.getSpans(0, s.length(), MetricAffectingSpan.class)[0].updateMeasureState(p);
        return p;
    }

    @Test
    public void styledDialogRaisesItsEvents() {
        M.got.clear();
        host(M.class);
        ProgressDialogWrapper pd = M.pd;
        pd.setTypeface(Typeface.DEFAULT_BOLD);
        pd.setTextSize(16);
        pd.setTitle("Downloading");
        pd.setMessage("Please wait");
        pd.setButton("OK");
        pd.setButton2("Stop");
        pd.setButton3("Later");
        pd.setProgressStyle(pd.STYLE_HORIZONTAL);
        pd.setIndeterminate(false);
        pd.Show(Color.RED);
        idle();
        ProgressDialog d = pd.getObject();
        View root = d.getWindow().getDecorView();
        for (String text : new String[] {"Downloading", "Please wait", "Stop"}) {
            TextPaint p = styled(find(root, text));
            // setTextSize(16) reaches the span as 32, twice the value passed.
            assertEquals(32f, p.getTextSize(), 0);
            assertSame(Typeface.DEFAULT_BOLD, p.getTypeface());
        }
        pd.setProgress(40);
        assertEquals(40, pd.getProgress());
        ProgressBar bar = d.findViewById(android.R.id.progress);
        // The color given to Show tints the horizontal progress bar.
        assertEquals(Color.RED, bar.getProgressTintList().getDefaultColor());
        pd.Hide();
        idle();
        assertFalse(d.isShowing());
        // Each round shows the dialog again and clicks one button, which yields show, the button
        // constant and dismiss.
        for (int which : new int[] {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL}) {
            pd.Show(Color.RED);
            idle();
            d.getButton(which).performClick();
            idle();
        }
        pd.Show(Color.RED);
        // Cancelling the dialog itself gives cancel and then dismiss, while Dismiss below gives
        // dismiss alone.
        d.cancel();
        pd.Show(Color.RED);
        pd.Dismiss();
        idle();
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("show", -1, "dismiss", "show", -2, "dismiss", "show", -3, "dismiss", "show", "cancel", "dismiss", "show", "dismiss"), M.got);
    }
}
