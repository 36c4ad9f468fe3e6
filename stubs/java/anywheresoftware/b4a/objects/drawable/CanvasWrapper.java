// Stand-in for the B4A runtime (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        /** Decodes dir/file (an asset when dir is File.DirAssets). */
        public void Initialize(String dir, String file) throws IOException {
            try (InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(file)
                    : new FileInputStream(File.Combine(dir, file))) {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b == null)
                    throw new IOException("Cannot decode bitmap: " + File.Combine(dir, file));
                setObject(b);
            }
        }

        public int getWidth() { return getObject().getWidth(); }
        public int getHeight() { return getObject().getHeight(); }
    }
}
