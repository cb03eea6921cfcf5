// Stand-in for the B4A runtime's Map: a wrapper over an insertion-ordered java.util.Map.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
    public void Initialize() {
        setObject(new LinkedHashMap<>());
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public Object GetDefault(Object key, Object defaultValue) {
        return getObject().containsKey(key) ? getObject().get(key) : defaultValue;
    }

    public Object Remove(Object key) {
        return getObject().remove(key);
    }

    /** A copy of the values, in the order of their keys. */
    public BA.IterableList Values() {
        List l = new List();
        l.setObject(new ArrayList<>(getObject().values()));
        return l;
    }
}
