/*
 * Builds three bottom bars in m: a PageNavigationViewWrapper, a MaterialBottomNavigation in
 * hide-text mode and a CustomBottomNavigation. Each has three items, is bound to its own
 * three-page ViewPager, and is stacked 200 px below the one before it. The first test taps tabs,
 * moves pagers and calls setSelected, checking selected and repeat events and pager positions. The
 * second test checks badge numbers and titles through the TextViews that are shown.
 */
package ralmelio.b4a.pbts;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralmelio.device.HostActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ralmelio.b4a.ModuleBase;

public class BottomNavigationTest extends ModuleBase {
    public static class m {
        public static PageNavigationViewWrapper nav;
        public static MaterialBottomNavigation mat;
        public static CustomBottomNavigation cus;
        /**
         * pagers[i] belongs to the bar at the same index in the test's bars and names arrays.
         */
        public static ViewPager[] pagers = new ViewPager[3];

        public static void _activity_create(boolean first) {
            nav = new PageNavigationViewWrapper();
            nav.Initialize(HostActivity.activityBA, "Nav");
            mat = new MaterialBottomNavigation();
            mat.Initialize(HostActivity.activityBA, "Mat");
            mat.setMode(MaterialBottomNavigation.MODE_HIDE_TEXT);
            for (String t : new String[] {"Home", "Find", "Me"}) {
                nav.AddItem(new ColorDrawable(Color.GRAY), new ColorDrawable(Color.RED), t, Color.RED, 48, 12, Typeface.DEFAULT);
                // The same items as nav, except for the color.
                mat.AddItem(new ColorDrawable(Color.GRAY), new ColorDrawable(Color.RED), t, Color.BLUE, 48, 12, Typeface.DEFAULT);
            }
            nav.Build();
            mat.Build();
            cus = new CustomBottomNavigation();
            cus.Initialize(HostActivity.activityBA, "Cus");
            cus.AddOnlyIconItem(new ColorDrawable(Color.GRAY), new ColorDrawable(Color.RED));
            cus.AddOnlyTextItem("Find");
            cus.AddOnlyTextItem("Me");
            cus.Build();
            for (int i = 0; i < 3; i++) {
                pagers[i] = new ViewPager(HostActivity.activityBA.context);
                for (int p = 0; p < 3; p++) pagers[i].addView(new View(HostActivity.activityBA.context));
            }
            nav.SetupWithViewPager(pagers[0]);
            mat.SetupWithViewPager(pagers[1]);
            cus.SetupWithViewPager(pagers[2]);
            // Each bar is 150 high, placed at tops 0, 200 and 400.
            int top = 0;
            for (View v : new View[] {nav.getObject(), mat.getObject(), cus.getObject()}) {
                HostActivity._activity.AddView(v, 0, top, 600, 150);
                top += 200;
            }
        }

        public static void _nav_selected(int index, int old) { ev(from(nav.getObject(), "nav"), "selected", index, old); }
        public static void _nav_repeat(int index) { ev(from(nav.getObject(), "nav"), "repeat", index); }
        public static void _mat_selected(int index, int old) { ev(from(mat.getObject(), "mat"), "selected", index, old); }
        public static void _mat_repeat(int index) { ev(from(mat.getObject(), "mat"), "repeat", index); }
        public static void _cus_selected(int index, int old) { ev(from(cus.getObject(), "cus"), "selected", index, old); }
        public static void _cus_repeat(int index) { ev(from(cus.getObject(), "cus"), "repeat", index); }
    }

    @Test
    public void tabTapsRaiseSelectedThenRepeatAndFollowTheirPager() {
        host(m.class);
        ViewGroup[] bars = {m.nav.getObject(), m.mat.getObject(), m.cus.getObject()};
        String[] names = {"nav", "mat", "cus"};
        for (int i = 0; i < 3; i++) {
            // Child 1 is the second tab. The first tap selects it, giving index 1 and old 0, and
            // the second tap raises repeat.
            bars[i].getChildAt(1).performClick();
            bars[i].getChildAt(1).performClick();
            run(0);
            assertEquals(List.of(names[i] + " selected 1 0", names[i] + " repeat 1"), events());
            // Selecting a tab moves its pager.
            assertEquals(1, m.pagers[i].getCurrentItem());
            // Moving the pager moves the bar as well, reported as selected 2 with old 1.
            m.pagers[i].setCurrentItem(2);
            run(0);
            assertEquals(List.of(names[i] + " selected 2 1"), events());
        }
        assertEquals(2, m.nav.getSelected());
        assertEquals(2, m.mat.getSelected());
        assertEquals(2, m.cus.getSelected());
        // setSelected also raises selected and moves the pager back to 0.
        m.cus.setSelected(0);
        run(0);
        assertEquals(List.of("cus selected 0 2"), events());
        assertEquals(0, m.pagers[2].getCurrentItem());
    }

    @Test
    public void messagesAndTitlesShowOnTheirTabs() {
        host(m.class);
        m.nav.SetMessageNumber(0, 5);
        m.nav.SetTitle(2, "Profile");
        m.mat.SetMessageNumber(1, 120);
        // The badge "5" on tab 0 comes before the titles, and tab 2 now reads Profile.
        assertEquals(List.of("5", "Home", "Find", "Profile"), shown(m.nav.getObject()));
        // In hide-text mode only the selected tab's title shows, and 120 is capped as 99+.
        assertEquals(List.of("Home", "99+"), shown(m.mat.getObject()));
        // A count of 0 hides the badge.
        m.nav.SetMessageNumber(0, 0);
        m.mat.setSelected(1);
        assertEquals(List.of("Home", "Find", "Profile"), shown(m.nav.getObject()));
        // After tab 1 is selected, Home hides and Find shows, after tab 1's badge.
        assertEquals(List.of("99+", "Find"), shown(m.mat.getObject()));
    }

    static List<String> shown(View v) {
        List<String> out = new ArrayList<>();
        // isShown also requires every ancestor to be visible. Texts are collected in depth-first
        // order.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(shown(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
