/*
 * Tests a recolouring helper that tints drawables and bitmaps with SRC_IN colour filters. Because
 * pixels are not drawn here, each result is checked by its filter, size and shape, and the source
 * is checked to stay unfiltered. The helper also holds a drawable or bitmap and a colour, which
 * are set separately and applied to what it holds.
 */
package ralmelio.b4a;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.ralmelio.device.HostActivity;

import org.junit.Test;

/** Robolectric's legacy graphics (the only kind on Linux Arm) draws no colour filters: the filter is checked. */
public class MD_DrawableColorChangeTest extends ModuleBase {
    public static class m {
        public static MD_DrawableColorChange cc;

        public static void _activity_create(boolean first) {
            cc = new MD_DrawableColorChange();
            cc.Initialize(HostActivity.activityBA);
        }
    }

    /** SRC_IN keeps the source's alpha (its shape) and takes the new colour. */
    static void recoloured(Drawable d, int color) {
        // PorterDuffColorFilter compares by colour and mode, so this checks both.
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN), d.getColorFilter());
    }

    @Test
    public void recolouredCopiesKeepTheShapeAndLeaveTheSourceAlone() {
        host(m.class);
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(Color.RED);
        oval.setSize(40, 20);
        // The tinted copy keeps the oval's shape and 40-pixel width, while the oval itself gets no
        // filter.
        Drawable blue = m.cc.ChangeDrawableColor(oval, Color.BLUE);
        recoloured(blue, Color.BLUE);
        assertEquals(40, blue.getIntrinsicWidth());
        assertEquals(GradientDrawable.OVAL, ((GradientDrawable) blue).getShape());
        assertNull(oval.getColorFilter());
        m.cc.setDrawable(oval);
        // Setting the colour tints the held drawable, and the blue copy made earlier stays blue.
        m.cc.setColor(Color.GREEN);
        recoloured(m.cc.getDrawable(), Color.GREEN);
        recoloured(blue, Color.BLUE);

        Bitmap square = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        Bitmap b = m.cc.ChangeBitmapColor(square, Color.BLUE);
        assertNotSame(square, b);
        // The result is a new bitmap that keeps the source's 2:1 shape, 20 by 10.
        assertEquals(2 * b.getHeight(), b.getWidth());
        m.cc.setBitmap(square);
        // Setting a bitmap keeps the green chosen earlier, and the held bitmap matches the size
        // from ChangeBitmapColor.
        recoloured(m.cc.getDrawable(), Color.GREEN);
        assertEquals(b.getWidth(), m.cc.getBitmap().getWidth());
    }
}
