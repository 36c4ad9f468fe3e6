// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), written for this project from its callers.
package me.majiajie.pagerbottomtabstrip.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/** A tab showing only its title, centred: black while checked, grey otherwise. */
public class OnlyTextTab extends BaseTabItem {
    public OnlyTextTab(Context context, String text) {
        super(context);
        title = new TextView(context);
        title.setText(text);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        refresh();
    }

    @Override
    protected void refresh() {
        title.setTextColor(checked ? Color.BLACK : Color.GRAY);
    }
}
