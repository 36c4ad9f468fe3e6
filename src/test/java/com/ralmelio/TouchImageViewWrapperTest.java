/*
 * Shows a wrapped 200×100 bitmap in a 400×400 view and drives it with timed touch sequences. The
 * module's subs, found by the "Img" event prefix, record which tap events arrive. The tests check
 * that single and double taps raise the right events and that double taps step the zoom up to the
 * limit and back to 1. They also check that the designer path swaps the wrapper into its base
 * panel's place and takes over its background.
 */
package com.ralmelio;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Matrix;
import android.os.SystemClock;

import anywheresoftware.b4a.objects.PanelWrapper;

import com.ralmelio.device.HostActivity;

import java.util.List;

import org.junit.Test;

import ralmelio.b4a.ModuleBase;

public class TouchImageViewWrapperTest extends ModuleBase {
    public static class m {
        public static TouchImageViewWrapper img;

        public static void _activity_create(boolean first) {
            img = new TouchImageViewWrapper();
            img.Initialize(HostActivity.activityBA, "Img");
            img.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
            add(img.getObject(), 400, 400);
        }

        public static void _img_ondoubletap() { ev(from(img.getObject(), "double")); }
        public static void _img_ondoubletapevent() { ev(from(img.getObject(), "event")); }
        public static void _img_onsingletapconfirmed() { ev(from(img.getObject(), "single")); }
    }

    /**
     * Each tap goes down at t and up 50 ms later, and taps start 150 ms apart, so two taps fall in
     * one double-tap window. The 400 ms run then lets the single-tap confirmation delay pass.
     */
    static void tap(int taps) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < taps; i++, t += 150) {
            touch(m.img.getObject(), t, ACTION_DOWN, 100, 200);
            touch(m.img.getObject(), t + 50, ACTION_UP, 100, 200);
        }
        run(400);
    }

    static float scale() {
        float[] v = new float[9];
        m.img.getObject().getImageMatrix().getValues(v);
        return v[Matrix.MSCALE_X];
    }

    @Test
    public void doubleTapZoomsWithinLimitsAndTapsRaiseEvents() {
        host(m.class);
        // Fitting the 200 px wide bitmap into 400 px gives a base scale of 2, so zoom 3 shows as a
        // scale of 6 and zoom 1 as 2.
        assertEquals(2f, scale(), 0.01f);
        tap(1);
        assertEquals(List.of("single"), events());
        assertFalse(m.img.IsZoomed());
        tap(2);
        // The double tap itself is reported first, then the double-tap event callback once for the
        // second tap's down and once for its up.
        assertEquals(List.of("double", "event", "event"), events());
        assertTrue(m.img.IsZoomed());
        assertEquals(3f, m.img.getCurrentZoom(), 0);
        assertEquals(6f, scale(), 0.01f);
        tap(2);
        assertEquals(1f, m.img.getCurrentZoom(), 0);
        assertFalse(m.img.IsZoomed());
        m.img.setMaxZoom(2);
        tap(2);
        // With the limit lowered to 2, a double tap from zoom 1 stops at 2 instead of 3.
        assertEquals(2f, m.img.getCurrentZoom(), 0);
        m.img.ResetZoom();
        assertEquals(1f, m.img.getCurrentZoom(), 0);
        assertEquals(2f, scale(), 0.01f);
    }

    @Test
    public void designerViewTakesThePlaceAndBackgroundOfItsBase() {
        host(m.class);
        PanelWrapper base = new PanelWrapper();
        base.Initialize(HostActivity.activityBA, "");
        base.setColor(Color.RED);
        add(base.getObject(), 100, 100);
        TouchImageViewWrapper img = new TouchImageViewWrapper();
        img.Initialize(HostActivity.activityBA, "Img");
        img.DesignerCreateView(base, null, null);
        assertNull(base.getObject().getParent());
        assertSame(m.img.getObject().getParent(), img.getObject().getParent());
        assertEquals(Color.RED, ((ColorDrawable) img.getObject().getDrawable()).getColor());
    }
}
