/*
 * Wraps a PageNavigationView for B4A using its custom builder, whose tabs are either icon-only or
 * text-only items. Initialization stores the BA and event prefix, then creates the view and its
 * builder. Tabs are added to that builder, and Build turns it into the NavigationController. Every
 * selection, drawable, icon width and show/hide call goes through that controller, so those calls
 * need Build to have run first. Build also hooks tab selection so it raises the prefix_selected
 * and prefix_repeat events when the app defines those subs.
 */
package ralmelio.b4a.pbts;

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
import me.majiajie.pagerbottomtabstrip.custom.OnlyIconItemView;
import me.majiajie.pagerbottomtabstrip.custom.OnlyTextTab;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

@BA.ShortName("CustomBottomNavigation")
@BA.ActivityObject
public class CustomBottomNavigation extends ViewWrapper<PageNavigationView> implements Common.DesignerCustomView {
    // Events
    @Override
    public void Initialize(BA ba,String Event) {
        mBA = ba;
        event = Event;
        super.Initialize(ba,Event);
    }
    // Builds the lower-case event sub name, e.g. "nav_selected"
    private String getSubName(String sub) {
        // Both parts are lower-cased with BA.cul, so event "Nav" with "_Selected" gives
        // "nav_selected" whatever case the caller used.
        return event.toLowerCase(BA.cul) + sub.toLowerCase(BA.cul);
    }
    // Events

    private BA mBA;
    private String event;
    // BA Methods
    @Override
    @BA.Hide
    public void innerInitialize(BA ba, String eventName, boolean keepObject) {
        // BA and event name are stored here as well as in Initialize, so they are set even when
        // the view is created along this path alone.
        this.mBA = ba; this.event = eventName;
        // A new view is made only when the caller does not ask to keep an existing one.
        if (!keepObject) {
            setObject(new PageNavigationView(ba.context));
        }
        // Passes true because the view has already been set just above.
        super.innerInitialize(ba, eventName, true);
        // The builder comes from the wrapped view, so it exists only after this method has run;
        // both Add methods write into it.
        builder = getObject().custom();
    }
    @Override
    @BA.Hide
    public void _initialize(BA ba, Object vw, String eventName) {
        // The view argument is ignored, so designer-created instances go through the same
        // Initialize path as code-created ones.
        Initialize(ba, eventName);
    }
    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
        // Background, visibility and enabled state are copied from the designer's base panel
        // before the view takes that panel's place in the layout.
        setBackground(base.getBackground());
        setVisible(base.getVisible());
        setEnabled(base.getEnabled());
        CustomViewWrapper.replaceBaseWithView2(base, getObject());
    }
    // BA Methods

    // Mode Types
    public static final int MODE_HIDE_TEXT = 1;
    public static final int MODE_CHANGE_BACKGROUND_COLOR = 2;

    private PageNavigationView.CustomBuilder builder;

    // Tab Builder Options - Only Icon
    public void AddOnlyIconItem(Drawable defaultDrawable, Drawable selectedDrawable) {
        builder.addItem(newItem(defaultDrawable, selectedDrawable));
    }

    // Tab Builder Options - Only Text
    public void AddOnlyTextItem(String itemName) {
        builder.addItem(newItemText(itemName));
    }

    // Create - Only Icon
    private BaseTabItem newItem(Drawable defaultDrawable, Drawable selectedDrawable) {
            // Each icon tab gets its own item view on the activity context, initialized with its
            // normal and selected drawables.
            final OnlyIconItemView mItem = new OnlyIconItemView(mBA.context);
            mItem.initialize(defaultDrawable, selectedDrawable);
            return mItem;
    }
    // Create - Only Text
    private BaseTabItem newItemText(String itemName) {
            return new OnlyTextTab(mBA.context, itemName);
    }

    // Build
    public void Build() {
        // mNavigationController stays null until this line, so every method below that uses it
        // must be called after Build.
        mNavigationController = builder.build();
        mNavigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // The event is raised only if the app defines the sub, passing the new tab index
                // and the previously selected one.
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

    public void SetupWithViewPager(ViewPager viewPager) {
        // Links the built controller to the pager; this needs Build first, like the other
        // controller calls.
        mNavigationController.setupWithViewPager(viewPager);
    }
    // Just Get - Selected
    public int getSelected() {
        return mNavigationController.getSelected();
    }

    // Set - Selected
    public void setSelected(int position) {
        mNavigationController.setSelect(position);
    }

    // Set - Selected Drawable
    public void SetSelectedDrawable(int position, Drawable drawable) {
        // Position selects the tab whose selected-state drawable is replaced; SetDefaultDrawable
        // below does the same for the normal state.
        mNavigationController.setSelectedDrawable(position, drawable);
    }

    // Set - Default Drawable
    public void SetDefaultDrawable(int position, Drawable drawable) {
        mNavigationController.setDefaultDrawable(position, drawable);
    }

    // Show - Bottom Layout
    public void ShowBottomLayout() {
        mNavigationController.showBottomLayout();
    }

    // Hide - Bottom Layout
    public void HideBottomLayout() {
        mNavigationController.hideBottomLayout();
    }

    // Background
    @Override
    public void setBackground(Drawable background) {
        getObject().setBackground(background);
    }

    public void setBackgroundColor(int color) {
        getObject().setBackgroundColor(color);
    }

    // Set Icon Width
    public void SetIconWidth(int position, int width) {
        // Width applies to the icon at the given tab position only.
        mNavigationController.setIconWidth(position, width);
    }

}
