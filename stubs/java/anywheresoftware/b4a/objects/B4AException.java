// Stand-in for the B4A runtime (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/** The last caught exception (Common.LastException). */
public class B4AException extends AbsObjectWrapper<Exception> {
    public String getMessage() { return getObject().getMessage(); }
}
