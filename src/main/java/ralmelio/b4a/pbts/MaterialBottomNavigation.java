/*
 * Wraps a PageNavigationView for B4A using its material builder, where each tab has two drawables,
 * a title, a tint color, icon and text sizes and a typeface. Initialization stores the BA and
 * event prefix and creates the view and builder. AddItem and the style setters such as setMode and
 * setDefaultColor configure that builder, and Build turns it into the NavigationController.
 * Selection, message badges, titles, drawables and show/hide all go through the controller, so
 * they need Build first, while the builder setters belong before it. Build also raises
 * prefix_selected and prefix_repeat events when the app defines those subs.
 */
package ralmelio.b4a.pbts;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.viewpager.widget.ViewPager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

@BA.Author("Sample Developer")
@BA.Version(2.3f)
@BA.ShortName("MaterialBottomNavigation")
@BA.ActivityObject
public class MaterialBottomNavigation extends ViewWrapper<PageNavigationView> implements Common.DesignerCustomView {
    // Events
    @Override
    public void Initialize(BA ba,String Event) {
        mBA = ba;
        event = Event;
        super.Initialize(ba,Event);
    }
    // Builds the lower-case event sub name, e.g. "nav_selected"
    private String getSubName(String sub) {
        // Both parts are lower-cased with BA.cul, so event "Nav" with "_Repeat" gives
        // "nav_repeat".
        return event.toLowerCase(BA.cul) + sub.toLowerCase(BA.cul);
    }
    // Events

    private BA mBA;
    private String event;
    // BA Methods
    @Override
    @BA.Hide
    public void innerInitialize(BA ba, String eventName, boolean keepObject) {
        // BA and event name are stored here too, so they are set even when the view is created
        // along this path alone.
        this.mBA = ba; this.event = eventName;
        if (!keepObject) {
            // A new view is made only when the caller does not ask to keep an existing one.
            setObject(new PageNavigationView(ba.context));
        }
        // Passes true because the view has already been set just above.
        super.innerInitialize(ba, eventName, true);
        // The material builder is taken from the wrapped view here; AddItem and every builder
        // setter write into it.
        builder = getObject().material();
    }
    @Override
    @BA.Hide
    public void _initialize(BA ba, Object vw, String eventName) {
        // The view argument is ignored, so designer-created instances share the Initialize path.
        Initialize(ba, eventName);
    }
    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
        // Background, visibility and enabled state are copied from the designer's base panel
        // before the view replaces it.
        setBackground(base.getBackground());
        setVisible(base.getVisible());
        setEnabled(base.getEnabled());
        CustomViewWrapper.replaceBaseWithView2(base, getObject());
    }
    // BA Methods

    // Mode Types
    public static final int MODE_HIDE_TEXT = 1;
    public static final int MODE_CHANGE_BACKGROUND_COLOR = 2;

    private PageNavigationView.MaterialBuilder builder;

    // Tab Builder Options - Icon and Text
    public void AddItem(Drawable defaultDrawable, Drawable selectedDrawable, String itemName, int tintColor, float IconSize, float TextSize, Typeface TextTypeface) {
        // All seven values are passed to the builder unchanged, in the same order.
        builder.addItem(defaultDrawable, selectedDrawable, itemName, tintColor, IconSize, TextSize, TextTypeface);
    }

    // Build
    public void Build() {
        // mNavigationController is null until this line, so every method below that uses the
        // controller must come after Build.
        mNavigationController = builder.build();
        mNavigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // The event is raised only if the app defines the sub, passing the new and the
                // previous tab index.
                if (mBA.subExists(getSubName("_Selected"))) mBA.raiseEventFromUI(getObject(), getSubName("_Selected"), index, old);
            }
            @Override
            public void onRepeat(int index) {
                // Only the index reported by onRepeat is passed on.
                if (mBA.subExists(getSubName("_Repeat"))) mBA.raiseEventFromUI(getObject(), getSubName("_Repeat"), index);
            }
        });
    }
    private NavigationController mNavigationController;
    // Builder options, set before Build
    public void setDefaultColor(int color) {
        builder.setDefaultColor(color);
    }
    public void setMode(int mode) {
        // The mode int goes to the builder unchanged, e.g. MODE_HIDE_TEXT (1) or
        // MODE_CHANGE_BACKGROUND_COLOR (2) from this class.
        builder.setMode(mode);
    }
    public void setMessageBackgroundColor(int color) {
        builder.setMessageBackgroundColor(color);
    }
    public void setMessageNumberColor(int color) {
        builder.setMessageNumberColor(color);
    }
    public void setMessageNumberTypeface(Typeface typeface) {
        builder.setMessageNumberTypeface(typeface);
    }
    public void setMessageNumberTextSize(float size) {
        builder.setMessageNumberTextSize(size);
    }

    public void DontTintIcon() {
        // Like the other builder setters, this only takes effect if called before Build.
        builder.dontTintIcon();
    }
    public void SetupWithViewPager(ViewPager viewPager) {
        mNavigationController.setupWithViewPager(viewPager);
    }
    // Just Get - Selected
    public int getSelected() {
        return mNavigationController.getSelected();
    }
    // Set - Has Message
    public void SetHasMessage(int index, boolean show) {
        // Badge calls go to the built controller, so they need Build first.
        mNavigationController.setHasMessage(index, show);
    }
    // Set - Message Number
    public void SetMessageNumber(int index, int number) {
        mNavigationController.setMessageNumber(index, number);
    }
    // Set - Selected
    public void setSelected(int position) {
        mNavigationController.setSelect(position);
    }
    // Set Title
    public void SetTitle(int position, String newTitle) {
        // Changes the title of an existing tab after Build, without adding a new tab.
        mNavigationController.setTitle(position, newTitle);
    }
    // Set Selected Drawable
    public void SetSelectedDrawable(int position, Drawable drawable) {
        mNavigationController.setSelectedDrawable(position, drawable);
    }
    // Show Bottom Layout
    public void ShowBottomLayout() {
        mNavigationController.showBottomLayout();
    }

    // Hide Bottom Layout
    public void HideBottomLayout() {
        mNavigationController.hideBottomLayout();
    }

    // Background
    @Override
    public void setBackground(Drawable background) {
        getObject().setBackground(background);
    }

    // Set - Background Color
    public void setBackgroundColor(int color) {
        getObject().setBackgroundColor(color);
    }
}
