// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), written for this project from its callers.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** A tab of the bar: its icon (if any) shows the selected drawable while checked, else the default. */
public abstract class BaseTabItem extends FrameLayout {
    protected ImageView icon;
    protected TextView title;
    protected Drawable defaultDrawable, selectedDrawable;
    protected boolean checked;

    protected BaseTabItem(Context context) {
        super(context);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    public void setDefaultDrawable(Drawable drawable) {
        defaultDrawable = drawable;
        refresh();
    }

    public void setSelectedDrawable(Drawable drawable) {
        selectedDrawable = drawable;
        refresh();
    }

    public void setTitle(String text) {
        if (title != null) title.setText(text);
    }

    public void setIconWidth(int width) {
        if (icon == null) return;
        icon.getLayoutParams().width = width;
        icon.requestLayout();
    }

    protected void refresh() {
        if (icon != null) icon.setImageDrawable(checked && selectedDrawable != null ? selectedDrawable : defaultDrawable);
    }
}
