// Stand-in for the B4A runtime (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Comparator;

import anywheresoftware.b4a.AbsObjectWrapper;

/** B4A's List over a java.util.List (raw, so callers can cast it to List<String>). */
@SuppressWarnings({"rawtypes", "unchecked"})
public class List extends AbsObjectWrapper<java.util.List> {
    public void Initialize() { setObject(new ArrayList<>()); }
    public int getSize() { return getObject().size(); }
    public Object Get(int index) { return getObject().get(index); }
    public void Add(Object item) { getObject().add(item); }
    public int IndexOf(Object item) { return getObject().indexOf(item); }
    public void RemoveAt(int index) { getObject().remove(index); }
    public void Clear() { getObject().clear(); }

    /** Numbers by value, anything else by its text. */
    public void Sort(boolean ascending) {
        Comparator<Object> c = (a, b) -> a instanceof Number && b instanceof Number
                ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                : String.valueOf(a).compareTo(String.valueOf(b));
        getObject().sort(ascending ? c : c.reversed());
    }
}
