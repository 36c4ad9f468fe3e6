/*
 * Applies the typeface, fake bold and an sp size to the paint both when measuring and when
 * drawing, so layout sizes the text with the metrics it is drawn with.
 */
package ralmelio.b4a.tools;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;

/**
 * Sets the typeface, fake bold and the text size, given in sp.
 */
public class TypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;
    private final boolean bold;
    private final float sp;

    public TypefaceSpan(Typeface typeface, boolean bold, float sp) {
        this.typeface = typeface;
        this.bold = bold;
        this.sp = sp;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        paint.setTypeface(typeface);
        paint.setFakeBoldText(bold);
        // sp is converted to pixels with the system display metrics, not the view's. At a scaled
        // density of 2, 12 sp gives 24 px.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
    }
}
