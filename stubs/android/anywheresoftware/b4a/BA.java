// Stand-in for the B4A runtime's BA: a module's or class instance's sub table, its events, Wait For
// and the value conversions that the generated code calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static final ArrayList<Waiter> waiters = new ArrayList<>();

    public final Context context;
    public final Object eventsTarget;
    public final String className;
    public final BA parent;
    public final SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    public Activity activity;
    public Service service;
    public BALayout vg;

    /** Module BA: a process BA (processBA == null) or an activity BA sharing the process BA's state. */
    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.vg = vg;
        this.className = className;
        this.eventsTarget = null;
        this.parent = processBA;
        if (processBA == null && context != null)
            applicationContext = context.getApplicationContext();
        if (context instanceof Activity) {
            activity = (Activity) context;
            currentActivity = new WeakReference<>(activity);
        }
        if (context instanceof Service)
            service = (Service) context;
        if (processBA != null) {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        } else
            sharedProcessBA = new SharedProcessBA();
    }

    /** Class instance BA: events go to the instance's subs. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.parent = parent;
        this.context = parent == null ? applicationContext : parent.context;
        this.activity = parent == null ? null : parent.activity;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
        this.sharedProcessBA = new SharedProcessBA();
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public boolean isActivityPaused;
        public Exception lastException;
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    private static class Waiter {
        final String event;
        final BA ba;
        final ResumableSub rs;
        final Object sender;

        Waiter(String event, BA ba, ResumableSub rs, Object sender) {
            this.event = event;
            this.ba = ba;
            this.rs = rs;
            this.sender = sender;
        }
    }

    // ---------------------------------------------------------------- sub table and events

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.get(sub.toLowerCase(cul)) != null;
    }

    /** The activity that this BA belongs to, or the app's current one. */
    public Activity getActivity() {
        if (activity != null)
            return activity;
        if (sharedProcessBA.activityBA != null && sharedProcessBA.activityBA.get() != null)
            return sharedProcessBA.activityBA.get().activity;
        if (parent != null)
            return parent.getActivity();
        return currentActivity.get();
    }

    public static Activity currentActivity() {
        return currentActivity.get();
    }

    public static Context currentContext() {
        Activity a = currentActivity.get();
        return a != null ? a : applicationContext;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
            Object... params) {
        String ev = event.toLowerCase(cul);
        Waiter w = takeWaiter(ev, sharedProcessBA, sender);
        if (w != null) {
            senderHolder.set(sender);
            resumeSub(w.rs, w.ba, params);
            return null;
        }
        if (!allowDuringPause && eventsTarget == null && sharedProcessBA.isActivityPaused && activity != null)
            return null;
        try {
            senderHolder.set(sender);
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(ev, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
            Method m = htSubs == null ? null : htSubs.get(ev);
            if (m == null) {
                if (throwErrorIfMissing)
                    throw new RuntimeException("Sub " + ev + " was not found (" + className + ").");
                return null;
            }
            Object target = Modifier.isStatic(m.getModifiers()) ? null : eventsTarget;
            return m.invoke(target, convertArgs(m, params, ev));
        } catch (InvocationTargetException e) {
            throw failure(e.getCause());
        } catch (Exception e) {
            throw failure(e);
        }
    }

    private RuntimeException failure(Throwable t) {
        if (t instanceof Exception)
            setLastException((Exception) t);
        Log.e("B4A", "Error in " + className, t);
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    private static Object[] convertArgs(Method m, Object[] params, String ev) throws Exception {
        Class<?>[] types = m.getParameterTypes();
        if (params == null)
            params = new Object[0];
        if (types.length != params.length)
            throw new RuntimeException("Sub " + ev + " expects " + types.length + " parameters, got " + params.length);
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object o = params[i];
            Class<?> t = types[i];
            if (o != null && ObjectWrapper.class.isAssignableFrom(t) && !t.isInstance(o)) {
                @SuppressWarnings("unchecked")
                ObjectWrapper<Object> w = (ObjectWrapper<Object>) t.getDeclaredConstructor().newInstance();
                w.setObject(o instanceof ObjectWrapper ? ((ObjectWrapper<?>) o).getObject() : o);
                o = w;
            } else if (t.isPrimitive() && o instanceof Number && t != boolean.class) {
                o = numberCast(t, o);
            } else if (t == String.class && o != null && !(o instanceof String)) {
                o = ObjectToString(o);
            }
            args[i] = o;
        }
        return args;
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissing, final Object[] params) {
        handler.post(() -> raiseEvent2(sender, true, event, throwErrorIfMissing, params));
    }

    public boolean runHook(String hookName, Object target, Object[] args) {
        Method m = htSubs == null ? null : htSubs.get(hookName);
        if (m == null)
            return false;
        try {
            return Boolean.TRUE.equals(m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, args));
        } catch (InvocationTargetException e) {
            throw failure(e.getCause());
        } catch (Exception e) {
            throw failure(e);
        }
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    // ---------------------------------------------------------------- Wait For and resumable subs

    public static void addWaiter(String event, BA ba, ResumableSub rs, Object sender) {
        waiters.add(new Waiter(event.toLowerCase(cul), ba, rs, sender));
    }

    private static Waiter takeWaiter(String ev, SharedProcessBA target, Object sender) {
        for (int i = 0; i < waiters.size(); i++) {
            Waiter w = waiters.get(i);
            if (w.event.equals(ev) && (target == null || w.ba.sharedProcessBA == target) && senderMatches(w.sender, sender)) {
                waiters.remove(i);
                return w;
            }
        }
        return null;
    }

    private static boolean senderMatches(Object filter, Object sender) {
        if (filter == null || filter == sender)
            return true;
        Object f = filter instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) filter).getObjectOrNull() : filter;
        Object s = sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObjectOrNull() : sender;
        return f != null && f == s;
    }

    /** Raises Complete(value) to the sub that waits for this resumable sub, after the caller has registered. */
    public static void completeResumableSub(final ResumableSub rs, final Object value) {
        handler.post(() -> {
            Waiter w = takeWaiter("complete", null, rs);
            if (w != null) {
                senderHolder.set(rs);
                resumeSub(w.rs, w.ba, new Object[] {value});
            }
        });
    }

    public static void resumeSub(ResumableSub rs, BA ba, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            throw ba.failure(e);
        }
    }

    /** No page starts an activity for a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    // ---------------------------------------------------------------- misc

    public static boolean isShellModeRuntimeCheck(BA ba) {
        // This stub always returns false, so no shell-mode branch ever runs. The B4A runtime
        // returns true when the app runs in shell mode.
        return false;
    }

    public static void LogInfo(String s) {
        Log.i("B4A", s);
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1 == s2 || s1.equalsIgnoreCase(s2);
    }

    // ---------------------------------------------------------------- conversions

    public static String ObjectToString(Object o) {
        if (o instanceof Double)
            return NumberToString(((Double) o).doubleValue());
        if (o instanceof Float)
            return NumberToString(((Float) o).floatValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        if (o instanceof Boolean)
            throw new NumberFormatException("Cannot parse: " + o + " as number");
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return "true".equalsIgnoreCase(String.valueOf(o));
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        if (o instanceof Number)
            return (char) ((Number) o).intValue();
        return String.valueOf(o).charAt(0);
    }

    public static String NumberToString(double d) {
        if (d == Math.floor(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
            return Long.toString((long) d);
        return Double.toString(d);
    }

    public static String NumberToString(float f) {
        if (f == Math.floor(f) && !Float.isInfinite(f) && Math.abs(f) < 1e15)
            return Long.toString((long) f);
        return Float.toString(f);
    }

    public static String NumberToString(int i) {
        return Integer.toString(i);
    }

    public static String NumberToString(long l) {
        return Long.toString(l);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (test != null && test.equals(v))
                return i;
        }
        return -1;
    }

    public static Object numberCast(Class<?> c, Object o) {
        Number n = o instanceof Number ? (Number) o : Double.valueOf(ObjectToNumber(o));
        if (c == int.class || c == Integer.class)
            return n.intValue();
        if (c == long.class || c == Long.class)
            return n.longValue();
        if (c == float.class || c == Float.class)
            return n.floatValue();
        if (c == short.class || c == Short.class)
            return n.shortValue();
        if (c == byte.class || c == Byte.class)
            return n.byteValue();
        if (c == char.class || c == Character.class)
            return (char) n.intValue();
        return n.doubleValue();
    }

    /** A custom type's text: its fields and values. */
    public static String TypeToString(Object o, boolean isB4XType) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            try {
                if (sb.length() > 1)
                    sb.append(", ");
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }
}
