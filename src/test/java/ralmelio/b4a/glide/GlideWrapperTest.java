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

        public static void _img_bitmapready(BitmapWrapper bmp, Object tag) {
            ev("ready", bmp.getWidth(), bmp.getHeight(), tag);
        }

        public static void _img_loadfailed(String message, Object tag) { ev("failed", tag); }
    }

    @Test
    public void loadsALocalImageIntoViewsAndTargets() throws Exception {
        host(m.class);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic.png");
        Bitmap pic = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            pic.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new GlideWrapper().Load(file.getPath()).AsBitmap().IntoImageView(m.iv);
        until(() -> m.iv.getObject().getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) m.iv.getObject().getDrawable()).getBitmap();
        assertEquals(List.of(100, 50), List.of(shown.getWidth(), shown.getHeight()));

        FutureTask<BitmapWrapper> get = new FutureTask<>(() -> new GlideWrapper().Load(file.getPath()).AsBitmap().FitCenter().Get(8, 4));
        new Thread(get).start();
        until(get::isDone);
        assertEquals(List.of(8, 4), List.of(get.get().getWidth(), get.get().getHeight()));

        new GlideWrapper().Load(file.getPath()).AsBitmap().IntoTarget(HostActivity.activityBA, "Img", "pic");
        until(() -> !log.isEmpty());
        new GlideWrapper().Load(file.getPath() + ".none").AsBitmap().IntoTarget(HostActivity.activityBA, "Img", 7);
        until(() -> log.size() == 2);
        assertEquals(List.of("ready 40 20 pic", "failed 7"), events());
    }
}
