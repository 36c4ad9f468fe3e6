// Stand-in for the B4A runtime (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;

/** A ScrollView holding one panel whose height is the scrolled height. */
public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    private PanelWrapper panel;

    public void Initialize(BA ba, int height) {
        Initialize(ba, "");
        panel = new PanelWrapper();
        panel.Initialize(ba, "");
        getObject().addView(panel.getObject(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    protected ScrollView newView(Context context) { return new ScrollView(context); }

    public PanelWrapper getPanel() { return panel; }

    public void setScrollPosition(int y) { getObject().scrollTo(0, y); }
}
