// Stand-in for the B4A runtime's AbsObjectWrapper: the base of every wrapper type.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> implements ObjectWrapper<T> {
    private T object;

    @SuppressWarnings("unchecked")
    public static <W extends ObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object object) {
        if (object instanceof ObjectWrapper)
            object = ((ObjectWrapper<?>) object).getObject();
        ((ObjectWrapper<Object>) wrapper).setObject(object);
        return wrapper;
    }

    public T getObject() {
        if (object == null)
            throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectWrapper)
            o = ((ObjectWrapper<?>) o).getObject();
        return object == null ? o == null : object.equals(o);
    }

    @Override
    public int hashCode() {
        return object == null ? 0 : object.hashCode();
    }

    @Override
    public String toString() {
        return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : String.valueOf(object);
    }
}
