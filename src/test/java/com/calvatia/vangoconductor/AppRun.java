/*
 * Drives the app for tests through static state shared by all of them. services maps each service
 * class to its controller, so a later start reuses the instance already created, and activity
 * holds the launched main. Time moves only through step, which drains started and stopped services
 * around 50 ms of main looper time; settle and waitUntil build on it, and tap and type settle
 * after acting. Views are found by designer name across the whole decor view tree. reset must run
 * before launch in each test, so the app's statics and the local server's data start fresh.
 */
package com.calvatia.vangoconductor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** Drives the app under Robolectric as Android would: launches main, creates the services it starts, taps and types. */
public class AppRun {
    private static final HashMap<Class<?>, ServiceController<?>> services = new HashMap<>();
    public static ActivityController<main> activity;

    /** Clears what a previous run in this JVM left in the app's static fields, and the stand-in's data. */
    public static void reset() throws Exception {
        // Posts a reset to the local test server; any status other than 200 fails the test.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:51021/standin/reset").openConnection();
        c.setRequestMethod("POST");
        if (c.getResponseCode() != 200)
            fail("stand-in server not reset");
        services.clear();
        // The app keeps its process state in static fields; clearing them makes the next launch
        // run as a first start.
        main.processBA = null;
        main.mostCurrent = null;
        main.isFirst = true;
        main.afterFirstLayout = false;
        // processGlobalsRun is not public, so it is cleared through reflection.
        java.lang.reflect.Field f = main.class.getDeclaredField("processGlobalsRun");
        f.setAccessible(true);
        f.set(null, false);
        starter.processBA = null;
        starter.mostCurrent = null;
        httputils2service.processBA = null;
        firebasemessaging.processBA = null;
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Both permissions are granted up front, so the app's permission checks pass without
        // asking.
        app.grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA");
    }

    /** A GPS fix, as the device would report it. */
    public static void gps(double lat, double lng, float speed) {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setSpeed(speed);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    /** Launches main as the launcher does and lets the splash run until a page other than the main page shows. */
    public static main launch() throws Exception {
        activity = Robolectric.buildActivity(main.class, new Intent(Intent.ACTION_MAIN)).setup();
        // launch returns only once the page manager exists and a page other than jhrmainpage is on
        // top; otherwise it fails after waitUntil's limit.
        waitUntil(() -> main.processBA != null && jhrpages._manager != null && !(top() instanceof jhrmainpage));
        return activity.get();
    }

    public static Object top() {
        try {
            // The checked exception is wrapped, so callers of top need no throws clause.
            return jhrpages._manager._gettoppage();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Creates and starts the services that the app started; Robolectric leaves that to the test. */
    static void pumpServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent i;
        // Drains every started service. A class is created only the first time it is seen, and
        // each start intent then gets its own startCommand call.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<?> c = Class.forName(i.getComponent().getClassName());
                ServiceController<?> sc = services.get(c);
                if (sc == null) {
                    sc = Robolectric.buildService(c.asSubclass(android.app.Service.class), i).create();
                    services.put(c, sc);
                }
                sc.withIntent(i).startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        while ((i = shadowOf(app).getNextStoppedService()) != null) {
            // An intent with no component, or one whose class is not found, gives a null key that
            // matches no controller, so nothing is destroyed.
            ServiceController<?> sc = services.remove(i.getComponent() == null ? null : classOf(i));
            if (sc != null)
                sc.destroy();
        }
    }

    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Lets time pass on the main looper (with the servers answering in real time) for about ms. */
    public static void settle(int ms) throws Exception {
        // Steps are 50 ms each, rounded up. For example, settle(300) runs 6 steps and settle(120)
        // runs 3.
        for (int t = 0; t < ms; t += 50)
            step();
    }

    private static void step() throws Exception {
        // Services are pumped both before and after idling, so starts queued by tasks that have
        // just run are handled in the same step.
        pumpServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        pumpServices();
        // The real sleep gives background threads, such as HTTP calls, wall-clock time to answer
        // between steps.
        Thread.sleep(5);
    }

    public interface Check {
        boolean test() throws Exception;
    }

    public static void waitUntil(Check condition) throws Exception {
        // At most 1500 steps, which is 75 s of looper time and at least 7.5 s of real time. At
        // least one step always runs before the first check.
        for (int i = 0; i < 1500; i++) {
            step();
            if (condition.test())
                return;
        }
        fail("timed out waiting");
    }

    /** The shown view with that designer name (the last loaded one when several are). */
    public static View view(String name) {
        View found = null;
        for (View v : views(activity.get().getWindow().getDecorView()))
            if (name.equalsIgnoreCase(LayoutBuilder.designerName(v)) && v.isShown())
                found = v;
        if (found == null)
            fail("no view " + name + " on screen");
        return found;
    }

    public static ArrayList<View> views(View root) {
        ArrayList<View> all = new ArrayList<>();
        all.add(root);
        // The list grows while it is read, so the index loop also reaches the children appended
        // behind it, giving a breadth-first walk.
        for (int i = 0; i < all.size(); i++)
            if (all.get(i) instanceof ViewGroup)
                for (int c = 0; c < ((ViewGroup) all.get(i)).getChildCount(); c++)
                    all.add(((ViewGroup) all.get(i)).getChildAt(c));
        return all;
    }

    public static void tap(String name) throws Exception {
        tap(view(name));
    }

    public static void tap(View v) throws Exception {
        // performClick returns false when no listener ran. A CompoundButton still counts as
        // handled, since its click toggles it.
        if (!v.performClick() && !(v instanceof android.widget.CompoundButton))
            fail("nothing handles a tap on " + LayoutBuilder.designerName(v));
        settle(300);
    }

    /** Types into an EditText, or into the text field of a custom view. */
    public static void type(String name, String text) throws Exception {
        View v = view(name);
        for (View c : views(v))
            if (c instanceof EditText) {
                c.requestFocus();
                ((EditText) c).setText(text);
                settle(100);
                return;
            }
        fail(name + " has no text field");
    }

    public static String text(String name) {
        return String.valueOf(((TextView) view(name)).getText());
    }
}
