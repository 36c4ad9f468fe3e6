// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), written for this project from its callers.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/** A bottom tab bar: the built tabs side by side, sharing the width equally. */
public class PageNavigationView extends LinearLayout {
    private static final int MODE_HIDE_TEXT = 1, MODE_CHANGE_BACKGROUND_COLOR = 2;

    public PageNavigationView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    public MaterialBuilder material() {
        return new MaterialBuilder();
    }

    private NavigationController install(List<BaseTabItem> items) {
        removeAllViews();
        for (BaseTabItem item : items) addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return new NavigationController(this, items);
    }

    public class CustomBuilder {
        private final List<BaseTabItem> items = new ArrayList<>();

        public CustomBuilder addItem(BaseTabItem item) {
            items.add(item);
            return this;
        }

        public NavigationController build() {
            return install(items);
        }
    }

    /**
     * Tabs of icon and title, drawn in their tint colour while selected and in the default colour
     * otherwise (icons too, unless dontTintIcon). Mode bits: hide the titles of unselected tabs;
     * paint the bar in the selected tab's tint (its icon and title then white).
     */
    public class MaterialBuilder {
        private final List<BaseTabItem> items = new ArrayList<>();
        private int defaultColor = 0xFF757575, mode, messageBackgroundColor = 0xFFF44336, messageNumberColor = Color.WHITE;
        private Typeface messageNumberTypeface;
        private float messageNumberTextSize = 10;
        private boolean tintIcon = true;

        public MaterialBuilder addItem(Drawable defaultDrawable, Drawable selectedDrawable, String title, int tintColor,
                float iconSize, float textSize, Typeface typeface) {
            items.add(new MaterialItem(getContext(), defaultDrawable, selectedDrawable, title, tintColor, iconSize, textSize, typeface));
            return this;
        }

        public MaterialBuilder setDefaultColor(int color) {
            defaultColor = color;
            return this;
        }

        public MaterialBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public MaterialBuilder setMessageBackgroundColor(int color) {
            messageBackgroundColor = color;
            return this;
        }

        public MaterialBuilder setMessageNumberColor(int color) {
            messageNumberColor = color;
            return this;
        }

        public MaterialBuilder setMessageNumberTypeface(Typeface typeface) {
            messageNumberTypeface = typeface;
            return this;
        }

        public MaterialBuilder setMessageNumberTextSize(float size) {
            messageNumberTextSize = size;
            return this;
        }

        public MaterialBuilder dontTintIcon() {
            tintIcon = false;
            return this;
        }

        public NavigationController build() {
            return install(items);
        }

        /** Icon (iconSize pixels square) over title; a number badge or a dot at the icon's top right. */
        class MaterialItem extends BaseTabItem {
            private final int tint;
            private final TextView badge;
            private final View dot;

            MaterialItem(Context c, Drawable defaultDrawable, Drawable selectedDrawable, String text, int tint,
                    float iconSize, float textSize, Typeface typeface) {
                super(c);
                this.defaultDrawable = defaultDrawable;
                this.selectedDrawable = selectedDrawable;
                this.tint = tint;
                float dp = getResources().getDisplayMetrics().density;
                int side = Math.round(iconSize), gap = Math.round(8 * dp);
                FrameLayout iconBox = new FrameLayout(c);
                icon = new ImageView(c);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(side, side, Gravity.CENTER);
                lp.setMargins(gap, gap / 2, gap, 0);
                iconBox.addView(icon, lp);
                badge = new TextView(c);
                badge.setGravity(Gravity.CENTER);
                badge.setMinWidth(Math.round(16 * dp));
                badge.setPadding(gap / 2, 0, gap / 2, 0);
                badge.setVisibility(GONE);
                iconBox.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                dot = new View(c);
                dot.setVisibility(GONE);
                iconBox.addView(dot, new FrameLayout.LayoutParams(gap, gap, Gravity.TOP | Gravity.END));
                title = new TextView(c);
                title.setText(text);
                title.setTextSize(textSize);
                title.setTypeface(typeface);
                title.setSingleLine(true);
                LinearLayout column = new LinearLayout(c);
                column.setOrientation(VERTICAL);
                column.setGravity(Gravity.CENTER_HORIZONTAL);
                column.addView(iconBox);
                column.addView(title);
                addView(column, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                refresh();
            }

            @Override
            protected void refresh() {
                super.refresh();
                boolean paintBar = (mode & MODE_CHANGE_BACKGROUND_COLOR) != 0;
                int color = !checked ? defaultColor : paintBar ? Color.WHITE : tint;
                icon.setImageTintList(tintIcon ? ColorStateList.valueOf(color) : null);
                title.setTextColor(color);
                title.setVisibility(checked || (mode & MODE_HIDE_TEXT) == 0 ? VISIBLE : GONE);
                // This stub paints the bar in the tint at once, whereas the library's material
                // mode animates the change of background colour.
                if (checked && paintBar) PageNavigationView.this.setBackgroundColor(tint);
            }

            void setHasMessage(boolean hasMessage) {
                dot.setBackground(round(messageBackgroundColor));
                dot.setVisibility(hasMessage ? VISIBLE : GONE);
            }

            /** 0 or less hides the number; above 99 shows "99+". */
            void setMessageNumber(int number) {
                badge.setBackground(round(messageBackgroundColor));
                badge.setTextColor(messageNumberColor);
                badge.setTypeface(messageNumberTypeface);
                badge.setTextSize(messageNumberTextSize);
                badge.setText(number > 99 ? "99+" : String.valueOf(number));
                badge.setVisibility(number > 0 ? VISIBLE : GONE);
            }

            private GradientDrawable round(int color) {
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(color);
                shape.setCornerRadius(1000);
                return shape;
            }
        }
    }
}
