/*
 * Tests GlideWrapper's chained requests on a 40×20 PNG that open() writes after hosting m. Results
 * go into ImageViewWrappers, come back from a blocking Get, or go to targets whose events reach
 * m's _img_ handlers with the tag that was given. shown() returns a view's bitmap, or null while
 * its drawable is not a BitmapDrawable, and the tests wait on it.
 */
package ralmelio.b4a.glide;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

import com.ralmelio.device.HostActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ralmelio.b4a.ModuleBase;

public class GlideWrapperTest extends ModuleBase {
    public static class m {
        public static ImageViewWrapper iv;

        public static void _activity_create(boolean first) {
            iv = new ImageViewWrapper();
            iv.Initialize(HostActivity.activityBA, "Iv");
            add(iv.getObject(), 100, 100);
        }

        /**
         * The tag is the last argument passed to IntoTarget, returned unchanged.
         */
        public static void _img_bitmapready(BitmapWrapper bmp, Object tag) {
            ev("ready", bmp.getWidth(), bmp.getHeight(), tag);
        }

        public static void _img_loadfailed(String message, Object tag) { ev("failed", tag); }
    }

    static File open() throws Exception {
        host(m.class);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Bitmap shown(ImageViewWrapper v) {
        // Gives null both when nothing is shown and when the drawable is another kind.
        return v.getObject().getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getObject().getDrawable()).getBitmap() : null;
    }

    static ImageViewWrapper view() {
        ImageViewWrapper v = new ImageViewWrapper();
        v.Initialize(HostActivity.activityBA, "V");
        add(v.getObject(), 100, 100);
        return v;
    }

    static List<Integer> size(Bitmap b) {
        return List.of(b.getWidth(), b.getHeight());
    }

    @Test
    public void loadsALocalImageIntoViewsAndTargets() throws Exception {
        File file = open();
        new GlideWrapper().Load(file.getPath()).AsBitmap().IntoImageView(m.iv);
        until(() -> shown(m.iv) != null);
        // The image is fitted to the 100-wide view: 40×20 scaled by 2.5 is 100×50.
        assertEquals(List.of(100, 50), size(shown(m.iv)));

        // Get blocks until the bitmap is ready, so it runs on its own thread while until polls the
        // task.
        FutureTask<BitmapWrapper> get = new FutureTask<>(() -> new GlideWrapper().Load(file.getPath()).AsBitmap().FitCenter().Get(8, 4));
        new Thread(get).start();
        until(get::isDone);
        // FitCenter into 8×4 keeps the 2:1 shape exactly.
        assertEquals(List.of(8, 4), List.of(get.get().getWidth(), get.get().getHeight()));

        // A target receives the image at its own 40×20 size.
        new GlideWrapper().Load(file.getPath()).AsBitmap().IntoTarget(HostActivity.activityBA, "Img", "pic");
        until(() -> !log.isEmpty());
        // A missing file, and the null model after it, both raise loadfailed with their tags.
        new GlideWrapper().Load(file.getPath() + ".none").AsBitmap().IntoTarget(HostActivity.activityBA, "Img", 7);
        until(() -> log.size() == 2);
        new GlideWrapper().Load(null).AsBitmap().IntoTarget(HostActivity.activityBA, "Img", "no model");
        until(() -> log.size() == 3);
        assertEquals(List.of("ready 40 20 pic", "failed 7", "failed no model"), events());
    }

    @Test
    public void chainedOptionsChangeWhatTheViewShows() throws Exception {
        String pic = open().getPath();
        Bitmap wait = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888), broken = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        new GlideWrapper().Load(pic + ".none").AsBitmap().Placeholder(wait).Error(broken).IntoImageView(m.iv);
        // The placeholder is set at once, before the failing load ends.
        assertSame(wait, shown(m.iv));
        until(() -> shown(m.iv) == broken);
        ImageViewWrapper g = view();
        // Loading a PNG as a GIF also ends on the error image.
        new GlideWrapper().Load(pic).AsGif().Placeholder(wait).Error(broken).IntoImageView(g);
        until(() -> shown(g) == broken);

        ImageViewWrapper a = view(), b = view(), c = view(), d = view();
        new GlideWrapper().Load(pic).AsBitmap().Resize(30, 30).CenterCrop().IntoImageView(a);
        until(() -> shown(a) != null);
        assertEquals(List.of(30, 30), size(shown(a)));
        new GlideWrapper().Load(pic).AsBitmap().Resize(30, 30).CenterCrop().IntoImageView(b);
        // The identical request is answered from memory at once, with the very same Bitmap.
        assertSame(shown(a), shown(b));
        new GlideWrapper().Load(pic).AsBitmap().Resize(30, 30).CenterCrop().SkipMemoryCache(true).IntoImageView(c);
        // Skipping the memory cache leaves the view empty until the load finishes.
        assertNull(shown(c));
        until(() -> shown(c) != null);
        new GlideWrapper().Load(pic).AsBitmap().Resize(8, 8).DontTransform().IntoImageView(d);
        until(() -> shown(d) != null);
        // With DontTransform the 8×8 resize gives 20×10, which keeps the 2:1 shape rather than
        // filling the box.
        assertEquals(List.of(20, 10), size(shown(d)));
    }
}
