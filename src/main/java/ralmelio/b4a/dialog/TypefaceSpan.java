/*
 * Span that applies a fixed typeface and a text size in pixels to the text it covers.
 */
package ralmelio.b4a.dialog;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets the typeface and the text size, given in pixels.
 */
public class TypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;
    private final float size;

    public TypefaceSpan(Typeface typeface, float size) {
        this.typeface = typeface;
        this.size = size;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    /**
     * Drawing and measuring both apply the same values, so the measured line sizes match the drawn
     * text.
     */
    private void apply(TextPaint paint) {
        paint.setTypeface(typeface);
        paint.setTextSize(size);
    }
}
