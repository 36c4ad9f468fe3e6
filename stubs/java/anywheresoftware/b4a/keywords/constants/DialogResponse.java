// Stand-in for the B4A runtime (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

/** The buttons of a message box, as Msgbox.DialogResponse.res records them. */
public class DialogResponse {
    public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
}
