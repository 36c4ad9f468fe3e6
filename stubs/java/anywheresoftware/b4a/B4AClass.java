// Stand-in for the B4A runtime (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a;

/** A B4A class module. */
public interface B4AClass {
    /** Base of the class modules: their BA raises their subs on the instance. */
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;
    }
}
