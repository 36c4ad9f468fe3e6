// Stand-in for the B4A runtime (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
    T getObject();

    void setObject(T object);
}
