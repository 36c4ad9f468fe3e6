// Stand-in for DrawableColorChange (com.drawablecolorchange), written for this project from its callers.
package com.drawablecolorchange;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Gives copies of drawables and bitmaps whose pixels take the new colour, keeping their alpha. */
public class DrawableColorChange {
    private final Context context;
    private Drawable drawable;
    private int color;

    public DrawableColorChange(Context context) {
        this.context = context;
    }

    public Drawable changeColorByColor(Drawable source, int newColor) {
        Drawable.ConstantState state = source.getConstantState();
        Drawable copy = (state != null ? state.newDrawable() : source).mutate();
        copy.setColorFilter(new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN));
        return copy;
    }

    public Drawable changeColorByColor(Bitmap source, int newColor) {
        return changeColorByColor(new BitmapDrawable(context.getResources(), source), newColor);
    }

    public void setColor(int newColor) {
        color = newColor;
    }

    public void setBitmap(Bitmap bitmap) {
        drawable = new BitmapDrawable(context.getResources(), bitmap);
    }

    public void setDrawable(Drawable d) {
        drawable = d;
    }

    public Drawable getColorChangedDrawable() {
        return changeColorByColor(drawable, color);
    }

    public Bitmap getColorChangedBitmap() {
        Drawable d = getColorChangedDrawable();
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        d.draw(new Canvas(bitmap));
        return bitmap;
    }
}
