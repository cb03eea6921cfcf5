// Stand-in for the B4A Phone library: the SDK version, the soft keyboard and keeping the device awake.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class Phone {
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public void HideKeyboard(ActivityWrapper activity) {
        View v = activity.getObject();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static class PhoneWakeState {
        private static PowerManager.WakeLock lock;

        /** Keeps the screen on (bright or dimmed) until released; replaces an earlier lock. */
        @SuppressWarnings("deprecation")
        public void KeepAlive(BA ba, boolean brightScreen) {
            if (lock != null && lock.isHeld())
                lock.release();
            PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
            int level = brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK;
            lock = pm.newWakeLock(level | PowerManager.ACQUIRE_CAUSES_WAKEUP, "B4A:KeepAlive");
            lock.acquire();
        }
    }
}
