// Stand-in for the B4A runtime (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** Base of the view wrappers: creates the view, raises its Click / LongClick subs, exposes its properties. */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    /** The view a wrapper creates when it keeps no old one; subclasses name their view class. */
    @SuppressWarnings("unchecked")
    protected T newView(Context context) {
        return (T) new View(context);
    }

    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        this.ba = ba;
        if (!keepOldObject)
            setObject(newView(ba.context));
        final T v = getObject();
        v.setId(++lastId);
        final String ev = eventName.toLowerCase(BA.cul);
        if (ba.subExists(ev + "_click"))
            v.setOnClickListener(x -> ba.raiseEvent(v, ev + "_click"));
        if (ba.subExists(ev + "_longclick"))
            v.setOnLongClickListener(x -> {
                ba.raiseEvent(v, ev + "_longclick");
                return true;
            });
    }

    public static <V> V buildNativeView(Context context, Class<V> cls, HashMap<String, Object> props, boolean designer) throws Exception {
        return cls.getConstructor(Context.class).newInstance(context);
    }

    private ViewGroup.LayoutParams lp() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp == null) {
            lp = new BALayout.LayoutParams(0, 0, 0, 0);
            getObject().setLayoutParams(lp);
        }
        return lp;
    }

    public void setBackground(Drawable d) { getObject().setBackground(d); }
    public Drawable getBackground() { return getObject().getBackground(); }
    /**
     * The colour always replaces the background with a plain colour, so any rounded corners are
     * lost; in B4A, setting Color keeps the round corners when the current background is a
     * GradientDrawable or ColorDrawable.
     */
    public void setColor(int color) { getObject().setBackgroundColor(color); }
    public void setVisible(boolean visible) { getObject().setVisibility(visible ? View.VISIBLE : View.GONE); }
    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setEnabled(boolean enabled) { getObject().setEnabled(enabled); }
    public boolean getEnabled() { return getObject().isEnabled(); }
    public void setTag(Object tag) { getObject().setTag(tag); }
    public void setPadding(int[] p) { getObject().setPadding(p[0], p[1], p[2], p[3]); }

    public int getTop() {
        ViewGroup.LayoutParams lp = lp();
        return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).top : getObject().getTop();
    }
    public int getWidth() { return lp().width; }
    public int getHeight() { return lp().height; }
    public void setWidth(int width) {
        lp().width = width;
        getObject().requestLayout();
    }
    public void setHeight(int height) {
        lp().height = height;
        getObject().requestLayout();
    }

    public void SetLayout(int left, int top, int width, int height) {
        getObject().setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
    }

    /** Shows or hides the view at once and fades it in or out over ms milliseconds. */
    public void SetVisibleAnimated(int ms, boolean visible) {
        AlphaAnimation a = visible ? new AlphaAnimation(0, 1) : new AlphaAnimation(1, 0);
        a.setDuration(ms);
        setVisible(visible);
        getObject().startAnimation(a);
    }

    public void SendToBack() {
        View v = getObject();
        ViewGroup parent = (ViewGroup) v.getParent();
        parent.removeView(v);
        parent.addView(v, 0);
    }
}
