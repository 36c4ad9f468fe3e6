/*
 * Tests InstaGridView and InstaListView as m builds them when the activity is created. The grid
 * shows m.items with the holder, image and video drawables, and the list shows three texts, each
 * row with a button. Because SetData reads m.items at creation, each test fills items before
 * host(). The grid test checks thumbnails, type markers, cell heights and click events. The list
 * test checks row clicks and that a reused row reports its new text and position.
 */
package ralmelio.b4a.igv;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.objects.collections.List;

import com.ralmelio.device.HostActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import ralmelio.b4a.ModuleBase;

public class InstaViewsTest extends ModuleBase {
    public static class m {
        public static InstaGridView grid;
        public static InstaListView list;
        /**
         * A shared static list. Each test calls Initialize on it before hosting, so the cells come
         * from that test's entries.
         */
        public static List items = new List();
        /**
         * Distinct objects that the assertions look for in the cells.
         */
        public static ColorDrawable holder = new ColorDrawable(1), image = new ColorDrawable(2), video = new ColorDrawable(3);

        public static void _activity_create(boolean first) {
            grid = new InstaGridView();
            grid.Initialize(HostActivity.activityBA, "Grid");
            grid.setHorizontalSpacing(6);
            grid.SetData(items, holder, image, video, false);
            add(grid.getObject(), 606, 900);
            list = new InstaListView();
            list.Initialize(HostActivity.activityBA, "List");
            List texts = new List();
            texts.Initialize();
            for (String s : new String[] {"one", "two", "three"}) texts.Add(s);
            list.SetData(texts, 14, Typeface.DEFAULT, new ColorDrawable(Color.BLUE), Color.BLACK, Color.RED, Color.GREEN, Color.GRAY);
            add(list.getObject(), 600, 900);
        }

        public static void _grid_itemclick(Object item, int type) { ev("grid", item, type); }
        public static void _list_itemclick(Object text, int position) { ev("item", text, position); }
        public static void _list_buttonclick(Object text, int position) { ev("button", text, position); }
    }

    static ViewGroup cell(int i) {
        // Child 0 of a cell holds the thumbnail and child 1 holds the type marker.
        return (ViewGroup) m.grid.getObject().getChildAt(i);
    }

    @Test
    public void gridShowsImageAndVideoCellsAndRaisesItemClickWithTheType() throws Exception {
        File pic = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.jpg");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        m.items.Initialize();
        m.items.Add(pic.getPath());
        m.items.Add("/sdcard/clip.mp4");
        String web = "http://example.com/clip.mp4";
        // The retriever throws for the web URL, so the thumbnail of that cell cannot be read.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(web, new HashMap<>()), new IllegalArgumentException("offline"));
        m.items.Add(web);
        java.util.List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions from any thread, so a failure in background loading shows up in the
        // assertion; the old handler is put back before asserting.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        host(m.class);
        GridView g = m.grid.getObject();
        assertEquals(3, g.getNumColumns());
        until(() -> g.getChildCount() == 3 && ((ImageView) cell(0).getChildAt(0)).getDrawable() != null);
        // Gives the loading of the web item time to fail before the handler is restored.
        Thread.sleep(300);
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals("a web video that cannot be opened stops no thread", java.util.List.of(), crashes);
        // The 64×64 JPEG appears as a thumbnail 256 wide.
        assertEquals(256, ((BitmapDrawable) ((ImageView) cell(0).getChildAt(0)).getDrawable()).getBitmap().getWidth());
        assertEquals(m.image, ((ImageView) cell(0).getChildAt(1)).getDrawable());
        assertEquals(m.video, ((ImageView) cell(1).getChildAt(1)).getDrawable());
        assertEquals(m.holder, cell(1).getChildAt(0).getBackground());
        // Three columns across 606 with two gaps of 6 leave (606 − 12) / 3 = 198, the cell height
        // asserted here.
        assertEquals(198, cell(0).getHeight());
        cell(0).performClick();
        cell(1).performClick();
        // Type 0 is the image and type 1 the local video.
        assertEquals(java.util.List.of("grid " + pic.getPath() + " 0", "grid /sdcard/clip.mp4 1"), events());

        // Passing true rebuilds the cells and changes their height to 330.
        m.grid.SetData(m.items, m.holder, m.image, m.video, true);
        // Waits for a bitmap, since the rebuilt cells start without one.
        until(() -> g.getChildCount() == 3 && ((ImageView) cell(0).getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        assertEquals(330, cell(0).getHeight());
    }

    @Test
    public void listRowsRaiseItemClickAndButtonClickWithTextAndPosition() throws Exception {
        m.items.Initialize();
        host(m.class);
        ListView l = m.list.getObject();
        until(() -> l.getChildCount() == 3);
        ViewGroup row = (ViewGroup) l.getChildAt(1);
        // Child 0 is the text, which raises itemclick; child 1 is the button, which raises
        // buttonclick.
        row.getChildAt(0).performClick();
        row.getChildAt(1).performClick();
        // Rebinding the row to position 2 returns the same view. Its button then reports three and
        // 2, so clicks use the current binding.
        assertSame(row, l.getAdapter().getView(2, row, l));
        assertEquals("three", ((TextView) row.getChildAt(0)).getText().toString());
        // Text size 14 appears as 28 px.
        assertEquals(14 * 2f, ((TextView) row.getChildAt(0)).getTextSize(), 0);
        row.getChildAt(1).performClick();
        assertEquals(java.util.List.of("item two 1", "button two 1", "button three 2"), events());
    }
}
