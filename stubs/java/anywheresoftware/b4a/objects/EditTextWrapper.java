// Stand-in for the B4A runtime (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected EditText newView(Context context) { return new EditText(context); }

    /** Designer build: the given view (or a new EditText) with the props' text and hint. */
    public static View build(Object view, HashMap<String, Object> props, boolean designerMode, Object eventsObject) throws Exception {
        EditText et = view != null ? (EditText) view : buildNativeView((Context) eventsObject, EditText.class, props, designerMode);
        if (props.get("text") != null)
            et.setText((CharSequence) props.get("text"));
        if (props.get("hint") != null)
            et.setHint((CharSequence) props.get("hint"));
        return et;
    }
}
