// Stand-in for the B4A runtime's ServiceHelper: the service plumbing and the starter service that runs before main.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
        // nothing to prepare: services run in the foreground only when they ask for it
    }

    public void StopAutomaticForeground() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<>();

        /** True when the starter already runs; otherwise starts it and runs r after its Service_Create. */
        public static boolean startFromActivity(Activity activity, BA ba, Runnable r, boolean unused) {
            if (Common.targetBA("starter") != null)
                return true;
            waitForLayouts.add(r);
            try {
                activity.startService(new Intent(activity, Class.forName(BA.applicationContext.getPackageName() + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            return false;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean unused, Class<?> baClass) {
            context.startService(intent);
        }

        public static void runWaitForLayouts() {
            for (Runnable r : waitForLayouts)
                BA.handler.post(r);
            waitForLayouts.clear();
        }

        /** The starter's Service_Create has run in onCreate, so the start is handled at once. */
        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waitForLayouts.add(r);
        }

        public static void removeWaitForLayout() {
            // runWaitForLayouts has already dropped the runnables it ran
        }

        /** The starting intent, or the receiver's intent that it carries. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper iw = new IntentWrapper();
            Intent inner = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent", Intent.class);
            iw.setObject(inner != null ? inner : intent);
            return iw;
        }
    }
}
