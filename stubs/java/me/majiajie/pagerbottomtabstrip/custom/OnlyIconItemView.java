// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), written for this project from its callers.
package me.majiajie.pagerbottomtabstrip.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/** A tab showing only its icon, centred. */
public class OnlyIconItemView extends BaseTabItem {
    public OnlyIconItemView(Context context) {
        super(context);
        icon = new ImageView(context);
        icon.setAdjustViewBounds(true);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void initialize(Drawable defaultDrawable, Drawable selectedDrawable) {
        this.defaultDrawable = defaultDrawable;
        this.selectedDrawable = selectedDrawable;
        refresh();
    }
}
