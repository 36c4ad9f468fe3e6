// Stand-in for the B4A runtime (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

public class StringUtils {
    /** Height of text laid out in tv's width (layout width less padding), paint and line spacing. */
    public int MeasureMultilineTextHeight(TextView tv, CharSequence text) {
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        int w = (lp != null && lp.width > 0 ? lp.width : tv.getWidth()) - tv.getPaddingLeft() - tv.getPaddingRight();
        return StaticLayout.Builder.obtain(text, 0, text.length(), tv.getPaint(), Math.max(w, 0))
                .setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier())
                .setIncludePad(tv.getIncludeFontPadding()).build().getHeight();
    }
}
