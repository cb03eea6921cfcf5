// Stand-in for the B4A runtime's Common keywords: Wait For, Sleep, CallSub, services, dialogs and helpers.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.Arrays;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = 1;
    public static final File File = null;
    public static final DateTime DateTime = null;
    public static final Bit Bit = null;
    public static final Colors Colors = null;
    private static ProgressDialog progressDialog;

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    // ------------------------------------------------------------ resumable subs

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        BA.addWaiter(event, ba, rs, senderFilter);
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(() -> BA.resumeSub(rs, ba, null), Math.max(0, milliseconds));
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.completeResumableSub(rs, value);
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static B4AException LastException(BA ba) {
        return AbsObjectWrapper.ConvertToWrapper(new B4AException(), ba.getLastException());
    }

    // ------------------------------------------------------------ CallSub

    /** The BA that receives calls for a module class, a class instance or a module name. */
    public static BA targetBA(Object target) {
        if (target instanceof B4AClass)
            return ((B4AClass) target).getBA();
        try {
            Class<?> c = target instanceof Class ? (Class<?>) target : null;
            if (target instanceof String)
                c = Class.forName(BA.applicationContext.getPackageName() + "." + ((String) target).toLowerCase(BA.cul));
            if (c == null)
                return null;
            Field f = c.getField("processBA");
            return (BA) f.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object callSub(BA ba, Object target, String sub, Object... args) {
        BA t = targetBA(target);
        if (t == null)
            return "";
        Object r = t.raiseEvent2(ba.eventsTarget, true, sub, false, args);
        return r == null ? "" : r;
    }

    public static Object CallSubNew(BA ba, Object target, String sub) {
        return callSub(ba, target, sub);
    }

    public static Object CallSubNew2(BA ba, Object target, String sub, Object arg) {
        return callSub(ba, target, sub, arg);
    }

    public static void CallSubDelayed(BA ba, Object target, String sub) {
        callSubDelayed(ba, target, sub);
    }

    public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) {
        callSubDelayed(ba, target, sub, arg);
    }

    public static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2) {
        callSubDelayed(ba, target, sub, arg1, arg2);
    }

    private static void callSubDelayed(final BA ba, final Object target, final String sub, final Object... args) {
        final Object sender = ba.eventsTarget;
        // Only a service class that is not running gets started here. An activity that is not
        // running is never started, and the call is dropped after 200 tries 10 ms apart, about 2
        // s. B4A's CallSubDelayed starts or resumes the target and then makes the call.
        if (targetBA(target) == null && target instanceof Class && Service.class.isAssignableFrom((Class<?>) target))
            StartService(ba, target);
        BA.handler.post(new Runnable() {
            int tries;

            public void run() {
                BA t = targetBA(target);
                if (t == null) {
                    if (tries++ < 200)
                        BA.handler.postDelayed(this, 10);
                    return;
                }
                t.raiseEvent2(sender, true, sub, false, args);
            }
        });
    }

    // ------------------------------------------------------------ activities and services

    private static Intent intentFor(BA ba, Object target) {
        if (target instanceof Intent)
            return (Intent) target;
        if (target instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) target).getObjectOrNull() instanceof Intent)
            return (Intent) ((AbsObjectWrapper<?>) target).getObject();
        Class<?> c;
        try {
            c = target instanceof Class ? (Class<?>) target
                    : Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(target).toLowerCase(BA.cul));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        return new Intent(BA.applicationContext, c);
    }

    public static void StartService(BA ba, Object service) {
        BA.applicationContext.startService(intentFor(ba, service));
    }

    public static void StopService(BA ba, Object service) {
        BA.applicationContext.stopService(intentFor(ba, service));
    }

    public static void StartActivity(BA ba, Object activity) {
        Intent i = intentFor(ba, activity);
        Context c = ba.getActivity();
        if (c == null) {
            c = BA.applicationContext;
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(i);
    }

    /**
     * Here this only finishes the current activity and writes a log line, so services and the
     * process keep running. B4A's ExitApplication ends the whole process at once.
     */
    public static void ExitApplication() {
        Activity a = BA.currentActivity();
        if (a != null)
            a.finish();
        Log.i("B4A", "ExitApplication");
    }

    // ------------------------------------------------------------ UI

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.currentContext(), message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        Activity a = ba.getActivity();
        if (a == null)
            return;
        progressDialog = new ProgressDialog(a);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
            boolean keepAspectRatio) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.InitializeResize(dir, fileName, width, height, keepAspectRatio);
        return b;
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    // ------------------------------------------------------------ logging

    public static void LogImpl(String line, String message, int color) {
        // The line and color arguments are dropped, and only the message reaches Android's log
        // under the tag B4A. B4A also keeps the source line and color for the IDE's log.
        Log.i("B4A", message);
    }

    // ------------------------------------------------------------ text and numbers

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Abs(double d) {
        return Math.abs(d);
    }

    public static double Ceil(double d) {
        return Math.ceil(d);
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double CosD(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        NumberFormat f = NumberFormat.getInstance(BA.cul);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        return f.format(number);
    }

    /** The formats of smart strings: "" (plain), "date", "time" and "min.max" number formats. */
    public static String SmartStringFormatter(String format, Object value) {
        if (format.length() == 0)
            return BA.ObjectToString(value);
        if (format.equals("date"))
            return anywheresoftware.b4a.keywords.DateTime.Date((long) BA.ObjectToNumber(value));
        if (format.equals("time"))
            return anywheresoftware.b4a.keywords.DateTime.Time((long) BA.ObjectToNumber(value));
        // Any format other than the four above reaches Integer.parseInt and throws
        // NumberFormatException, for example "datetime" or "xml". B4A's smart strings format
        // those.
        String[] mm = format.split("\\.");
        return NumberFormat(BA.ObjectToNumber(value), Integer.parseInt(mm[0]), mm.length > 1 ? Integer.parseInt(mm[1]) : 0);
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        // This copies into a growable ArrayList, so Add and RemoveAt work on the result. B4A's
        // ArrayToList wraps the array in a fixed-size list, on which they throw.
        l.setObject(new java.util.ArrayList<>(Arrays.asList(array)));
        return l;
    }
}
