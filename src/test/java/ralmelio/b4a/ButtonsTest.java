/*
 * Tests for three touch views: a button that swaps its background, text colour and icon by state,
 * an image button whose background colour follows its drawable state, and an image view that
 * reports down, up and click. The nested module builds the views and logs each event sub through
 * ev. gesture presses, snapshots the pressed look, moves and releases, then drains the main looper
 * so queued events reach the log that events() reads.
 */
package ralmelio.b4a;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmelio.device.HostActivity;

import java.util.List;

import org.junit.Test;

public class ButtonsTest extends ModuleBase {
    public static class m {
        public static ButtonPlus btn;
        public static ImageButtonWrapper ib;
        public static ImageViewPlus iv;
        /**
         * Distinct drawable objects, compared by identity when look() reports the shown icon.
         */
        public static ColorDrawable on = new ColorDrawable(1), off = new ColorDrawable(2), hover = new ColorDrawable(3);

        public static void _activity_create(boolean first) {
            btn = new ButtonPlus();
            btn.Initialize(HostActivity.activityBA, "Btn");
            // The order here is normal, disabled, pressed: the tests see BLUE at rest, GRAY when
            // disabled and DKGRAY while pressed, and the text colours and icons follow the same
            // order.
            btn.SetBackgroundColors(Color.BLUE, Color.GRAY, Color.DKGRAY);
            btn.SetTextColors(Color.WHITE, Color.LTGRAY, Color.YELLOW);
            btn.SetIcons(on, off, hover);
            btn.setText("Go");
            btn.setEnabled(true);
            add(btn.getObject(), 300, 100);
            ib = new ImageButtonWrapper();
            ib.Initialize(HostActivity.activityBA, "Ib");
            // The order for this view is normal, pressed, disabled, so GREEN at rest, RED pressed
            // and GRAY disabled.
            ib.SetBackgroundColor(Color.GREEN, Color.RED, Color.GRAY);
            add(ib.getObject(), 100, 100);
            iv = new ImageViewPlus();
            iv.Initialize(HostActivity.activityBA, "Iv");
            add(iv.getObject(), 300, 300);
        }

        public static void _btn_click() { ev("btn click"); }
        public static void _btn_longclick() { ev("btn longclick"); }
        public static void _ib_click() { ev("ib click"); }
        public static void _ib_longclick() { ev("ib longclick"); }
        public static void _iv_down() { ev("iv down"); }
        public static void _iv_up() { ev("iv up"); }
        public static void _iv_click() { ev("iv click"); }
    }

    /** Background colour, text colour and shown icon of the ButtonPlus. */
    static List<Object> look() {
        // Child 0 is the text and child 1 is the icon.
        RelativeLayout v = m.btn.getObject();
        return List.of(((GradientDrawable) v.getBackground()).getColor().getDefaultColor(),
                ((TextView) v.getChildAt(0)).getCurrentTextColor(), ((ImageView) v.getChildAt(1)).getDrawable());
    }

    /**
     * The look captured between the down and the move, while the view is still pressed.
     */
    static List<Object> pressed;

    /**
     * A move to x of 10 stays at the press point, while a move to 250 stays inside the 300-wide
     * views but far from the start; the tests expect that move to cancel the click.
     */
    static void gesture(View v, float toX) {
        long t = SystemClock.uptimeMillis();
        touch(v, t, ACTION_DOWN, 10, 10);
        pressed = look();
        touch(v, t + 20, ACTION_MOVE, toX, 10);
        touch(v, t + 40, ACTION_UP, toX, 10);
        run(0);
    }

    @Test
    public void buttonPlusShowsItsStatesAndRaisesClickAndLongClick() {
        host(m.class);
        assertEquals(List.of(Color.BLUE, Color.WHITE, m.on), look());
        assertEquals("Go", ((TextView) m.btn.getObject().getChildAt(0)).getText().toString());
        gesture(m.btn.getObject(), 10);
        assertEquals(List.of(Color.DKGRAY, Color.YELLOW, m.hover), pressed);
        assertEquals(List.of(Color.BLUE, Color.WHITE, m.on), look());
        assertEquals(List.of("btn click"), events());
        gesture(m.btn.getObject(), 250);
        assertEquals(List.of(Color.BLUE, Color.WHITE, m.on), look());
        assertEquals(List.of(), events());
        long t = SystemClock.uptimeMillis();
        touch(m.btn.getObject(), t, ACTION_DOWN, 10, 10);
        // Holding past the long-press timeout makes the long click fire before the up, and only
        // the long click is logged.
        run(ViewConfiguration.getLongPressTimeout() + 100);
        touch(m.btn.getObject(), t + ViewConfiguration.getLongPressTimeout() + 100, ACTION_UP, 10, 10);
        run(0);
        assertEquals(List.of("btn longclick"), events());
        m.btn.setEnabled(false);
        assertEquals(List.of(Color.GRAY, Color.LTGRAY, m.off), look());
    }

    @Test
    public void imageButtonColoursFollowItsStateAndClicksRaiseEvents() {
        host(m.class);
        View v = m.ib.getObject();
        GradientDrawable bg = (GradientDrawable) v.getBackground();
        assertEquals(Color.GREEN, bg.getColor().getColorForState(v.getDrawableState(), 0));
        v.setPressed(true);
        assertEquals(Color.RED, bg.getColor().getColorForState(v.getDrawableState(), 0));
        v.setPressed(false);
        m.ib.setEnabled(false);
        assertEquals(Color.GRAY, bg.getColor().getColorForState(v.getDrawableState(), 0));
        assertFalse(m.ib.getEnabled());
        m.ib.setEnabled(true);
        // A click and then a long click are each raised once and in that order.
        v.performClick();
        v.performLongClick();
        run(0);
        assertEquals(List.of("ib click", "ib longclick"), events());
    }

    @Test
    public void imageViewPlusTapRaisesDownThenClickAndADragDownThenUp() {
        host(m.class);
        gesture(m.iv.getObject(), 10);
        // A tap gives down then click, and a dragged press gives down then up with no click.
        assertEquals(List.of("iv down", "iv click"), events());
        gesture(m.iv.getObject(), 250);
        assertEquals(List.of("iv down", "iv up"), events());
    }
}
