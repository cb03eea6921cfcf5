// Stand-in for the B4A runtime's LayoutBuilder: loads res/layout/<name>.xml into a panel, binds the named
// views to the owner's fields, creates the custom views, hooks the events and runs the designer script.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;

public class LayoutBuilder {
    private static double scaleRate;
    private static int scriptWidth, scriptHeight;
    private static final WeakHashMap<View, String> names = new WeakHashMap<>();

    public static class ViewWrapperAndAnchor {
        public final ConcreteViewWrapper vw = new ConcreteViewWrapper();

        ViewWrapperAndAnchor(View v) {
            vw.setObject(v);
        }
    }

    /** An element as written: its class when it isn't an Android view (a custom view), its attributes, its label. */
    private static class Element {
        String customClass;
        TextView label;
        final LinkedHashMap<Object, Object> attrs = new LinkedHashMap<>();
    }

    /** The designer name of a loaded view (its android:tag is cleared), or null. */
    public static String designerName(View v) {
        return names.get(v);
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales places, sizes and text by how the panel compares with the 360 x 720 dip screen the layouts are for. */
    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        double f = 1 + scaleRate * ((scriptWidth + scriptHeight) / Common.Density / (360 + 720) - 1);
        for (ViewWrapperAndAnchor a : views.values()) {
            View v = a.vw.getObject();
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.leftMargin *= f;
            p.topMargin *= f;
            if (p.width > 0)
                p.width *= f;
            if (p.height > 0)
                p.height *= f;
            v.setLayoutParams(p);
            if (v instanceof TextView)
                ((TextView) v).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) v).getTextSize() * f));
        }
    }

    public static LayoutValues LoadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        Context ctx = parent.getContext();
        String lower = name.toLowerCase(BA.cul);
        // The layout comes from an Android XML resource named by the lowercased name. B4A's
        // LoadLayout reads a .bal layout file from the assets.
        int id = ctx.getResources().getIdentifier(lower, "layout", ctx.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        final IdentityHashMap<View, Element> elements = new IdentityHashMap<>();
        final LayoutInflater inflater = LayoutInflater.from(ctx).cloneInContext(ctx);
        inflater.setFactory2(new LayoutInflater.Factory2() {
            public View onCreateView(View p, String tagName, Context c, AttributeSet attrs) {
                Element e = new Element();
                View v = null;
                try {
                    if (tagName.indexOf('.') < 0) {
                        for (String prefix : new String[] {"android.widget.", "android.webkit.", "android.view."}) {
                            try {
                                v = inflater.createView(c, tagName, prefix, attrs);
                                break;
                            } catch (ClassNotFoundException ignored) {
                            }
                        }
                    } else if (View.class.isAssignableFrom(Class.forName(tagName)))
                        v = inflater.createView(c, tagName, null, attrs);
                    else {
                        e.customClass = tagName;
                        v = new FrameLayout(c, attrs);
                        e.label = new TextView(c, attrs);
                        e.label.setTag(null);
                        e.label.setBackground(null);
                        e.label.setVisibility(View.VISIBLE);
                    }
                } catch (ClassNotFoundException ex) {
                    throw new RuntimeException(ex);
                }
                for (int i = 0; i < attrs.getAttributeCount(); i++) {
                    String value = attrs.getAttributeValue(i);
                    // the compiled layout keeps android:orientation as its enum value
                    if (attrs.getAttributeNameResource(i) == android.R.attr.orientation)
                        value = "1".equals(value) ? "vertical" : "horizontal";
                    e.attrs.put(attrs.getAttributeName(i), value);
                }
                Object font = e.attrs.get("font");
                TextView t = e.label != null ? e.label : v instanceof TextView ? (TextView) v : null;
                if (font != null && t != null)
                    t.setTypeface("Material".equals(font) ? B4XViewWrapper.XUI.MaterialIcons : B4XViewWrapper.XUI.FontAwesome);
                elements.put(v, e);
                return v;
            }

            public View onCreateView(String tagName, Context c, AttributeSet attrs) {
                return onCreateView(null, tagName, c, attrs);
            }
        });
        int first = parent.getChildCount();
        inflater.inflate(id, parent, true);
        ArrayList<View> all = new ArrayList<>();
        for (int i = first; i < parent.getChildCount(); i++)
            collect(parent.getChildAt(i), all);
        for (View v : all) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT)
                lp.width = ViewWrapper.size(v, true);
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT)
                lp.height = ViewWrapper.size(v, false);
        }
        Object owner = ba.eventsTarget;
        Class<?> ownerClass = owner != null ? owner.getClass() : Class.forName(ba.className);
        HashMap<String, ViewWrapperAndAnchor> views = new HashMap<>();
        HashMap<String, Object> props = new HashMap<>();
        for (View v : all) {
            if (!(v.getTag() instanceof String))
                continue;
            String viewName = (String) v.getTag();
            String key = viewName.toLowerCase(BA.cul);
            v.setTag(null);
            names.put(v, viewName);
            Element e = elements.get(v);
            String eventName = String.valueOf(e.attrs.getOrDefault("eventName", viewName));
            views.put(key, new ViewWrapperAndAnchor(v));
            props.put(key, e.attrs);
            Field f = field(ownerClass, "_" + key);
            if (e.customClass != null) {
                Object cv = createCustomView(e, v, ba, owner != null ? owner : ownerClass, eventName);
                if (f != null)
                    f.set(owner, cv);
                continue;
            }
            ViewWrapper.hookEvents(ba, v, eventName);
            if (f == null)
                continue;
            if (ObjectWrapper.class.isAssignableFrom(f.getType())) {
                @SuppressWarnings("unchecked")
                ObjectWrapper<Object> w = (ObjectWrapper<Object>) f.getType().getDeclaredConstructor().newInstance();
                w.setObject(v);
                f.set(owner, w);
            } else if (f.getType().isInstance(v))
                f.set(owner, v);
        }
        LayoutValues lv = new LayoutValues();
        lv.Width = ViewWrapper.size(parent, true);
        lv.Height = ViewWrapper.size(parent, false);
        lv.Scale = Common.Density;
        Class<?> script;
        try {
            script = Class.forName(ctx.getPackageName() + ".designerscripts.LS_" + lower);
        } catch (ClassNotFoundException e) {
            return lv;
        }
        scriptWidth = lv.Width;
        scriptHeight = lv.Height;
        // Only LS_general runs here. The variant-specific script method that B4A runs after it for
        // the chosen variant is never looked up.
        invoke(script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class,
                java.util.Map.class, int.class, int.class, float.class), null, ba, parent, lv, props, views, lv.Width,
                lv.Height, lv.Scale);
        return lv;
    }

    private static void collect(View v, ArrayList<View> all) {
        all.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), all);
    }

    private static Field field(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /** B4A class: _initialize(ba, owner, eventName), _designercreateview(base, label, props); library: Initialize, DesignerCreateView. */
    private static Object createCustomView(Element e, View base, BA ba, Object owner, String eventName) throws Exception {
        Class<?> c = Class.forName(e.customClass);
        Object cv = c.getDeclaredConstructor().newInstance();
        PanelWrapper basePanel = new PanelWrapper();
        basePanel.setObject((ViewGroup) base);
        LabelWrapper label = new LabelWrapper();
        label.setObject(e.label);
        Map props = new Map();
        props.setObject(e.attrs);
        Method init = method(c, "_initialize");
        if (init != null) {
            invoke(init, cv, ba, owner, eventName);
            invoke(method(c, "_designercreateview"), cv, basePanel, label, props);
        } else {
            invoke(method(c, "Initialize"), cv, ba, eventName);
            invoke(method(c, "DesignerCreateView"), cv, basePanel, label, props);
        }
        return cv;
    }

    private static Method method(Class<?> c, String name) {
        for (Method m : c.getMethods())
            if (m.getName().equals(name))
                return m;
        return null;
    }

    private static Object invoke(Method m, Object target, Object... args) throws Exception {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException ex) {
            throw ex.getCause() instanceof Exception ? (Exception) ex.getCause() : new RuntimeException(ex.getCause());
        }
    }
}
