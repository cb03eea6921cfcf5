// Stand-in for the B4A runtime's List: a wrapper over java.util.List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() {
        setObject(new ArrayList<>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void AddAll(List items) {
        getObject().addAll(items.getObject());
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public void Set(int index, Object item) {
        getObject().set(index, item);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    public int getSize() {
        return getObject().size();
    }

    public void Clear() {
        getObject().clear();
    }
}
