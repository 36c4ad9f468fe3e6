// Stand-in for the B4A runtime's XmlLayoutBuilder library (anywheresoftware.b4a.object), written for this project from its callers.
package anywheresoftware.b4a.object;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
    /** The app's drawable resource of that name. */
    public Drawable GetDrawable(String name) {
        Resources res = BA.applicationContext.getResources();
        return res.getDrawable(res.getIdentifier(name, "drawable", BA.packageName), null);
    }
}
