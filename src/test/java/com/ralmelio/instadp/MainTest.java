/*
 * Checks that main lists each file saved under Instagram in external storage. It also checks that
 * tapping a grid item starts gallery, with that file's path and media type already set in
 * gallery's static fields.
 */
package com.ralmelio.instadp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainTest extends AppTestBase {
    @Test
    public void listsSavedMediaAndOpensGalleryOnTap() throws Exception {
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Instagram");
        dir.mkdirs();
        // Empty files are enough to be listed.
        new FileOutputStream(new File(dir, "a.jpg")).close();
        new FileOutputStream(new File(dir, "b.mp4")).close();
        main m = start(main.class);
        GridView grid = find(m.getWindow().getDecorView(), GridView.class);
        assertNotNull(grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.getChildAt(1).performClick();
        run(100);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(gallery.class.getName(), next.getComponent().getClassName());
        assertTrue(gallery._mediapath.endsWith("b.mp4"));
        // Type 1 marks a video, as the .mp4 here.
        assertEquals(1, gallery._mediatype);
    }

    /**
     * Searches depth-first, the root included, and returns the first view of the class, or null.
     */
    static <V> V find(android.view.View v, Class<V> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                V f = find(g.getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }
}
