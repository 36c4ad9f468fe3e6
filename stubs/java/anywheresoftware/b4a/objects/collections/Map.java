// Stand-in for the B4A runtime (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a.objects.collections;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

/** B4A's Map: keeps the insertion order. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Map extends AbsObjectWrapper<java.util.Map> {
    public void Initialize() { setObject(new LinkedHashMap<>()); }
    public Object Get(Object key) { return getObject().get(key); }
    public Object Put(Object key, Object value) { return getObject().put(key, value); }
}
