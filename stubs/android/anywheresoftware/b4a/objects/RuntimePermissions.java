// Stand-in for the B4A RuntimePermissions library: checks and requests ending in main's Activity_PermissionResult.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class RuntimePermissions {
    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    private static int requestCode;

    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Raises activity_permissionresult on main: posted when already granted, else after the system dialog. */
    public void CheckAndRequest(BA ba, final String permission) {
        Activity a = ba.getActivity();
        final boolean granted = Check(permission);
        if (granted || a == null) {
            BA.handler.post(() -> {
                // The event always goes to main, whichever activity called, unlike B4A, which
                // raises Activity_PermissionResult in the activity that made the request.
                BA main = Common.targetBA("main");
                if (main != null)
                    main.raiseEvent(null, "activity_permissionresult", permission, granted);
            });
        } else
            a.requestPermissions(new String[] {permission}, ++requestCode);
    }

    /** An app-specific external folder (or the internal files folder) that exists. */
    public String GetSafeDirDefaultExternal(String subFolder) {
        java.io.File base = BA.applicationContext.getExternalFilesDir(null);
        java.io.File dir = new java.io.File(base != null ? base : BA.applicationContext.getFilesDir(), subFolder);
        dir.mkdirs();
        return dir.getPath();
    }
}
