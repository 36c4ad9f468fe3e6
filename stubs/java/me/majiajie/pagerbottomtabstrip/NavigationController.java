// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), written for this project from its callers.
package me.majiajie.pagerbottomtabstrip;

import android.graphics.drawable.Drawable;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * Drives the tabs of a built bar: a tap on a tab selects it (onSelected(index, old)), a tap on the
 * selected tab reports onRepeat(index). Linked to a ViewPager, the page and the tab follow each other.
 */
public class NavigationController {
    private final PageNavigationView bar;
    private final List<BaseTabItem> items;
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;
    private ViewPager pager;

    NavigationController(PageNavigationView bar, List<BaseTabItem> items) {
        this.bar = bar;
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            int index = i;
            items.get(i).setOnClickListener(v -> tap(index));
        }
        setSelect(0);
    }

    private void tap(int index) {
        if (index != selected) setSelect(index);
        else for (OnTabItemSelectedListener l : new ArrayList<>(listeners)) l.onRepeat(index);
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        viewPager.addOnPageChangeListener(this::setSelect);
        setSelect(viewPager.getCurrentItem());
    }

    public int getSelected() {
        return selected;
    }

    public void setSelect(int index) {
        if (index == selected || index < 0 || index >= items.size()) return;
        int old = selected;
        selected = index;
        for (int i = 0; i < items.size(); i++) items.get(i).setChecked(i == index);
        if (pager != null) pager.setCurrentItem(index);
        if (old >= 0) for (OnTabItemSelectedListener l : new ArrayList<>(listeners)) l.onSelected(index, old);
    }

    public void setSelectedDrawable(int index, Drawable drawable) {
        items.get(index).setSelectedDrawable(drawable);
    }

    public void setDefaultDrawable(int index, Drawable drawable) {
        items.get(index).setDefaultDrawable(drawable);
    }

    public void setIconWidth(int index, int width) {
        items.get(index).setIconWidth(width);
    }

    public void setTitle(int index, String title) {
        items.get(index).setTitle(title);
    }

    /** Message badges belong to material tabs. */
    public void setHasMessage(int index, boolean hasMessage) {
        ((PageNavigationView.MaterialBuilder.MaterialItem) items.get(index)).setHasMessage(hasMessage);
    }

    /**
     * In this stub, setMessageNumber and setHasMessage throw ClassCastException for any tab that
     * is not a material item, such as OnlyIconItemView or OnlyTextTab. In PagerBottomTabStrip,
     * every BaseTabItem declares both methods, so any tab accepts them.
     */
    public void setMessageNumber(int index, int number) {
        ((PageNavigationView.MaterialBuilder.MaterialItem) items.get(index)).setMessageNumber(number);
    }

    public void showBottomLayout() {
        bar.animate().translationY(0);
    }

    public void hideBottomLayout() {
        bar.animate().translationY(bar.getHeight());
    }
}
