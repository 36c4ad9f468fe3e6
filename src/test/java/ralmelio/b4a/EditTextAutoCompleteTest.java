/*
 * Tests an auto-complete edit box: the module gives it four items, typing filters what the adapter
 * offers, and picking from the drop-down raises ItemClick with the item and puts it in the box.
 * Filtering finishes off the main thread, so the test waits with until before it reads the
 * adapter.
 */
package ralmelio.b4a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import anywheresoftware.b4a.objects.collections.List;

import com.ralmelio.device.HostActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class EditTextAutoCompleteTest extends ModuleBase {
    public static class m {
        public static EditTextAutoComplete ed;
        public static List items = new List();

        public static void _activity_create(boolean first) {
            ed = new EditTextAutoComplete();
            ed.Initialize(HostActivity.activityBA, "Edit");
            // The B4A list wraps this Java list, and the test checks that filtering leaves it
            // unchanged.
            items.setObject(Arrays.asList("Apple", "Banana", "Pineapple", "Cherry"));
            ed.SetItems(HostActivity.activityBA, items);
            add(ed.getObject(), 600, 120);
        }

        public static void _edit_itemclick(String item) { ev("chosen", item); }
    }

    static java.util.List<Object> shown(ListAdapter a) {
        java.util.List<Object> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) out.add(a.getItem(i));
        return out;
    }

    @Test
    public void typingFiltersTheItemsAndChoosingOneRaisesItemClick() throws Exception {
        host(m.class);
        AutoCompleteTextView v = (AutoCompleteTextView) m.ed.getObject();
        // "APP" keeps Apple and Pineapple, so the match ignores case and can fall anywhere in the
        // item, not only at its start.
        v.setText("APP");
        until(() -> v.getAdapter().getCount() == 2);
        assertEquals(java.util.List.of("Apple", "Pineapple"), shown(v.getAdapter()));
        assertEquals(java.util.List.of("Apple", "Banana", "Pineapple", "Cherry"), m.items.getObject());
        m.ed.ShowDropDown();
        assertTrue(v.isPopupShowing());
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        run(0);
        // Row 1 of the filtered list is Pineapple, which the event and the box text must both
        // show.
        list.performItemClick(list.getChildAt(1), 1, 1);
        run(0);
        assertEquals(java.util.List.of("chosen Pineapple"), events());
        assertEquals("Pineapple", m.ed.getText());
        // "E" keeps every item that contains an e, case aside, so only Banana is dropped.
        v.setText("E");
        until(() -> v.getAdapter().getCount() == 3);
        assertEquals(java.util.List.of("Apple", "Pineapple", "Cherry"), shown(v.getAdapter()));
    }
}
