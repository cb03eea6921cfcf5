// Stand-in for the JavaObject library: reflection on classes and objects, and interfaces turned into events.
package anywheresoftware.b4j.object;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** A class by name; nested classes may be written with a dot. */
    static Class<?> findClass(String name) throws ClassNotFoundException {
        String n = name;
        while (true) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0)
                    throw new ClassNotFoundException(name);
                n = n.substring(0, dot) + '$' + n.substring(dot + 1);
            }
        }
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(findClass(className));
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        Executable c = find(findClass(className).getConstructors(), a);
        if (c == null)
            throw new NoSuchMethodException("Constructor of " + className + " for the given arguments");
        try {
            setObject(((java.lang.reflect.Constructor<?>) c).newInstance(a));
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
        return this;
    }

    public JavaObject InitializeContext(BA ba) {
        Activity a = ba.getActivity();
        setObject(a != null ? a : ba.context);
        return this;
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object o = getObject();
        Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
        Object[] a = args == null ? new Object[0] : args;
        java.util.ArrayList<Method> named = new java.util.ArrayList<>();
        for (Method m : c.getMethods())
            if (m.getName().equals(name))
                named.add(m);
        Method m = (Method) find(named.toArray(new Method[0]), a);
        if (m == null)
            throw new NoSuchMethodException(c.getName() + "." + name + " for the given arguments");
        try {
            m.setAccessible(true);
        } catch (RuntimeException ignored) {
            // public members of public classes need no access change
        }
        try {
            return m.invoke(o instanceof Class ? null : o, a);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    public Object GetField(String name) throws Exception {
        Object o = getObject();
        Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
        return c.getField(name).get(o instanceof Class ? null : o);
    }

    /** An implementation of the interface whose calls raise <eventName>_Event(MethodName, Args) on ba at once;
     *  a call returns the sub's result, or returnValue when the sub gives none. */
    public Object CreateEvent(BA ba, String interfaceName, String eventName, Object returnValue)
            throws ClassNotFoundException {
        return createEvent(ba, interfaceName, eventName, returnValue, false);
    }

    /** An implementation of the interface whose calls raise <eventName>_Event(MethodName, Args) on ba. */
    public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object returnValue)
            throws ClassNotFoundException {
        return createEvent(ba, interfaceName, eventName, returnValue, true);
    }

    private Object createEvent(final BA ba, String interfaceName, String eventName, final Object returnValue,
            final boolean fromUI) throws ClassNotFoundException {
        Class<?> iface = findClass(interfaceName);
        final String ev = eventName + "_event";
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                if (method.getName().equals("equals"))
                    return proxy == args[0];
                return method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : interfaceName;
            }
            Object[] a = args == null ? new Object[0] : args;
            if (fromUI) {
                ba.raiseEventFromUI(this, ev, method.getName(), a);
                return returnValue;
            }
            Object r = ba.raiseEvent(this, ev, method.getName(), a);
            return r != null ? r : returnValue;
        });
    }

    private static Executable find(Executable[] candidates, Object[] args) {
        outer:
        for (Executable e : candidates) {
            Class<?>[] types = e.getParameterTypes();
            if (types.length != args.length)
                continue;
            for (int i = 0; i < types.length; i++) {
                Class<?> t = java.lang.invoke.MethodType.methodType(types[i]).wrap().returnType();
                if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i]))
                    continue outer;
            }
            return e;
        }
        return null;
    }

    private static Exception unwrap(InvocationTargetException e) {
        Throwable t = e.getCause();
        return t instanceof Exception ? (Exception) t : e;
    }
}
